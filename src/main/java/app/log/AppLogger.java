/*
 * Sends error and warning messages either to LogAdaptorHolder.adaptor or to android.util.Log,
 * chosen once when an instance is built, with INSTANCE as the shared one. The constructor probes
 * for the adaptor class by name, and each log method then branches on the resulting flag.
 */
package app.log;

import android.util.Log;

public class AppLogger {
    public boolean hasLogAdaptor;

    public AppLogger() {
        try {
            // Only whether the class loads matters; a ClassNotFoundException routes all logging to
            // android.util.Log, and LogAdaptorHolder is then never touched.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            hasLogAdaptor = true;
        } catch (ClassNotFoundException ex) {
            hasLogAdaptor = false;
        }
    }

    public static final AppLogger INSTANCE = new AppLogger();

    public void logError(String tag, String message) {
        if (hasLogAdaptor) {
            LogAdaptorHolder.adaptor.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (hasLogAdaptor) {
            LogAdaptorHolder.adaptor.e(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public void logWarning(String tag, String message) {
        if (hasLogAdaptor) {
            LogAdaptorHolder.adaptor.w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}
