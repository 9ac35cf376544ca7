/*
 * Callbacks for a request's lifecycle, carrying string-to-string maps for parameters and
 * responses.
 */
package app.listener;

import java.util.Map;

public interface RequestListener {
    void onStart();

    void onUpdate(Map<String, String> params);

    void onFinish(Map<String, String> params);

    void onSuccess(Map<String, String> response);

    void onError(Throwable throwable);

    void onCancel();
}
