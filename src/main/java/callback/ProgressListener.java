/*
 * Listener for a start signal and for progress updates keyed by a value of type T.
 */
package callback;

public interface ProgressListener<T> {

    void onStart();

    void onProgress(T name,int currentProgress);

}
