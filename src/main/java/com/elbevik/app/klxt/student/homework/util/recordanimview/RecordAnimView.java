/*
 * Shows a record button that runs a countdown, displays the remaining time as mm:ss and reports
 * progress and the end of a recording to a DownloadListener. A click while paused only calls the
 * listener's onStart(); the countdown begins when start() is called from outside. start() resets
 * useTime, shows the animation and runs a RecordCountDownTimer for maxRecordTime in 1000 ms ticks.
 * Each tick marks the view as recording, stores the remaining time, redraws and calls onProgress.
 * A click while recording calls stop(), then onFinish() or onBytes(); when the countdown runs out,
 * the timer reports onBytes(0) and stops the view itself.
 */
package com.elbevik.app.klxt.student.homework.util.recordanimview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.homework.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.galletro.DownloadListener;
import app.callback2.RecordState;

import app.timer.countdown.CountDownTimer2;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

public class RecordAnimView extends FrameLayout {
    private RecordCountDownTimer timer;
    /**
     * Threshold on the remaining time in ms: while recording with less than 20000 ms left, the
     * button turns red.
     */
    private long leftTime = 20000;
    /**
     * Holds the remaining time from the last tick, not the elapsed time; start() and the timer's
     * finish reset it to 0.
     */
    private long useTime;
    /**
     * Shortest recording in ms. A stop with no more than this much elapsed is reported through
     * onFinish() instead of onBytes().
     */
    private long minRecordTime = 3000;
    /**
     * Countdown length in ms. It starts at 0 and must be set through setMaxRecordTime before
     * start().
     */
    private long maxRecordTime;
    private Context mContext;
    private LinearLayout layoutReadTime;
    private RelativeLayout layoutRead;
    private ImageView imgRead;
    private ImageView ivReadAnim;
    private TextView tvRead;
    /**
     * Switches between PAUSE and START. Only the timer's onTick sets START, so after start() the
     * view counts as paused until the first tick arrives.
     */
    private int recordState = RecordState.PAUSE.getValue();
    private DownloadListener mRecordListener;


    private void animStart() {
        imgRead.setVisibility(View.GONE);
        layoutReadTime.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivReadAnim.getDrawable()).start();
    }

    private void changeRecordAudioBg() {
        tvRead.setText(getTimeText(useTime));
        GradientDrawable layoutDrawable;
        // Example: recording with useTime 15000 gives the red background; 25000, or any value
        // while paused, gives the normal color.
        if (useTime < leftTime && isRecording()) {
            layoutDrawable = ClickUtils.createBackground(mContext, 1, DensityUtils.dp2px(mContext, 35), R.color.common_color_ed1f1f, R.color.common_color_ed1f1f);
        } else {
            layoutDrawable = ClickUtils.createBackground(mContext, 1, DensityUtils.dp2px(mContext, 35), R.color.common_nav_action_color, R.color.common_nav_action_color);
        }
        layoutRead.setBackground(layoutDrawable);
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads only the minute and second fields in UTC, so hours are dropped. 65000 ms gives
     * "01:05".
     */
    private String getTimeText(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);

        String minStr;
        String secStr;
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        minStr = min < 10 ? "0" + min : min + "";
        secStr = sec < 10 ? "0" + sec : sec + "";
        return minStr + ":" + secStr;

    }

    private void initEvent() {
        layoutRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtils.isFastClick() flags is dropped entirely.
                if (!ClickUtils.isFastClick()) {
                    if (recordState == RecordState.START.getValue()) {
                        stop();
                        // stop() runs first, so the view is paused and the timer cleared before
                        // the listener hears the result.
                        if (isTimeShort()) {
                            mRecordListener.onFinish();
                        } else {
                            mRecordListener.onBytes(useTime);
                        }
                    } else if (recordState == RecordState.PAUSE.getValue()) {
                        mRecordListener.onStart();
                    }
                }
            }
        });
    }

    private void initView() {


        LayoutInflater.from(mContext).inflate(R.layout.homework_layout_record_view, this);

        layoutRead = findViewById(R.id.layout_read);
        imgRead = findViewById(R.id.iv_read);
        layoutReadTime = findViewById(R.id.layout_read_time);
        ivReadAnim = findViewById(R.id.iv_read_anim);
        tvRead = findViewById(R.id.tv_read);
        layoutReadTime.setVisibility(View.GONE);
        imgRead.setVisibility(View.VISIBLE);
    }

    private boolean isTimeShort() {
        // Because useTime is the remaining time, maxRecordTime minus useTime is the elapsed time.
        // Example: max 60000 and remaining 58000 give 2000 elapsed, which is at most 3000, so the
        // recording counts as too short.
        return maxRecordTime - useTime <= minRecordTime;
    }

    private void setPauseState() {
        recordState = RecordState.PAUSE.getValue();
    }

    private void startDownTime() {
        // When maxRecordTime is not above minRecordTime, including the unset value 0, a stack
        // trace is printed and the timer still starts.
        if (maxRecordTime <= minRecordTime) {
            try {
                throw new Exception("未设置最大时间,且最大时间必须大于三秒");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A timer is built only when none exists. stop() and detaching set it to null, so each
        // start after a stop picks up the current maxRecordTime.
        if (timer == null) {
            timer = new RecordCountDownTimer(this, maxRecordTime, 1000);
        }
        timer.start();

    }

    public RecordAnimView(@NonNull Context context) {
        this(context, null);
    }

    public RecordAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initEvent();
        // Draws the idle state, text 00:00 and the normal background, since useTime is 0 and the
        // state is PAUSE.
        changeRecordAudioBg();
    }

    public boolean isRecording() {
        return recordState == RecordState.START.getValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the countdown so no tick or finish callback reaches a detached view.
        clearTimer();
    }

    public RecordAnimView setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public void setRecordListener(DownloadListener recordListener) {
        // Must be set before the first click or start(), because the click handler and the timer
        // callbacks call it directly.
        this.mRecordListener = recordListener;
    }

    public void start() {
        useTime = 0;
        animStart();
        startDownTime();
    }


    public void stop() {
        layoutReadTime.setVisibility(View.GONE);
        imgRead.setVisibility(View.VISIBLE);
        setPauseState();
        changeRecordAudioBg();
        clearTimer();


    }

    public static class RecordCountDownTimer extends CountDownTimer2 {
        /**
         * Held weakly so that a running timer does not by itself keep the view reachable.
         */
        public WeakReference<RecordAnimView> animViewRef;

        public RecordCountDownTimer(RecordAnimView animView, long millisInFuture, long countDownInterval) {
            this(millisInFuture, countDownInterval);
            this.animViewRef = new WeakReference<>(animView);
        }

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            RecordAnimView animView = animViewRef.get();
            // useTime and the state are reset before onBytes(0) runs. stop() then hides the
            // animation, redraws and drops the timer.
            animView.useTime = 0;
            animView.recordState = RecordState.PAUSE.getValue();
            animView.mRecordListener.onBytes(animView.useTime);
            animView.changeRecordAudioBg();
            animView.stop();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RecordAnimView animView = animViewRef.get();
            animView.recordState = RecordState.START.getValue();
            // millisUntilFinished counts down, so the label shows the time left; for example,
            // 57000 shows 00:57.
            animView.useTime = millisUntilFinished;
            animView.changeRecordAudioBg();
            animView.mRecordListener.onProgress(millisUntilFinished);
        }
    }
}
