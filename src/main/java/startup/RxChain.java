/*
 * One shared chain serves the whole app. init starts a fresh task list, addTask fills it, start
 * sorts it so dependencies come first and launches every task, and await blocks on the tasks
 * marked waitOnMainThread. Within start, each task class gets a latch that its dependants await
 * before their create runs. Calling-thread tasks run inline inside start, and background tasks
 * queue on one executor thread in sorted order.
 */
package startup;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up tasks in the order they are added, each after its dependencies. Tasks that ask for
 * the calling thread run there; the others run one by one on a background thread.
 */
public class RxChain {

    private static final String TAG = "RxChain";
    private static volatile RxChain instance;

    /**
     * A single thread, so background tasks run one at a time in the sorted order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private List<StartupTask> tasks = new ArrayList<>();
    /**
     * Starts at zero, so await returns at once if start was never called.
     */
    private CountDownLatch awaitLatch = new CountDownLatch(0);

    public static RxChain getInstance() {
        if (instance == null) {
            synchronized (RxChain.class) {
                if (instance == null) {
                    instance = new RxChain();
                }
            }
        }
        return instance;
    }

    /**
     * Begins a new chain for the context; tasks of an earlier chain are not kept.
     */
    public RxChain init(Context context) {
        this.context = context;
        this.tasks = new ArrayList<>();
        return this;
    }

    public RxChain with(Context context) {
        return init(context);
    }

    public RxChain setContext(Context context) {
        return init(context);
    }

    public Context getContext() {
        return context;
    }

    public RxChain addTask(StartupTask task) {
        tasks.add(task);
        return this;
    }

    public RxChain build() {
        return this;
    }

    public RxChain start() {
        List<StartupTask> ordered = sort(tasks);
        final Map<Class<?>, CountDownLatch> done = new HashMap<>();
        // Counts the tasks await waits for. With three tasks of which two wait on the main thread,
        // the latch starts at 2.
        int waited = 0;
        for (StartupTask task : ordered) {
            // Latches are keyed by class, so dependencies name task classes, not instances.
            done.put(task.getClass(), new CountDownLatch(1));
            if (task.waitOnMainThread()) {
                waited++;
            }
        }
        final CountDownLatch latch = new CountDownLatch(waited);
        awaitLatch = latch;
        for (final StartupTask task : ordered) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    for (Class<? extends StartupTask> dep : task.dependencies()) {
                        CountDownLatch d = done.get(dep);
                        // A dependency that was never added has no latch and isn't waited for.
                        if (d != null) {
                            try {
                                d.await();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    try {
                        // A failing task is logged and still counted down in finally, so its
                        // dependants and await aren't blocked forever.
                        task.create();
                    } catch (Throwable e) {
                        Log.e(TAG, task.getClass().getSimpleName() + " failed", e);
                    } finally {
                        done.get(task.getClass()).countDown();
                        if (task.waitOnMainThread()) {
                            latch.countDown();
                        }
                    }
                }
            };
            if (task.callCreateOnMainThread()) {
                // Runs synchronously on the calling thread. If it depends on a background task,
                // the caller blocks until that task finishes.
                run.run();
            } else {
                // Dependencies come earlier in the sorted list, so they are already queued or done
                // by the time this task is submitted.
                executor.execute(run);
            }
        }
        return this;
    }

    /**
     * Blocks until every task that waits on the main thread has been created.
     */
    public void await() {
        try {
            awaitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Keeps the added order, moving a task after the tasks it depends on.
     */
    private static List<StartupTask> sort(List<StartupTask> tasks) {
        List<StartupTask> result = new ArrayList<>();
        for (StartupTask task : tasks) {
            visit(task, tasks, result, new ArrayList<StartupTask>());
        }
        return result;
    }

    private static void visit(StartupTask task, List<StartupTask> all, List<StartupTask> result, List<StartupTask> path) {
        // A task already placed is skipped. One already on the current path marks a cycle, which
        // is cut there instead of recursing forever.
        if (result.contains(task) || path.contains(task)) {
            return;
        }
        path.add(task);
        // Every added task of the dependency's class is placed first; dependency classes with no
        // added task are ignored.
        for (Class<? extends StartupTask> dep : task.dependencies()) {
            for (StartupTask other : all) {
                if (other.getClass() == dep) {
                    visit(other, all, result, path);
                }
            }
        }
        // Appended only after its dependencies. For example, adding A then B, where A depends on
        // B, yields B, A.
        result.add(task);
    }
}
