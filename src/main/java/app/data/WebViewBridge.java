/*
 * Sets up a WebView to show HTML fragments and report page events to the host. bindWebView
 * installs PageClient and registers JsImageBridge under the name "app". loadHtmlContent wraps a
 * fragment in a fixed page. When a page finishes, PageClient schedules a height measurement,
 * injects a script that collects image URLs and wires image clicks to the bridge, then notifies
 * the listener. The measured height reaches the optional Handler as a MSG_HEIGHT message.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.util.ClickUtils;
import app.web.WebViewListener;

public class WebViewBridge {

    /**
     * Message.what for height reports; obj carries the height as an Integer.
     */
    private static final int MSG_HEIGHT = 0;

    private WebView webView;

    private Context context;

    /**
     * Set only by the four-argument constructor; when it is null, measurePageHeight returns at
     * once and no height is reported.
     */
    private Handler handler;

    private WebViewListener listener;

    private static final String JS_INTERFACE_NAME = "app";

    public WebViewBridge(WebView webView, Context context, WebViewListener listener) {
        this.webView = webView;
        this.context = context;
        this.listener = listener;

    }

    public WebViewBridge(WebView webView, Context context, Handler handler, WebViewListener listener) {
        this.webView = webView;
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

    private void measurePageHeight() {
        if (handler == null) {
            return;
        }
        // Runs 500 ms after the page finishes, on the WebView's thread, and reads the body height
        // through evaluateJavascript.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("(function(){\n");
                sb.append(" return document.body.clientHeight;\n");
                sb.append("})();");
                webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript returns the result as JSON text, so a height of 1200
                        // arrives as "1200" and parses directly.
                        int height = Integer.valueOf(value);
                        Message message = Message.obtain();
                        message.obj = height;
                        message.what = MSG_HEIGHT;
                        handler.sendMessage(message);
                    }
                });
            }
        }, 500);
    }


    private void runImageScript(WebView wv) {
        // Builds a ";"-terminated list of every img src, e.g. "a.png;b.png;", and makes each
        // image's click call window.app.openImg. It then hands the list to window.app.getImgArray;
        // "app" matches JS_INTERFACE_NAME.
        wv.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window.app.openImg(this.src);" +
                "}" +
                "}" +
                "window.app.getImgArray(imgList);" +
                "})()");
    }


    @SuppressLint("AddJavascriptInterface")
    public WebViewBridge bindWebView() {
        // PageClient drives measuring, the image script and listener callbacks, so without
        // bindWebView pages still load but none of these happen.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient());
        ClickUtils.prepareWebView(webView);
        JsImageBridge imageBridge = new JsImageBridge(context);
        // The name must match window.app in the injected script, or its calls find no object.
        webView.addJavascriptInterface(imageBridge, JS_INTERFACE_NAME);
        return this;
    }


    public void loadHtmlContent(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append("<head>\n");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
        sb.append("\n");
        sb.append("<link rel='stylesheet' media='all' href='http://assets.example/css/Person_center/mobitopic.css' />\n");
        sb.append("\n");
        sb.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" />\n");
        sb.append("\n");
        sb.append("<script src=\"http://assets.example/js/msize.js\"></script>\n");
        sb.append("\n");
        sb.append("</head>\n");
        sb.append("<body>\n");
        sb.append("<div class=\"Topic-Cont\" style='width:100%'>");
        sb.append(data);
        sb.append("</div>\n");
        sb.append("</body>\n");
        sb.append("</html>");
        // data is inserted verbatim into the div; baseUrl resolves relative links inside it.
        webView.loadDataWithBaseURL(baseUrl, sb.toString(), mimeType, encoding, historyUrl);

    }


    private static class JsImageBridge {

        /**
         * Grows on every getImgArray call, i.e. once per finished page, and is never cleared.
         */
        private List<String> imageUrls;

        private Context context;

        JsImageBridge(Context context) {
            this.context = context;
            imageUrls = new ArrayList<>();
        }

        /**
         * Called from JavaScript on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void getImgArray(String imgStr) {
            // split drops trailing empty strings, so "a.png;b.png;" adds two URLs, while an empty
            // input adds one empty string.
            String[] imgAry = imgStr.split(";");
            Collections.addAll(imageUrls, imgAry);
        }

        @JavascriptInterface
        public void openImg(String img) {
        }
    }


    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Order per finished page: schedule the height read, inject the image script, then
            // tell the listener.
            measurePageHeight();
            runImageScript(view);
            if (listener != null) {
                listener.onPageFinished();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener != null) {
                listener.onUrlOverride(url);
            }
            // Returning true stops the WebView from navigating itself; each URL goes only to the
            // listener, and with no listener the link does nothing.
            return true;
        }
    }

}
