/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt (see GSYBaseVideoPlayer). Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The activity behind a context (through its wrappers), or null. */
    public static Activity scanForActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    /** True while the active network is a connected wifi network. */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
