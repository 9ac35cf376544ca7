package listener;

/**
 * Told which button was pressed after a recording.
 */
public interface ConfirmCancelListener {

    void cancel();

    void confirm();

    void onBackClick();
}
