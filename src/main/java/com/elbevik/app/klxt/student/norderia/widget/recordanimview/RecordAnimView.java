/*
 * Shows a record button that counts down a recording session and reports progress through a
 * ProgressCallback. start() clears useTime, plays the frame animation and starts a one-second
 * countdown over maxRecordTime. Each tick marks the view as recording, stores the remaining
 * milliseconds in useTime, repaints the label and background, and calls onProgress. When the
 * countdown ends, or when the user taps while recording, the view returns to the paused look and
 * calls onSeek. A tap while paused calls onFinish instead. Call setMaxRecordTime with more than
 * 3000 ms, and setRecordListener, before start() and before any tap, because the listener is
 * called with no null check.
 */
package com.elbevik.app.klxt.student.norderia.widget.recordanimview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.norderia.R;

import app.callback2.ProgressCallback;
import app.callback2.RecordState;

import app.timer.countdown.CountDownTimer2;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 功能描述: 录音动画
 */

public class RecordAnimView extends FrameLayout {
    private RelativeLayout layoutRead;
    private ImageView imgRead, ivReadAnim;
    private LinearLayout layoutReadTime;
    private TextView tvRead;
    private long maxRecordTime;
    /**
     * The least recording time, in ms, that isTimeEnough accepts as enough.
     */
    private long minRecordTime = 3000;
    /**
     * Starts paused. It turns to START only when the first timer tick arrives, not inside start()
     * itself.
     */
    private int recordState = RecordState.PAUSE.getValue();
    /**
     * When the remaining time drops below this many ms during recording, changeRecordAudioBg
     * switches to the warning background.
     */
    private long leftTime = 20000;
    private RecordCountDownTimer timer;
    /**
     * Despite its name, this holds the time still left in ms (millisUntilFinished from the timer),
     * not the elapsed time.
     */
    private long useTime;

    public boolean isRecording() {
        return recordState == RecordState.START.getValue();
    }

    private ProgressCallback mRecordListener;

    public void setRecordListener(ProgressCallback mRecordListener) {
        this.mRecordListener = mRecordListener;
    }

    public RecordAnimView(@NonNull Context context) {
        this(context, null);
    }

    public RecordAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initView and changeRecordAudioBg, because both use mContext to
        // inflate views and build drawables.
        mContext = context;
        initView();
        initEvent();
        // Paints the idle state at once, showing "00:00" and the non-warning background, since
        // useTime is 0 and the view is not recording.
        changeRecordAudioBg();
    }

    private void initEvent() {

        layoutRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordState == RecordState.START.getValue()) {
                    stop();
                    // Reports the time still left at the moment of the tap, because stop() clears
                    // only the timer and leaves useTime as it was.
                    mRecordListener.onSeek(useTime);
                } else if (recordState == RecordState.PAUSE.getValue()) {
                    mRecordListener.onFinish();
                }
            }
        });

    }

    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.norderia_layout_record_view, this);
        layoutRead = (RelativeLayout) findViewById(R.id.layout_read);
        imgRead = (ImageView) findViewById(R.id.iv_read);
        layoutReadTime = (LinearLayout) findViewById(R.id.layout_read_time);
        ivReadAnim = (ImageView) findViewById(R.id.iv_read_anim);
        tvRead = (TextView) findViewById(R.id.tv_read);

        layoutReadTime.setVisibility(GONE);
        imgRead.setVisibility(VISIBLE);
    }


    /**
     * Resets useTime so the label starts fresh. The state flips to recording on the first tick,
     * not here.
     */
    public void start() {

        useTime = 0;
        animStart();
        startDownTime();
    }

    public void stop() {
        layoutReadTime.setVisibility(GONE);
        imgRead.setVisibility(VISIBLE);
        setPauseState();
        changeRecordAudioBg();
        clearTimer();
    }

    private void animStart() {

        imgRead.setVisibility(GONE);
        layoutReadTime.setVisibility(VISIBLE);
        // Expects the image's drawable to be an AnimationDrawable; any other drawable type would
        // throw a ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) ivReadAnim.getDrawable();
        drawable.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the countdown so that no ticks or callbacks reach the view after it leaves the
        // window.
        clearTimer();
    }

    private void setPauseState() {
        recordState = RecordState.PAUSE.getValue();
    }

    private void setStartState() {
        recordState = RecordState.START.getValue();
    }

    public boolean isTimeEnough() {
        // Since useTime is the time remaining, this tests elapsed time. For example, with max
        // 60000 and 55000 left, 5000 ms have passed, which is over 3000, so it returns true.
        return maxRecordTime - useTime > minRecordTime;
    }

    private Context mContext;

    public RecordAnimView setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startDownTime() {
        try {
            // The check throws and catches its own exception, so it only prints a stack trace and
            // the timer is started anyway.
            if (maxRecordTime <= minRecordTime) {
                throw new Exception("未设置最大时间,且最大时间必须大于三秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A timer is reused while it exists. stop() and clearTimer null it, so the next start()
        // builds a fresh timer using the current maxRecordTime.
        if (timer == null) {
            timer = new RecordCountDownTimer(this, maxRecordTime, 1 * 1000);
        }
        timer.start();
    }


    // 处理录音的倒计时
    public static class RecordCountDownTimer extends CountDownTimer2 {

        /**
         * Held weakly so that a running timer does not keep the view in memory.
         */
        public WeakReference<RecordAnimView> viewRef;

        public RecordCountDownTimer(RecordAnimView animView, long millisInFuture, long countDownInterval) {
            this(millisInFuture, countDownInterval);
            this.viewRef = new WeakReference<>(animView);
        }

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RecordAnimView view = viewRef.get();
            view.recordState = RecordState.START.getValue();
            view.useTime = millisUntilFinished;
            view.changeRecordAudioBg();
            view.mRecordListener.onProgress(millisUntilFinished);

        }

        @Override
        public void onFinish() {
            // Resets useTime to 0 and reports onSeek(0), then stop() restores the idle look and
            // cancels the timer.
            RecordAnimView view = viewRef.get();
            view.useTime = 0;
            view.recordState = RecordState.PAUSE.getValue();
            view.mRecordListener.onSeek(view.useTime);
            view.changeRecordAudioBg();
            view.stop();
        }
    }

    private void changeRecordAudioBg() {
        tvRead.setText(getTimeText(useTime));

        Log.d("RecordAnimView", "useTime:" + useTime);
        GradientDrawable background;
        // Example: with 15000 ms left while recording, the common_color_ed1f1f background is used.
        // With 25000 ms left, or when paused, the nav action color is used.
        if (useTime < leftTime && isRecording()) {
            background = ClickUtils.createBackground(mContext, 1, DensityUtils.dp2px(mContext, 35), R.color.common_color_ed1f1f, R.color.common_color_ed1f1f);
        } else {
            background = ClickUtils.createBackground(mContext, 1, DensityUtils.dp2px(mContext, 35), R.color.common_nav_action_color, R.color.common_nav_action_color);
        }

        layoutRead.setBackground(background);
    }
    /**
     * Reads only MINUTE and SECOND in UTC. So 65000 ms gives "01:05", and an hour or more
     * wraps.
     */
    private String getTimeText(long difMs) {
        Date date = new Date(difMs);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        int c1 = c.get(Calendar.MINUTE);
        int c2 = c.get(Calendar.SECOND);
        StringBuilder sb = new StringBuilder();
        // Pads each part to two digits, so 5 minutes and 3 seconds show as "05:03".
        sb.append(c1 < 10 ? "0" + c1 : c1);
        sb.append(":");
        sb.append(c2 < 10 ? "0" + c2 : c2);
        return sb.toString();
    }

}
