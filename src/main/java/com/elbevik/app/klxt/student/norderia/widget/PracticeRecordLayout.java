/*
 * Drives a record button with a ripple animation and a countdown capped at a maximum time. start
 * resets the remaining time, starts the ripple and starts a RecordCountDownTimer. Each tick writes
 * the state and remaining milliseconds into this layout, swaps the button image and reports
 * progress. A tap while recording, or the timer finishing, calls stop and reports onSeek with the
 * remaining time. The state turns START only at the first tick, so an earlier tap counts as
 * paused.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elbevik.app.klxt.student.norderia.R;

import app.callback2.ProgressCallback;
import app.callback2.RecordState;
import app.timer.countdown.CountDownTimer2;

import java.lang.ref.WeakReference;

public class PracticeRecordLayout extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView imgRecord;
    private ImageView imgRecordRipple;
    private ProgressCallback mRecordListener;
    /**
     * Default limit of 90 seconds, in milliseconds. It is only read when startDownTime creates a
     * new timer.
     */
    private long maxRecordTime = 90 * 1000;
    private RecordCountDownTimer timer;
    private int recordState = RecordState.PAUSE.getValue();
    /**
     * Remaining milliseconds from the latest tick, reset to 0 by start and by the timer's finish.
     */
    private long currentLeftTime;
    private long leftTime = 3 * 1000;

    public PracticeRecordLayout(Context context) {
        this(context, null);
    }

    public PracticeRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PracticeRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.norderia_practice_record_layout, null);
        imgRecord = view.findViewById(R.id.img_record);
        imgRecord.setOnClickListener(this);
        imgRecordRipple = view.findViewById(R.id.img_record_ripple);
        addView(view);
    }

    /**
     * 设置最大录制时长
     */
    public PracticeRecordLayout setMaxRecordTime(long maxRecordTime) {
        // A running timer keeps its old limit. The new value applies at the next start after stop
        // has discarded the timer.
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    /**
     * This must be set before start, because ticks, the timer's finish and taps while recording
     * all call the listener directly.
     */
    public void setRecordListener(ProgressCallback listener) {
        this.mRecordListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_record) {
            if (recordState == RecordState.START.getValue()) {
                stop();
                mRecordListener.onSeek(currentLeftTime);
            } else if (recordState == RecordState.PAUSE.getValue()) {
                if (mRecordListener != null) {
                    mRecordListener.onFinish();
                }
            }
        }
    }

    /**
     * 是否录制中
     */
    public boolean isRecording() {
        return recordState == RecordState.START.getValue();
    }

    /**
     * 是否时间足够
     */
    public boolean isTimeEnough() {
        // The comparison is strictly greater, so exactly 3000 ms left counts as not enough.
        return currentLeftTime > leftTime;
    }


    public void start() {
        currentLeftTime = 0;
        animStart();
        startDownTime();
    }

    /**
     * 停止录制
     */
    public void stop() {
        imgRecordRipple.setVisibility(View.INVISIBLE);
        imgRecord.setImageResource(R.drawable.norderia_icon_record);
        setPauseState();
        clearTimer();
    }

    private void setPauseState() {
        recordState = RecordState.PAUSE.getValue();
    }

    private void setStartState() {
        recordState = RecordState.START.getValue();
    }

    private void changeRecordAudioBg() {
        // Only updates images while recording, so the finish path, which sets PAUSE first, skips
        // this.
        if (!isRecording()) return;
        Log.d("PracticeRecordLayout", "currentLeftTime:" + currentLeftTime);
        // With more than 3 seconds left, the normal stop image stays. At 3 seconds or less, for
        // example a tick at 3000, the alternate image and a second ripple show, and the ripple
        // restarts on each such tick.
        if (isTimeEnough()) {
            imgRecord.setImageResource(R.drawable.norderia_btn_la_stop);
        } else {
            imgRecord.setImageResource(R.drawable.norderia_btn_la_stop2);
            imgRecordRipple.setImageResource(R.drawable.norderia_animation_red_practice_record);
            imgRecordRipple.setVisibility(VISIBLE);
            ((AnimationDrawable) imgRecordRipple.getDrawable()).start();
        }
    }

    /**
     * 开始动画
     */
    private void animStart() {
        imgRecordRipple.setImageResource(R.drawable.norderia_animation_practice_record);
        imgRecordRipple.setVisibility(VISIBLE);
        ((AnimationDrawable) imgRecordRipple.getDrawable()).start();
    }

    private void startDownTime() {
        // A timer left from an earlier run is reused and restarted. Otherwise a new one is built
        // with the current limit and a one-second interval.
        if (timer == null) {
            timer = new RecordCountDownTimer(this, maxRecordTime, 1000);
        }
        timer.start();
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }

    /**
     * The class is static and holds the layout through a weak reference, so a pending timer does
     * not keep the layout reachable on its own.
     */
    public static class RecordCountDownTimer extends CountDownTimer2 {

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public RecordCountDownTimer(PracticeRecordLayout practiceRecordLayout, long millisInFuture, long countDownInterval) {
            this(millisInFuture, countDownInterval);
            layoutRef = new WeakReference<>(practiceRecordLayout);
        }

        public WeakReference<PracticeRecordLayout> layoutRef;

        @Override
        public void onTick(final long millisUntilFinished) {
            final PracticeRecordLayout layout = layoutRef.get();
            layout.recordState = RecordState.START.getValue();
            layout.currentLeftTime = millisUntilFinished;
            layout.changeRecordAudioBg();
            layout.mRecordListener.onProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            final PracticeRecordLayout layout = layoutRef.get();
            // Finish order: zero the time, pause, report onSeek(0), then stop resets the images
            // and discards the timer.
            layout.currentLeftTime = 0;
            layout.recordState = RecordState.PAUSE.getValue();
            layout.mRecordListener.onSeek(layout.currentLeftTime);
            layout.changeRecordAudioBg();
            layout.stop();
        }
    }
}
