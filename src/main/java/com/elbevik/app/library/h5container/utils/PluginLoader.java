/*
 * Process-wide entry point for loading an offline H5 plugin. load copies the fields of a
 * PluginParams into a PluginUpdateManager builder, starts the update and reports back through the
 * supplied listener. The singleton keeps only the application context, so the context passed to
 * any later getInstance call is ignored.
 */
package com.elbevik.app.library.h5container.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.listener.OnPluginLoadListener;
import com.elbevik.app.library.h5container.listener.PluginUpdateManager;
import com.elbevik.app.library.h5container.model.PluginParams;

public class PluginLoader {
    private static volatile PluginLoader sInstance;

    private final Context context;

    private PluginLoader(Context context) {
        // Holding the application context stops this long-lived singleton from keeping an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static PluginLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PluginLoader.class) {
                if (sInstance == null) {
                    sInstance = new PluginLoader(context);
                }
            }
        }
        return sInstance;
    }


    public void load(PluginParams pluginParams, OnPluginLoadListener onPluginLoadListener) {
        // The param keys are the names the update manager reads. The listener is attached to the
        // built manager before update() starts the work.
        newBuild(context, pluginParams.getUpdateUrl())
                .setCacheDir(pluginParams.getPluginCacheDir())
                .setParam("moduleName", pluginParams.getPluginId())
                .setParam("moduleDesc", pluginParams.getPluginDesc())
                .setParam("zipPath", pluginParams.getOfflineUrl())
                .setParam("MD5", pluginParams.getMD5())
                .build()
                .setOnPluginLoadListener(onPluginLoadListener)
                .update();
    }

    public PluginUpdateManager.Builder newBuild(@NonNull Context context, String updateUrl) {
        return new PluginUpdateManager.Builder(context).setUpdateUrl(updateUrl);
    }
}
