/*
 * Writes the app's error and debug lines to the Android log under one fixed tag, and error lines
 * can carry a Throwable's text and stack trace.
 */
package app.ui.util;

import android.util.Log;

/**
 * The app's log lines, under one tag.
 */
public class LogUtils {

    private static final String TAG = "klxt";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
