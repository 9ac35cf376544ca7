package app.concurrent;

/**
 * Work run off the main thread by {@link TaskExecutor}; its result comes back on the main thread.
 * The result hooks onPostExecute, onSuccess, onResult and onComplete are the same hook under the
 * names its callers use: each is called with the result.
 */
public abstract class BackgroundTask<T> {

    public abstract T doInBackground() throws Exception;

    public void onPostExecute(T result) {
    }

    public void onSuccess(T result) {
    }

    public void onResult(T result) {
    }

    public void onComplete(T result) {
    }

    public void onFailure(Throwable e) {
    }

    void deliver(T result) {
        onPostExecute(result);
        onSuccess(result);
        onResult(result);
        onComplete(result);
    }
}
