/*
 * Pluggable download step: startDownload is given the plugin and a target file and reports through
 * DownloadListener, and cancelDownload stops it.
 */
package com.elbevik.app.library.h5container.listener;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.model.PluginInfo;

import java.io.File;

import download.DownloadListener;

public interface IPluginDownloader {

    /**
     * 开始下载
     */
    void startDownload(
            @NonNull PluginInfo updateInfo,
            File file,
            DownloadListener listener);

    /**
     * 取消下载
     */
    void cancelDownload();
}
