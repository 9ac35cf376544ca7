/*
 * Reads a WebView's URL from any thread by running getUrl on the main thread. When called from
 * another thread, getUrl posts a task and waits on a CountDownLatch until that task has stored the
 * URL in the url field, then returns that field.
 */
package app.webview;

import android.util.Log;
import android.webkit.WebView;

import threads.MainHandler;
import threads.ThreadUtils;

import java.util.concurrent.CountDownLatch;

public class WebViewUrlReader {

    public static final String TAG = "SafeGetUrl";
    public static final long TIMEOUT_MILLIS = 200L;

    public WebView webView;
    public String url;

    public WebViewUrlReader() {

    }

    public WebViewUrlReader(WebView webView) {
        this.webView = webView;
    }

    /**
     * 子线程安全地获取 url
     * 主线程下，直接返回 webView.getUrl()
     * 子线程下，切到主线程获取，并等待其完成
     */
    public String getUrl() {
        // With no WebView the result is an empty string; an interrupted wait returns null instead.
        if(webView==null){
            return "";
        }
        // 1. 主线程，直接调用
        if (ThreadUtils.isMainThread()) {
            return webView.getUrl();
        }

        // 2. 子线程，切到主线程安全调用
        final CountDownLatch latch = new CountDownLatch(1);

        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 安全地切到主线程调用
                setUrl(webView.getUrl());
                latch.countDown();
            }
        });

        // await has no timeout, so the caller stays blocked until the main thread runs the posted
        // task. Because countDown follows setUrl, the stored url is visible here once await
        // returns.
        try {
            // 等待主线程拿到 url
            latch.await();
        } catch (InterruptedException e) {
           Log.e(TAG, "getUrlMethod: InterruptedException "+e.getMessage(), e);
           Thread.currentThread().interrupt();
           return null;
        }

        // The url read on the main thread.
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
