package com.elbevik.app.klxt.student.homework.view.activity;

import com.elbevik.app.klxt.student.homework.R;

import app.listener.TaskStateListener;

import app.data.ToastUtils;

import app.share.ShareDialog;

import platform.SharePlatform;

import share.ShareBean;

/**
 * Relays share events to the web page. Results go to shareResultFun, and data is requested through
 * obtainShareDataFun.
 */
public class RecodeVoiceWebViewAct$WebShareListener implements TaskStateListener {
    public final RecodeVoiceWebViewAct activity;
    public final String shareResultFun;
    public final String obtainShareDataFun;
    public final ShareDialog shareModule;
    public final ShareBean shareBean;

    public RecodeVoiceWebViewAct$WebShareListener(final RecodeVoiceWebViewAct activity,
                                           final String shareResultFun, final String obtainShareDataFun,
                                           final ShareDialog shareModule, final ShareBean shareBean) {
        this.activity = activity;
        this.shareResultFun = shareResultFun;
        this.obtainShareDataFun = obtainShareDataFun;
        this.shareModule = shareModule;
        this.shareBean = shareBean;
    }

    @Override
    public void onProgress(final int n) {
        // n is sent to JavaScript as text and is also kept as the platform for the callback that
        // receives the data.
        RecodeVoiceWebViewAct.shareDataWebView(this.activity).callHandler(this.obtainShareDataFun, String.valueOf(n), new RecodeVoiceWebViewAct$WebShareListener$ShareDataCallback(this, n));
    }

    @Override
    public void onCompleted(SharePlatform sharePlatform) {
        RecodeVoiceWebViewAct.showShareSuccessToast(this.activity, ToastUtils.ToastType.SUCCESS, this.activity.getString(R.string.share_success));
        // The page receives "1" on success and "0" on failure, with no callback for the reply.
        RecodeVoiceWebViewAct.shareSuccessWebView(this.activity).callHandler(this.shareResultFun, "1", null);
    }

    @Override
    public void onFailed(SharePlatform sharePlatform) {
        RecodeVoiceWebViewAct.showShareFailToast(this.activity, ToastUtils.ToastType.ERROR, this.activity.getString(R.string.share_fail));
        RecodeVoiceWebViewAct.shareFailWebView(this.activity).callHandler(this.shareResultFun, "0", null);
    }

    @Override
    public void onPaused(SharePlatform sharePlatform) {
        // A cancel only shows a toast. The web page is not told.
        RecodeVoiceWebViewAct.showShareCancelToast(this.activity, ToastUtils.ToastType.ERROR, this.activity.getString(R.string.share_cancel));
    }
}
