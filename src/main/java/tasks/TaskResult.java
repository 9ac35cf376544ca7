package tasks;

/**
 * The result of an asynchronous task, as AsyncStringProvider hands it back.
 */
public class TaskResult<T> {
}
