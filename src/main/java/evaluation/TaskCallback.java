/*
 * Receives a task's id, tracked data and status flag on each report.
 */
package evaluation;

/**
 * 任务回调
 * <p>
 * 注意事项：回调在任务执行线程中调用，若进行耗时操作，则会造成队列中其他任务延时。
 */
public abstract class TaskCallback<T> {

    public abstract void report(int id, T data, int flag);
}
