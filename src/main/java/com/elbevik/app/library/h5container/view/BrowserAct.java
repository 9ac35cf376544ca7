/*
 * Abstract activity that hosts an X5WebView and supplies shared behaviour, leaving the bridge, the
 * screen states and navigation decisions to subclasses. initView reads the BrowserParam from the
 * intent, and initEvent wires the chrome and view clients to the abstract hooks and the JsBridge.
 * processLogic calls loadPage, which either loads the param URL directly or, in offline mode,
 * fetches the page package through PluginLoader and loads the local file. A subclass must assign
 * mWebView before initEvent and loadPage run, since both use it without a null check.
 */
package com.elbevik.app.library.h5container.view;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.elbevik.app.library.base.BaseActivity;
import com.elbevik.app.library.h5container.R;
import com.elbevik.app.library.h5container.listener.OnPluginLoadListener;
import com.elbevik.app.library.h5container.model.BrowserParam;
import com.elbevik.app.library.h5container.model.PluginInfo;
import com.elbevik.app.library.h5container.model.PluginParams;
import com.elbevik.app.library.h5container.utils.PluginLoader;
import com.elbevik.app.library.h5container.utils.WebviewDebugTools;
import com.elbevik.app.library.h5container.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import jsbridge.JsBridge;
import jsbridge.TokenUtils;

import app.concurrent.TaskExecutor;

import app.ui.util.DensityUtils;
import app.ui.util.LogUtils;

@Deprecated
public abstract class BrowserAct extends BaseActivity {
    /**
     * Intent extra key under which the Parcelable BrowserParam is passed.
     */
    public static final String EXTRA_PARAM = "extra.param";

    public X5WebView mWebView;

    public BrowserParam param;

    /**
     * Reads the extra on first use and caches it; the result is null if the intent carries none.
     */
    public BrowserParam getParams() {
        if (param == null) {
            param = getIntent().getParcelableExtra(EXTRA_PARAM);
        }
        return param;
    }

    @Override
    public void initEvent() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to Logcat under the tag JsBridgeDebug at the matching
                // level, and any other level is skipped. Returning true marks the message as
                // handled.
                switch (consoleMessage.messageLevel()) {
                    case ERROR:
                        Log.e("JsBridgeDebug", consoleMessage.message());
                        break;
                    case WARNING:
                        Log.w("JsBridgeDebug", consoleMessage.message());
                        break;
                    case TIP:
                        Log.i("JsBridgeDebug", consoleMessage.message());
                        break;
                    case LOG:
                    case DEBUG:
                        Log.d("JsBridgeDebug", consoleMessage.message());
                        break;
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                                      JsPromptResult jsPromptResult) {
                // JavaScript prompt() is the bridge channel: the message goes to the JsBridge
                // together with a wrapper around the result. Returning true stops the WebView from
                // showing its own prompt dialog.
                getJsBridge().handlePrompt(message, new X5WebView.PromptResultImpl(jsPromptResult));
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                BrowserAct.this.onReceivedTitle(webView, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // No accept type is passed on. Returning true tells the WebView that the subclass
                // now owns filePathCallback and must answer it.
                BrowserAct.this.onShowFileChooser(webView, filePathCallback, fileChooserParams, null);
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Injecting the debug script is best effort: any failure is swallowed, so
                // pageFinish and bridge binding still run.
                try {
                    if (enableDebugTools()) {
                        TokenUtils.evaluateScript(webView,
                                WebviewDebugTools.getDebugVconsoleScript(), null);
                    }
                } catch (Exception e) {

                }
                BrowserAct.this.pageFinish(webView, s);
                // The bridge is bound again after every finished load, and only after the subclass
                // hook has run.
                if(getJsBridge()!=null){
                    getJsBridge().bind(mWebView);
                }

                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                BrowserAct.this.pageStart(webView, s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The subclass decides first. When it declines, the URL is loaded in this same
                // WebView and true is returned, so navigation stays inside the view.
                boolean result = BrowserAct.this.shouldOverrideUrlLoading(s);
                if (result) {
                    return result;
                }
                webView.loadUrl(s);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The translucent pixel format and hardware acceleration are set before super.initView; a
        // failure to set the flags is ignored.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
        }
        super.initView(savedInstanceState);
        param = getParams();
        // Remote WebView debugging follows enableDebugTools, the same switch that injects
        // vConsole. The call needs API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enableDebugTools());
        }
    }

    public void loadPage() {
        // Without a network, showError(0, null) is called and nothing loads, in offline mode too.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            showError(0, null);
            return;
        }
        // Offline mode builds PluginParams from param: the module name as id, the subclass cache
        // dir, the title as description, a string resource as the MD5 value, the param URL as
        // update URL and its offline URL as package path.
        if (param.isOfflineMode()) {
            //离线模式
            PluginParams pluginParams = PluginParams.newInstance()
                    .setPluginId(param.getOfflineModuleName())
                    .setPluginCacheDir(getNativeHtmlCacheDir())
                    .setPluginDesc(param.getTitle())
                    .setMD5(getString(R.string.h5_html_zip_password))
                    .setUpdateUrl(param.getUrl())
                    .setOfflineUrl(param.getOfflineUrl());

            // onFailure and onSuccess post their UI work to the main thread through TaskExecutor,
            // while onStart touches the loading view directly.
            PluginLoader.getInstance(getApplicationContext()).load(pluginParams, new OnPluginLoadListener() {

                @Override
                public void onFailure(String msg, int code) {
                    LogUtils.logError(msg);
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (param.isShowLoding()) {
                                hideLoading();
                            }
                            // For code 1002 the loading view is only hidden and no error screen
                            // appears; every other code reaches showError with the message.
                            if (code != 1002) {
                                showError(code, msg);
                            }
                        }
                    });
                }

                @Override
                public void onStart() {
                    if (param.isShowLoding()) {
                        showLoading(getString(R.string.h5_native_html_loading));
                    }
                }

                @Override
                public void onProgres(long curPos, long totalPos, boolean isFinished) {

                }

                @Override
                public void onSuccess(PluginInfo pluginInfo) {
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (param.isShowLoding()) {
                                hideLoading();
                            }
                            showContent();
                            mWebView.loadUrl("file://" + pluginInfo.getFilePath());
                        }
                    });
                }
            });
        } else {
            // Online mode needs no package: the content is shown and the param URL is loaded
            // straight away.
            showContent();
            mWebView.loadUrl(param.getUrl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before the bridge is released. Both are null-checked, so
        // onDestroy copes with a subclass that never created them.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (getJsBridge() != null) {
            getJsBridge().release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded, so the WebView pauses and restarts its page work along
        // with the activity.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void processLogic() {
        loadPage();
    }

    /**
     * Off by default. A subclass that returns true gets remote debugging and the vConsole panel on
     * every finished page.
     */
    public boolean enableDebugTools() {
        return false;
    }

    public abstract JsBridge getJsBridge();

    public abstract String getNativeHtmlCacheDir();

    public abstract void onReceivedTitle(WebView webView, String title);

    public abstract void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, String acceptType);

    public abstract void pageFinish(WebView webView, String s);

    public abstract void pageStart(WebView webView, String s);

    public abstract boolean shouldOverrideUrlLoading(String s);

    public abstract void showContent();

    public abstract void showError(int code, String msg);
}
