/*
 * Exposes web-view navigation to JavaScript through bridge methods. These go back and forward,
 * close the current screen, open a new screen of the same activity class with a URL and title, and
 * reload with or without clearing the cache. Methods that return a JsObject report with the
 * success and fail objects from AbstractJsModule, while methods taking a JsCallback answer through
 * it. goBack, goForward, refresh and refreshForce turn any exception into a fail result.
 */
package com.elbevik.app.library.h5container.module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elbevik.app.library.h5container.model.BrowserParam;
import com.wragony.android.jsbridge.module.JSBridgeMethod;

import bridge.JsCallback;
import bridge.JsObject;

import manager.AppManager;

public class ToolbarModule extends AbstractJsModule {

    @Override
    public Class<? extends Activity> getAcitity() {
        // Reopening targets the class of the hosting context, so this cast throws
        // ClassCastException when the context is not an Activity.
        return (Class<? extends Activity>) ((Activity) getContext()).getClass();
    }

    // 返回上一页
    @JSBridgeMethod
    public JsObject goBack(JsObject param) {
        try {
            WebView webView = getWebView();
            // Still reports success when there is no history to go back to.
            if (webView.canGoBack())
                webView.goBack();
            return success();
        } catch (Exception e) {
            return fail();
        }
    }

    // 前进到下一页
    @JSBridgeMethod
    public JsObject goForward(JsObject param) {
        try {
            WebView webView = getWebView();
            if (webView.canGoForward())
                webView.goForward();
            return success();
        } catch (Exception e) {
            return fail();
        }
    }

    // 关闭导航窗口
    @JSBridgeMethod
    public void popBoard(JsObject param) {
        // Finishes the hosting activity directly when the context is one, and otherwise falls back
        // to AppManager.finishActivity. No result is sent back.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        } else {
            AppManager.getInstance().finishActivity();
        }
    }

    // 打开新的导航窗口
    @JSBridgeMethod
    public void pushBoard(JsObject param, JsCallback callbackId) {
        // A null param is answered with fail(), and nothing opens.
        if (param == null) {
            if (callbackId != null) callbackId.call(fail());
            return;
        }
        // parse data from js
        String title = param.getString("title");// title
        String htmlUrl = param.getString("htmlUrl");// htmlUrl
        String urlString = param.getString("urlString");// urlString path
        // Only the value 1 turns each option on; any other value, such as 0 or 2, turns it off.
        int useBackButton = param.getInt("useBackButton");// useBackButton
        int showProgress = param.getInt("showProgress");// showProgress

        // When both URL keys are empty there is nothing to load.
        if (TextUtils.isEmpty(htmlUrl) && TextUtils.isEmpty(urlString)) {
            if (callbackId != null)
                callbackId.call(fail());
            return;
        }

        // For example, htmlUrl "" with urlString "a.html" loads "a.html". When both are set,
        // htmlUrl is kept. When only htmlUrl is set, this block is skipped.
        if (TextUtils.isEmpty(htmlUrl) || !TextUtils.isEmpty(urlString)) {
            if (TextUtils.isEmpty(htmlUrl) && !TextUtils.isEmpty(urlString)) {
                htmlUrl = urlString;
            } else if (TextUtils.isEmpty(htmlUrl) || TextUtils.isEmpty(urlString)) {
                htmlUrl = null;
            }
        }

        // The offline fields and spaceName keep their defaults; only the URL, title and the two
        // flags are set.
        BrowserParam browserParam = BrowserParam.newInstance()
                .setUrl(htmlUrl)
                .setTitle(title)
                .setShowClose(useBackButton == 1)
                .setShowLoding(showProgress == 1);

        Bundle bundle = new Bundle();
        // The BrowserParam travels under the key "extra.param".
        bundle.putParcelable("extra.param", browserParam);
        reOpen(bundle);
        // Success is reported once the activity start has been requested, not when the new page
        // loads.
        if (callbackId != null)
            callbackId.call(success());
    }

    //刷新当前页面
    @JSBridgeMethod
    public JsObject refresh(JsObject param) {
        try {
            WebView webView = getWebView();
            webView.reload();
            return success();
        } catch (Exception e) {
            return fail();
        }
    }

    //清除缓存并刷新当前页面
    @JSBridgeMethod
    public JsObject refreshForce(JsObject param) {
        try {
            WebView webView = getWebView();
            // clearCache(true) also deletes the disk cache files, and the platform's web view
            // cache is shared across the whole app, not kept for this page only.
            webView.clearCache(true);
            webView.reload();
            return success();
        } catch (Exception e) {
            return fail();
        }
    }

    //加载指定地址，未指定时刷新当前页面
    @JSBridgeMethod
    public void reload(JsObject param, JsCallback callbackId) {
        // A failure to get the web view is swallowed and handled the same as having no web view.
        WebView webView = null;
        try {
            webView = getWebView();
        } catch (Exception ignored) {
        }
        if (webView == null) {
            if (callbackId != null)
                callbackId.call(fail());
            return;
        }

        if (param != null) {
            String urlString = param.getString("urlString");// urlString path
            // For example, {"urlString":"b.html"} loads b.html, while an object without that key
            // reloads the current page.
            if (!TextUtils.isEmpty(urlString)) {
                webView.loadUrl(urlString);
            } else {
                webView.reload();
            }
            // Exceptions from loadUrl or reload in this branch are not caught, unlike in the
            // null-param branch below.
            if (callbackId != null)
                callbackId.call(success());
        } else {
            try {
                webView.reload();
                if (callbackId != null)
                    callbackId.call(success());
            } catch (Exception ignored) {
                if (callbackId != null)
                    callbackId.call(fail());
            }
        }
    }
}
