/*
 * A record button with a ripple animation that counts down a recording limit and reports the
 * remaining time to a listener. A tap while paused only calls the listener's onStart; the host
 * then calls start, which plays the ripple and runs a one-second countdown over maxRecordTime.
 * Each tick marks the state as recording, stores the remaining milliseconds, and switches to a red
 * warning look once 3 seconds or less remain. A second tap, or the countdown ending, calls stop,
 * which resets icon and state and discards the timer, and reports the remaining time through
 * onBytes.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elbevik.app.klxt.student.homework.R;

import java.lang.ref.WeakReference;

import app.timer.countdown.CountDownTimer2;
import net.galletro.DownloadListener;
import app.callback2.RecordState;

public class PracticeRecordLayout extends FrameLayout implements View.OnClickListener {
    private ImageView imgRecord;
    private ImageView imgRecordRipple;
    private DownloadListener mRecordListener;
    private Context mContext;
    /**
     * Recording limit in milliseconds (90 s by default); it is read only when a new timer is
     * built, so set it before start.
     */
    private long maxRecordTime = 90 * 1000;
    /**
     * Stored as the int value of a RecordState. It starts as PAUSE, so the first tap goes to the
     * onStart branch of onClick.
     */
    private int recordState = RecordState.PAUSE.getValue();
    /**
     * Threshold in milliseconds for isTimeEnough: 3000, i.e. 3 seconds.
     */
    private long leftTime = 3 * 1000;
    /**
     * Remaining milliseconds from the last tick; it is 0 before the first tick and after the
     * countdown finishes.
     */
    private long currentLeftTime;
    private RecordCountDownTimer timer;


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
        // The view is inflated without a parent, so the layout_* attributes on the XML root are
        // dropped and addView gives it FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.homework_practice_record_layout, null);
        imgRecord = view.findViewById(R.id.img_record);
        imgRecord.setOnClickListener(this);
        imgRecordRipple = view.findViewById(R.id.img_record_ripple);
        addView(view);
    }


    /**
     * recordState is not changed here; it becomes START only when the timer's onTick runs, so
     * until then a tap still takes the PAUSE branch.
     */
    public void start() {
        currentLeftTime = 0;
        animStart();
        startDownTime();
    }

    private void animStart() {
        imgRecordRipple.setImageResource(R.drawable.homework_animation_practice_record);
        imgRecordRipple.setVisibility(VISIBLE);
        // The cast requires the drawable resource to be an AnimationDrawable; any other drawable
        // type throws ClassCastException.
        AnimationDrawable animaitonDrawabl = (AnimationDrawable) imgRecordRipple.getDrawable();
        animaitonDrawabl.start();
    }

    private void setStartState() {
        this.recordState = RecordState.START.getValue();
    }

    private void setPauseState() {
        this.recordState = RecordState.PAUSE.getValue();
    }

    public void stop() {
        imgRecordRipple.setVisibility(INVISIBLE);
        imgRecord.setImageResource(R.drawable.homework_icon_record);
        setPauseState();
        clearTimer();
    }

    private void startDownTime() {
        // stop nulls the timer, so each start after a stop builds a fresh timer that picks up the
        // current maxRecordTime.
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

    /**
     * Called on every tick. With the 3000 ms threshold, a tick reporting 4000 keeps the normal
     * stop icon, while one reporting 3000 or less switches to the red icon and the red ripple.
     */
    private void changeRecordAudioBg() {
        if (!isRecording()) {
            return;
        }
        Log.d("PracticeRecordLayout", "currentLeftTime:" + currentLeftTime);
        if (isTimeEnough()) {
            imgRecord.setImageResource(R.drawable.homework_btn_la_stop);
        } else {
            imgRecord.setImageResource(R.drawable.homework_btn_la_stop2);
            imgRecordRipple.setImageResource(R.drawable.homework_animation_red_practice_record);
            imgRecordRipple.setVisibility(VISIBLE);
            AnimationDrawable animaitonDrawabl = (AnimationDrawable) imgRecordRipple.getDrawable();
            animaitonDrawabl.start();
        }
    }

    /**
     * 是否在录制状态
     */
    public boolean isRecording() {
        return recordState == RecordState.START.getValue();
    }

    /**
     * 剩余时间是否满足最小录制时间
     */
    public boolean isTimeEnough() {
        // The comparison is strict, so exactly 3000 ms remaining already counts as not enough.
        return currentLeftTime > leftTime;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_record) {
            if (recordState == RecordState.START.getValue()) {
                // stop runs first so state and timer are reset before the listener receives the
                // remaining milliseconds.
                stop();
                mRecordListener.onBytes(currentLeftTime);
            } else if (recordState == RecordState.PAUSE.getValue()) {
                if (mRecordListener != null) {
                    mRecordListener.onStart();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }

    public PracticeRecordLayout setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public void setRecordListener(DownloadListener recordListener) {
        mRecordListener = recordListener;
    }

    /**
     * Static, and holds the layout only through a WeakReference, so the timer itself does not keep
     * the view reachable.
     */
    public static class RecordCountDownTimer extends CountDownTimer2 {
        public WeakReference<PracticeRecordLayout> layoutRef;

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public RecordCountDownTimer(PracticeRecordLayout layout, long millisInFuture, long countDownInterval) {
            this(millisInFuture, countDownInterval);
            layoutRef = new WeakReference<>(layout);
        }


        @Override
        public void onFinish() {
            PracticeRecordLayout layout = layoutRef.get();
            // Remaining time goes to 0 and the state to PAUSE before changeRecordAudioBg, so that
            // call returns early; stop then restores the record icon and drops the timer.
            layout.currentLeftTime = 0;
            layout.recordState = RecordState.PAUSE.getValue();
            layout.mRecordListener.onBytes(layout.currentLeftTime);
            layout.changeRecordAudioBg();
            layout.stop();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PracticeRecordLayout layout = layoutRef.get();
            // Every tick re-asserts START; this is the point where a session begun by start()
            // first counts as recording.
            layout.recordState = RecordState.START.getValue();
            layout.currentLeftTime = millisUntilFinished;
            layout.changeRecordAudioBg();
            layout.mRecordListener.onProgress(millisUntilFinished);
        }
    }
}
