/*
 * Keeps one shared queue and failed list and feeds them to a lazily started TaskExecutor thread.
 * add queues a task, retryFailed moves failed tasks back into the queue, and shutdown stops the
 * thread and empties both.
 */
package evaluation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 任务管理器
 */
public class TaskManager {

    public TaskExecutor executor;

    public final BlockingQueue<EvaluationTask> queue;
    public final List<EvaluationTask> failedTasks;

    public static class SingletonHolder {
        public static final TaskManager instance = new TaskManager();

        public static TaskManager get() {
            return instance;
        }
    }

    public TaskManager() {
        this.queue = new LinkedBlockingQueue<>();
        this.failedTasks = Collections.synchronizedList(new ArrayList<>());
    }

    public static TaskManager getInstance() {
        return SingletonHolder.get();
    }

    public <T extends EvaluationTask> int add(T task) {
        // The executor starts on the first add, and again after shutdown has nulled it; priority
        // 10 is Thread.MAX_PRIORITY.
        if (executor == null) {
            executor = new TaskExecutor(queue, failedTasks);
            executor.setPriority(10);
            executor.start();
        }
        // A task already waiting is not queued twice; the returned size counts only tasks still
        // waiting.
        if (!queue.contains(task))
            queue.add(task);
        return queue.size();
    }

    public void retryFailed() {
        // Iterating a synchronized list needs its lock, which also stops the executor adding
        // failures between the loop and the clear.
        synchronized (failedTasks) {
            for (EvaluationTask t : failedTasks) {
                if (!queue.contains(t))
                    queue.add(t);
            }
            failedTasks.clear();
        }
    }

    public boolean hasPending() {
        return queue.size() != 0;
    }

    public void shutdown() {
        if (executor != null) {
            executor.quit();
            executor = null;
        }
        failedTasks.clear();
        queue.clear();
    }
}
