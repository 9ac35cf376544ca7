/*
 * Contract for code that supplies a string wrapped in a TaskResult, given a refresh flag.
 */
package app.async;

import tasks.TaskResult;

public interface AsyncStringProvider {
    TaskResult<String> provide(boolean refresh);
}
