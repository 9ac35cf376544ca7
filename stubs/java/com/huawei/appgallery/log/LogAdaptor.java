/*
 * Stand-in for the log adaptor of the Huawei AppGallery update SDK (com.huawei.appgallery.log), which no
 * registry serves. Written from the app's calls: it writes to the Android log.
 */
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }
}
