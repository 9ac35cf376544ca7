/*
 * Hosts a JsBridge WebView page with a header (back button, title, optional right button) and a
 * progress bar, configured by Intent extras that startWebView and startWebViewWithOptions write.
 * Through the base onCreate order, initView binds the views and reads the extras, initEvent
 * installs the WebViewClient and WebChromeClient, and processLogic loads the URL via
 * loadPageContent. The two clients forward page events to overridable no-op hooks such as
 * onUrlLoading, onPageStart, onLoadError and onShowVideo. They also send app-store links and tel:
 * links outside the WebView. Subclasses adjust URL filtering through the black and white list
 * sources and getCodeArray, which are read once when the WebViewClient is built.
 */
package com.elbevik.app.library.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.library.support.R;

import app.concurrent.AsyncTasks;

import app.ui.util.BitmapFileUtil;
import app.ui.util.DensityUtils;
import app.ui.util.ActivityBarHelper;
import app.ui.util.StringUtils;
import app.ui.util.DateUtils;
import app.ui.util.ClickUtils;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * BaseWebViewActivity
 *
 */
@Deprecated
public class BaseCommonWebViewAct extends BaseActivity {
    public BridgeWebView webView;
    public ProgressBar progressBar;
    /**
     * Overwritten from EXTRA_PROGRESS in initView; when false, updateProgress never touches the
     * bar.
     */
    public boolean showProgress = true;
    public boolean showRightButton = false;
    public String webUrl;
    public String webTitle;
    public AsyncTasks webHelper;
    /**
     * With true, page titles replace the header even when a title was passed in; with false, they
     * are used only when webTitle is empty.
     */
    public boolean autoGetTitle = true;//自动获取标题
    /**
     * These keys are shared by the static starters and initView, so both sides must change
     * together.
     */
    public static final String EXTRA_WEB_URL = "extra.webUrl"; //Url
    public static final String EXTRA_WEB_TITLE = "extra.webTitle";// title 如果为空则根据情况是否自动获取标题
    public static final String EXTRA_PROGRESS = "extra.progress";//是否显示进度
    public static final String EXTRA_IS_RIGHT = "extra.isright";//是否显示右侧按钮
    public static final String EXTRA_IS_AUTO_GET_TITLE = "extra.isAutoGetTitle";//自动获取标题

    /**
     * 跳转到WebView页面
     *
     * @param webTitle     网页名称
     */
    public static void startWebView(Activity mContext, String webUrl,
                                    String webTitle, boolean isRefresh, boolean showProgress) {
        // Passes true for autoGetTitle, so the page's own title replaces the given one once it
        // loads.
        startWebViewWithOptions(mContext, webUrl, webTitle, isRefresh, showProgress, true);
    }

    /**
     * 跳转到WebView页面
     *
     * @param webTitle (假如标题为空则根据情况是否自动获取标题)
     * @param autoGetTitle (是否自动获取标题)
     */
    public static void startWebViewWithOptions(Activity mContext, String webUrl,
                                    String webTitle, boolean isRefresh, boolean showProgress, boolean autoGetTitle) {

        Intent intent = new Intent(mContext, BaseCommonWebViewAct.class);
        intent.putExtra(EXTRA_WEB_URL, webUrl);
        intent.putExtra(EXTRA_WEB_TITLE, webTitle);
        intent.putExtra(EXTRA_PROGRESS, showProgress);
        // isRefresh is stored under EXTRA_IS_RIGHT and only decides whether the right button is
        // visible.
        intent.putExtra(EXTRA_IS_RIGHT, isRefresh);
        intent.putExtra(EXTRA_IS_AUTO_GET_TITLE, autoGetTitle);
        mContext.startActivity(intent);
    }

    /**
     * Static bridge that the anonymous WebViewClient uses to reach the final isAppStoreUrl check.
     */
    public static boolean checkAppStoreUrl(BaseCommonWebViewAct activity, String url) {
        return activity.isAppStoreUrl(url);
    }

    public View headLayout;
    public ImageButton backButton;
    public TextView titleText;
    public Button rightButton;

    /**
     * Hides the bar at 100 and shows it again when a later load reports less: after 100, a report
     * of 30 makes it visible at 30.
     */
    public void updateProgress(WebView webView, int newProgress) {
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
    public int getLayoutResId() {
        return R.layout.act_common_webview;
    }

    /**
     * Steps back through WebView history first; the Activity closes only when no history is left.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initEvent() {
        // Both header buttons drop a click whenever ClickUtils.isFastClick returns true, then
        // delegate to overridable handlers.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onBackButtonClick(view);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onRightButtonClick(view);
            }
        });
        // The lists and code array are fetched once here, so their sources must be ready before
        // initEvent runs; the codes are passed as a copy.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getBlackListUrls(), getWhiteListUrls(), getCodeArrayCopy()) {
            @Override
            public void onUrlLoading(WebView view, String url) {
                BaseCommonWebViewAct.this.onUrlLoading(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Above KitKat the title is also read when the page finishes; otherwise only
                // onReceivedTitle updates the header.
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
                    if( StringUtils.isEmpty(webTitle) ||autoGetTitle) {//标题为空或则自动加载标题
                        updateTitle(view, view.getTitle());
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStart(view,url,favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果当前加载url是App商店
                if (checkAppStoreUrl(BaseCommonWebViewAct.this, url)) {
                    // Splits on & and keeps the text after pkgname=. For example,
                    // ?a=1&pkgname=p.q&b=2 yields p.q; with several matches the last one wins.
                    String[] appStroeArray = url.split("&");
                    String pkgName = null;
                    String key = "pkgname=";
                    for (String item : appStroeArray) {
                        if (item.contains(key)) {
                            pkgName = item.substring(item.indexOf(key)
                                    + key.length(), item.length());
                        }
                    }

                    // If the package is installed, launch it and close this page; otherwise, or
                    // with no package name, the URL is handed to DensityUtils.openUrl.
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (DensityUtils.isAppInstalled(mAppContext,
                                pkgName)) {
                            DensityUtils.launchApp(mAppContext,
                                    pkgName);
                            finish();
                        } else {
                            DensityUtils.openUrl(mAppContext,
                                    url);
                        }
                    } else {
                        DensityUtils.openUrl(mAppContext,
                                url);
                    }
                    // Returning true stops the WebView from loading the store page itself.
                    return true;
                } else if (url.startsWith("tel:")) {
                    // tel: links become an ACTION_VIEW Intent; if nothing can handle it the
                    // failure is only logged, and the WebView still doesn't load the URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(TAG, "no activity for " + url);
                    }
                    return true;
                }

                // All other URLs fall through to BridgeWebViewClient's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // onLoadError runs before the more detailed error hook; both do nothing in this
                // class.
                BaseCommonWebViewAct.this.onLoadError();
                BaseCommonWebViewAct.this.onWebResourceError(view,request,error);
            }

            /**
             * 证书错误时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                // Cancelling aborts the load on any certificate error, with no option to proceed.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Every progress report, including the final 100 that hides the bar, goes to
                // updateProgress.
                updateProgress(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Uses the same title rule as onPageFinished, so both paths agree on when the
                // header may change.
                if( StringUtils.isEmpty(webTitle) ||autoGetTitle) {//标题为空或则自动加载标题
                    updateTitle(BaseCommonWebViewAct.this.webView, title);
                }
            }
            /*视屏播放器全屏播放是调用*/
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only notifies the hook; this class does not show the full-screen view itself.
                onShowVideo(view,callback);
            }
            /*视屏播放器取消全屏播放时调用*/
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                onHideVideo();
            }

            /*视屏播放器初始化的时候,如果没有delault视图,则生成一个dafault*/
            @Override
            @Nullable
            public Bitmap getDefaultVideoPoster() {
                // Supplies a bundled drawable as the poster for videos that have none.
                return BitmapFileUtil.getBitmapFromResource(mAppContext,
                        R.drawable.default_video_poster);
            }

            /*支持资源申请的方法*/
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Below Lollipop the request is neither granted nor denied here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Shows the requesting origin and its resources. OK grants everything
                    // requested, while Cancel or dismissing the dialog denies, so every path
                    // answers the request.
                    new AlertDialog.Builder(BaseCommonWebViewAct.this)
                            .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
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
                onPermissionCanceled(request);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // 输入错误信息
                logConsoleError(message);
                // After logging, the default handling result is returned unchanged.
                return super.onConsoleMessage(message);
            }
        });

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Applies the status bar style and color before the views are bound.
        ActivityBarHelper.initBarStyle(this);
        ActivityBarHelper.initBarColor(this);

        // Views are bound before prepareWebView and onPreInit, so both can use the fields.
        initViews();
        ClickUtils.prepareWebView(webView);
        onPreInit();

        // The extras are read after onPreInit, so onPreInit sees the field defaults, not the
        // Intent values.
        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        // Missing extras fall back to showing progress, hiding the right button and auto titles.
        showProgress = getIntent().getBooleanExtra(EXTRA_PROGRESS, true);
        showRightButton = getIntent().getBooleanExtra(EXTRA_IS_RIGHT, false);
        autoGetTitle = getIntent().getBooleanExtra(EXTRA_IS_AUTO_GET_TITLE, true);

        if (showRightButton) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so the header layout is the same either
            // way.
            rightButton.setVisibility(View.INVISIBLE);
        }

        webHelper = new AsyncTasks();

        // Shows the passed title at once; if it is null or empty, the header stays blank until a
        // page title arrives.
        titleText.setText(webTitle);

        // 设置是否允许JS
        webView.getSettings().setJavaScriptEnabled(true);

        titleText.setSelected(true);

    }

    /**
     * 初始化化前执行的扩展项
     */
    public void onPreInit(){

    }

    /**
     * url加载monitor
     * @param view
     * @param url
     */
    public void onUrlLoading(WebView view, String url){

    }


    /**
     * Override to supply |-separated black list entries; an empty string disables the list.
     */
    public String getBlackListSource(){

        return "";
    }

    public String getWhiteListSource(){
        return "";
    }

    /**
     * Splits the source on a literal |, escaped because | is a regex operator: "a|b" gives
     * {"a","b"}. An empty source returns null, not an empty array.
     */
    public String[] getWhiteListUrls() {
        StringBuffer whiteList = new StringBuffer();
        String source = getWhiteListSource();
        if (!TextUtils.isEmpty(source)) {

            whiteList.append(source);
            return whiteList.toString().split("\\|");
        }
        return null;
    }

    /**
     * 获取黑名单地址
     */
    public String[] getBlackListUrls() {
        // Same parsing as getWhiteListUrls: entries separated by |, and null when the source is
        // empty.
        StringBuffer blackList = new StringBuffer();
        String source = getBlackListSource();
        if (!TextUtils.isEmpty(source)) {

            blackList.append(source);
            return blackList.toString().split("\\|");
        }
        return null;
    }

    /**
     * 需要拦截的CODE
     *
     * @return 拦截的CODE合集
     */
    public int[] getCodeArray() {
        // Empty by default; subclasses return the web error codes to intercept.
        return new int[0];
    }

    /**
     * Hands the client its own array, so later changes to getCodeArray's result don't reach it.
     */
    public int[] getCodeArrayCopy() {
        // WEB错误号
        int[] codeArray = getCodeArray();
        int[] codeArrayCopy = new int[codeArray.length];
        System.arraycopy(codeArray, 0, codeArrayCopy, 0, codeArray.length);
        return codeArrayCopy;
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the base teardown clears image memory and deregisters the
        // Activity.
        ClickUtils.destroyWebView(this, webView);
        super.onDestroy();
    }

    /**
     * 不同的网页加载不同的方式
     */
    public void loadPageContent() {
        // No network or no URL goes to onLoadError. An app-store URL is opened outside the app and
        // this page closes without loading it.
        if (DensityUtils.isNetworkAvailable(mAppContext)) {
            if (!StringUtils.isEmpty(webUrl)) {
                if (isAppStoreUrl(webUrl)) {
                    DensityUtils.openUrl(mAppContext,
                            webUrl);
                    finish();
                } else {
                    webView.loadUrl(webUrl);
                }
            } else {
                onLoadError();
            }
        } else {
            onLoadError();
        }
    }

    /**
     * 启动更换title
     * @param webView
     * @param webTitle
     */
    public void updateTitle(WebView webView, String webTitle) {
        // Empty titles are ignored, so a page without a title keeps the current header; the
        // webView argument is unused.
        if (!StringUtils.isEmpty(webTitle))
            titleText.setText(webTitle);
    }
    public void onLoadError(){
    }

    /**
     * 启动加载页面
     * @param view
     * @param url
     * @param favicon
     */
    public void onPageStart(WebView view, String url, Bitmap favicon){

    }

    /**
     * 获取Activity已设置的控件
     */
    public final void initViews() {
        // The layout from getLayoutResId must contain all these ids, because the fields are used
        // later without null checks.
        headLayout = findViewById(R.id.relativeLayout);
        backButton = findViewById(R.id.ib_head_back);
        titleText = findViewById(R.id.tv_head_center_title);
        rightButton = findViewById(R.id.btn_head_right);
        webView = findViewById(R.id.bridge_webview);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void onBackButtonClick(View view) {

        // Hides the soft keyboard before navigating back or closing.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        goBack();
    }

    public void onRightButtonClick(View view) {

    }

    public void onWebResourceError(WebView view,WebResourceRequest request,
                                      WebResourceError error){

    }

    public void onPermissionCanceled(PermissionRequest request){

    }

    public void logConsoleError(ConsoleMessage consoleMessage) {
        // 输入错误信息
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            String message = DateUtils.getCurrentTime("yyyy-MM-dd-HH-mm-ss") + "   " + "["
                    + consoleMessage.messageLevel() + "] "
                    + consoleMessage.message() + "("
                    + consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber() + ")";
            Log.d(TAG, message);
        }
    }

    public void onHideVideo(){

    }

    public void onShowVideo(View view, WebChromeClient.CustomViewCallback callback){

    }

    public final boolean isAppStoreUrl(String url) {
        // A store URL must contain both the store host and a pkgname= parameter; an empty url
        // never counts.
        return !TextUtils.isEmpty(url) && url.contains("a.app.qq.com")
                && url.contains("pkgname=");
    }

    @Override
    public void processLogic() {
        // Loading starts only after initView and initEvent, so the clients are already installed
        // when the first URL loads.
        loadPageContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through goBack, so it follows WebView history before
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the WebView pause its own work while the Activity is paused.
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView's work once the Activity is back in the foreground.
        if (webView != null)
            webView.onResume();
    }
}
