/*
 * Builds a hold-to-record control panel in code and runs its states. Pressing the shoot button
 * starts a take after a camera and microphone permission check. Releasing it or reaching the
 * duration limit stops the take, and a long enough take swaps the shoot button for confirm and
 * cancel. Two runnables posted on this view time the take: one stops it at the limit, and one
 * redraws the progress ring every 100 ms while the recording flag is set. CaptureListener hears
 * start, stop, too-short and missing permission; ConfirmCancelListener hears the confirm, cancel
 * and back clicks.
 */
package com.elbevik.app.library.video.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import listener.CaptureListener;
import listener.ConfirmCancelListener;

/**
 * The recorder's controls: hold the shoot button to record (up to the maximum duration), then
 * confirm or cancel the take; a back button leaves.
 */
public class CaptureLayout extends FrameLayout {
    private final TextView tipView;
    private final ShootButton shootButton;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final TextView backButton;
    private CaptureListener captureListener;
    private ConfirmCancelListener typeListener;
    private int minDuration;
    /**
     * Maximum take in milliseconds, 10 s unless setDuration changes it; it is read when a take
     * starts and on each progress tick.
     */
    private int duration = 10 * 1000;
    private long startTime;
    private boolean recording;
    /**
     * Posted for duration ms at each start and removed at each stop or reset, so a timer left from
     * an earlier take cannot end a later take early.
     */
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick chain ends by itself once recording is false, so it never needs removing.
            // Example: duration 10000 with 2500 ms elapsed gives 25, a quarter ring.
            if (recording) {
                shootButton.setProgress((System.currentTimeMillis() - startTime) * 100f / duration);
                postDelayed(this, 100);
            }
        }
    };

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        tipView = text(context, "", Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        shootButton = new ShootButton(context);
        addView(shootButton, new LayoutParams((int) (72 * d), (int) (72 * d), Gravity.CENTER));
        cancelButton = text(context, "取消", Color.WHITE);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        confirmButton = text(context, "确定", Color.parseColor("#00CD86"));
        addView(confirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        backButton = text(context, "返回", Color.WHITE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCaptureLayout();
                if (typeListener != null) {
                    typeListener.cancel();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.confirm();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.onBackClick();
                }
            }
        });
        shootButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecording();
                }
                // Consuming ACTION_DOWN is what lets this view receive the matching ACTION_UP or
                // ACTION_CANCEL that stops the take.
                return true;
            }
        });
        // Starts in the ready state, so confirm and cancel stay hidden until a take finishes.
        resetCaptureLayout();
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void startRecording() {
        // Guards against a second ACTION_DOWN restarting the clock and posting a second pair of
        // runnables.
        if (recording) {
            return;
        }
        // Both CAMERA and RECORD_AUDIO must be granted. Otherwise the listener is told and the
        // recording flag stays false, so the later ACTION_UP returns at once.
        if (!hasPermissions()) {
            if (captureListener != null) {
                captureListener.onPermissionMissing();
            }
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        shootButton.setCenterMode(1);
        backButton.setVisibility(INVISIBLE);
        tipView.setVisibility(INVISIBLE);
        if (captureListener != null) {
            captureListener.onCaptureStart();
        }
        // Both runnables are posted only after recording and startTime are set, because both read
        // them.
        postDelayed(maxReached, duration);
        post(progressTick);
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(maxReached);
        long time = System.currentTimeMillis() - startTime;
        // A take shorter than minDuration is reported with its length, and the shoot button stays
        // shown. Example: with minDuration 1500, a release after 900 ms calls
        // onCaptureTooShort(900). With the default minDuration of 0, no take is too short.
        if (time < minDuration) {
            if (captureListener != null) {
                captureListener.onCaptureTooShort(time);
            }
            return;
        }
        shootButton.setVisibility(INVISIBLE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
        if (captureListener != null) {
            captureListener.onCaptureStop(time);
        }
    }

    public void setCaptureLisenter(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setTypeLisenter(ConfirmCancelListener listener) {
        this.typeListener = listener;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    /**
     * Shows the text, fading out.
     */
    public void setTextWithAnimation(String text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(2500);
        // Fill-after keeps the tip at alpha 0 when the 2.5 s fade ends, although its visibility
        // stays VISIBLE.
        fade.setFillAfter(true);
        tipView.startAnimation(fade);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * Sets the limit timer for the next take, and also changes the progress percentage of a take
     * already running.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Back to ready: the shoot and back buttons show, confirm and cancel hide.
     */
    public void resetCaptureLayout() {
        // Clearing the flag stops the tick chain and makes any later stopRecording return at once;
        // only the limit timer needs removing.
        recording = false;
        removeCallbacks(maxReached);
        // Mode 0 also resets the ring's progress to 0 inside ShootButton.
        shootButton.setCenterMode(0);
        shootButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
    }
}
