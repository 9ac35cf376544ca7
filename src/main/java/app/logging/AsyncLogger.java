/*
 * Hands log calls to a background thread so a subclass's writeLog runs off the caller's thread.
 * a() drops the call while Logger.isEnabled() is false; otherwise it stamps the time, starts the
 * worker if it is not running and queues a LogEntry. The worker takes entries in FIFO order from
 * an unbounded LinkedBlockingQueue and passes each to writeLog. The running flag is read and
 * written under the worker's lock and goes back to false only when the worker thread is
 * interrupted.
 */
package app.logging;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AsyncLogger implements d4.c_2 {

    protected boolean isEnabled() {
        return Logger.isEnabled();
    }

    @Override
    public void a(int level, String tag, String msg) {
        if (!isEnabled()) {
            return;
        }

        // Time is taken on the calling thread, so it records when the call was made, not when
        // writeLog runs.
        long ts = System.currentTimeMillis();
        if (!worker.isRunning()) {
            worker.start();
        }

        worker.enqueue(new LogEntry(ts, level, tag, msg));
    }

    protected abstract void writeLog(long ts, int level, String tag, String msg);

    private volatile LogWorker worker = new LogWorker();

    private class LogWorker implements Runnable {

        private volatile boolean running;

        /**
         * The check and the thread start share one lock, so two callers that both saw isRunning()
         * false still start only one thread.
         */
        void start() {
            synchronized (this) {
                if (running) {
                    return;
                }
                new Thread(this).start();
                running = true;
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }

        public void enqueue(LogEntry entry) {
            try {
                queue.put(entry);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            try {
                while (true) {
                    LogEntry entry = queue.take();
                    if (entry == null) {
                        break;
                    }
                    writeLog(entry.time, entry.level, entry.tag, entry.message);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (this) {
                    running = false;
                }
            }
        }

        private BlockingQueue<LogEntry> queue = new LinkedBlockingQueue<>();
    }

    private static class LogEntry {

        long time;

        int level;

        String tag;

        String message;

        public LogEntry(long time, int level, String tag, String message) {
            this.time = time;
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }
}
