/*
 * Provides an activity base that adds a JS-bridge WebView to a container at runtime, shows a
 * header with a back button and an optional right button, and loads the URL from the launching
 * intent. initView creates the WebView, binds the header, installs a BridgeWebViewClient and reads
 * the extras, then calls loadPage. initEvent wires the back button and a WebChromeClient for
 * progress and title. URLs matching isQqAppUrl are not rendered: they launch an installed app or
 * open a browser through DensityUtils, and may finish the activity. On destroy, releaseWebView
 * detaches and destroys the WebView and nulls the field, which the pause and resume handlers
 * check.
 */
package com.elbevik.app.library.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.library.support.R;

import app.ui.util.DensityUtils;
import app.ui.util.ActivityBarHelper;
import app.ui.util.ClickUtils;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

@Deprecated
public abstract class BaseWebViewAct extends BaseActivity {

    /**
     * Intent extra keys read in initView; the launching intent must use these names for the values
     * to take effect.
     */
    public static final String EXTRA_WEB_TITLE = "extra.webTitle";
    public static final String EXTRA_WEB_URL = "extra.webUrl";
    public static final String EXTRA_PROGRESS = "extra.progress";
    public static final String EXTRA_IS_RIGHT = "extra.isright";

    public ImageButton backButton;
    public TextView titleView;
    public ImageButton rightImageButton;
    public Button rightButton;
    public ProgressBar progressBar;
    public BridgeWebView webView;
    public View headLayout;
    public String webTitle, webUrl;
    /**
     * Set from the intent in initView, and false when the extra is missing, so the progress bar is
     * off unless requested.
     */
    public boolean showProgress;
    public boolean showRight;
    /**
     * When true, the header follows the page's document title. When false, the page title is used
     * only if no title extra was given.
     */
    public boolean updateTitleFromPage;

    @Override
    public int getLayoutResId() {
        return R.layout.act_webview;
    }

    @Override
    public void initEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigates inside the WebView first, and finishes the activity only when
                // there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title wins over the extra when updateTitleFromPage is set or when no
                // title extra was supplied.
                if (updateTitleFromPage || TextUtils.isEmpty(webTitle)) {
                    titleView.setText(title);
                }
            }
        });
    }

    public void bindViews() {
        headLayout = findViewById(R.id.layout_head);
        backButton = findViewById(R.id.ib_head_back);
        titleView = findViewById(R.id.tv_head_center_title);
        rightImageButton = findViewById(R.id.ib_head_right);
        rightButton = findViewById(R.id.btn_head_right);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.setTransparentStatusBar(this);
        ActivityBarHelper.setStatusBarDark(this);
        progressBar = findViewById(R.id.progressBar1);
        // The WebView is created in code, not taken from the layout, and must exist before the
        // client and bridge setup below.
        initWebView();
        bindViews();
        ClickUtils.configure(webView);
        // The filter arrays are read once here, before the intent extras are read, so the
        // filter-string overrides cannot use webUrl or the other extras.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getUrlFilters(), getDomainFilters(), getAllowedTypes()) {

            @Override
            public void onUrlLoading(WebView view, String url) {
                onPageLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(updateTitleFromPage){
                    String title = view.getTitle();
                    if(!TextUtils.isEmpty(title)){
                        titleView.setText(title);
                    }

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isQqAppUrl(url)) {
                    String pkgName = null;
                    String[] parmas = url.split("&");
                    for (String item : parmas) {
                        if (item.contains("pkgname=")) {
                            pkgName = item.substring(item.indexOf("pkgname=") + "pkgname=".length(), item.length());
                        }
                    }
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (DensityUtils.isAppInstalled(mAppContext, pkgName)) {
                            DensityUtils.launchApp(mAppContext, pkgName);
                            // The activity finishes only when an installed app was launched; when
                            // the browser is opened, it stays on the current page.
                            finish();
                        } else {
                            DensityUtils.openBrowser(mAppContext, url);
                        }
                    } else {
                        DensityUtils.openBrowser(mAppContext, url);
                    }
                    return true;
                }
                // Subclasses can claim any other URL by returning true from interceptUrl, which
                // keeps the WebView from loading it.
                if (interceptUrl(view, url)){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // A missing title extra leaves webTitle null, which onReceivedTitle treats as empty and
        // replaces with the page title.
        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        showProgress = getIntent().getBooleanExtra(EXTRA_PROGRESS, false);
        showRight = getIntent().getBooleanExtra(EXTRA_IS_RIGHT, false);
        if (showRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        titleView.setText(webTitle);
        // Loading happens at the end of initView, which is why processLogic is empty.
        loadPage();
    }

    /**
     * Affects only later title and page-finished callbacks, so it has to be set before the first
     * page's callbacks arrive to apply to that page.
     */
    public void setUpdateTitleFromPage(boolean updateTitleFromPage) {
        this.updateTitleFromPage = updateTitleFromPage;
    }

    public boolean interceptUrl (WebView view, String url){
        return false;
    }

    @Override
    public void processLogic() {

    }

    public final void initWebView() {
        // add the webview
        RelativeLayout layout = findViewById(R.id.webview_container);
        webView = new BridgeWebView(this);
        // -1 is MATCH_PARENT for both width and height.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.addView(webView);
    }

    public abstract void onPageLoading(WebView webView, String url);

    public boolean isQqAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("a.app.qq.com") && url.contains("pkgname=");
    }

    /**
     * Splits getUrlFilterString on '|'; an empty string gives null rather than an empty array.
     * Example: "a|b" gives [a, b].
     */
    public String[] getUrlFilters() {
        StringBuilder builder = new StringBuilder();
        String filter = getUrlFilterString();
        if ( !TextUtils.isEmpty(filter)) {
            builder.append(filter);
            return builder.toString().split("\\|");
        }
        return null;
    }

    public String getUrlFilterString() {
        return "";
    }

    public String[] getDomainFilters() {
        StringBuilder builder = new StringBuilder();
        String filter = getDomainFilterString();
        if ( !TextUtils.isEmpty(filter)) {
            builder.append(filter);
            return builder.toString().split("\\|");
        }
        return null;
    }

    public String getDomainFilterString() {
        return "";
    }

    /**
     * Returns a copy of getAllowedTypeIds, which must not return null.
     */
    public int[] getAllowedTypes() {
        int[] array = getAllowedTypeIds();
        int[] dst = new int[array.length];
        System.arraycopy(array, 0, dst, 0, array.length);
        return dst;
    }

    public int[] getAllowedTypeIds() {
        return new int[0];
    }

    /**
     * load page
     */
    public final void loadPage() {
        // An app-store URL is handed to the browser and the activity closes at once, so nothing is
        // shown in place.
        if (isQqAppUrl(webUrl)) {
            DensityUtils.openBrowser(mAppContext, webUrl);
            finish();
        } else {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    /**
     * Detaches the WebView from its parent before destroy(), clears history, form data and cache,
     * then nulls the field so repeat calls and the pause and resume handlers skip it.
     */
    public final void releaseWebView() {
        if ( webView != null) {
            ClickUtils.release();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
