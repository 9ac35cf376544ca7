/*
 * Keeps the document in the html field and rebuilds the whole page from it whenever a setting or
 * the content changes. The page body is editable, and on every input it navigates to a callback
 * URL carrying the URL-encoded body. The WebViewClient intercepts that navigation and stores the
 * decoded body back into html. Edits in the page thus flow into the field, and each setter reloads
 * the page from the field, so settings never drop typed text.
 */
package com.elbevik.app.klxt.student.common.widget.richeditor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A rich text editor: an editable web page whose body is the HTML being written. The page reports
 * each edit back through a callback URL, so getHtml always holds the current content.
 */
public class RichEditor extends WebView {

    /**
     * The prefix that marks a navigation as an edit report rather than a page to load.
     */
    private static final String CALLBACK_SCHEME = "re-callback://";

    private String html = "";
    private String placeholder = "";
    private int fontSize = 16;
    private String fontColor = "#000000";

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed for the oninput handler that reports edits.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback is consumed and never loaded, so the page stays put. Uri.decode
                // reverses encodeURIComponent to recover the body markup.
                if (url.startsWith(CALLBACK_SCHEME)) {
                    html = Uri.decode(url.substring(CALLBACK_SCHEME.length()));
                    return true;
                }
                return false;
            }
        });
        // The first render runs with empty content and the 16 px black defaults.
        render();
    }

    private void render() {
        // The placeholder is HTML-encoded because it sits in an attribute. html goes in as is
        // because it is the body markup. The :empty rule shows the placeholder only while the body
        // has no child nodes.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{font-size:" + fontSize + "px;color:" + fontColor + ";}"
                + "body:empty:before{content:attr(placeholder);color:#999999;}img{max-width:100%;}</style></head>"
                + "<body contenteditable=\"true\" placeholder=\"" + TextUtils.htmlEncode(placeholder) + "\" "
                + "oninput=\"location.href='" + CALLBACK_SCHEME + "'+encodeURIComponent(document.body.innerHTML)\">"
                + html + "</body></html>";
        // Each call reloads the whole page, so the caret position and focus do not carry over from
        // the previous page.
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    public void setEditorHeight(int px) {
        // A minimum only, so the editor can still grow taller than px.
        setMinimumHeight(px);
    }

    public void setEditorFontSize(int px) {
        fontSize = px;
        render();
    }

    public void setEditorFontColor(int colorRes) {
        // Alpha is masked off to leave the six hex digits CSS reads here, so 0xFF336699 becomes
        // #336699.
        fontColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(colorRes, null));
        render();
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        render();
    }

    public void setHtml(String contents) {
        // Null becomes empty, so the body renders empty and the placeholder shows.
        html = contents == null ? "" : contents;
        render();
    }

    public String getHtml() {
        return html;
    }

    public void insertImage(String url, String alt) {
        // The image is appended at the end of the content, not at the caret. The trailing br puts
        // the next typing on a new line.
        html += "<img src=\"" + url + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\"><br>";
        render();
    }
}
