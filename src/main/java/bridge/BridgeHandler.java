package bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The app's form of the bridge's handler: handle(data, JsCallback). Registered on a BridgeWebView
 * like the library's handler, whose calls it takes.
 */
public interface BridgeHandler extends com.github.lzyzsd.jsbridge.BridgeHandler {

    void handle(String data, JsCallback callback);

    @Override
    default void handler(String data, CallBackFunction function) {
        handle(data, function::onCallBack);
    }
}
