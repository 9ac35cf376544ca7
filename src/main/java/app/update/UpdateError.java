package app.update;

/**
 * Why an update check found nothing to install.
 */
public class UpdateError {
    /** The installed version is the newest. */
    public static final int LATEST = 0;

    public final int code;
    public final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
