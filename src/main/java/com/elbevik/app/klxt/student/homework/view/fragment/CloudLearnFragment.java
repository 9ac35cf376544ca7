/*
 * Shows a fixed cloud-learning web page inside the common WebView fragment and talks to it over
 * the JS bridge. The page sends webReady, openUrl, openLogin and refreshForce to native code.
 * Native code answers with apiReady once each page load finishes, and with setUserInfo once the
 * page has reported that it is ready. A few boolean flags decide when each reply may be sent, and
 * they are reset by page starts and by the one-time forced refresh. Account and homework actions
 * go through providers filled in by injection, and are skipped when a provider is null.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.homework.R;

import app.glide.util.GlideCacheUtils;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import presenter.CloudLearnContract;
import presenter.CloudLearnPresenter;
import app.inject.RouterNavigator;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import bridge.BridgeHandler;
import bridge.JsCallback;

import json.JsonParams;
import json.JsonUtil;

public class CloudLearnFragment extends CommonWebViewFragment<CloudLearnPresenter> implements CloudLearnContract.CloudLearnView {

    /**
     * Filled by injection in initView; may be null, so every use is null-checked.
     */
    @Autowired
    public AccountService accountService;

    @Autowired
    public HomeworkService homeworkService;

    public final String webReadyEvent = "webReady";
    public final String openUrlEvent = "openUrl";
    public final String openLoginEvent = "openLogin";
    public final String refreshForceEvent = "refreshForce";

    public final String apiReadyEvent = "apiReady";
    public final String setUserInfoEvent = "setUserInfo";

    /**
     * Cleared on each page start and set once apiReady has been sent, so apiReady goes out once
     * per page load.
     */
    public boolean apiNotified = false;
    public boolean apiReadyFlag = false;
    /**
     * Set only by the page's webReady message; while it is false, sendUserInfo does nothing.
     */
    public boolean userInfoPending = false;
    /**
     * Starts true and is cleared by the first refreshForce, so the cache wipe can run only once
     * per fragment instance.
     */
    public boolean refreshNeeded = true;

    /**
     * Only warns with a toast; loading still goes ahead, and loadStartUrl shows its own error
     * screen when offline.
     */
    public void checkNetwork() {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_network_not_connected));
        }
    }

    @Override
    public CloudLearnPresenter createPresenter() {
        return new CloudLearnPresenter(this, mAppContext);
    }

    public final void callAccountLogin() {
        if (accountService != null) {
            accountService.openRegister(mActivity);
        }
    }

    /**
     * Sends {"userId": ..., "isTourist": ...} to the page's setUserInfo function; it is called
     * both by the webReady handler and by onResume, so the page gets fresh values after returning
     * from another screen such as login.
     */
    public final void sendUserInfo() {
        // 只有 webReady 接收到，才能开始发送通信
        if (userInfoPending) {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("userId", UserStore.getUserId(mAppContext));
            jsonParams.put("isTourist", UserStore.isWhereFromVisitor(mAppContext));
            callJavascript(setUserInfoEvent, JsonUtil.toJSONString(jsonParams));
        }
    }

    @Override
    public void initEvent() {
        // The base class installs the bridge client first, built from getJsHandlerNames, so the
        // names registered below must also be listed there.
        super.initEvent();
        webView.registerHandler(webReadyEvent, new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback function) {
                // Opening the gate before sending means later onResume calls also push the user
                // info.
                userInfoPending = true;
                sendUserInfo();
            }
        });
        webView.registerHandler(openUrlEvent, new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback function) {
                // The payload must be a JSON object; a missing or empty "url" field is ignored.
                String url = JsonUtil.parseObject(s).getString("url");
                if (!StringUtils.isEmpty(url)) {
                    if (homeworkService != null) {
                        homeworkService.publishHomework(mActivity, url, "", "", true, false, "", "");
                    }
                }
            }
        });
        webView.registerHandler(openLoginEvent, new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback function) {
                // Login is offered only to visitor sessions; a signed-in user's request is
                // ignored.
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    callAccountLogin();
                }
            }
        });
        // 只处理一次：清除本地缓存、视频缓存，同时重新加载
        webView.registerHandler(refreshForceEvent, new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback function) {
                if (refreshNeeded) {
                    refreshNeeded = false;
                    // Stops user info from being sent until the reloaded page sends webReady
                    // again.
                    userInfoPending = false;
                    GlideCacheUtils.clearDiskCache(mAppContext);
                    MediaUtils.clearAllCaches(mAppContext);
                    // Clears the WebView cache and reloads the page, which starts a new page load
                    // and lets apiReady be sent again.
                    clearWebCache();
                }
            }
        });
    }

    @Override
    public void initView(View mContentView) {
        // Injection runs before base view setup so the providers are ready before any handler can
        // fire.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        checkNetwork();
        // Stored here so that loadStartUrl, called from processLogic, has a URL to load.
        setStartUrl("https://www.portal.example/proj/index/index.html#/cloud");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        super.onPageStartedHook(view, url, favicon);
        // Allows onPageLoaded to send apiReady again for the new page.
        apiNotified = false;
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        if (!apiNotified) {
            apiReadyFlag = true;
            apiNotified = true;
            callJavascript(apiReadyEvent, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendUserInfo();
    }

    @Override
    public String getJsHandlerNames() {
        // Joined with "|" because the base class splits this string on that character to build the
        // handler list.
        return webReadyEvent + "|" + openUrlEvent + "|" + openLoginEvent + "|" + refreshForceEvent;
    }

    @Override
    public String getApiNames() {
        return apiReadyEvent + "|" + setUserInfoEvent;
    }

    @Override
    public int[] getShareFlags() {
        // Returned fresh on each call; the base class passes a copy of it to the bridge client.
        return new int[]{0, 2, 2, 2, 2, 0, 2};
    }

    /**
     * Creates the fragment with an empty arguments bundle; all its configuration is fixed in code.
     */
    public static CloudLearnFragment newInstance() {
        Bundle args = new Bundle();
        CloudLearnFragment fragment = new CloudLearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
