/*
 * Builds a row of overlapping circular avatars, one per string in a list, and hands each string
 * and its image view to a listener that loads the picture. The chained setters only store sizes,
 * colours and the count limit; setData reads them when it creates the children, so they must be
 * called before setData, and later changes do not touch avatars already shown. Each setData call
 * discards the previous children and lays out new ones from right to left inside the FrameLayout.
 */
package com.elbevik.app.klxt.student.mmzy.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

import app.ui.util.DensityUtils;

/**
 * 功能： 重叠头像
 */

public class ImageOverlapView extends FrameLayout {

    /**
     * Step between neighbouring avatars in dp; setData multiplies it by (count - 1) to get the
     * first child's left margin.
     */
    private static final int LEFT = 20;

    public ImageOverlapView(Context context) {
        super(context);
        init(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private int imageSize;
    private int marginLeft;
    /**
     * Upper limit on avatars shown; zero, a negative value or a value larger than the list means
     * every entry is shown.
     */
    private int number;

    //边框宽度
    private int borderWidth;
    //边框颜色
    private @ColorInt
    int borderColor;
    private Context context;

    /**
     * Shared by every constructor, so the defaults hold however the view is created: 1dp grey
     * border, 26dp avatars and a 20dp step between them.
     */
    private void init(Context context) {
        this.context = context;
        //设置边框宽度 默认为1dp
        this.borderWidth = DensityUtils.dp2px(context, 1f);
        //设置边框颜色 默认为灰色
        this.borderColor = Color.parseColor("#cccccc");

        this.imageSize = DensityUtils.dp2px(context, 26f);

        this.marginLeft = DensityUtils.dp2px(context, LEFT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    public ImageOverlapView setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public ImageOverlapView setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public void setData(List<String> data) {
        removeAllViews();
        // A null or empty list leaves the view empty, because removeAllViews has already run.
        if(data==null || (data!=null && data.size()<=0)){
            return;
        }
        // Local copy so the stored limit is not overwritten; for example a limit of 5 with 3
        // entries shows 3, and a limit of 2 with 3 entries shows the first 2.
        int number = this.number;
        if (this.number <= 0 || this.number > data.size()) {
            number = data.size();
        }

        // With 3 avatars this starts at 40dp, and with the default step the margins become 40dp,
        // 20dp and 0dp, so the first entry sits rightmost and the last touches the left edge;
        // FrameLayout draws later children over earlier ones, so each avatar to the left overlaps
        // the one to its right.
        int left =DensityUtils.dp2px(context,(number-1)*LEFT);

        for (int i = 0; i < number; i++) {
            CircleImageView circleImage = new CircleImageView(context);
            //设置边框
            circleImage.setBorderColor(borderColor);
            //设置边框宽度
            circleImage.setBorderWidth(borderWidth);

            LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);

            layoutParams.setMargins(left, 0, 0, 0);

            // Without a listener the avatar is still added, with its border but no picture.
            if (mOnImageLoadListener != null) {
                mOnImageLoadListener.loadImage(data.get(i), circleImage);
            }

            addView(circleImage, layoutParams);

            left-=marginLeft;
        }

    }

    public ImageOverlapView setImageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public ImageOverlapView setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public ImageOverlapView setMaxNum(int number) {
        this.number = number;
        return this;
    }

    private OnImageLoadListener mOnImageLoadListener;

    public ImageOverlapView setOnImageLoadListener(OnImageLoadListener mOnImageLoadListener) {
        this.mOnImageLoadListener = mOnImageLoadListener;
        return this;
    }


    public interface OnImageLoadListener {
        void loadImage(String url, ImageView imageView);
    }

}
