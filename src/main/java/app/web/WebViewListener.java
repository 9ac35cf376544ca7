package app.web;

/**
 * Told by WebViewBridge when its page has loaded and when the page opens another URL.
 */
public interface WebViewListener {

    void onPageFinished();

    void onUrlOverride(String url);
}
