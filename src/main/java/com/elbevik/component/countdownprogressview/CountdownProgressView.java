/*
 * Draws a button-like view whose border fills in as a countdown runs while it is held down, with
 * an optional rounded fill behind a bitmap that depends on the button state. Touches pass through
 * dispatchTouchEvent: a press shows the press bitmap and posts a long-press runnable. When that
 * fires, onLongClick switches to the recording state, notifies the listener and starts the
 * CountDownTimer2, whose ticks turn the remaining time into a 0–100 progress value for the five
 * border painters handed to SimpleLineView. Releasing, cancelling or sliding out of the widened
 * bounds cancels the timer and resets the state, and the listener learns whether the hold was a
 * short click or a finished one.
 */
package com.elbevik.component.countdownprogressview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.robog.library.PixelPath;
import com.robog.library.SimpleLineView;
import com.robog.library.painter.CircleProgressPainter;
import com.robog.library.painter.Painter;
import com.robog.library.painter.SegProgressPainter;

import app.timer.countdown.CountDownTimer2;
import app.ui.util.BitmapFileUtil;
import app.ui.util.DensityUtils;

/**
 * 带进度而且可以设置圆角的view
 */
public class CountdownProgressView extends SimpleLineView {
    private static final String TAG = "CountdownProgressView";
    /**
     * Tick period in milliseconds handed to CountDownTimer2, so progress is recomputed about 50
     * times a second.
     */
    private static final long INTERVAL_TIME = 20;//更新进度间隔
    /**
     * Distance in raw screen pixels, on either axis, that a finger may drift from its down point
     * before the pending long press is dropped.
     */
    private static final int TOUCH_SLOP = 20;//移动判定距离

    /**
     * Values held by curState; each one selects which bitmap onDraw centres, and only
     * BTN_STATE_NORMAL clears isLongClick.
     */
    private static final int BTN_STATE_NORMAL = 256, BTN_STATE_PRESS = 257, BTN_STATE_RECORDING = 258;

    /**
     * Used as a divisor, not a radius: onDraw takes smaller / rounded as the corner radius, so
     * larger values give smaller corners.
     */
    private float rounded = 1.2f;//圆角的弧度
    private int borderColor = Color.BLUE;//边框颜色
    private int fillBgColor = Color.WHITE;//填充色
    private float borderWidth = 12;//边框宽度
    private float bgPadding = 12;//背景和边框距离


    private boolean bgEnable;//是否开启背景填充
    private int fillBgAlpha = 255;//填充色alpha


    private Paint mPaintBg, mPaintBitmap;
    private Path mPath;
    private RectF rect;


    /**
     * Smaller of width and height, each first rounded down to even; set in onMeasure only while
     * the background is enabled, and feeds the corner radius.
     */
    private int smaller;//取宽高小的一个
    private int baseTime = 5 * 1000;//倒计时基准时长
    private boolean isLongClick;//是长按状态?
    /**
     * A hold that became a long press but is released sooner than this many milliseconds after
     * onLongClick is reported as a short click.
     */
    private int minRecordMills = 800;//按住少于这个时间不能算做是长按了

    private int normalResId, pressResId, recordResId;
    private Bitmap normalBitmap, pressBitmap, recordBitmap;
    private int curState = BTN_STATE_NORMAL;//当前状态

    private int mLastMotionX;
    private int mLastMotionY;
    private boolean isMoved;
    private Runnable mLongPressRunnable;
    private CountDownTimer2 countDownTimer;
    private OnCountDownListener listener;
    private long startTime;//开始长按的时间
    /**
     * Half the measured width and height, integer-divided; onDraw doubles them back, so an odd
     * size of 201 becomes 100 and then 200.
     */
    private int centreWidth, centreHeight;//宽和高的一半
    /**
     * Countdown duration in milliseconds passed to initCountDownTimer; it stays 0 unless the
     * attribute or setTotalTime supplies one.
     */
    private int totalTime;//总共过程耗时

    /**
     * Five pieces of the border, each with its own Paint, so border colour and width have to be
     * set on all five.
     */
    private Painter topLeftP, topRightP, rightCicleP, bottomP, leftCicleP;

    public CountdownProgressView(Context context) {
        super(context);

        PixelPath path = new PixelPath(10 * 4, 20, new int[]{20, 30});
        PixelPath path1 = new PixelPath(10 * 4, 20, new int[]{20, 800});
        PixelPath path2 = new PixelPath(10 * 4, 20, new int[]{790, 770});
        PixelPath path3 = new PixelPath(10 * 4, 20, new int[]{1, 780});
        PixelPath path4 = new PixelPath(10 * 4, 20, new int[]{10, 20});

        // The five painters get consecutive progress ranges, 0–1/8, 1/8–3/8, 3/8–5/8, 5/8–7/8 and
        // 7/8–1, which together cover the whole range with no gap; the two circle painters take
        // the quarter-wide middle spans.
        topRightP = new SegProgressPainter(new float[]{0f, 1f / 8f}, path, 250 / 2, false);
        rightCicleP = new CircleProgressPainter(new float[]{1f / 8f, 3f / 8f}, path1, 250, 270f, 180f, false);
        bottomP = new SegProgressPainter(new float[]{3f / 8f, 5f / 8f}, path2, 250, false);
        leftCicleP = new CircleProgressPainter(new float[]{5f / 8f, 7f / 8f}, path3, 250, 90f, 180f, false);
        topLeftP = new SegProgressPainter(new float[]{7f / 8f, 1f}, path4, 250 / 2, false);

        // init must run after the painters exist, because its border setters reach into each
        // painter's Paint.
        init(null, 0);
    }

    /**
     * Same painter setup as the one-argument constructor; the attributes in attrs are applied by
     * init afterwards.
     */
    public CountdownProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        PixelPath path = new PixelPath(10 * 4, 20, new int[]{20, 30});
        PixelPath path1 = new PixelPath(10 * 4, 20, new int[]{20, 800});
        PixelPath path2 = new PixelPath(10 * 4, 20, new int[]{790, 770});
        PixelPath path3 = new PixelPath(10 * 4, 20, new int[]{1, 780});
        PixelPath path4 = new PixelPath(10 * 4, 20, new int[]{10, 20});

        topRightP = new SegProgressPainter(new float[]{0f, 1f / 8f}, path, 250 / 2, false);
        rightCicleP = new CircleProgressPainter(new float[]{1f / 8f, 3f / 8f}, path1, 250, 270f, 180f, false);
        bottomP = new SegProgressPainter(new float[]{3f / 8f, 5f / 8f}, path2, 250, false);
        leftCicleP = new CircleProgressPainter(new float[]{5f / 8f, 7f / 8f}, path3, 250, 90f, 180f, false);
        topLeftP = new SegProgressPainter(new float[]{7f / 8f, 1f}, path4, 250 / 2, false);

        init(attrs, 0);
    }

    /**
     * Same painter setup again, with defStyleAttr passed on to obtainStyledAttributes through
     * init.
     */
    public CountdownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PixelPath path = new PixelPath(10 * 4, 20, new int[]{20, 30});
        PixelPath path1 = new PixelPath(10 * 4, 20, new int[]{20, 800});
        PixelPath path2 = new PixelPath(10 * 4, 20, new int[]{790, 770});
        PixelPath path3 = new PixelPath(10 * 4, 20, new int[]{1, 780});
        PixelPath path4 = new PixelPath(10 * 4, 20, new int[]{10, 20});

        topRightP = new SegProgressPainter(new float[]{0f, 1f / 8f}, path, 250 / 2, false);
        rightCicleP = new CircleProgressPainter(new float[]{1f / 8f, 3f / 8f}, path1, 250, 270f, 180f, false);
        bottomP = new SegProgressPainter(new float[]{3f / 8f, 5f / 8f}, path2, 250, false);
        leftCicleP = new CircleProgressPainter(new float[]{5f / 8f, 7f / 8f}, path3, 250, 90f, 180f, false);
        topLeftP = new SegProgressPainter(new float[]{7f / 8f, 1f}, path4, 250 / 2, false);

        init(attrs, defStyleAttr);
    }

    /**
     * Acts only when the state really changes, so repeated resets cost nothing; going back to
     * normal also clears isLongClick, and postInvalidate schedules the redraw from any thread.
     */
    private void changeButtonState(int state) {
        if (curState != state) {
            curState = state;
            if (state == BTN_STATE_NORMAL) {
                isLongClick = false;
            }
            postInvalidate();
        }
    }

    @SuppressLint("ResourceType")
    private void init(AttributeSet attrs, int defStyle) {
        // Each attribute falls back to the field's current value, so the field initialisers act as
        // defaults; the TypedArray is recycled once all are read.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownProgressView, defStyle, 0);
        borderColor = a.getColor(R.styleable.CountdownProgressView_cpv_borderColor, borderColor);
        fillBgColor = a.getColor(R.styleable.CountdownProgressView_cpv_fillBgColor, fillBgColor);
        borderWidth = a.getDimension(R.styleable.CountdownProgressView_cpv_borderWidth, borderWidth);
        bgEnable = a.getBoolean(R.styleable.CountdownProgressView_cpv_bgEnable, bgEnable);
        bgPadding = a.getDimension(R.styleable.CountdownProgressView_cpv_bgPadding, bgPadding);
        rounded = a.getDimension(R.styleable.CountdownProgressView_cpv_bgRounded, rounded);
        fillBgAlpha = a.getInt(R.styleable.CountdownProgressView_cpv_fillBgAlpha, fillBgAlpha);
        minRecordMills = a.getInt(R.styleable.CountdownProgressView_cpv_minRecordMills, minRecordMills);
        totalTime = a.getInt(R.styleable.CountdownProgressView_cpv_totalTime, totalTime);
        normalResId = a.getResourceId(R.styleable.CountdownProgressView_cpv_normalResId, normalResId);
        pressResId = a.getResourceId(R.styleable.CountdownProgressView_cpv_pressResId, pressResId);
        recordResId = a.getResourceId(R.styleable.CountdownProgressView_cpv_recordResId, recordResId);
        a.recycle();

        // A zero id means no resource was given, so that state keeps a null bitmap and onDraw
        // draws nothing for it.
        if (normalResId > 0) {
            setNormalDrawable(normalResId);
        }
        if (pressResId > 0) {
            setPressDrawable(pressResId);
        }
        if (recordResId > 0) {
            setRecordDrawable(recordResId);
        }

        // 绘制背景圆角
        // Made even while the background is off, so setBgEnable and the fill setters work later.
        mPath = new Path();
        rect = new RectF();
        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setAntiAlias(true);
        mPaintBg.setFilterBitmap(true);
        // Colour is set before alpha because Paint.setColor also replaces the alpha with the
        // colour's own; a later setFillColor call therefore discards the stored fillBgAlpha.
        setFillColor(fillBgColor);
        setFillAlpha(fillBgAlpha);

        mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBitmap.setStyle(Paint.Style.FILL);
        // 抗锯齿
        mPaintBitmap.setAntiAlias(true);
        mPaintBitmap.setFilterBitmap(true);

        // 绘制外部边框
        setBorderColor(borderColor);
        setBorderWidth(borderWidth);


        // The border painters go to the base view here; the styled colour and width were already
        // written into their Paints above.
        addPainter(topRightP).
                addPainter(rightCicleP).
                addPainter(bottomP).
                addPainter(leftCicleP).
                addPainter(topLeftP).onMain();


        // Builds the countdown timer now, from the styled totalTime or 0, so startAnim has a timer
        // to start; setTotalTime rebuilds it later.
        setTotalTime(totalTime);

        // Posted on ACTION_DOWN with the system long-press timeout and removed on release, cancel,
        // drift or leaving the bounds, so onLongClick runs only for an undisturbed hold.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                onLongClick();
            }
        };
    }

    /**
     * Cancels and drops any previous timer first, so only one countdown drives the progress at a
     * time.
     */
    private void initCountDownTimer(final int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer2(time, INTERVAL_TIME) {

            @Override
            public void onTick(long millisUntilFinished) {
                //设置进度
                int pro = 100 - (int) (((float) millisUntilFinished / time) * 100f);
                setProgress(pro);
            }

            @Override
            public void onFinish() {
                // A countdown that runs to its end resets the button and reports onFinish without
                // asking canStart.
                changeButtonState(BTN_STATE_NORMAL);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    //判断触摸点是否在View范围内
    private boolean isTouchPointInView(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Compares raw screen coordinates with the view's screen rectangle, with left and top
        // moved out by padding plus border width converted through dp2px; right and bottom are
        // measured from those shifted edges, so at x 100, width 200 and p 10, left is 90 and right
        // is 300.
        int p = DensityUtils.dp2px(getContext(), bgPadding) + DensityUtils.dp2px(getContext(), borderWidth);
        int left = location[0] - p;
        int top = location[1] - p;
        int right = left + v.getMeasuredWidth() + p;
        int bottom = top + v.getMeasuredHeight() + p;
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Marks the long press, stamps startTime for the minRecordMills check, shows the recording
     * bitmap and calls onStart before startAnim, so onStart fires even when canStart then keeps
     * the timer from starting.
     */
    private void onLongClick() {
        isLongClick = true;
        startTime = System.currentTimeMillis();
        changeButtonState(BTN_STATE_RECORDING);
        if (listener != null) {
            listener.onStart();
        }
        startAnim();
    }


    private Bitmap resToBitMap(int res) {
        return BitmapFileUtil.getBitmapFromResource(getContext(), res);
    }

    /**
     * Zeroes the border progress and returns to the normal state, which also clears isLongClick.
     */
    public void clearProgress() {
        setProgress(0);
        changeButtonState(BTN_STATE_NORMAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are used so the bounds test can compare them with getLocationOnScreen.
        final int eventX = (int) event.getRawX();
        final int eventY = (int) event.getRawY();
        // Any event outside the widened bounds ends the gesture and returns false; resetting the
        // state clears isLongClick, so later outside events take the plain reset branch and do not
        // send a second onFinish.
        if (!isTouchPointInView(this, eventX, eventY)) {
            if (isLongClick) {
                removeCallbacks(mLongPressRunnable);
                changeButtonState(BTN_STATE_NORMAL);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (listener != null && listener.canStart()) {
                    Log.d(TAG, "长按结束");
                    listener.onFinish();
                }
            } else {
                removeCallbacks(mLongPressRunnable);
                changeButtonState(BTN_STATE_NORMAL);
            }
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = eventX;
                mLastMotionY = eventY;
                isMoved = false;
                // The long press arrives after the system timeout unless a move, release or exit
                // removes it first.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                changeButtonState(BTN_STATE_PRESS);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move past TOUCH_SLOP on either axis cancels the long press, and
                // isMoved stops it repeating until the next ACTION_DOWN; a drift after the long
                // press has fired changes nothing.
                if (!isMoved && (Math.abs(mLastMotionX - eventX) > TOUCH_SLOP
                        || Math.abs(mLastMotionY - eventY) > TOUCH_SLOP)) {
                    isMoved = true;
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                // A release before the long press fired resets everything without any listener
                // callback.
                if (!isLongClick) {
                    //不是长按则弹起时复位
                    changeButtonState(BTN_STATE_NORMAL);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    clearProgress();
                } else {
                    // With minRecordMills 800, a release 500 ms after onLongClick gives a short
                    // click with the progress cleared, while 900 ms keeps the progress drawn and
                    // reports onFinish.
                    if ((System.currentTimeMillis() - startTime) < minRecordMills) {
                        changeButtonState(BTN_STATE_NORMAL);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        clearProgress();
                        if (listener != null && listener.canStart()) {
                            listener.onShortClick();
                        }
                    } else {
                        changeButtonState(BTN_STATE_NORMAL);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (listener != null && listener.canStart()) {
                            listener.onFinish();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Callbacks for the hold gesture: canStart gates the countdown start and the short-click and
     * release-finish callbacks, while onStart is called on every long press and the timer's own
     * finish calls onFinish unconditionally.
     */
    public interface OnCountDownListener {
        void onShortClick();

        boolean canStart();

        void onStart();

        void onFinish();
    }

    public int getBaseTime() {
        return baseTime;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timer and listener are dropped on detach; after reattaching, startAnim does nothing
        // until setTotalTime builds a new timer and a listener is set again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background first, then the state bitmap, then super.onDraw, so whatever the base view
        // draws lies on top of both.
        if (bgEnable) {
            // 把圆角矩形放入mPath 再绘制一次
            mPath.reset();
            // Corner radius is smaller / rounded: a 200x100 view gives smaller 100, and the
            // default 1.2 gives a radius of about 83 px.
            mPath.addRoundRect(rect, smaller / rounded, smaller / rounded, Path.Direction.CW);
            canvas.drawPath(mPath, mPaintBg); // 绘制背景
        }
        Bitmap bitmap;
        switch (curState) {
            case BTN_STATE_NORMAL:
                bitmap = normalBitmap;
                if (bitmap != null) {
                    // Integer arithmetic centres the bitmap before the float conversion: (200 -
                    // 51) / 2 = 74, dropping the half pixel.
                    float left = ((centreWidth * 2) - bitmap.getWidth()) / 2;
                    float top = ((centreHeight * 2) - bitmap.getHeight()) / 2;
                    canvas.drawBitmap(bitmap, left, top, mPaintBitmap);
                }
                break;
            case BTN_STATE_PRESS:
                bitmap = pressBitmap;
                if (bitmap != null) {
                    float left = ((centreWidth * 2) - bitmap.getWidth()) / 2;
                    float top = ((centreHeight * 2) - bitmap.getHeight()) / 2;
                    canvas.drawBitmap(bitmap, left, top, mPaintBitmap);
                }
                break;
            case BTN_STATE_RECORDING:
                bitmap = recordBitmap;
                if (bitmap != null) {
                    float left = ((centreWidth * 2) - bitmap.getWidth()) / 2;
                    float top = ((centreHeight * 2) - bitmap.getHeight()) / 2;
                    canvas.drawBitmap(bitmap, left, top, mPaintBitmap);
                }
                break;
            default:
                bitmap = normalBitmap;
                if (bitmap != null) {
                    float left = ((centreWidth * 2) - bitmap.getWidth()) / 2;
                    float top = ((centreHeight * 2) - bitmap.getHeight()) / 2;
                    canvas.drawBitmap(bitmap, left, top, mPaintBitmap);
                }
                break;
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centreWidth = getMeasuredWidth() / 2;
        centreHeight = getMeasuredHeight() / 2;
        // rect and smaller are set only here and only while the background is enabled, so
        // setBgEnable(true) or setBgPadding after layout shape the background once the view is
        // measured again.
        if (bgEnable) {
            smaller = centreWidth > centreHeight ? centreHeight * 2 : centreWidth * 2;
            // The background rectangle is inset by bgPadding on every side of the measured size.
            rect.set(bgPadding, bgPadding, (centreWidth * 2 - bgPadding), (centreHeight * 2 - bgPadding));
        }
    }

    public void setBaseTime(int baseTime) {
        this.baseTime = baseTime;
    }

    public void setBgEnable(boolean bgEnable) {
        this.bgEnable = bgEnable;
    }

    public void setBgPadding(float bgPadding) {
        this.bgPadding = bgPadding;
    }

    /**
     * The colour is stored and written into the Paint of all five painters; the border shows it on
     * the next draw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        topLeftP.getPaint().setColor(borderColor);
        topRightP.getPaint().setColor(borderColor);
        rightCicleP.getPaint().setColor(borderColor);
        bottomP.getPaint().setColor(borderColor);
        leftCicleP.getPaint().setColor(borderColor);
    }

    /**
     * Stroke width goes to all five painters' Paints, so the straight segments and the arcs stay
     * the same thickness.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        topLeftP.getPaint().setStrokeWidth(borderWidth);
        topRightP.getPaint().setStrokeWidth(borderWidth);
        rightCicleP.getPaint().setStrokeWidth(borderWidth);
        bottomP.getPaint().setStrokeWidth(borderWidth);
        leftCicleP.getPaint().setStrokeWidth(borderWidth);
    }

    public void setFillAlpha(int fillBgAlpha) {
        this.fillBgAlpha = fillBgAlpha;
        mPaintBg.setAlpha(fillBgAlpha);
    }

    public void setFillColor(int fillBgColor) {
        this.fillBgColor = fillBgColor;
        mPaintBg.setColor(fillBgColor);
    }

    public void setMinRecordMills(int minRecordMills) {
        this.minRecordMills = minRecordMills;
    }

    public void setNormalDrawable(@DrawableRes int normalDrawable) {
        normalBitmap = resToBitMap(normalDrawable);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void setPressDrawable(@DrawableRes int pressDrawable) {
        pressBitmap = resToBitMap(pressDrawable);
    }

    public void setRecordDrawable(@DrawableRes int recordDrawable) {
        recordBitmap = resToBitMap(recordDrawable);
    }

    /**
     * Replaces the timer with one of the new length; initCountDownTimer cancels any countdown
     * already running.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        initCountDownTimer(totalTime);
    }

    /**
     * Starts only with a listener whose canStart returns true; otherwise a long press still shows
     * the recording bitmap but the progress does not move.
     */
    public void startAnim() {
        if (listener != null && listener.canStart()) {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }
}
