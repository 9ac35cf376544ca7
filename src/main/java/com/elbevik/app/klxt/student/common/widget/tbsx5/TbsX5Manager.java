/*
 * Starts X5 engine set-up with the application context of whatever context is passed, and only
 * logs the outcome.
 */
package com.elbevik.app.klxt.student.common.widget.tbsx5;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 腾讯 X5 内核初始化
 */
public class TbsX5Manager {
    private static final String TAG = "TbsX5Manager";

    public static void initTBS(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            // Only logs here; nothing in this class waits for this callback, so callers get no
            // signal when set-up ends.
            @Override
            public void onViewInitFinished(boolean isX5) {
                // false means the system WebView is used instead of X5.
                Log.d(TAG, "onViewInitFinished: " + isX5);
            }
        });
    }
}
