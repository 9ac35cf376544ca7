/*
 * Stand-in for the SingSound speech-scoring SDK (com.xs), which no registry serves. Only what the app calls.
 */
package com.xs.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "SingSound";

    private LogUtil() {
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
