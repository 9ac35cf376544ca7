/*
 * Hosts a JS-bridge WebView inside a fragment, with an optional header (back button, title, right
 * button) and a progress bar, configured through the argument Bundle built by the two factory
 * methods. initView binds the views, reads the arguments and enables JavaScript. initEvent wires
 * the header clicks and installs a BridgeWebViewClient and a WebChromeClient that forward page
 * events to empty hook methods subclasses can override, and processLogic starts the load through
 * loadContent. URLs matching isQqAppUrl are not rendered in place but handed to DensityUtils, to
 * launch an installed app or open externally. The fragment is also the EasyPermissions callback,
 * routing runtime permission results to onPermissionsGranted and onPermissionsDenied.
 */
package com.elbevik.app.library.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.library.support.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.concurrent.AsyncTasks;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import app.ui.util.DateUtils;
import app.ui.util.ClickUtils;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * The fields mActivity, mAppContext and TAG come from BaseAbstractFragment. Implementing
 * PermissionCallbacks lets EasyPermissions call back into this fragment.
 */
@Deprecated
public class BaseCommonWebViewFragment extends BaseAbstractFragment implements EasyPermissions.PermissionCallbacks{
    /**
     * Argument keys shared by the factory methods and initView; if the two disagree, initView
     * falls back to its defaults.
     */
    public static final String EXTRA_WEB_TITLE = "extra.webTitle";
    public static final String EXTRA_WEB_URL = "extra.webUrl";
    public static final String EXTRA_PROGRESS = "extra.progress";
    public static final String EXTRA_IS_RIGHT = "extra.isright";
    public static final String EXTRA_IS_LEFT = "extra.isleft";

    /**
     * Only newInstanceHideHead writes this key, so fragments from newInstance read it as false and
     * show their header.
     */
    public static final String EXTRA_HIDE_HEAD_VIEW = "extra.isHideHeadView";

    public View headLayout;
    public ImageButton backButton;
    public Button rightButton;
    public TextView titleView;
    public BridgeWebView webView;
    public ProgressBar progressBar;
    public String webTitle, webUrl;
    /**
     * These initial values are overwritten by initView from the arguments; for hideHeadView the
     * argument default there is false, not the true set here.
     */
    public boolean showProgress  = true;
    public boolean showRight  = false;
    public boolean showLeft  = false;
    public boolean hideHeadView  = true;

    public AsyncTasks helper;

    /**
     * Puts the URL, title and three visibility flags into the arguments; the header-hiding key is
     * left unset, so the header is visible.
     */
    public static BaseCommonWebViewFragment newInstance(String webUrl, String webTitle, boolean showRight, boolean showLeft, boolean showProgress) {
        Bundle args = new Bundle();
        args.putString(EXTRA_WEB_URL, webUrl);
        args.putString(EXTRA_WEB_TITLE, webTitle);
        args.putBoolean(EXTRA_PROGRESS, showProgress);
        args.putBoolean(EXTRA_IS_RIGHT, showRight);
        args.putBoolean(EXTRA_IS_LEFT, showLeft);
        BaseCommonWebViewFragment fragment = new BaseCommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but also stores isHideView; true hides the whole header bar, including
     * both buttons and the title.
     */
    public static BaseCommonWebViewFragment newInstanceHideHead(String webUrl, String webTitle, boolean showRight, boolean showLeft, boolean showProgress,boolean isHideView) {
        Bundle args = new Bundle();
        args.putString(EXTRA_WEB_URL, webUrl);
        args.putString(EXTRA_WEB_TITLE, webTitle);
        args.putBoolean(EXTRA_PROGRESS, showProgress);
        args.putBoolean(EXTRA_IS_RIGHT, showRight);
        args.putBoolean(EXTRA_IS_LEFT, showLeft);
        args.putBoolean(EXTRA_HIDE_HEAD_VIEW, isHideView);
        BaseCommonWebViewFragment fragment = new BaseCommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getLayoutResId() {
        return R.layout.act_common_webview;
    }

    @Override
    public void initEvent() {
        // Rapid repeat taps are dropped by ClickUtils.isFastClick before they reach onBackClicked
        // or onRightClicked.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onBackClicked(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onRightClicked(v);
            }
        });
        // The filter arrays are computed once, when this client is built, so later changes to the
        // filter strings do not reach it.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getUrlFilters(), getDomainFilters(), getAllowedTypes()) {

            @Override
            public void onUrlLoading(WebView view, String url) {
                onPageLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the header title with the loaded document's title whenever that title
                // is non-empty.
                showPageTitle(view, view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStart(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                onLoadError();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; onLoadError is not called for it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching URLs are handled outside the WebView, and true is returned so the
                // WebView does not load them itself.
                if (isQqAppUrl(url)) {
                    String pkgName = null;
                    // Scans the &-separated parts for pkgname=, and the last matching part wins.
                    // Example: ...&pkgname=com.example.app&x=1 gives com.example.app, while a bare
                    // pkgname= gives an empty name and falls through to openUrl.
                    String[] parmas = url.split("&");
                    for (String item : parmas) {
                        if (item.contains("pkgname=")) {
                            pkgName = item.substring(item.indexOf("pkgname=") + "pkgname=".length(), item.length());
                        }
                    }
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (DensityUtils.isAppInstalled(mAppContext, pkgName)) {
                            DensityUtils.launchApp(mAppContext, pkgName);
                        } else {
                            DensityUtils.openUrl(mAppContext, url);
                        }
                    } else {
                        DensityUtils.openUrl(mAppContext, url);
                    }
                    return true;
                }
                // All other URLs go to BridgeWebViewClient with the URL and domain filters given
                // above.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                logConsoleMessage(consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                onHideFullScreen();
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Web content is granted every resource it asks for only when its origin host
                // matches the host of webUrl (see isContentOrigin); any other origin is denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isContentOrigin(request.getOrigin())) {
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
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                onShowFullScreen(view, callback);
            }
        });
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created with arguments, as
     * both factories do. Views are bound first because the later steps here and the listeners in
     * initEvent use them.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
    public void initView(View rootView) {
        bindViews(rootView);
        ClickUtils.prepareWebView(webView);
        setupWebView();
        // Missing string arguments become empty strings, so with no URL loadContent calls loadUrl
        // with "" rather than null.
        webTitle = getArguments().getString(EXTRA_WEB_TITLE, "");
        webUrl = getArguments().getString(EXTRA_WEB_URL, "");
        showProgress =getArguments().getBoolean(EXTRA_PROGRESS,true);
        showRight =getArguments().getBoolean(EXTRA_IS_RIGHT,false);
        showLeft =getArguments().getBoolean(EXTRA_IS_LEFT,false);
        hideHeadView =getArguments().getBoolean(EXTRA_HIDE_HEAD_VIEW,false);
        if (hideHeadView){
            headLayout.setVisibility(View.GONE);
        }else{
            headLayout.setVisibility(View.VISIBLE);
        }
        if (showRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (showLeft) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        helper = new AsyncTasks();
        // The argument title shows until showPageTitle replaces it when a page finishes loading.
        titleView.setText(webTitle);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Example: progress 40 makes a hidden bar visible and sets it to 40, and progress 100 hides
     * it. With showProgress false the bar keeps whatever visibility the layout gives it.
     */
    public void updateProgress(WebView view, int newProgress) {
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

    /**
     * Hook called from initView after the views are bound but before the arguments are read, so
     * webUrl and the flags are not yet set when it runs.
     */
    public void setupWebView() {

    }

    /**
     * Splits getDomainFilterString on '|' for BridgeWebViewClient; an empty string yields null,
     * not an empty array. Example: "a.com|b.com|" gives [a.com, b.com], because split drops the
     * trailing empty piece.
     */
    public String[] getDomainFilters() {
        StringBuffer builder = new StringBuffer();
        String filter = getDomainFilterString();
        if ( !TextUtils.isEmpty(filter)) {
            builder.append(filter);
            return builder.toString().split("\\|");
        }
        return null;
    }

    /**
     * Override to supply '|'-separated domains; the default empty string makes getDomainFilters
     * return null.
     */
    public String getDomainFilterString() {
        return "";
    }

    /**
     * Returns a fresh copy of getAllowedTypeIds, so the client does not share the subclass's
     * array; getAllowedTypeIds must not return null.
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
     * When all perms are already held, onPermissionsGranted is called at once with the same
     * requestCode, so callers handle both outcomes in one callback. Otherwise EasyPermissions
     * shows the rationale and requests them.
     */
    public void requestPermissionsWithRationale(@NonNull String rationale, int requestCode, @NonNull String[] perms) {
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
        }
    }


    @Override
    public void onDestroy() {
        ClickUtils.destroyWebView(mActivity, webView);
        super.onDestroy();
        ClickUtils.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission was denied with "don't ask again";
        // a plain denial does nothing here. The dialog always gets request code 1, whatever
        // requestCode was.
        boolean denied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        if ( denied) {
            showSettingsDialog(getString(R.string.permission_not_ask_again), 1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default. It is also reached directly from requestPermissionsWithRationale when the
     * permissions were already held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Called when web content withdraws a request that was made through onPermissionRequest; empty
     * by default.
     */
    public void onPermissionCanceled(PermissionRequest request) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Final, so subclasses cannot change which ids fill the public view fields that the rest of
     * the class depends on.
     */
    public final void bindViews(View view) {
        headLayout = view.findViewById(R.id.relativeLayout);
        backButton = view.findViewById(R.id.ib_head_back);
        titleView = view.findViewById(R.id.tv_head_center_title);
        rightButton = view.findViewById(R.id.btn_head_right);
        webView = view.findViewById(R.id.bridge_webview);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void processLogic() {
        loadContent();
    }

    /**
     * Only ERROR-level messages are logged, at debug priority, as timestamp, level, message and
     * then (source:line).
     */
    public void logConsoleMessage(ConsoleMessage cm) {
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {//只打印error
            String message = String.valueOf(DateUtils
                    .getCurrentTime("yyyy-MM-dd-HH-mm-ss"))
                    + "   [" + cm.messageLevel() + "] " + cm.message()
                    + "(" + cm.sourceId() + ":" + cm.lineNumber() + ")";
            Log.d(TAG, message);
        }
    }

    /**
     * Empty titles are ignored, so a page without a title keeps the current header text.
     */
    public void showPageTitle(WebView view, String title) {
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Fullscreen hooks, called by the WebChromeClient after its superclass handles hiding or
     * showing a custom view; empty by default.
     */
    public void onHideFullScreen() {

    }

    public void onShowFullScreen(View view, WebChromeClient.CustomViewCallback callback) {

    }


    public void onRightClicked(View v) {
    }

    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    public void onLoadError() {

    }

    public void onPageLoading(WebView view, String url) {

    }

    public String[] getUrlFilters() {
        StringBuffer builder = new StringBuffer();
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

    /**
     * True for any non-empty URL containing both the app-store host and pkgname=. Matching is by
     * substring, not by parsing the URL.
     */
    public final boolean isQqAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("a.app.qq.com") && url.contains("pkgname=");
    }

    private boolean isContentOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(origin.getHost()) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        String pageHost = Uri.parse(webUrl).getHost();
        return !TextUtils.isEmpty(pageHost) && origin.getHost().equalsIgnoreCase(pageHost);
    }

    /**
     * Does nothing when the WebView has no history, so the back button never leaves the fragment.
     */
    public void goBack(){
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Hides the soft keyboard using the clicked view's window token before navigating back.
     */
    public void onBackClicked(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        goBack();
    }

    /**
     * Without a network connection nothing is loaded and onLoadError is called. An isQqAppUrl
     * address is opened through DensityUtils.openUrl and leaves the WebView blank.
     */
    public void loadContent() {
        if (DensityUtils.isNetworkConnected(mAppContext)) {
            if (isQqAppUrl(webUrl)) {
                DensityUtils.openUrl(mAppContext, webUrl);
            } else {
                webView.loadUrl(webUrl);
            }
        } else {
            onLoadError();
        }
    }
    /**
     * Skipped while the host activity is finishing, so no dialog is shown for an activity that is
     * closing.
     */
    public void showSettingsDialog(String msg, int requestCode){
        if (!mActivity.isFinishing()) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(msg)
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        }

    }
}
