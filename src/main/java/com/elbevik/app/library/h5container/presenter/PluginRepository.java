/*
 * Singleton gateway for plugin network requests. getPluginInfo fetches a plugin description as a
 * raw string after filling a query into the caller's URL template, and downloadPluginInfo saves a
 * plugin package to a given file. Both requests are tagged with TAG through ApiManager, so
 * cancel() drops every pending request this repository started at once.
 */
package com.elbevik.app.library.h5container.presenter;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.library.h5container.exception.PluginException;
import com.elbevik.app.library.h5container.model.PluginInfo;

import java.io.File;

import app.network.ApiCallback;
import download.DownloadListener;

import api2.ApiManager;

import app.ui.util.AppContextHolder;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;

public class PluginRepository {
    private static final String TAG = "PluginRepository";

    private static volatile PluginRepository instance;

    private PluginRepository() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads before the second null check.
     */
    public static PluginRepository getInstance() {
        if (instance == null) {
            synchronized (PluginRepository.class) {
                if (instance == null) {
                    instance = new PluginRepository();
                }
            }
        }
        return instance;
    }

    public void cancel() {
        ApiManager.getInstance().cancel(TAG);
    }

    public void downloadPluginInfo(PluginInfo pluginInfo, File downloadFile,
                                   DownloadListener downloadListener) throws
            PluginException {
        // The target file is split into its parent directory and its name because the download
        // call takes them separately; the listener receives progress and completion.
        ApiManager.getInstance().download(TAG, pluginInfo.getUrl(), downloadFile.getParent(), downloadFile.getName(), null, downloadListener);
    }


    public void getPluginInfo(String url, ApiCallback<String> callback) throws PluginException {
        String version = DensityUtils.getVersionName(AppContextHolder.getAppContext());
        String time = String.valueOf(DateUtils.getTimeMillis());
        // The URL must contain one %s, which the query replaces: a template ending in %s becomes
        // ...?os=Android&b=<version name>&t=<current millis>, so every call has a distinct URL.
        // Without a %s the extra argument is ignored and no query is added.
        url = String.format(url, String.format("?os=Android&b=%s&t=%s", version, time));
        TypeToken<String> token = new TypeToken<String>() {
        };
        ApiManager.getInstance().getAsync(TAG, url, null, token, callback);
    }
}
