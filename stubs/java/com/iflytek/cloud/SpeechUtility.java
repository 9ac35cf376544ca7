/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's start with the app's parameters ("appid=..."); recognizers need it first. */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
