package app.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its listener after an initial delay and, when repeating, again each interval after the
 * listener calls next(). Times are in seconds; the listener runs on the main thread.
 */
public class PollingTask {

    public interface PollingTaskListener {
        void onPoll(PollingTask task);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long intervalSeconds;
    private long initialDelaySeconds;
    private boolean repeat;
    private boolean running;
    private int state;
    private PollingTaskListener listener;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && listener != null) {
                listener.onPoll(PollingTask.this);
            }
        }
    };

    public PollingTask setInterval(long seconds) {
        this.intervalSeconds = seconds;
        return this;
    }

    public PollingTask setInitialDelay(long seconds) {
        this.initialDelaySeconds = seconds;
        return this;
    }

    public PollingTask repeat() {
        this.repeat = true;
        return this;
    }

    /** The caller's own state for the task (StatisticsManager: idle or active). */
    public PollingTask setState(int state) {
        this.state = state;
        return this;
    }

    /** Ends a chain of settings as a repeating task, so each next() schedules the following poll. */
    public PollingTask build() {
        return repeat();
    }

    public PollingTask start(PollingTaskListener listener) {
        this.listener = listener;
        running = true;
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, initialDelaySeconds * 1000);
        return this;
    }

    /** Schedules the next poll one interval from now; a task that doesn't repeat stops instead. */
    public void next() {
        handler.removeCallbacks(poll);
        if (running && repeat) {
            handler.postDelayed(poll, intervalSeconds * 1000);
        } else {
            running = false;
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    public void cancel() {
        stop();
        listener = null;
    }
}
