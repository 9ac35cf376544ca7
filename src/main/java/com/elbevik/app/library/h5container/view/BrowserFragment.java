/*
 * Hosts an X5 WebView page whose behaviour concrete subclasses fill in through abstract hooks. The
 * launch parameters come from the fragment arguments. initView reads them and sets up the window.
 * initEvent wires the chrome and page clients so that console output, prompts, titles, file
 * chooser requests, page events and link clicks reach the JsBridge and the subclass hooks.
 * processLogic calls loadPage, which opens either the remote URL directly or an offline package
 * unpacked by PluginLoader. The loading dialog field is shared by showLoading, hideLoading and
 * onDestroyView.
 */
package com.elbevik.app.library.h5container.view;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.elbevik.app.library.base.BaseAbstractFragment;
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

import app.concurrent.TaskExecutor;

import app.ui.util.DensityUtils;
import app.ui.util.LogUtils;

import bridge.JsBridge;

import bridge.TokenUtils;

import widget.LoadingDialog;

public abstract class BrowserFragment extends BaseAbstractFragment {

    public static final String EXTRA_PARAM = "extra.param"; //启动请求参数

    /**
     * Must be assigned before initEvent runs, because initEvent calls it without a null check;
     * onPause, onResume and onDestroyView check it for null.
     */
    public X5WebView mWebView;

    public BrowserParam param;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so the next showLoading
     * builds a fresh dialog.
     */
    public LoadingDialog mLodingDialog;

    /**
     * Reads the BrowserParam from the arguments bundle on first call and caches it in param; a
     * fragment created without arguments throws NullPointerException here.
     */
    public BrowserParam getParams() {
        if (param == null) {
            param = getArguments().getParcelable(EXTRA_PARAM);
        }
        return param;
    }

    public void hideLoading() {
        if (mLodingDialog != null) {
            mLodingDialog.dismiss();
            mLodingDialog = null;
        }
    }

    @Override
    public void initEvent() {
        // Returning true from onConsoleMessage marks the message as handled after it is copied to
        // logcat under the JsBridgeDebug tag, with ERROR, WARNING and TIP mapped to e, w and i,
        // LOG and DEBUG to d, and any other level dropped.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
                switch (level) {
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
                    default:
                        break;
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                // Every prompt() call from the page goes to the JsBridge, and returning true stops
                // the default prompt dialog; unlike onPageFinished this path has no null check, so
                // getJsBridge must not return null once a page can call prompt().
                getJsBridge().handlePrompt(message, new X5WebView.PromptResultImpl(jsPromptResult));
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                BrowserFragment.this.onReceivedTitle(webView, s);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Input type=file requests are handed to the subclass, which receives null as the
                // last argument; returning true means the subclass now owns the callback.
                BrowserFragment.this.onShowFileChooser(webView, callback, fileChooserParams, null);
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
                // Debug script injection failures are swallowed so that pageFinish and the bridge
                // still run when injection throws.
                try {
                    if (enableDebugTools()) {
                        //添加VConsole调试控制台
                        TokenUtils.evaluateScript(webView, WebviewDebugTools.getDebugVconsoleScript(), null);
                    }
                } catch (Exception e) {
                }
                // Order after injection is subclass pageFinish, then bridge onPageFinished, then
                // the default handler.
                BrowserFragment.this.pageFinish(webView, s);
                if (getJsBridge() != null) {
                    getJsBridge().onPageFinished(mWebView);
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                BrowserFragment.this.pageStart(webView, s);
                super.onPageStarted(webView, s, bitmap);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // If the subclass returns false, the URL is loaded in this same WebView and true
                // is returned, so link clicks never leave it; the request-based overload above
                // defers to the default instead.
                boolean flag = BrowserFragment.this.shouldOverrideUrlLoading(s);
                if (!flag) {
                    webView.loadUrl(s);
                    flag = true;
                }
                return flag;
            }

        });
    }

    @Override
    public void initView(View savedInstanceState) {
        // Translucent pixel format and hardware acceleration are set on the host activity window,
        // so they affect the whole activity, not only this fragment; a failure to set the flag is
        // ignored.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
        }

        param = getParams();

        // Remote web contents debugging needs API 19 (KitKat) or later, and it follows the same
        // switch as the vConsole injection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enableDebugTools());
        }
    }

    public void loadPage() {
        // With no network the error view is shown with code 0 and a null message, before offline
        // mode is checked, so even cached offline packages are not opened while offline.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            showError(0, null);
            return;
        }
        if (param.isOfflineMode()) {
            // The module name identifies the package, the cache dir comes from the subclass, the
            // URL serves as update address and the offline URL as package source.
            PluginParams pluginParam = PluginParams.newInstance()
                    .setPluginId(param.getOfflineModuleName())//模块名称
                    .setPluginCacheDir(getNativeHtmlCacheDir())
                    .setPluginDesc(param.getTitle())//模块描述
                    .setMD5(getString(R.string.h5_html_zip_password))//md5
                    .setUpdateUrl(param.getUrl())//服务器地址
                    .setOfflineUrl(param.getOfflineUrl());//离线包下载地址

            // The loader is fetched with the application context rather than the activity.
            PluginLoader.getInstance(mActivity.getApplicationContext()).load(pluginParam, new OnPluginLoadListener() {
                @Override
                public void onFailure(final String msg, final int code) {
                    LogUtils.d(msg);
                    // Failure and success are posted to the UI thread before touching dialogs and
                    // views; onStart is not posted and shows the dialog on whatever thread calls
                    // it.
                    TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (param.isShowLoding()) {
                                hideLoading();
                            }
                            // Any failure code other than 1002 shows the error view; for 1002 only
                            // the loading dialog is hidden.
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
                public void onProgres(long loaded, long total, boolean isDownloading) {
                }

                @Override
                public void onSuccess(final PluginInfo pluginInfo) {
                    TaskExecutor.getInstance().runOnUiThread(new Runnable() {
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
            showContent();
            mWebView.loadUrl(param.getUrl());
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed first, then the WebView is destroyed before the bridge is
        // released.
        hideLoading();
        super.onDestroyView();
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

    public void showLoading(String msg, boolean isCancel) {
        // Does nothing while the activity is finishing; otherwise the existing dialog is reused
        // and its message and cancelable flag are set after show.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLodingDialog == null) {
            mLodingDialog = new LoadingDialog(mActivity);
        }
        mLodingDialog.show();
        mLodingDialog.setMessage(msg);
        mLodingDialog.setCancelable(isCancel);
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public abstract void onReceivedTitle(WebView webView, String s);

    public abstract void pageStart(WebView webView, String s);

    public abstract void pageFinish(WebView webView, String s);

    public abstract boolean shouldOverrideUrlLoading(String s);

    /**
     * 显示正常内容
     */
    public abstract void showContent();

    /**
     * 显示出错界面
     */
    public abstract void showError(int code, String msg);

    public abstract JsBridge getJsBridge();

    /**
     * 本地HTML缓存目录
     */
    public abstract String getNativeHtmlCacheDir();

    /**
     * 是否开发调试工具
     */
    public boolean enableDebugTools() {
        return false;
    }

    /**
     * 处理input file
     */
    public abstract void onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams, String nullKey);
}
