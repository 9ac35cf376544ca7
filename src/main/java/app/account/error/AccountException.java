/*
 * Checked exception for account errors. Its four constructors pass an optional message and cause
 * straight to Exception, so callers must catch or declare it.
 */
package app.account.error;

public class AccountException extends Exception {

    private static final long serialVersionUID = 894798122053539238L;

    public AccountException() {
    }

    public AccountException(String detailMessage) {
        super(detailMessage);
    }

    public AccountException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AccountException(Throwable throwable) {
        super(throwable);
    }
}
