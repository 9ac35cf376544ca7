/*
 * Stand-in for Umeng Share (com.umeng.socialize), a sign-in and share service that no registry serves and that
 * is not rebuilt: a plain stand-in that lets the app run. No QQ, WeChat or Weibo client is on this machine, so a
 * sign-in through one ends in onError, as it does on a device without that client.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    /**
     * The served common SDK's UMConfigure.init looks this field up by name (getDeclaredField) and, without it, takes
     * the class for a share SDK older than it supports and shows a toast on every start; only its presence counts.
     */
    private static boolean isZyb;

    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            shareConfig = config;
        }
    }

    /** Sign-in through the platform's client: none is installed here, so the listener gets onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE,
                    new Throwable(platform + " client is not installed (sign-in stand-in)"));
        });
    }

    /** Forgets the platform's sign-in; there is none kept, so it always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
