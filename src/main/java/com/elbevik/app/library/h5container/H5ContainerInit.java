/*
 * Initialises the QbSdk web core once for the app and then configures the shared EventDispatcher.
 * Callers get the single instance from getInstance, which the holder class creates lazily, and
 * then call init with any Context. init applies loader settings before initX5Environment starts.
 * The dispatcher is set up only inside the asynchronous onViewInitFinished callback.
 */
package com.elbevik.app.library.h5container;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.library.h5container.module.ToolbarModule;
import com.tencent.smtt.sdk.QbSdk;

import event.EventDispatcher;

import java.util.HashMap;

public final class H5ContainerInit {

    public static class SingleTonHoler{
        private static final H5ContainerInit INSTANCE = new H5ContainerInit();

        private SingleTonHoler() {}
    }
    public static H5ContainerInit getInstance()
    {
        return SingleTonHoler.INSTANCE;
    }

    public void init(Context mContext, boolean isDebug)

    {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", false);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("H5ContainerInit", " onViewInitFinished is " + b);
                // Runs whatever the reported boolean is, so the dispatcher is configured even when
                // view init reports false.
                EventDispatcher.getInstance().setObjectName("window").registerModule(ToolbarModule.class).setReadyEvent("apiReady").setDebug(isDebug);
            }
        };
        QbSdk.initX5Environment(mContext.getApplicationContext(), cb);
    }
}
