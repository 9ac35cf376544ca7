package app.topic.callback;

/**
 * What a topic's web content reports to its screen: the page has loaded, or a link in it was
 * tapped (the web view does not follow links itself).
 */
public interface WebViewCallback {

    void onPageFinished();

    void onUrlClick(String url);
}
