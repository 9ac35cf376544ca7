/*
 * Receives recording events: start, volume changes, and errors given as code and message.
 */
package app.evaluation;

public interface RecordCallback {
    void onStart();

    void onVolumeChanged(int volume);

    void onError(int code, String msg);
}
