/*
 * Drives a WebView that shows server-supplied topic HTML. loadHtmlContent sanitises the content
 * and wraps it in a page with a fixed stylesheet and script. setupWebView must run before loading
 * so that the client and the "app" JavaScript bridge are in place. When a page finishes, the
 * client schedules a height measurement, injects a script that reports image URLs to the bridge
 * and hooks image clicks, and then notifies the callback. Heights reach the caller only as Handler
 * messages, so they exist only when the four-argument constructor supplied a Handler.
 */
package app.topic2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.util.ClickUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.topic.callback.WebViewCallback;

public class TopicWebView {

    public WebView webView;
    public WebViewCallback listener;
    public Context context;
    public Handler handler;
    /**
     * Must match the window.app name used by the injected script, or image clicks and the image
     * list never reach ImageJsBridge.
     */
    public static final String JS_INTERFACE_NAME = "app";

    public TopicWebView(WebView webView, Context context, WebViewCallback listener) {
        this.webView = webView;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only this constructor sets handler; without it, measureHeight does nothing.
     */
    public TopicWebView(WebView webView, Context context, Handler handler, WebViewCallback listener) {
        this.webView = webView;
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

    public TopicWebView setupWebView() {
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        ClickUtils.prepareWebView(webView);
        // A JavaScript interface becomes visible to pages loaded after it is added, which is why
        // this must run before loadHtmlContent.
        webView.addJavascriptInterface(new ImageJsBridge(context), JS_INTERFACE_NAME);
        return this;
    }

    /**
     * The script joins every img src with ';', leaving a trailing ';', sends that string once to
     * getImgArray, and makes each image call openImg with its own src.
     */
    public final void injectImageScript(WebView view) {
        view.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){window.app.openImg(this.src);}" +
                "}" +
                "window.app.getImgArray(imgList);" +
                "" +
                "})()");
    }

    public class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener != null) {
                listener.onUrlClick(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Measurement is scheduled first, but it runs 500 ms later, after the image script and
            // the callback.
            measureHeight();
            injectImageScript(view);
            if (listener != null) {
                listener.onPageFinished();
            }
            super.onPageFinished(view, url);
        }
    }

    public void loadHtmlContent(String baseUrl, String data, String mimeType, String encoding, String history) {
        String contentHtml = "<html>\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                "\n" +
                "<link rel='stylesheet' media='all' href='http://assets.topic.example/css/Person_center/mobitopic.css' />\n" +
                "\n" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" />\n" +
                "\n" +
                "<script src=\"http://assets.topic.example/js/msize.js\"></script>\n" +
                "\n" +
                "</head>\n" +
                "<body>\n" +
                // the server's content keeps its text, pictures, links and styles, but no script
                "<div class=\"Topic-Cont\" style='width:100%'>" + Jsoup.clean(String.valueOf(data), "",
                        Safelist.relaxed().addAttributes(":all", "style", "class"), new Document.OutputSettings().prettyPrint(false)) + "</div>\n" +
                "</body>\n" +
                "</html>";

        // baseUrl resolves relative references inside the page; history is passed as the history
        // URL.
        webView.loadDataWithBaseURL(baseUrl, contentHtml, mimeType, encoding, history);
    }

    public static class ImageJsBridge {
        public Context context;
        public List<String> imageUrls = new ArrayList<>();

        public ImageJsBridge(Context context) {
            this.context = context;
        }


        @JavascriptInterface
        public void getImgArray(String imgList) {
            // String.split drops trailing empty strings, so "a.png;b.png;" yields two URLs, while
            // an empty string yields one empty entry. Each call appends, so URLs accumulate across
            // page loads.
            String[] imgs = imgList.split(";");
            Collections.addAll(imageUrls, imgs);
        }

        @JavascriptInterface
        public void openImg(String src) {
        }

    }

    public static final int MSG_HEIGHT = 0;

    public final void measureHeight() {
        if (handler == null) return;
        // Runs 500 ms after onPageFinished and reads document.body.clientHeight at that moment.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder jsBuilder = new StringBuilder();
                jsBuilder
                        .append("(function(){\n")
                        .append(" return document.body.clientHeight;\n")
                        .append("})();");

                webView.evaluateJavascript(jsBuilder.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript hands back the script's number as JSON text, e.g.
                        // "1234", which Integer.valueOf parses; the height goes to the handler as
                        // an Integer in obj, with what set to MSG_HEIGHT.
                        int height = Integer.valueOf(value);
                        Message msg = Message.obtain();
                        msg.obj = height;
                        msg.what = MSG_HEIGHT;
                        handler.sendMessage(msg);
                    }
                });
            }
        }, 500);
    }
}
