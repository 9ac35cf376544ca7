/*
 * Turns off WebView features that let page content reach local files, content providers, location,
 * saved passwords, HTTP subresources on HTTPS pages, and built-in JavaScript bridges. Each helper
 * changes one group of settings and guards its calls by SDK_INT, so methods missing on older
 * Android versions are not invoked. applySecuritySettings runs all of the helpers on one WebView.
 */
package app.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView安全策略设置
 */
public class WebViewSecurity {

    /**
     * 禁用内容访问
     */
    public static void disableContentAccess(WebSettings webSettings) {
        //禁用ContentProvider
        if (Build.VERSION.SDK_INT >= 11) {
            // Below API 11 the call is skipped, and content access keeps the platform default.
            webSettings.setAllowContentAccess(false);
        }
    }

    /**
     * 禁用文件访问
     */
    public static void disableFileAccess(WebSettings webSettings) {
        //禁用 WebView 中的文件访问
        webSettings.setAllowFileAccess(false);
        // setAllowFileAccessFromFileURLs and setAllowUniversalAccessFromFileURLs first exist at
        // API 16, so calling them on older devices would fail with NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= 16) {
            //禁用File协议中javascript访问file链接
            webSettings.setAllowFileAccessFromFileURLs(false);
            //禁用File协议中javascript中跨域访问
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * 禁用地理定位
     */
    public static void disableGeolocation(WebSettings webSettings) {
        //禁用地理定位
        webSettings.setGeolocationEnabled(false);
    }

    /**
     * 禁止混合内容（Android 5.0 及以上）
     */
    public static void disallowMixedContent(WebSettings webSettings) {
        //禁止混合内容（Android 5.0 及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Disallow mixed content
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 禁止密码保存
     */
    public static void disableSavePassword(WebSettings webSettings) {
        //禁止密码保存(API level <= 18)
        if (Build.VERSION.SDK_INT <= 18) {
            // setSavePassword was deprecated at API 18, and this guard keeps later versions from
            // reaching it.
            webSettings.setSavePassword(false);
        }
    }

    /**
     * 对 WebView 应用全部安全设置
     */
    public static void applySecuritySettings(WebView webView) {
        // The settings object belongs to this WebView, so the changes apply to it alone. The order
        // of the calls below does not matter, because each one touches different settings.
        WebSettings webSettings = webView.getSettings();

        //禁用 WebView 中的文件访问
        WebViewSecurity.disableFileAccess(webSettings);

        //删除 WebView 默认的几个 JavaScript 接口
        WebViewSecurity.removeJavascriptInterfaces(webView);

        //禁止密码保存(API level <= 18)
        WebViewSecurity.disableSavePassword(webSettings);

        //禁用地理定位
        WebViewSecurity.disableGeolocation(webSettings);

        //禁止混合内容（Android 5.0 及以上）
        WebViewSecurity.disallowMixedContent(webSettings);

        //禁用内容访问，例如ContentProvider等
        WebViewSecurity.disableContentAccess(webSettings);

    }

    /**
     * 删除webview默认的几个JavascriptInterface
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
