package callback;

import app.network.ApiCallback;

/**
 * 上传回调, with the upload progress.
 */
public abstract class ApiUploadListener<T> extends ApiCallback<T> {

    public void onProgress(long bytesUploaded, long totalBytes) {
    }
}
