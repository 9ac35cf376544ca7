/*
 * Shows an HTML article in a LinearLayout that holds one platform WebView, and reports loading,
 * page height, image taps and link taps to a BlogLoadListener. setContent runs the given HTML
 * through Jsoup, wraps it in a page that links a bundled stylesheet and script, and loads it. When
 * the page finishes, a task delayed by 300 ms injects JavaScript: one script sends the body height
 * back through app.resize, and another wires every img to app.openImg and app.getImgArray.
 * ImageBridge is the Java object exposed to that JavaScript as app, and it keeps the image URL
 * list that click events hand to the listener. Link taps never navigate the view; the URL goes to
 * the listener instead. release destroys the WebView, so it has to be the last call.
 */
package com.elbevik.app.klxt.student.mmzy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elbevik.app.klxt.student.common.CommonConfig;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

import java.util.ArrayList;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class BlogContentView extends LinearLayout {
    private WebView mWebView;
    private Context mContext;
    private ConsecutiveScrollerLayout scrollerLayout;

    /**
     * Registered under the JavaScript name app in init, and called only by the scripts that
     * addImageJs and obtainWebViewHeightByResize inject. Android runs such calls on a WebView
     * background thread rather than the main thread, so the listener callbacks made from here
     * arrive on that thread.
     */
    public class ImageBridge {
        /**
         * Filled by getImgArray and passed as the same list object to onImageClick, so it reflects
         * the latest scan of the page.
         */
        public ArrayList<String> imageUrls = new ArrayList<String>();

        /**
         * Called from an image's onclick. index is the id that addImageJs gave that img, which is
         * its position in document order; the third image sends "2".
         */
        @JavascriptInterface
        public void openImg(String imgUrl, String index) {
            if (mOnBlogLoadListener != null) {
                mOnBlogLoadListener.onImageClick(imageUrls, StringUtils.toInt(index));
            }
        }

        /**
         * allImgSrc is every img src joined with ';', such as "a.png;b.png;". split drops the
         * trailing empty piece, and isEmpty skips empty pieces in the middle, giving [a.png,
         * b.png]. Clearing the list first makes a repeated scan replace the list rather than
         * append to it.
         */
        @JavascriptInterface
        public void getImgArray(String allImgSrc) {
            imageUrls.clear();
            String[] arrays = allImgSrc.split(";");
            for (String url : arrays) {
                if (!TextUtils.isEmpty(url)) {
                    imageUrls.add(url);
                }
            }
        }

        /**
         * The height arrives as a float in CSS pixels, because getBoundingClientRect can return
         * fractions.
         */
        @JavascriptInterface
        public void resize(final float height) {
            if (CommonConfig.isDebugEnv()) {
                Log.d("@@@@height", "webview height=" + height);
            }
            if (mOnBlogLoadListener != null) {
                mOnBlogLoadListener.onHeightChanged(height);
            }
        }
    }

    private BlogLoadListener mOnBlogLoadListener;

    /**
     * WebView添加图片点击事件
     */
    private void addImageJs() {
        // Builds a javascript: URL that sets each img's id to its loop index and joins the src
        // values with ';'. It makes a tap call app.openImg with the image's src and id, then sends
        // the joined list to app.getImgArray. The img elements must already exist in the DOM,
        // which is why this runs from onPageFinished.
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:").append("(function  pic(){\n");
        sb.append("var imgList = \"\";\n");
        sb.append("var imgs = document.getElementsByTagName(\"img\");\n");
        sb.append("for(var i=0;i<imgs.length;i++){\n");
        sb.append("var img = imgs[i];\n");
        sb.append("img.id=i;\n");
        sb.append("imgList = imgList + img.src +\";\";\n");
        sb.append("img.onclick = function(){\n");
        sb.append("window.app.openImg(this.src,this.id);\n");
        sb.append("}\n");
        sb.append("}\n");
        sb.append("window.app.getImgArray(imgList);\n");
        sb.append("})()");
        mWebView.loadUrl(sb.toString());
    }

    /**
     * 通过evaluateJavascript获取网页高度
     */
    private void obtainWebViewHeight() {
        // The callback receives the result as a string. clientHeight is a whole number, so
        // Integer.valueOf can parse it before it is passed on as the height.
        String javascript = "";
        StringBuffer sb = new StringBuffer();
        sb.append("(function(){\n");
        sb.append(" return document.body.clientHeight;\n");
        sb.append("})();");
        javascript = sb.toString();
        mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //value 即为h5返回的高度，单位px
                int height = Integer.valueOf(value);
                if (CommonConfig.isDebugEnv()) {
                    Log.d("@@@@height", "webview height=" + height);
                }
                if (mOnBlogLoadListener != null) {
                    mOnBlogLoadListener.onHeightChanged(height);
                }
            }
        });
    }

    /**
     * 通过JS接口app.resize回传网页高度
     */
    private void obtainWebViewHeightByResize() {
        // The page calls app.resize itself, so the height arrives through ImageBridge.resize
        // rather than as a return value. This needs JavaScript enabled and the bridge registered.
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:app.resize(document.body.getBoundingClientRect().height)");
        mWebView.loadUrl(sb.toString());
    }

    private void init(Context context) {
        this.mContext = context;
        mWebView = new WebView(mContext);
        // Clients and settings, JavaScript included, are in place before the bridge is registered
        // and before setContent can trigger a load.
        setWebViewSetting();
        addView(mWebView);
        mWebView.addJavascriptInterface(new ImageBridge(), "app");//供H5调用的原生接口，JS中以别名app访问
    }

    private void setWebViewSetting() {
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress step asks the optional scroller to recheck its children's layout,
                // so it keeps up as the content grows.
                if (scrollerLayout != null) {
                    scrollerLayout.checkLayoutChange();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//返回true表示由应用处理该url，WebView不再加载
                if (mOnBlogLoadListener != null) {
                    mOnBlogLoadListener.onUrlClick(url);
                }
                // Returning true stops every link tap from navigating inside this view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mOnBlogLoadListener != null) {
                    mOnBlogLoadListener.onLoadStart();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The scripts run 300 ms after the finish event, giving the page time to lay out
                // before its height and images are read. onLoadFinish in finally fires at once, so
                // the listener gets it before onHeightChanged.
                try {
                    // 这种方式需要开启 WebSettings.setJavaScriptEnabled(true)
                    postDelayed(() -> {
                        obtainWebViewHeightByResize();
                        addImageJs();
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mOnBlogLoadListener != null) {
                        mOnBlogLoadListener.onLoadFinish();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
        initWebSettings(mWebView);
    }

    public void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setUseWideViewPort(true);//支持viewport meta标签
        settings.setLoadWithOverviewMode(true);//缩放内容以适应屏幕宽度
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setNeedInitialFocus(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(14);//设置最小的字号;
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);// 不阻止加载网络图片
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Paths are built from the package name under /data/data/<package>/: databases/ for
        // geolocation, and webview/ for the app cache and databases.
        String appCachePath = webView.getContext().getPackageName();
        settings.setGeolocationDatabasePath("/data/data/" + appCachePath + "/databases/");
        settings.setAppCachePath("/data/data/" + appCachePath + "/webview/");
        settings.setDatabasePath("/data/data/" + appCachePath + "/webview/");
        // Chosen once, when the view is set up. Online, cache-control rules decide; offline, any
        // cached copy is used, even a stale one, before the network is tried.
        if (DensityUtils.isNetworkConnected(webView.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        /*
            LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据
            LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
            LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
         */
    }

    public void setContent(String content) {
        String css = "<link rel='stylesheet' media='all' href='file:///android_asset/css/mobitopic.css' />";
        String script = "<script src='file:///android_asset/js/moblie.js'></script>";
        // The relaxed safelist is widened so every tag may keep style and class, and
        // prettyPrint(false) leaves the content's whitespace unformatted. String.valueOf turns a
        // null content into the text null.
        String html = "<html>\n<head>\n<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n" + css + "\n" +
                script + "\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class='Topic-Cont'>\n" +
                // the server's content keeps its text, pictures, links and styles, but no script
                Jsoup.clean(String.valueOf(content), "", Safelist.relaxed().addAttributes(":all", "style", "class"),
                        new Document.OutputSettings().prettyPrint(false)) +
                "</div>\n" +
                "</body>\n</html>";
        mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void release() {
        ClickUtils.reset();
        // If the parent is null, the cast and removeView throw; the outer catch logs it and
        // finally still destroys the WebView. The database deletions have their own try, so a
        // failure there is only logged.
        try {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            try {
                mContext.deleteDatabase("webview.db");
                mContext.deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWebView.destroy();
        }
    }

    /**
     * Both constructors call init, so the WebView exists whether the view is inflated from XML or
     * built in code.
     */
    public BlogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlogContentView(Context context) {
        super(context);
        init(context);
    }

    public BlogContentView setOnBlogLoadListener(BlogLoadListener onBlogLoadListener) {
        mOnBlogLoadListener = onBlogLoadListener;
        return this;
    }

    /**
     * onLoadStart and onLoadFinish come from page start and finish, onHeightChanged and
     * onImageClick from the injected scripts, and onUrlClick from each link tap.
     */
    public interface BlogLoadListener {
        void onHeightChanged(float height);

        void onLoadStart();

        void onLoadFinish();

        void onImageClick(ArrayList<String> imageUrls, int index);

        void onUrlClick(String url);
    }

    public void setScrollerLayout(ConsecutiveScrollerLayout scrollerLayout) {
        this.scrollerLayout = scrollerLayout;
    }
}
