/*
 * Adapts the networking library's download and progress callbacks into one listener. Subclasses
 * must implement onDownloadComplete and may override the empty onStart, onProgress and
 * three-argument onError, which receives the unpacked ANError.
 */
package download;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadProgressListener;

/**
 * 下载回调
 */
public abstract class DownloadListener implements com.androidnetworking.interfaces.DownloadListener, DownloadProgressListener {

    public void onStart() {
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
    }

    @Override
    public abstract void onDownloadComplete();

    /**
     * A failed download, passed on as onError(code, detail, body).
     */
    @Override
    public void onError(ANError anError) {
        onError(anError.getErrorCode(), anError.getErrorDetail(), anError.getErrorBody());
    }

    public void onError(int errorCode, String errorDetail, String errorMsg) {
    }
}
