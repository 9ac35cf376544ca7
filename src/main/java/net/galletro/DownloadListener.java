/*
 * Callback contract for a download's lifecycle: start, byte count, progress and finish events.
 */
package net.galletro;

public interface DownloadListener {
    void onStart();

    void onBytes(long bytes);

    void onProgress(long progress);

    void onFinish();
}
