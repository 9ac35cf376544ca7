/*
 * Runs queued evaluation tasks one at a time on its own thread, and puts any task whose run
 * returns 2 on the shared failed list for a later retry.
 */
package evaluation;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 任务执行器
 */
public class TaskExecutor extends Thread {

    public boolean running = true;
    public final BlockingQueue<EvaluationTask> taskQueue;
    public List<EvaluationTask> failedTasks;

    public TaskExecutor(BlockingQueue<EvaluationTask> taskQueue, List<EvaluationTask> failedTasks) {
        super("#EvaluationTaskExecutor");
        this.taskQueue = taskQueue;
        this.failedTasks = failedTasks;
    }

    /**
     * Clearing running and then interrupting wakes a blocked take so the loop exits; an interrupt
     * during a task's wait instead makes that task fail.
     */
    public void quit() {
        this.running = false;
        this.interrupt();
    }

    @Override
    public void run() {
        while (running) {
            EvaluationTask task;
            try {
                task = taskQueue.take();
            } catch (InterruptedException e) {
                if (!running) {
                    interrupt();
                    break;
                } else
                    continue;
            }
            int ret = task.run();
            if (ret == 2) {  // 添加至重试队列
                failedTasks.add(task);
            }
        }
    }
}
