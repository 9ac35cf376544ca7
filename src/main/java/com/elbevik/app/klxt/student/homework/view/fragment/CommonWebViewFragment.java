/*
 * Hosts a BridgeWebView that loads one start URL and handles back navigation, load progress, page
 * title, error screens and permission prompts. Subclasses supply the bridge handler names, API
 * names and share flags as strings and arrays, which initEvent passes to the bridge client. That
 * client and a chrome client forward WebView callbacks to overridable hooks such as onPageLoaded,
 * onPageStartedHook and onLoadError. Native code calls page functions through callJavascript and
 * answers bridge callbacks with a small JSON result. The view fields are bound from the layout
 * before initView runs, and the WebView is destroyed in onDestroy.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.library.base.mvp.MvpContract;

import app.ui.util.BitmapFileUtil;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import json.JsonParams;
import json.JsonUtil;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public abstract class CommonWebViewFragment<P extends MvpContract.Presenter> extends BaseAppFragment<P> {
    @BindView(R2.id.ib_head_back)
    public ImageButton headBack;

    @BindView(R2.id.progress_bar)
    public ProgressBar pgWebView;
    @BindView(R2.id.refresh_content)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.tv_head_center_title)
    public TextView headTitle;
    @BindView(R2.id.bridge_webview)
    public BridgeWebView webView;

    public String startUrl;
    public String customTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.homework_fgmt_common_webview;
    }

    /**
     * Steps back through the WebView history first, and finishes the hosting activity only when
     * there is no page left to go back to.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void reloadPage() {
        webView.reload();
    }

    /**
     * Subclasses return names joined with "|"; the empty default means no handlers, and
     * getHandlerNameArray then returns null.
     */
    public String getJsHandlerNames() {
        return "";
    }

    public String getApiNames() {
        return "";
    }

    public int[] getShareFlags() {
        return new int[0];
    }

    /**
     * Splits on a literal "|" (escaped, because split takes a regex), so "a|b" becomes ["a", "b"];
     * an empty or null name string yields null rather than an empty array.
     */
    public String[] getHandlerNameArray() {
        StringBuffer sBuffer = new StringBuffer();
        String handlers = getJsHandlerNames();
        if (!TextUtils.isEmpty(handlers)) {
            return sBuffer.append(handlers).toString().split("\\|");
        }
        return null;
    }

    public String[] getApiNameArray() {
        StringBuffer sBuffer = new StringBuffer();
        String apis = getApiNames();
        if (!TextUtils.isEmpty(apis)) {
            return sBuffer.append(apis).toString().split("\\|");
        }
        return null;
    }

    public void setStartUrl(String url) {
        this.startUrl = url;
    }

    /**
     * Offline and empty-URL cases both end in showNetworkError. An app-store link is handed to an
     * outside app and the page closes instead of loading it.
     */
    public void loadStartUrl() {
        if (DensityUtils.isNetworkConnected(mAppContext)) { // 有网时，加载URL
            if (!StringUtils.isEmpty(startUrl)) {
                if (isAppStoreUrl(startUrl)) {
                    // 应用宝链接：外部打开后关闭页面
                    DensityUtils.openUrl(mAppContext, startUrl);
                    getActivity().finish();
                } else {
                    webView.loadUrl(startUrl);
                }
            } else { // 无效的URL，提示用户
                showNetworkError();
            }
        } else {
            showNetworkError();
        }
    }

    @Override
    public void processLogic() {
        loadStartUrl();
    }

    /**
     * Gives the bridge client its own array, separate from the one a subclass returns.
     */
    public int[] copyShareFlags() {
        int[] shareFlags = getShareFlags();
        int[] shareFlagsCopy = new int[shareFlags.length];
        System.arraycopy(shareFlags, 0, shareFlagsCopy, 0, shareFlags.length);
        return shareFlagsCopy;
    }

    public void clearWebCache() {
        webView.clearCache(true);
        // 清除后重新加载
        reloadPage();
    }

    /**
     * Called by the bridge client's onUrlLoading; replaces any error or loading screen with the
     * content view.
     */
    public void onPageLoaded(WebView view, String url) {
        mProgressFrameLayout.showContent();
    }

    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {

    }

    public void onLoadError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    /**
     * At 100 the bar is hidden; any lower value shows it again and sets its position, so a new
     * load brings the bar back.
     */
    public void updateProgress(WebView view, int newProgress) {
        if (newProgress == 100) {
            pgWebView.setVisibility(View.GONE);
        } else {
            if (pgWebView.getVisibility() == View.GONE)
                pgWebView.setVisibility(View.VISIBLE);
            pgWebView.setProgress(newProgress);
        }
    }

    public void onPermissionCanceled(PermissionRequest request) {

    }

    public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {

    }

    public void onCustomViewHidden() {

    }

    private boolean isStartOrigin(Uri origin) {
        if (origin == null || StringUtils.isEmpty(startUrl)) return false;
        Uri start = Uri.parse(startUrl);
        return start.getScheme() != null && start.getScheme().equalsIgnoreCase(origin.getScheme())
                && start.getHost() != null && start.getHost().equalsIgnoreCase(origin.getHost())
                && start.getPort() == origin.getPort();
    }

    /**
     * Both the host text and a "pkgname=" parameter are required; shouldOverrideUrlLoading relies
     * on the latter to find the package name.
     */
    private boolean isAppStoreUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("a.app.qq.com") && url.contains("pkgname=");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        // The helper configures the bound WebView after base setup, so the view fields must
        // already be bound.
        ClickUtils.prepareWebView(webView);
    }

    public void updateTitle(WebView view, String title) {
        if (!StringUtils.isEmpty(title))
            headTitle.setText(title);
    }

    @Override
    public void initEvent() {
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtils.isFastClick()) return;
                hideKeyboardAndGoBack(v);
            }
        });

        // The name arrays may be null when a subclass registers no handlers or APIs.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getHandlerNameArray(), getApiNameArray(), copyShareFlags()) {
            @Override
            public void onUrlLoading(WebView view, String url) {
                onPageLoaded(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The document title is used only when no custom title is set and the SDK is above
                // 19.
                if (Build.VERSION.SDK_INT > 19 && StringUtils.isEmpty(customTitle)) {
                    updateTitle(view, view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStartedHook(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Shows the error screen only when offline or with no start URL (see
                // showNetworkError); the subclass hook is called in every case.
                showNetworkError();
                onLoadError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isAppStoreUrl(url)) {

                    // 应用打开：应用宝
                    String pkgName = null;
                    // Splits the query on "&" and takes the text after "pkgname=". For example
                    // "...?x=1&pkgname=com.foo" gives the parameter "pkgname=com.foo", and indexOf
                    // plus 8 (the length of "pkgname=") leaves "com.foo". If several parameters
                    // match, the last one wins.
                    String[] params = url.split("&");
                    for (String param : params) {
                        if (param.contains("pkgname=")) {
                            pkgName = param.substring(param.indexOf("pkgname=") + 8, param.length());
                        }
                    }
                    if (!TextUtils.isEmpty(pkgName)) {
                        // 应用是否安装
                        if (DensityUtils.isAppInstalled(mAppContext, pkgName)) {
                            DensityUtils.launchApp(mAppContext, pkgName);
                            getActivity().finish();
                        } else {
                            DensityUtils.openUrl(mAppContext, url);
                        }
                    } else {
                        DensityUtils.openUrl(mAppContext, url);
                    }
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }

                // Phone links go to the system dialer; with no app to handle them the error is
                // only logged, and the WebView still does not load the URL.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(TAG, "no activity for " + url);
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                logConsoleError(consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                onCustomViewHidden();
            }

            // Grants the requested resources only to pages from the same origin as the start URL
            // and denies all others; below API 21 the request is neither granted nor denied.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isStartOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                onPermissionCanceled(request);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A custom title, when set, takes priority over titles reported by the page.
                if (StringUtils.isEmpty(customTitle)) {
                    updateTitle(webView, title);
                }
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                return BitmapFileUtil.getBitmapFromResource(mAppContext, com.elbevik.app.library.support.R.drawable.default_video_poster);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                onCustomViewShown(view, callback);
            }
        });
    }

    /**
     * Runs on the UI thread so bridge handlers can call it from any thread. A null or empty
     * jsonStr calls functionName(); otherwise the JSON text is inserted as the single argument,
     * for example setUserInfo({"userId":...}).
     */
    public void callJavascript(final String functionName, final String jsonStr) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(jsonStr)) {
                        webView.loadUrl("javascript:" + functionName + "()");
                    } else {
                        webView.loadUrl("javascript:" + functionName + "(" + jsonStr + ")");
                    }
                } catch (Exception e) {
                    Log.d(CommonWebViewFragment.this.TAG, Log.getStackTraceString(e));
                }
            }
        });
    }


    public void sendSuccessResult(CallBackFunction callback, boolean success) {
        sendResultWithText(callback, false, success);
    }

    public void sendResultWithText(CallBackFunction callback, boolean hasText, boolean success) {
        sendResultWithShare(callback, hasText, success, 0);
    }

    /**
     * Does nothing once the activity is finishing or when there is no callback. Otherwise it
     * replies with, for example, {"ret":1,"msg":<success text>,"shareType":0}; "msg" is added only
     * when hasText is true. sendSuccessResult and sendResultWithText reach here with share set to
     * 0.
     */
    public void sendResultWithShare(CallBackFunction callback, boolean hasText, boolean success, int share) {
        if (getActivity().isFinishing()) return;
        if (callback != null) {
            JsonParams cb = new JsonParams();
            cb.put("ret", success ? 1 : 0);
            if (hasText) {
                cb.put("msg", getString(success ? R.string.common_success : R.string.common_fail));
            }
            cb.put("shareType", share);
            callback.onCallBack(JsonUtil.toJSONString(cb));
        }
    }

    private void sendResult(String eventName, boolean success, String msg) {
        JsonParams cb = new JsonParams();
        cb.put("ret", success ? 1 : 0);
        cb.put("msg", msg);
        callJavascript(eventName, JsonUtil.toJSONString(cb));
    }

    public void hideKeyboardAndGoBack(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        goBack();
    }

    /**
     * Only ERROR-level console messages are logged, as a timestamp, the level, the message and
     * source:line.
     */
    public void logConsoleError(ConsoleMessage consoleMessage) {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            StringBuilder logSB = new StringBuilder();
            logSB.append(DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss"))
                    .append("   [")
                    .append(consoleMessage.messageLevel())
                    .append("] ")
                    .append(consoleMessage.message())
                    .append("(")
                    .append(consoleMessage.sourceId())
                    .append(":")
                    .append(consoleMessage.lineNumber())
                    .append(")");
            Log.d(TAG, logSB.toString());
        }
    }

    /**
     * Shows nothing while online with a non-empty start URL, so load errors in that state leave
     * the current view as it is. The retry button shows the content view again and repeats
     * loadStartUrl, which puts the error screen back if the problem remains.
     */
    public void showNetworkError() {
        if (!DensityUtils.isNetworkConnected(mAppContext) || StringUtils.isEmpty(startUrl)) {
            mProgressFrameLayout.showError(com.elbevik.app.klxt.student.common.R.drawable.common_net_error, getString(com.elbevik.app.klxt.student.common.R.string.common_network_not_connected), null, getString(com.elbevik.app.klxt.student.common.R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressFrameLayout.showContent();
                    loadStartUrl();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the base class is destroyed, while the activity is still
        // available.
        ClickUtils.destroyWebView(getActivity(), webView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null before binding and after unbind, so lifecycle calls outside that window
        // are skipped.
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

}
