/*
 * LinearLayout that shows a number as a row of digit images and then hides itself. Every
 * constructor ends in initView, which inflates the layout and keeps its digit row. setLlNumLayout
 * clears that row, adds one ImageView per digit through getDrawableId, makes the view visible and
 * posts a hide 500 ms later on StreakHandler. The values 0, 1 and 2 leave the row empty and change
 * no visibility.
 */
package com.elbevik.app.klxt.student.zensadex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevik.app.klxt.student.zensadex.R;

import java.lang.ref.WeakReference;

/**
 * 连胜布局
 */
public class WinningStreakView extends LinearLayout {
    private LinearLayout llNumLayout;

    private Handler mHandler;
    private Context mContext;

    public WinningStreakView(Context context) {
        this(context, null);
    }

    public WinningStreakView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WinningStreakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A Handler built with no Looper argument binds to the Looper of the thread running the
        // constructor, so the delayed hide runs on that thread.
        mHandler = new StreakHandler(this);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.zensadex_winning_streak_layout, null);
        llNumLayout = (LinearLayout) mView.findViewById(R.id.ll_num_layout);
        this.addView(mView);
    }

    public static class StreakHandler extends Handler {
        /**
         * Holds the view only weakly; handleMessage adds nothing, so the handler serves only to
         * post and cancel the hide Runnable.
         */
        public WeakReference<WinningStreakView> viewRef;

        public StreakHandler(WinningStreakView streakView) {
            viewRef = new WeakReference<>(streakView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 设置显示连胜数量
     */
    public void setLlNumLayout(int num) {
        //先移除
        llNumLayout.removeAllViews();
        // For 0, 1 or 2 the method stops after clearing the row, so earlier digits disappear but
        // visibility and any pending hide stay as they were.
        if (num != 0 && num != 1 && num != 2) {
            // One digit gets one image, e.g. 7 shows zensadex_num_7.
            if (num >= 0 && num < 10) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(getDrawableId(num));
                llNumLayout.addView(imageView);
            } else if (num >= 10 && num < 100) {
                for (int i = 0; i < 2; i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == 0) {
                        imageView.setBackgroundResource(getDrawableId(getShiWeiNum(num)));
                    } else {
                        imageView.setBackgroundResource(getDrawableId(getGeNum(num)));
                    }
                    llNumLayout.addView(imageView);
                }
            } else if (num >= 100) {
                // Three or more digits go through the decimal string: 123 yields '1', '2', '3',
                // and subtracting '0' turns each character into 1, 2 and 3.
                String digits = String.valueOf(num);
                for (int i = 0; i < digits.length(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setBackgroundResource(getDrawableId(digits.charAt(i) - '0'));
                    llNumLayout.addView(imageView);
                }
            }
            //显示连胜布局，然后再隐藏
            setVisibility(VISIBLE);
            // Each call posts its own hide 500 ms later. Hides posted by earlier calls are
            // cancelled first.
            mHandler.removeCallbacksAndMessages(null);
            // Negative values match none of the digit branches but still reach this point, so the
            // view shows with an empty row and then hides after 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时隐藏
                    setVisibility(GONE);
                }
            }, 500);
        }
    }

    /**
     * 获取个位数
     */
    private int getGeNum(int num) {
        // Units digit; 47 % 10 gives 7.
        return num % 10;
    }

    /**
     * 获取十位数
     */
    private int getShiWeiNum(int num) {
        // Integer division drops the units, then % 10 keeps the next digit: 347 / 10 = 34, and 34
        // % 10 = 4.
        int temp = num / 10;
        return temp % 10;
    }


    public int getDrawableId(int num) {
        // Maps 0 to 9 onto their digit drawables; any other value falls through to the
        // zensadex_num_0 image.
        switch (num) {
            case 0:
                return R.drawable.zensadex_num_0;
            case 1:
                return R.drawable.zensadex_num_1;
            case 2:
                return R.drawable.zensadex_num_2;
            case 3:
                return R.drawable.zensadex_num_3;
            case 4:
                return R.drawable.zensadex_num_4;
            case 5:
                return R.drawable.zensadex_num_5;
            case 6:
                return R.drawable.zensadex_num_6;
            case 7:
                return R.drawable.zensadex_num_7;
            case 8:
                return R.drawable.zensadex_num_8;
            case 9:
                return R.drawable.zensadex_num_9;
            default:
                break;
        }
        return R.drawable.zensadex_num_0;
    }
}
