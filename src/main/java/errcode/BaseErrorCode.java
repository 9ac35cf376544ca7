package errcode;

/**
 * An error's message and code, as its subclasses pass them.
 */
public class BaseErrorCode {
    public final String msg;
    public final int code;

    public BaseErrorCode(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }
}
