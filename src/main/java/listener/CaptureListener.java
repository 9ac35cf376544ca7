package listener;

/**
 * Told about a long-press recording on the capture button.
 */
public interface CaptureListener {

    void onZoom(float percentage);

    void onCaptureStart();

    void onCaptureTooShort(long time);

    void onPermissionMissing();

    void onCaptureStop(long currentRecordedTime);
}
