/*
 * Shows a web page with the status bar hidden and talks to it over the JavaScript bridge of
 * CommonWebViewAct. Each page start clears apiReady, and the next onUrlLoading calls the page's
 * apiReady(1) once. Replies to bridge calls go through the sendResult methods, which send a JSON
 * object with ret, an optional msg and shareType to the callback. callJavascript pushes calls the
 * other way on the UI thread. initEvent adds a closeWebPlayViewController handler that finishes
 * the activity.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.homework.R;

import app.data.MediaUtils;

public class CommonLandScapeWebviewAct extends CommonWebViewAct {

    /**
     * False from each page start until the first onUrlLoading of that page sets it.
     */
    public boolean apiReady;

    /**
     * The ret field carries 1 for a true result and 0 for false.
     */
    public static final String RET_KEY = "ret";

    public static void start(Activity act, String url, String title, boolean showHead) {
        Intent intent = new Intent(act, CommonLandScapeWebviewAct.class);
        intent.putExtra("extra.webUrl", url);
        intent.putExtra("extra.webTitle", title);
        intent.putExtra("extra.show.header", showHead);
        act.startActivity(intent);
    }

    /**
     * Example: the start of page A clears the flag, and the first onUrlLoading then calls
     * apiReady(1). Later onUrlLoading calls on page A send nothing until a new page starts.
     */
    @Override
    public void onUrlLoading(WebView view, String url) {
        super.onUrlLoading(view, url);
        if (!apiReady) {
            apiReady = true;
            callJavascript("apiReady", "1");
        }
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        super.onPageStart(view, url, favicon);
        apiReady = false;
    }

    /**
     * sendResult and sendResultWithMessage fill in defaults (no msg, shareType 0) and both end in
     * sendResultWithShareType.
     */
    public void sendResult(CallBackFunction function, boolean result) {
        sendResultWithMessage(function, false, result);
    }

    public void sendResultWithMessage(CallBackFunction function, boolean showMessage, boolean result) {
        sendResultWithShareType(function, showMessage, result, 0);
    }

    /**
     * Nothing is sent once the activity is finishing or when there is no callback. For example,
     * result true with showMessage gives ret 1, the success text as msg, and shareType 0.
     */
    public void sendResultWithShareType(CallBackFunction function, boolean showMessage, boolean result, int shareType) {
        if (!isFinishing() && function != null) {
            JSONObject json = new JSONObject();
            json.put(RET_KEY, result ? 1 : 0);
            if (showMessage) {
                json.put("msg", result ? getString(R.string.common_success) : getString(R.string.common_fail));
            }
            json.put("shareType", shareType);
            function.onCallBack(JSON.toJSONString(json));
        }
    }

    /**
     * The value goes into the URL as is, so it must already be a JavaScript literal, such as the
     * JSON text from callJavascriptWithResult. An empty or null value calls the function with no
     * arguments, and any exception is only logged.
     */
    public final void callJavascript(final String functionName, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(value)) {
                        webView.loadUrl("javascript:" + functionName + "()");
                    } else {
                        webView.loadUrl("javascript:" + functionName + "(" + value + ")");
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Passes a single object argument. For example, callJavascriptWithResult("f", false, "x")
     * calls f with an object holding ret 0 and msg "x".
     */
    public final void callJavascriptWithResult(final String functionName, final boolean result, final String message) {
        JSONObject json = new JSONObject();
        json.put(RET_KEY, result ? 1 : 0);
        json.put("msg", message);
        callJavascript(functionName, JSON.toJSONString(json));
    }

    /**
     * Ignores the data and does not answer the callback; it only closes the page.
     */
    public final void registerCloseHandler() {
        webView.registerHandler("closeWebPlayViewController", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

    }

    /**
     * Returns the close handler's name; the white list below is one pipe-separated string.
     */
    @Override
    public String getBlackListSource() {
        return "closeWebPlayViewController";
    }

    @Override
    public String getWhiteListSource() {
        return "apiReady|actOnRestart|shareDataFun|shareResultFun";
    }

    @Override
    public int[] getCodeArray() {
        return new int[]{0, 0, 2, 2};
    }

    @Override
    public void initEvent() {
        super.initEvent();
        registerCloseHandler();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hides the status bar before the base setup runs.
        MediaUtils.hideStatusBar(this);
        super.initView(savedInstanceState);
    }
}
