/*
 * Callback pair that validates a value of type T for an account type and reports a boolean
 * outcome.
 */
package callback;

public interface LoginCallback<T> {

    boolean onValidate(T t,String accountType);

    void onFinish(boolean isValidate);
}
