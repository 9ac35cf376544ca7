/*
 * Base fragment that shows a web page in a BridgeWebView with a header bar, a progress bar and a
 * layout that can switch to an error view. processLogic calls loadPage. loadPage either shows the
 * error view, sends a store link out of the app, or loads url into the WebView. initEvent installs
 * a WebViewClient and a WebChromeClient, and these pass page events on to overridable hooks for
 * title, progress, errors, custom views and permission requests. Subclasses change behaviour by
 * overriding the text getters for handler names and skip prefixes and the ignored error codes.
 * Native results reach JavaScript in two ways: callJavascript on the UI thread, or a JsCallback
 * answered with a JSON object holding ret and, optionally, msg and shareType.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import com.elbevik.app.library.base.mvp.MvpContract;
import com.elbevik.app.tbkt.R;

import app.ui.util.BitmapFileUtil;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import bridge.JsCallback;

import json.JsonParams;
import json.JsonUtil;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * P is the presenter type handed to BaseAppFragment. CommonWebViewFragment_ViewBinding fills the
 * five public view fields below and sets them back to null on unbind.
 */
public abstract class CommonWebViewFragment<P extends MvpContract.Presenter> extends BaseAppFragment<P> {

    @BindView(R.id.ib_head_back)
    public ImageButton headBack;
    @BindView(R.id.tv_head_center_title)
    public TextView headTitle;
    @BindView(R.id.progress_bar)
    public ProgressBar pgWebView;
    @BindView(R.id.refresh_content)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.bridge_webview)
    public BridgeWebView webView;

    public CommonWebViewFragment() {
    }

    /**
     * While this stays empty, titles from onReceivedTitle and onPageFinished replace the header
     * text. A non-empty value stops the page from overriding the header.
     */
    public String title;// 标题
    /**
     * Read by loadPage and showNetworkError. onPermissionRequest also uses it as the page that a
     * request's origin must match.
     */
    public String url;// 加载地址

    /**
     * Goes back in the web history when there is any. Otherwise it finishes the host activity, so
     * a page with no history closes the screen.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_fgmt_common_webview;
    }

    /**
     * Splits the text on a literal '|' (the regex is escaped), so "a:|b:" gives {"a:", "b:"}, and
     * "a:|" gives {"a:"} because split drops trailing empty strings. Empty text yields null, not
     * an empty array, and that null is passed on to BridgeWebViewClient as it is.
     */
    public String[] getSkipUrlPrefixes() {
        StringBuffer skipUrlPrefixes = new StringBuffer();
        String skipUrlPrefixesText = getSkipUrlPrefixesText();
        if (!TextUtils.isEmpty(skipUrlPrefixesText)) {
            skipUrlPrefixes.append(skipUrlPrefixesText);
            return skipUrlPrefixes.toString().split("\\|");
        } else {
            return null;
        }
    }

    /**
     * Override point for the '|'-separated prefixes. The default empty text makes
     * getSkipUrlPrefixes return null.
     */
    public String getSkipUrlPrefixesText() {
        return "";
    }

    /**
     * Uses the same splitting as getSkipUrlPrefixes, here for the handler names given to
     * BridgeWebViewClient.
     */
    public String[] getJsHandlerNames() {
        StringBuffer handlerNames = new StringBuffer();
        String handlerNamesText = getJsHandlerNamesText();
        if (!TextUtils.isEmpty(handlerNamesText)) {
            handlerNames.append(handlerNamesText);
            return handlerNames.toString().split("\\|");
        } else {
            return null;
        }
    }

    public String getJsHandlerNamesText() {
        return "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With no connection or an empty url, it shows the error view. A link accepted by
     * isQqAppStoreUrl is opened through DensityUtils.openUrl and the activity is finished, so such
     * a link never loads inside the WebView.
     */
    public void loadPage() {
        if (DensityUtils.isNetworkConnected(mAppContext)) {
            if (!StringUtils.isEmpty(url)) {
                if (isQqAppStoreUrl(url)) {
                    DensityUtils.openUrl(mAppContext, url);
                    getActivity().finish();
                } else {
                    webView.loadUrl(url);
                }
            } else {
                showNetworkError();
            }
        } else {
            showNetworkError();
        }
    }

    private boolean isQqAppStoreUrl(String url) {
        // True only when the string contains both the store host and "pkgname=". Both are plain
        // contains checks, so they match anywhere in the URL, the query included.
        return !TextUtils.isEmpty(url) && url.contains("a.app.qq.com") && url.contains("pkgname=");
    }

    public void clearCacheAndReload() {
        // Passing true also removes the disk cache files, so the reload fetches resources afresh.
        webView.clearCache(true);
        this.reload();
    }

    public void hideKeyboardAndGoBack(View view) {
        // Hides the soft keyboard tied to this view's window before navigating, so it does not
        // stay open over the previous page.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBack();
    }

    /**
     * 发送 Javascript 返回结果
     */
    private void sendJsResponse(String function, boolean success, String msg) {
        // Builds {"ret": 1 or 0, "msg": msg} and passes its JSON text to callJavascript as the
        // literal argument of function.
        JsonParams params = new JsonParams();
        params.put("ret", success ? 1 : 0);
        params.put("msg", msg);
        callJavascript(function, JsonUtil.toJSONString(params));
    }

    /**
     * 回调JS执行结果
     */
    public void callbackResult(JsCallback function, boolean isSuccess) {
        // Forwards with no message text and with shareType 0.
        callbackResultWithMessage(function, false, isSuccess);
    }

    /**
     * 回调JS执行结果,可附带成功/失败提示文字
     */
    public void callbackResultWithMessage(JsCallback function, boolean isShowSuccessText, boolean isSuccess) {
        callbackShareResult(function, isShowSuccessText, isSuccess, 0);
    }

    /**
     * 回调JS执行结果,附带分享类型
     */
    public void callbackShareResult(JsCallback function, boolean isShowSuccessText, boolean isSuccess, int shareType) {
        // The fragment must be attached, because getActivity() is dereferenced here. When the
        // activity is finishing or function is null, nothing is sent.
        if (!getActivity().isFinishing() && function != null) {
            JsonParams params = new JsonParams();
            params.put("ret", isSuccess ? 1 : 0);
            if (isShowSuccessText) {
                params.put("msg", getString(isSuccess ? R.string.common_success : R.string.common_fail));
            }
            // shareType is always present and is 0 from the two shorter overloads. For example,
            // success with text shown gives ret 1, msg from common_success and shareType 0.
            params.put("shareType", shareType);
            function.onCallBack(JsonUtil.toJSONString(params));
        }
    }

    /**
     * 调用JS
     *
     * @param functionName JS Function name
     * @param params       JS Function 参数
     */
    public void callJavascript(final String functionName, final String params) {
        // Posted to the UI thread because WebView methods must be called on that thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // params is inserted unquoted between the parentheses, so it must already be
                    // valid JavaScript such as JSON. For example, "done" with {"ret":1} runs
                    // done({"ret":1}).
                    if(!TextUtils.isEmpty(params)){
                        webView.loadUrl("javascript:" + functionName + "(" + params + ")");
                    }
                    else {
                        webView.loadUrl("javascript:" + functionName + "()");
                    }
                } catch (Exception e) {
                    // A failure here is only written to the debug log, and no result goes back to
                    // the caller.
                    Log.d(CommonWebViewFragment.this.TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initEvent() {
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //  返回按钮点击事件
                // Ignores a tap that ClickUtils.isFastClick reports as too quick after the
                // previous one.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                hideKeyboardAndGoBack(v);
            }
        });
        // Handler names, skip prefixes and a copy of the ignored error codes are read once, when
        // the client is built. Overrides that return different values later do not reach it.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getJsHandlerNames(), getSkipUrlPrefixes(), getIgnoredErrorCodesCopy()) {
            @Override
            public void onUrlLoading(WebView view, String url) {
                // Each URL load reported by the bridge client switches the frame layout back to
                // the content view.
                showContentOnPageLoad(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels for every kind of SSL error, so such a page never loads and the user is
                // not prompted.
                handler.cancel();// 证书校验失败时拒绝加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 更新Title
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    if (StringUtils.isEmpty(title)) {
                        updateTitle(view, view.getTitle());
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStartedHook(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // This overload exists from API 23. showNetworkError only reacts when offline or
                // when url is empty, so any other load error reaches only the onReceivedWebError
                // hook.
                showNetworkError();
                onReceivedWebError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a store link, the text after "pkgname=" in each '&'-separated part becomes
                // pkg, and the last matching part wins. For example, "...?x=1&pkgname=com.a.b"
                // gives "com.a.b". An installed package is launched and the activity finished. If
                // the package is not installed, or pkg is empty, the link goes to
                // DensityUtils.openUrl. Returning true keeps the WebView from loading it.
                if (isQqAppStoreUrl(url)) {
                    String pkg = null;
                    for (String str : url.split("&")) {
                        if (str.contains("pkgname=")) {
                            pkg = str.substring(str.indexOf("pkgname=") + "pkgname=".length(), str.length());
                        }
                    }
                    if (!TextUtils.isEmpty(pkg)) {
                        if (DensityUtils.isAppInstalled(getContextForPackageCheck(CommonWebViewFragment.this), pkg)) {
                            DensityUtils.launchApp(getContextForLaunchPackage(CommonWebViewFragment.this), pkg);
                            getActivity().finish();
                        } else {
                            DensityUtils.openUrl(getContextForDownloadUrl(CommonWebViewFragment.this), url);
                        }
                    } else {
                        DensityUtils.openUrl(getContextForOpenUrl(CommonWebViewFragment.this), url);
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(CommonWebViewFragment.this.TAG, "no activity for " + url);
                    }
                    return true;
                } else {
                    // All other URLs fall back to BridgeWebViewClient's own handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                onCustomViewShown(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                onCustomViewHidden();
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin();
                    // A null url parses as an empty Uri with a null scheme and host, so an origin
                    // that has a scheme and host fails the match and is denied.
                    Uri page = Uri.parse(url == null ? "" : url);
                    if (origin == null || getActivity() == null || getActivity().isFinishing()
                            || !TextUtils.equals(origin.getScheme(), page.getScheme())
                            || !TextUtils.equals(origin.getHost(), page.getHost())
                            || origin.getPort() != page.getPort()) {
                        request.deny();
                        return;
                    }
                    // The dialog shows the origin host, then one requested resource per line. OK
                    // grants all requested resources. Cancel or dismissing the dialog with back or
                    // an outside tap denies the request.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(origin.getHost() + "\n" + TextUtils.join("\n", request.getResources()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    request.grant(request.getResources());
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    request.deny();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    request.deny();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                // Cancellation is only passed on to the onPermissionCanceled hook.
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
                if (StringUtils.isEmpty(CommonWebViewFragment.this.title)) {
                    // Passes the fragment's webView rather than view to updateTitle. The header
                    // changes only while the fragment's own title is empty.
                    updateTitle(webView, title);
                }
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Supplies the bitmap shown before an HTML5 video starts, decoded from a library
                // drawable with the context from getContextForVideoPoster.
                return BitmapFileUtil.getBitmapFromResource(getContextForVideoPoster(CommonWebViewFragment.this), com.elbevik.app.library.support.R.drawable.default_video_poster);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                logConsoleError(consoleMessage);
                // Logging does not consume the message, and the default return value is passed on.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * Override point for the WebView error codes BridgeWebViewClient should ignore. The default is
     * none.
     */
    public int[] getIgnoredErrorCodes() {
        return new int[]{ };
    }

    public int[] getIgnoredErrorCodesCopy() {
        int[] ignoredErrorCodes = getIgnoredErrorCodes();
        // Copies into a new array, so the client gets its own array. For example, {-2, -6} yields
        // a new array with the same two values.
        int[] copy = new int[ignoredErrorCodes.length];
        System.arraycopy(ignoredErrorCodes, 0, copy, 0, ignoredErrorCodes.length);
        return copy;
    }

    /**
     * 上下文,WebViewClient.shouldOverrideUrlLoading未解析到包名时用于打开链接
     */
    public static Context getContextForOpenUrl(CommonWebViewFragment fragment) {
        // All five getContextFor* methods return mAppContext, so opening, launching and package
        // checks run against the fragment's mAppContext rather than the activity.
        return fragment.mAppContext;
    }

    /**
     * 上下文,WebViewClient.shouldOverrideUrlLoading应用未安装时用于打开链接
     */
    public static Context getContextForDownloadUrl(CommonWebViewFragment fragment) {
        return fragment.mAppContext;
    }

    /**
     * 上下文,WebChromeClient.getDefaultVideoPoster时用于加载默认图片
     */
    public static Context getContextForVideoPoster(CommonWebViewFragment fragment) {
        return fragment.mAppContext;
    }

    /**
     * 上下文,WebViewClient.shouldOverrideUrlLoading时用于启动已安装的应用
     */
    public static Context getContextForLaunchPackage(CommonWebViewFragment fragment) {
        return fragment.mAppContext;
    }

    /**
     * 上下文,WebViewClient.shouldOverrideUrlLoading时用于检测包名是否存在
     */
    public static Context getContextForPackageCheck(CommonWebViewFragment fragment) {
        return fragment.mAppContext;
    }

    /**
     * 日志TAG
     */
    public static String getLogTag(CommonWebViewFragment fragment) {
        return fragment.TAG;
    }

    /**
     * Called from onUrlLoading. An override can keep a loading or error state visible instead of
     * showing content.
     */
    public void showContentOnPageLoad(WebView view, String url) {
        mProgressFrameLayout.showContent();
    }

    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
    }

    public void onReceivedWebError(WebView view, WebResourceRequest request,
                                   WebResourceError error) {
    }

    public void updateTitle(WebView webView, String title) {
        if (!StringUtils.isEmpty(title)) {
            headTitle.setText(title);
        }
    }

    /**
     * Hides the bar at 100. Otherwise it shows the bar and sets its value, so 40 makes it visible
     * at 40. A null bar, as after unbind, is skipped.
     */
    public void updateProgress(WebView webView, int newProgress) {
        if (pgWebView != null) {
            if (newProgress == 100) {
                pgWebView.setVisibility(View.GONE);
            } else {
                if (pgWebView.getVisibility() == View.GONE) {
                    pgWebView.setVisibility(View.VISIBLE);
                }
                pgWebView.setProgress(newProgress);
            }
        }
    }

    public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onCustomViewHidden() {
    }

    public void onPermissionCanceled(PermissionRequest request) {
    }

    public void showNetworkError() {
        // The error view appears only when offline or when url is empty. Its retry button switches
        // back to content and calls loadPage, which runs the same checks again.
        if (!DensityUtils.isNetworkConnected(mAppContext) || StringUtils.isEmpty(url)) {
            mProgressFrameLayout.showError(com.elbevik.app.klxt.student.common.R.drawable.common_net_error,
                    getString(com.elbevik.app.klxt.student.common.R.string.common_network_not_connected), null,
                    getString(com.elbevik.app.klxt.student.common.R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressFrameLayout.showContent();
                            loadPage();
                        }
                    }
            );
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        // ClickUtils.prepareWebView runs after the base class has set up the view, so webView is
        // bound by then.
        ClickUtils.prepareWebView(webView);
    }

    public void logConsoleError(ConsoleMessage consoleMessage) {
        // Only ERROR-level console messages are logged, for example "<time>   [ERROR] x is not
        // defined(page.js:12)", with the time formatted as yyyy-MM-dd-HH-mm-ss.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            String msg = DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss") + "   [" + consoleMessage.messageLevel() + "] "
                    + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
            Log.d(getLogTag(CommonWebViewFragment.this), msg);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down through ClickUtils.destroyWebView before the base class handles
        // destroy.
        ClickUtils.destroyWebView(getActivity(), webView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the WebView along with the fragment, and onResume resumes it. The null checks
            // cover a view that is not bound.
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

    @Override
    public void processLogic() {
        // Page loading begins here through loadPage.
        loadPage();
    }
}
