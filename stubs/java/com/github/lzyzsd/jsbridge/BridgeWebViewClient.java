/*
 * Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves. Written from the app's calls.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of a {@link BridgeWebView}: bridge URLs ("yy://") go to the bridge, pages on the black list
 * are not opened, and every other page is reported to {@link #onUrlLoading} before it loads. The error codes are
 * the page errors the screen handles itself.
 */
public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;
    protected final String[] blackList;
    protected final String[] whiteList;
    protected final int[] errorCodes;

    public BridgeWebViewClient(BridgeWebView webView, String[] blackList, String[] whiteList, int[] errorCodes) {
        this.webView = webView;
        this.blackList = blackList;
        this.whiteList = whiteList;
        this.errorCodes = errorCodes;
    }

    /**
     * A page is about to load in the view.
     */
    public void onUrlLoading(WebView view, String url) {
    }

    /**
     * A page has finished loading, so its bridge can be called.
     */
    public void onPageReady(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onPageReady(view, url);
    }

    private static boolean matches(String[] list, String url) {
        if (list == null) {
            return false;
        }
        for (String item : list) {
            if (item != null && !item.isEmpty() && url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.RETURN_PREFIX)) {
            webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }
        if (matches(blackList, url) && !matches(whiteList, url)) {
            return true;
        }
        onUrlLoading(view, url);
        return false;
    }
}
