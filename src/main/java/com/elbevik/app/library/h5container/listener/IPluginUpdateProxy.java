/*
 * Coordinator contract that checkers and downloaders work against. update starts a run,
 * checkVersion hands off to a checker, and findNewVersion or noNewVersion receive the check
 * result. startDownload and the before and after hooks forward to the pluggable parts.
 * PluginUpdateManager implements it.
 */
package com.elbevik.app.library.h5container.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.model.PluginInfo;

import java.io.File;

import download.DownloadListener;

public interface IPluginUpdateProxy {

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 检查更新：需要用户手动调用
     */
    void checkVersion();

    /**
     * 发现新版本：有新版本时触发下载包
     */
    void findNewVersion(@NonNull PluginInfo updateInfo);

    /**
     * 没有新版本
     */
    void noNewVersion(@NonNull PluginInfo updateInfo);

    /**
     * 开始缓存
     */
    void startDownload(
            @NonNull PluginInfo updateInfo,
            File file,
            DownloadListener listener);

    /**
     * 检查更新之前
     */
    void onBeforeCheck();

    /**
     * 检查更新之后
     */
    void onAfterCheck();

    /**
     * 更新操作
     */
    void update();
}
