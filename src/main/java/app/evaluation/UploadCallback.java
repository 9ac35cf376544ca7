/*
 * Receives an upload's outcome: cancellation, an error code with message, or completion.
 */
package app.evaluation;

public interface UploadCallback {
    void onCancel();

    void onError(int code, String msg);

    void onComplete();
}
