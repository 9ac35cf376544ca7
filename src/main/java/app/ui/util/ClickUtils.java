package app.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 点击、背景与 WebView 的工具方法
 */
public class ClickUtils {
    /**
     * Two clicks closer than this count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Forgets the last click, so the next click is never taken as a repeat.
     */
    public static synchronized void release() {
        lastClickTime = 0;
    }

    /**
     * A rounded rectangle filled with fillColorRes and bordered strokeWidth pixels wide with
     * strokeColorRes (0 draws no border).
     */
    public static GradientDrawable createBackground(Context context, int strokeWidth, float radius,
                                                    int strokeColorRes, int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(ContextCompat.getColor(context, fillColorRes));
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorRes));
        }
        return drawable;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void prepareWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Empties the page, takes the view out of its parent and destroys it.
     */
    public static void destroyWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }

    /** Forgets the last click, so the next click is never taken as a repeat. */
    public static synchronized void reset() {
        lastClickTime = 0;
    }
}
