/*
 * Listener interface receiving long progress updates, seek positions and a finish signal.
 */
package app.callback2;

public interface ProgressCallback {
    void onProgress(long progress);

    void onFinish();

    void onSeek(long progress);
}
