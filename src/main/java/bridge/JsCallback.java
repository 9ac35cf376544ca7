package bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Answers one call of the page: what it is given goes back to the page as the call's answer.
 * onResult and call are the names the app's code also gives to onCallBack.
 */
public interface JsCallback extends CallBackFunction {

    default void onResult(String data) {
        onCallBack(data);
    }

    default void call(String data) {
        onCallBack(data);
    }
}
