/*
 * Counts down a recording time with CountDownTimer and shows the remaining minutes and seconds in
 * an inflated layout. Each tick of the inner TimeCount calls setText, which stores the elapsed
 * time for isTimeEnough and switches the digits to the "remain" colors in the final seconds. The
 * tick then forwards the remaining time to the listener. startTimeCount cancels any timer it
 * started before creating a new one, and destroy and stopTimeCount cancel the current one.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.common.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import android.os.CountDownTimer;

public class CountDownTimeLayout extends LinearLayout {
    /**
     * Default digit text color, also used for the separator text view on every setText.
     */
    private              int                 defaultTextColor        = 0xFF666666;
    //剩余时间颜色
    private              int                 remainTextColor         = 0xFFFFFFFF;
    //默认时间背景颜色
    private              int                 defaultBackGroundColor  = 0xFFFFFFFF;
    //剩余时间背景颜色
    private              int                 remainBackGroundColor   = 0xffff5e32;
    //字体大小
    private              float               textSize                = 16;
    // 时间颜色变化
    private              int                 colorChangeTime         = 15;
    //录制时间
    private              int                 recordTime              = 60 * 1000;
    //录制的时间间隔
    private              int                 recordTimeDuration      = 1000;
    /**
     * Elapsed milliseconds since start, set on each tick as recordTime minus the remaining time;
     * it stays 0 until the first tick.
     */
    private              int                 recordTimeAgo           = 0;
    //最小时间
    private              int                 minTime                 = 3 * 1000;
    //计时器
    private              TimeCount           timeCount;
    /**
     * tvTime is shown only while the remain colors are active; tvMinute and tvSecond hold the
     * two-digit values.
     */
    private              TextView            tvTime;
    private              TextView            tvSecond;
    private              TextView            tvMinute;
    //监听时间改变
    private              OnTimeChangeListener onTimeChangeListener;
    private final        Context             mContext;


    public CountDownTimeLayout(Context context) {
        this(context, null);
    }

    public CountDownTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCountDownTimeLayout);
        textSize = typedArray.getDimension(R.styleable.CommonCountDownTimeLayout_common_cdtl_textSize, textSize);
        defaultTextColor = typedArray.getColor(R.styleable.CommonCountDownTimeLayout_common_cdtl_defaultTextColor, defaultTextColor);
        remainTextColor = typedArray.getColor(R.styleable.CommonCountDownTimeLayout_common_cdtl_remainTextColor, remainTextColor);
        defaultBackGroundColor = typedArray.getColor(R.styleable.CommonCountDownTimeLayout_common_cdtl_defaultColor, defaultBackGroundColor);
        remainBackGroundColor = typedArray.getColor(R.styleable.CommonCountDownTimeLayout_common_cdtl_remainColor, remainBackGroundColor);
        typedArray.recycle();

        this.mContext = context;
        // getDimension returns pixels and TextView.setTextSize(float) takes sp, so the value is
        // divided by the scaled density: 48px at a scaled density of 3 becomes 16sp. The default
        // of 16 goes through the same division.
        this.textSize = getSPTextSize(textSize);
        initView();
    }

    private float getSPTextSize( float textSize ) {
        return textSize / getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.common_layout_count_down_time, null);
        tvTime = v.findViewById(R.id.tv_time);
        tvMinute = v.findViewById(R.id.tv_minute);
        tvSecond = v.findViewById(R.id.tv_second);

        addView(v);
    }

    /**
     * 销毁计时器
     */
    public void destroy() {
        // Unlike stopTimeCount, this does not notify the listener.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * 当前时间是否够
     */
    public boolean isTimeEnough() {
        // The test is strictly greater: with minTime 3000, 3000 ms elapsed is not enough and 3001
        // is. Only ticks update recordTimeAgo, so the resolution is the tick interval.
        return recordTimeAgo > minTime;
    }

    /**
     * Number of seconds in the final minute at or below which the remain colors show.
     */
    public void setColorChangeTime( int colorChangeTime ) {
        this.colorChangeTime = colorChangeTime;
    }

    /**
     * The color setters take effect at the next setText call, normally the next tick.
     */
    public void setDefaultBackGroundColor( int defaultBackGroundColor ) {
        this.defaultBackGroundColor = defaultBackGroundColor;
    }

    public void setDefaultTextColor( int defaultTextColor ) {
        this.defaultTextColor = defaultTextColor;
    }


    public void setMinTime( int minTime ) {
        this.minTime = minTime;
    }

    public void setOnTimeChangeListener( OnTimeChangeListener onTimeChangeListener ) {
        this.onTimeChangeListener = onTimeChangeListener;
    }


    /**
     * Used by the next startTimeCount() and by setText to compute the elapsed time.
     */
    public void setRecordTime( int recordTime ) {
        this.recordTime = recordTime;
    }

    public void setRecordTimeDuration( int recordTimeDuration ) {
        this.recordTimeDuration = recordTimeDuration;
    }

    public void setRemainBackGroundColor( int remainBackGroundColor ) {
        this.remainBackGroundColor = remainBackGroundColor;
    }

    public void setRemainTextColor( int remainTextColor ) {
        this.remainTextColor = remainTextColor;
    }


    public void setText( long l ) {
        // Example: recordTime 60000 and l 42000 give 18000 ms elapsed.
        recordTimeAgo = (int) (recordTime - l);

        Date date = new Date(l);
        // Reading the millis as a GMT date turns them into a clock time counted from 0, so 75000
        // ms gives minute 1, second 15; no hour field is read.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);


        tvTime.setTextColor(defaultTextColor);
        tvMinute.setTextSize(textSize);
        tvSecond.setTextSize(textSize);
        tvTime.setTextSize(textSize);
        // With colorChangeTime 15, the remain style starts at 00:15 and lasts to 00:00; 01:05
        // keeps the default style because minute is not 0.
        if (minute == 0 && second <= colorChangeTime) {
            tvMinute.setBackgroundColor(remainBackGroundColor);
            tvSecond.setBackgroundColor(remainBackGroundColor);

            tvSecond.setTextColor(remainTextColor);
            tvMinute.setTextColor(remainTextColor);
            tvTime.setVisibility(VISIBLE);
        } else {
            tvMinute.setBackgroundColor(defaultBackGroundColor);
            tvSecond.setBackgroundColor(defaultBackGroundColor);
            tvSecond.setTextColor(defaultTextColor);
            tvMinute.setTextColor(defaultTextColor);
            tvTime.setVisibility(INVISIBLE);
        }

        // Zero-padded to two digits, so 7 becomes "07".
        tvMinute.setText(minute < 10 ? "0" + minute : "" + minute);

        tvSecond.setText(second < 10 ? "0" + second : "" + second);
    }

    /**
     * Stored as is and used as sp on the next setText, without the pixel conversion the XML value
     * gets.
     */
    public void setTextSize( float textSize ) {
        this.textSize = textSize;
    }

    /**
     * 开始计时
     */
    public void startTimeCount() {
        startTimeCount(recordTime, recordTimeDuration);
    }


    /**
     * 停止计时
     */
    public void stopTimeCount() {
        // CountDownTimer.cancel does not call onFinish, so the listener's onCountFinish is called
        // here instead; the timer object is kept.
        if (timeCount != null) {
            timeCount.cancel();
        }

        if (onTimeChangeListener != null) {
            onTimeChangeListener.onCountFinish();
        }
    }

    public void startTimeCount( int recordTime, int recordTimeDuration ) {
        // Stored so that setText computes the elapsed time against this duration.
        this.recordTime = recordTime;
        this.recordTimeDuration = recordTimeDuration;

        // Cancelling first keeps an earlier timer from ticking into the same views.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new CountDownTimeLayout.TimeCount(recordTime, recordTimeDuration);
        timeCount.start();
    }


    public class TimeCount extends CountDownTimer {

        public TimeCount( long millisInFuture, long countDownInterval ) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (onTimeChangeListener != null) {
                onTimeChangeListener.onCountFinish();
            }
        }

        @Override
        public void onTick( long millisUntilFinished ) {// 计时过程显示
            // The views update before the listener hears the remaining time, so a listener that
            // reads isTimeEnough sees this tick's value.
            setText(millisUntilFinished);

            if (onTimeChangeListener != null) {
                onTimeChangeListener.onTimeChange(millisUntilFinished);
            }
        }
    }

    public interface OnTimeChangeListener {

        void onTimeChange( long time );

        /**
         * 完成计时
         */
        void onCountFinish();
    }

}
