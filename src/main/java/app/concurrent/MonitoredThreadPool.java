/*
 * Extends the scheduled thread pool to log one line of timing and pool statistics after each task
 * while the FeatureFunction monitor check is enabled. beforeExecute stores a start time keyed by
 * the task's hash code, and afterExecute removes it and logs the elapsed time with the pool
 * counters.
 */
package app.concurrent;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 监控线程池
 */
public class MonitoredThreadPool extends ScheduledThreadPoolExecutor {

    private String poolName;
    /**
     * Keys are the task's hashCode as text. The same Runnable object reaches both hooks, so its
     * key pairs the start with the end.
     */
    private ConcurrentHashMap<String, Date> startTimes;

    public MonitoredThreadPool(int corePoolSize, String poolName) {
        super(corePoolSize);
        initialize(poolName);
    }

    public MonitoredThreadPool(int corePoolSize, ThreadFactory threadFactory, String poolName) {
        super(corePoolSize, threadFactory);
        initialize(poolName);
    }

    public MonitoredThreadPool(int corePoolSize, RejectedExecutionHandler handler, String poolName) {
        super(corePoolSize, handler);
        initialize(poolName);
    }

    public MonitoredThreadPool(int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler, String poolName) {
        super(corePoolSize, threadFactory, handler);
        initialize(poolName);
    }

    private void initialize(String poolName) {
        this.poolName = poolName;
        startTimes = new ConcurrentHashMap<String, Date>(16);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (FeatureFunction.getInstance().isMonitorEnabled()) {
            try {
                // Example: a start entry at t and an end at t + 250 ms logs Duration: 250 ms. A
                // task that started while monitoring was off has no entry, so startTime is null
                // and the resulting exception is caught and printed instead of logged.
                Date startTime = startTimes.remove(String.valueOf(r.hashCode()));
                Date endTime = new Date();
                long timeDiff = endTime.getTime() - startTime.getTime();
                Log.e("AppExecutors", String.format("%s-pool-monitor: Duration: %d ms, PoolSize: %d, CorePoolSize: %d, "
                                + "Active: %d, Completed: %d, Task: %d, Queue: %d, LargestPoolSize: %d, "
                                + "MaximumPoolSize: %d,  KeepAliveTime: %d, isShutdown: %s, isTerminated: %s",
                        this.poolName,
                        timeDiff,
                        this.getPoolSize(),
                        this.getCorePoolSize(),
                        this.getActiveCount(),
                        this.getCompletedTaskCount(),
                        this.getTaskCount(),
                        this.getQueue().size(),
                        this.getLargestPoolSize(),
                        this.getMaximumPoolSize(),
                        this.getKeepAliveTime(TimeUnit.MILLISECONDS),
                        this.isShutdown(),
                        this.isTerminated()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (FeatureFunction.getInstance().isMonitorEnabled()) {
            // Recorded only when monitoring is on at the moment the task starts.
            startTimes.put(String.valueOf(r.hashCode()), new Date());
        }
    }
}
