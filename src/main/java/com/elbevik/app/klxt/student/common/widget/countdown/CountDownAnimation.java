/*
 * Runs a countdown on the main looper. start resets the count and posts one runnable. That
 * runnable shows the current number, plays the animation, tells the listener, decrements and
 * reposts itself a second later, until the count reaches zero. Then it hides the text view and
 * reports the end. The count, view and handler are shared by start and that runnable.
 */
package com.elbevik.app.klxt.student.common.widget.countdown;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from a start number on a TextView, one number a second, playing the animation on each number;
 * the listener hears each tick and the end.
 */
public class CountDownAnimation {

    public interface OnCountDownListener {
        void onCountDownTick(CountDownAnimation animation);

        void onCountDownEnd(CountDownAnimation animation);
    }

    private final TextView textView;
    /**
     * Bound to the main looper, so every tick touches the view on the UI thread whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Animation animation;
    private int startCount;
    private int currentCount;
    private OnCountDownListener listener;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Example: a start count of 3 shows 3, 2 and 1 one second apart, and the fourth run
            // finds 0, hides the text and reports the end. A start count of 0 or less ends at once
            // with no tick.
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                if (listener != null) {
                    listener.onCountDownTick(CountDownAnimation.this);
                }
                currentCount--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        // Read only by start, so setStartCount changes the next run, not one in progress.
        this.startCount = startCount;
    }

    public void start() {
        // Dropping a pending run first makes a second start restart the count instead of running
        // two chains that both decrement it.
        handler.removeCallbacks(countDown);
        currentCount = startCount;
        textView.setVisibility(View.VISIBLE);
        handler.post(countDown);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // The animation must be non-null. Its duration is forced to the one-second repost delay,
        // so each number's animation fills its interval.
        animation.setDuration(1000);
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }
}
