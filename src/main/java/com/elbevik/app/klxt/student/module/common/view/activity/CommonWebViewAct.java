/*
 * Shows one web page in a bridge-capable WebView, reading the URL, title and progress-bar flag
 * from the launching Intent. bindAndInit binds the views and applies the web settings. It then
 * either loads the URL or, when offline, shows an error view whose retry button loads it.
 * onPreCreate attaches two clients: a page client that switches the content layout between error
 * and content and intercepts a.app.qq.com links carrying pkgname=, and a chrome client that drives
 * the progress bar and the fallback title. Back walks the WebView history before finishing, and
 * onDestroy tears the WebView down and deletes its database files.
 */
package com.elbevik.app.klxt.student.module.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.h5webview.H5WebViewClient;
import com.elbevik.app.klxt.student.AppContext;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;

import java.lang.reflect.Field;

public class CommonWebViewAct extends BaseAppActivity {
    /**
     * Intent extra keys written by start and read in bindAndInit: title and URL as strings, and
     * the progress flag as a boolean that defaults to false when absent.
     */
    public static final String EXTRA_WEB_TITLE = "extra.webTitle";
    public static final String EXTRA_WEB_URL = "extra.webUrl";
    public static final String EXTRA_PROGRESS = "extra.progress";

    /**
     * Set to null by releaseWebView during onDestroy; onResume and onPause check for null before
     * using it.
     */
    protected BridgeWebView webView;
    protected ProgressFrameLayout contentLayout;
    protected String webTitle;
    protected String webUrl;
    /**
     * When false, onProgressChanged leaves the progress bar untouched, so it keeps whatever
     * visibility the layout gives it.
     */
    protected boolean showProgress;

    private ProgressBar progressBar;

    /**
     * Uses a plain startActivity, so no result comes back; a null or empty url makes the new
     * screen show a toast and finish at once.
     */
    public static void start(Activity activity, String url, String title, boolean showProgress) {
        Intent intent = new Intent(activity, CommonWebViewAct.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_WEB_TITLE, title);
        intent.putExtra(EXTRA_PROGRESS, showProgress);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_webview;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the base teardown; app-wide WebView callbacks are cleared
        // and the activity manager entry removed only afterwards.
        releaseWebView();
        super.onDestroy();
        AppUtil.releaseAllWebViewCallback();
        AppContext.activityManager.removeActivity(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
    @Override
    protected void bindAndInit(final Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        bindViews();
        configWebSettings();
        // The extras are read after the views are bound and configured, so the early-exit path
        // below still leaves a configured WebView behind for releaseWebView.
        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        showProgress = getIntent().getBooleanExtra(EXTRA_PROGRESS, false);
        // With no URL, the toast is shown and finish is called; the return stops the title and
        // load steps from running against an empty address.
        if (StringUtils.isEmpty(webUrl)) {
            showToast("网址 [URL] 为空");
            finish();
            return;
        }
        titleBar.setTitleText(webTitle);
        webView.getSettings().setJavaScriptEnabled(true);
        // Offline at start, nothing is loaded; the retry button loads webUrl on each click without
        // checking the network again.
        if (CommonUtils.isNetworkConnected(CommonWebViewAct.this.mContext)) {
            webView.loadUrl(webUrl);
        } else {
            contentLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null,
                    getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.loadUrl(webUrl);
                        }
                    });
        }
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Hides any soft keyboard tied to this window before leaving, because finishing
                // alone does not dismiss it from the title bar's token.
                InputMethodManager imm = (InputMethodManager) titleBar.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(titleBar.getWindowToken(), 0);
                finish();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Filters come from the overridable hooks below, and null means none is configured; the
        // int array passed is a fresh copy from copyIntArray.
        webView.setWebViewClient(new H5WebViewClient(webView, getUrlFilters(), getExtraFilters(), copyIntArray()) {
            // Per-load flag: cleared at each page start, set by a main-frame error, and read in
            // onPageFinished so a failed load keeps the error view.
            private boolean loadFailed;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                loadFailed = false;
            }

            @Override
            public void onPageLoaded(WebView webView, String url) {
                // Switches to content without consulting loadFailed, unlike onPageFinished.
                contentLayout.showContent();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A main-frame load error swaps in the retry view. Retry reloads the starting webUrl,
                // not the request that failed.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Set before the error view is shown, so the onPageFinished that follows the same
                // failed load does not replace it with content.
                loadFailed = true;
                contentLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null,
                        getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webView.loadUrl(webUrl);
                            }
                        });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadFailed) {
                    contentLayout.showContent();
                }
            }

            // 拦截 a.app.qq.com 带 pkgname 的链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                if (isQqAppUrl(url)) {
                    String[] tempStr = url.split("&");
                    String pkgName = null;
                    for (String s : tempStr) {
                        if (s.contains("pkgname=")) {
                            pkgName = s.substring(s.indexOf("pkgname=") + 8, s.length());
                        }
                    }
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (CommonUtils.isAppInstalled(mContext, pkgName)) {
                            CommonUtils.launchApp(mContext, pkgName);
                            result = true;
                            CommonWebViewAct.this.finish();
                        } else {
                            CommonUtils.openInBrowser(mContext, url);
                        }
                    }
                    // Every matching link is consumed, even when pkgname is empty, so the WebView
                    // never navigates there; only an installed package also finishes this screen.
                    result = true;
                } else {
                    // All other URLs go to H5WebViewClient's own handling, which uses the filters
                    // passed to its constructor.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress) {
                    // At 100 the bar is hidden; any lower value reshows it if hidden and sets its
                    // level, so each new load brings the bar back.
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
                // The page's own title is used only when the Intent supplied none; an Intent title
                // is never overwritten.
                if (StringUtils.isEmpty(webTitle))
                    titleBar.setTitleText(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back steps one page back in the WebView history, or finishes when none is left; every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause are called only on Honeycomb and later, so the page's
        // timers and media pause and resume with the activity there.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    /**
     * Splits the subclass string on '|': "a.com|b.com" gives ["a.com", "b.com"]. A null or empty
     * string yields null rather than an empty array.
     */
    protected String[] getUrlFilters() {
        StringBuffer urlFilters = new StringBuffer();
        String filterString = getUrlFilterString();
        if (!TextUtils.isEmpty(filterString)) {
            urlFilters.append(filterString);
            return urlFilters.toString().split("\\|");
        }
        return null;
    }

    /**
     * Subclass hook; the empty default makes getUrlFilters return null.
     */
    protected String getUrlFilterString() {
        return "";
    }

    protected String[] getExtraFilters() {
        StringBuffer urlFilters = new StringBuffer();
        String filterString = getExtraFilterString();
        if (!TextUtils.isEmpty(filterString)) {
            urlFilters.append(filterString);
            return urlFilters.toString().split("\\|");
        }
        return null;
    }

    /**
     * Subclass hook; the empty default makes getExtraFilters return null.
     */
    protected String getExtraFilterString() {
        return "";
    }

    /**
     * Element-by-element copy of getIntArray; with the default empty array the result has length
     * 0.
     */
    protected int[] copyIntArray() {
        int[] intArray = getIntArray();
        int[] newArray = new int[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            newArray[i] = intArray[i];
        }
        return newArray;
    }

    protected int[] getIntArray() {
        return new int[]{};
    }

    private void releaseWebView() {
        if (null != webView) {
            clearWebViewConfigCallback();
            // The WebView must still have a parent here, because getParent's result is cast and
            // used without a null check. It is detached before destroy is called.
            webView.removeAllViews();
            ViewGroup viewGroup = ((ViewGroup) webView.getParent());
            viewGroup.removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();

            // Database files are deleted after destroy; nulling the field afterwards makes
            // onResume and onPause skip it.
            deleteWebViewDatabases();
            webView = null;
        }
    }

    // 通过反射清除 BrowserFrame 的静态 sConfigCallback
    private void clearWebViewConfigCallback() {
        // Below Jelly Bean, BrowserFrame is reached through the types of WebView's mWebViewCore
        // field and then its mBrowserFrame field; from Jelly Bean on it is looked up by name. A
        // missing class or field is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class<?> cls = WebView.class.getDeclaredField("mWebViewCore").getType();
                if (cls != null) {
                    cls = cls.getDeclaredField("mBrowserFrame").getType();
                    if (cls != null) {
                        Field mSharedField = cls.getDeclaredField("sConfigCallback");
                        if (mSharedField != null) {
                            mSharedField.setAccessible(true);
                            mSharedField.set(null, null);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                Log.d(TAG, Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }

        } else {
            try {
                Class<?> cls = Class.forName("android.webkit.BrowserFrame");
                if (cls != null) {
                    Field mConfigCallback = cls.getDeclaredField("sConfigCallback");
                    if (mConfigCallback != null) {
                        mConfigCallback.setAccessible(true);
                        mConfigCallback.set(null, null);
                    }
                }
            } catch (NoSuchFieldException e) {
                Log.d(TAG, Log.getStackTraceString(e));
            } catch (ClassNotFoundException e) {
                Log.d(TAG, Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * deleteDatabase removes the named files from the app's database storage; any exception is
     * swallowed so teardown continues.
     */
    private void deleteWebViewDatabases() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the back-key branch of onKeyDown.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Plain substring test on the whole URL: any URL containing both "a.app.qq.com" and "pkgname="
     * anywhere matches, including one where they appear only in the query.
     */
    public boolean isQqAppUrl(String url) {
        return !TextUtils.isEmpty(url)
                && url.contains("a.app.qq.com")
                && url.contains("pkgname=");
    }

    private void bindViews() {
        // Must run before configWebSettings and before the client setup in onPreCreate, since both
        // dereference webView.
        webView = (BridgeWebView) findViewById(R.id.bridge_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentLayout = (ProgressFrameLayout) findViewById(R.id.refresh_content);
    }

    private void configWebSettings() {
        final WebSettings webSettings = webView.getSettings();
        configWebSettings(webSettings);
    }

    private void configWebSettings(final WebSettings webSettings) {
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The cache mode is chosen once, at setup. Online uses normal loading; offline prefers
        // cached copies before the network, and the choice is not updated if connectivity changes
        // later.
        if (CommonUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }
}
