package app.timer.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class CountDownTimer2 {

    /** millis */
    public final long millisInFuture;

    /** millis */
    public final long countDownInterval;

    public long stopTimeMillis;

    /** boolean representing if the timer was cancelled */
    public boolean cancelled = false;

    public static final int MESSAGE_TICK = 1;

    public TimerHandler handler;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;

        // Handler() binds to the Looper of the constructing thread, so the timer must be created
        // on a thread that has one; callbacks run there.
        handler = new TimerHandler(this);
    }

    /**
     * Static with a weak reference so queued messages do not keep the timer alive; once it is
     * collected, ticking stops silently.
     */
    public static class TimerHandler extends Handler {
        public WeakReference<CountDownTimer2> ownerRef;

        public TimerHandler(CountDownTimer2 owner) {
            this.ownerRef = new WeakReference<CountDownTimer2>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownTimer2 owner = this.ownerRef.get();

            if (null != owner) {
                processTick(owner, this, msg);
            }
        }
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MESSAGE_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the calling thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is unaffected by wall-clock changes, so the stop time holds if the clock
        // is changed.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MESSAGE_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished
     *            The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public static void processTick(CountDownTimer2 cdt, TimerHandler handler, Message msg) {
        cdt.tick(handler, msg);
    }

    public final void tick(TimerHandler handler, Message msg) {
        synchronized (this) {
            // Checked again because a message already taken off the queue can still arrive after
            // cancel; removeMessages only drops queued ones.
            if (cancelled) {
                return;
            }

            final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                onFinish();
            } else if (millisLeft < countDownInterval) {
                // no tick, just delay until done
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TICK), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) {
                    // Example: interval 1000 ms, onTick takes 2300 ms, so delay goes -1300, -300,
                    // then 700; missed ticks are skipped, not replayed.
                    delay += countDownInterval;
                }

                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TICK), delay);
            }
        }
    }
}
