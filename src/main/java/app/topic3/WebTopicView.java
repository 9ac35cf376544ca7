/*
 * The simplest TopicView: its body is a WebView built in code, and loadContent wraps it in a
 * TopicWebView with no handler, so the base onHeightChanged, which does nothing, stays in place.
 * release follows the same teardown as DebateTopicView.
 */
package app.topic3;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.topic.callback.WebViewCallback;
import app.topic2.TopicWebView;
import app.ui.util.ClickUtils;

public class WebTopicView extends TopicView {

    private WebView webView;
    private TopicWebView topicWebController;
    private Context context3;

    public WebTopicView(Context context) {
        super(context);
        this.context3 = context;
    }

    private void clearWebCache() {
        try {
            context3.deleteDatabase("webview.db");
            context3.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            Log.d(className, Log.getStackTraceString(e));
        }
    }

    @Override
    public void release() {
        if (topicWebController != null) {
            topicWebController = null;
        }
        if (webView != null) {
            ClickUtils.reset();
            // The parent must not be null, because the next line casts it and calls removeView on
            // it; the database files are removed after destroy.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            clearWebCache();
            webView = null;
        }
    }

    @Override
    public View createContentView() {
        // Each call builds a new WebView and overwrites the field, so release only reaches the
        // latest one.
        webView = new WebView(context3);
        return webView;
    }

    @Override
    public void loadContent(String topicContent, WebViewCallback topicListener) {
        topicWebController = new TopicWebView(webView,
                context3, topicListener);
        topicWebController.setupWebView().loadHtmlContent("", topicContent, "text/html", "UTF-8", "");
    }
}
