package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度: background work on a shared pool, UI work on the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        pool.execute(runnable);
    }

    /**
     * Runs doInBackground on the pool, then the result hooks, or onFailure when it throws, on the
     * main thread.
     */
    public <T> void execute(final BackgroundTask<T> task) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.deliver(result);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public <T> void executeTask(BackgroundTask<T> task) {
        execute(task);
    }

    public <T> void submit(BackgroundTask<T> task) {
        execute(task);
    }

    public <T> void runTask(BackgroundTask<T> task) {
        execute(task);
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
