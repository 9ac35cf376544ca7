/*
 * Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves. Written from the app's calls.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that carries calls between the page and the app. A call is a JSON message
 * {"handlerName", "data", "callbackId"}; an answer is {"responseId", "responseData"}.
 * <ul>
 * <li>Page to app: the page posts messages through the JavaScript object {@code AndroidJsBridge.postMessage(json)},
 * or (with a URL-scheme bridge script) the WebViewClient passes the "yy://return/_fetchQueue/&lt;json&gt;" URL to
 * {@link #handlerReturnData(String)}. Each call goes to the handler registered under its name; what the handler
 * gives its CallBackFunction goes back to the page as the answer to callbackId.</li>
 * <li>App to page: {@link #callHandler} delivers a message to
 * {@code WebViewJavascriptBridge._handleMessageFromNative(json)}; the page's answer reaches the callback.</li>
 * </ul>
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "AndroidJsBridge";
    static final String RETURN_PREFIX = "yy://return/";
    static final String FETCH_QUEUE = "_fetchQueue";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageChannel(), JS_INTERFACE);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of this name with data; the page's answer goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        sendToPage(handlerName, data, callback);
    }

    private void sendToPage(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        deliverToPage(message);
    }

    private void deliverToPage(JSONObject message) {
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(() -> loadUrl(script));
        }
    }

    /** Asks a URL-scheme bridge script for its queued calls; it answers with a "yy://return/_fetchQueue/" URL. */
    public void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge." + FETCH_QUEUE + "();");
    }

    /** Takes a "yy://return/_fetchQueue/&lt;json&gt;" URL from the WebViewClient and handles the calls it holds. */
    public void handlerReturnData(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return;
        }
        String data = rest.substring(slash + 1);
        try {
            data = URLDecoder.decode(data.replace("+", "%2B"), "UTF-8");
        } catch (Exception ignored) {
            // not encoded
        }
        handleMessageFromPage(data);
    }

    /**
     * Handles what the page sent: one message or a JSON array of them. An answer ("responseId") goes to the
     * callback waiting for it; a call goes to its handler, whose answer is sent back to the page.
     */
    public void handleMessageFromPage(String json) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    handleOne(array.getJSONObject(i));
                }
            } else {
                handleOne(new JSONObject(trimmed));
            }
        } catch (JSONException e) {
            android.util.Log.w("BridgeWebView", "bad message from page: " + json, e);
        }
    }

    private void handleOne(JSONObject message) {
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(stringOf(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = callbackId == null ? data -> { } : data -> {
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException ignored) {
                return;
            }
            deliverToPage(response);
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : null;
        if (handler != null) {
            handler.handler(stringOf(message, "data"), answer);
        }
    }

    private static String stringOf(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** The object the page calls; its calls arrive on a WebView thread and are handled on the main thread. */
    private final class PageChannel {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
