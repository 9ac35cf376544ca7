/*
 * Hands plugin downloads and cancellation to the PluginRepository singleton, passing on the plugin
 * info, the file used for checksum checking and the progress callback as given.
 */
package com.elbevik.app.library.h5container.listener.impl;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.listener.IPluginDownloader;
import com.elbevik.app.library.h5container.model.PluginInfo;
import com.elbevik.app.library.h5container.presenter.PluginRepository;

import java.io.File;

import download.DownloadListener;

/**
 * 默认插件下载器
 *
 */

public class DefaultPluginDownloader implements IPluginDownloader {

    @Override
    public void startDownload(@NonNull PluginInfo entity, File checkMd5File, DownloadListener callback) {
        PluginRepository.getInstance().downloadPluginInfo(entity, checkMd5File, callback);
    }

    @Override
    public void cancelDownload() {
        // Cancels through the shared repository rather than through any entity that was passed to
        // startDownload.
        PluginRepository.getInstance().cancel();
    }
}
