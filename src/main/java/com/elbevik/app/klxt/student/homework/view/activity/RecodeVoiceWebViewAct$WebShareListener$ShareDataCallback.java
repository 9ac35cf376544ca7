package com.elbevik.app.klxt.student.homework.view.activity;

import bridge.JsCallback;

/**
 * Carries the platform value from onProgress so the data sent back by the page can be shared to
 * that platform.
 */
public class RecodeVoiceWebViewAct$WebShareListener$ShareDataCallback implements JsCallback {
    public final RecodeVoiceWebViewAct$WebShareListener webShareListener;
    public final int platform;

    public RecodeVoiceWebViewAct$WebShareListener$ShareDataCallback(final RecodeVoiceWebViewAct$WebShareListener webShareListener, final int platform) {
       this.webShareListener = webShareListener;
        this.platform = platform;
    }

    @Override
    public void onCallBack(String s) {
        // Shares with the dialog and bean kept by the listener, plus the string returned by
        // JavaScript.
        RecodeVoiceWebViewAct.shareWithData(this.webShareListener.activity, this.webShareListener.shareModule, this.webShareListener.shareBean, s, platform);
    }
}
