/*
 * Callback that reports either a message string or a failure without details.
 */
package callback;

/**
 * 状态回调
 */

public interface StatusListener {

    void onMessage(String wifiName);

    /**
     * 错误回调
     */
    void onFailure();
}
