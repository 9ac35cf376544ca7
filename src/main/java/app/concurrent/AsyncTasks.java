/*
 * Runs background work on a static shared thread pool and delivers results to the main thread
 * through a Handler bound to the main looper. executeTask wraps AsyncCallback.doInBackground in a
 * FutureTask, and a successful run posts onResult only, with no onFinish. The overridden done()
 * calls get() to tell outcomes apart: cancellation or interruption calls onCancel directly and
 * posts onFinish, while a failure only posts onFinish. getExecutor creates the pool lazily, each
 * constructor replaces it, and shutdownExecutor clears it.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 提供类似Android中{{@link android.os.AsyncTask}}功能的并发调用的代码框架。使用线程池管理并发线程，能处理任务和主线程的通信和后台任务的执行。<br>
 * Callback回调接口有：<br>
 * 执行后台任务doInBackground2()<br>
 * 处理后台任务执行的结果， 包括成功处理onResult()、完成任务onFinish()、任务被取消onCancel()。<br>
 * 注意：
 * 1.在需要拆卸Acitivity的地方显式调用shutdownExecutor()方法来释放资源;<br>
 * 2.线程池为静态共享，创建新的实例会关闭并替换之前的线程池.<br>
 */
@Deprecated
public class AsyncTasks {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever worker posts
     * them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every instance; replacing it affects tasks submitted through any instance.
     */
    private static ExecutorService executor = null;

    private final static String TAG = "b";

    /**
     * 获取日志Tag
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 关闭后台线程池
     */
    public synchronized static void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        // Left null so the next constructor or task creates a fresh pool.
        executor = null;
    }

    /**
     * Synchronized so that concurrent first callers share one lazily created pool.
     */
    private synchronized static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public AsyncTasks() {
        this(null);
    }

    /**
     * 构造线程池
     *
     * @param executor Runnable线程池
     */
    public AsyncTasks(ExecutorService executor) {
        // Uses shutdownNow on the old pool, so tasks still running from earlier instances are
        // interrupted.
        if (AsyncTasks.executor != null) {
            shutdownExecutor();
        }
        if (executor == null) {
            AsyncTasks.executor = Executors.newCachedThreadPool();
        } else {
            AsyncTasks.executor = executor;
        }
    }

    /**
     * 提交{@link Callable}对象到线程池执行，建议使用executeTask(AsyncCallback)
     *
     * @param task
     * @return
     */
    public <T> FutureTask<T> submitCallable(Callable<T> task) {
        // Gets no callback handling; the caller reads the outcome from the returned future.
        FutureTask<T> futureTask = new FutureTask<T>(task);
        getExecutor().execute(futureTask);
        return futureTask;
    }

    /**
     * 执行实现了{@link AsyncCallback}任务回调接口的任务
     *
     * @param callback
     * @return
     */
    public <T> FutureTask<T> executeTask(final AsyncCallback<T> callback) {
        FutureTask<T> futureTask = new FutureTask<T>(new Callable<T>() {

            @Override
            public T call() throws Exception {
                final T results = callback.doInBackground();
                // Returns the same value it posts, so get() on the future also yields the result.
                return postResult(callback, results);
            }
        }) {
            @Override
            protected void done() {
                // get() does not block here because the task is already complete. done() runs on
                // the worker thread after call() finishes, or on the thread that calls cancel().
                // onCancel therefore runs on that thread rather than being posted.
                try {
                    get(); // dummy get to find out if exception was thrown
                } catch (InterruptedException e) {
                    callback.onCancel();
                    postFinish(callback);
                    Log.e(getTag(), TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    Log.e(getTag(), TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                    e.printStackTrace();
                    // A failure in doInBackground is logged on that thread; onFinish is posted
                    // to the main thread.
                    postFinish(callback);
                } catch (CancellationException e) {
                    callback.onCancel();
                    postFinish(callback);
                    Log.e(getTag(), TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        getExecutor().execute(futureTask);
        return futureTask;
    }

    /**
     * 回调接口
     */
    @Deprecated
    public abstract static class AsyncCallback<T> {

        /**
         * 后台线程需要执行的任务
         */
        public abstract T doInBackground();

        /**
         * 主线程需要执行的任务，一般为通知UI数据的改变。
         */
        public void onResult(T result) {
        }

        /**
         * 任务被取消或中断后在主线程执行
         */
        public void onFinish() {
        }

        /**
         * 任务被取消之后的动作,如数据回滚
         */
        public void onCancel() {
        }
    }

    /**
     * 提交后台线程执行完的结果给主线程的UI处理器执行结果,以完成UI更新
     *
     * @param callback 回调接口
     * @param results
     */
    private <T> T postResult(final AsyncCallback<T> callback, final T results) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(results);
            }
        });
        return results;
    }

    /**
     * 提交后台线程完成任务给主线程的UI处理器执行
     *
     * @param callback
     */
    private void postFinish(final AsyncCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
