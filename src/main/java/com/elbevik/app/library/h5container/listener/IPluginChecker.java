/*
 * Pluggable version-check step for PluginUpdateManager. checkVersion receives the update URL, the
 * request params, the proxy to report back to and the load listener. processCheckResult handles a
 * parsed PluginInfo, and onBeforeCheck and onAfterCheck bracket the check.
 */
package com.elbevik.app.library.h5container.listener;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.model.PluginInfo;

import java.util.Map;

public interface IPluginChecker {

    /**
     * 请求更新：使用户可自定义网络请求具体内容
     */
    void checkVersion(
            @NonNull String url,
            @NonNull Map<String, Object> params,
            @NonNull IPluginUpdateProxy iUpdateProxy,
            OnPluginLoadListener onLoadListener);

    /**
     * 处理检查更新后的逻辑：使用户可以自定义检查更新过程
     */
    void processCheckResult(
            @NonNull PluginInfo updateInfo,
            @NonNull IPluginUpdateProxy uUpdateProxy,
            OnPluginLoadListener onLoadListener);

    /**
     * 检查更新之前：可开启loading，预处理resultString等
     */
    void onBeforeCheck();

    /**
     * 检查更新之后：可隐藏loading，关闭数据库等
     */
    void onAfterCheck();
}
