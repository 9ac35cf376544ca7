/*
 * Decides whether a plugin package needs a new download. checkVersion reads the module name,
 * description, URL template and checksum from the parameter map, asks PluginRepository for the
 * server's version and builds a PluginInfo from them. processCheckResult then runs on an
 * IO-scheduler thread: it compares that version with the locally stored PluginInfo, saves the new
 * info when the server's is newer, and tells the update proxy through findNewVersion or
 * noNewVersion. A failure in either stage goes to the load listener as error 1001. The
 * onBeforeCheck and onAfterCheck hooks here are empty.
 */
package com.elbevik.app.library.h5container.listener.impl;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.exception.PluginException;
import com.elbevik.app.library.h5container.listener.IPluginChecker;
import com.elbevik.app.library.h5container.listener.IPluginUpdateProxy;
import com.elbevik.app.library.h5container.listener.OnPluginLoadListener;
import com.elbevik.app.library.h5container.model.PluginInfo;
import com.elbevik.app.library.h5container.presenter.PluginRepository;
import com.elbevik.app.library.h5container.utils.PluginUtil;

import java.util.Map;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.ui.util.LogUtils;
import app.ui.util.StringUtils;

/**
 * 默认插件版本检查器
 *
 */

public class DefaultPluginChecker implements IPluginChecker {

    @Override
    public void onBeforeCheck() {

    }

    @Override
    public void checkVersion(@NonNull String id, @NonNull Map<String, Object> checkParams, @NonNull final IPluginUpdateProxy updateProxy, final OnPluginLoadListener mLoadListener) throws PluginException {
        // Each map value is cast to String, so a non-String value under one of these keys throws
        // ClassCastException here; a missing key gives null.
        final String moduleName = (String) checkParams.get("moduleName"); //插件包名
        final String moduleDesc = (String) checkParams.get("moduleDesc"); //插件描述
        final String zipPath = (String) checkParams.get("zipPath"); //下载链接
        final String md5 = (String) checkParams.get("MD5"); //校验值
        PluginRepository.getInstance().getPluginInfo(id, new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(String data) {
                // The proxy hears that the check has finished before the result is processed, even
                // though processing goes on asynchronously afterwards.
                updateProxy.onAfterCheck();
                // The response body is parsed as the version number, with 1 passed as the default.
                int version = StringUtils.parseInt(data, 1);
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.setId(moduleName);
                pluginInfo.setName(moduleDesc);
                // zipPath is a format template. For example, ".../plugin_%d.zip" with version 3
                // gives ".../plugin_3.zip". A template with no %d is returned unchanged, because
                // String.format ignores extra arguments.
                pluginInfo.setUrl(String.format(zipPath, version));
                pluginInfo.setVersoinCode(version);
                pluginInfo.setMd5(md5);
                processCheckResult(pluginInfo, updateProxy, mLoadListener);
            }

            @Override
            public void onError(int code, String msg, String tag) {
                LogUtils.debug(String.format("%d:%s", code, msg));
                // The server's code and message are only logged; the listener always receives the
                // fixed error 1001.
                if (mLoadListener != null) mLoadListener.onFailure(PluginException.getMessage(1001), 1001);
            }
        });
    }

    @Override
    public void processCheckResult(@NonNull final PluginInfo entity, @NonNull final IPluginUpdateProxy proxy, final OnPluginLoadListener listener) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // The local file path is set on the entity before the entity is stored, so the
                // saved record includes it.
                entity.setZipPath(PluginUtil.getFileByUpdateEntity(entity).getPath());
                PluginInfo localPluginInfo = PluginUtil.getPluginInfo(entity.getId()); //读取本地配置
                // With local version 2 and server version 3, 1 is emitted (new version). Equal
                // versions or a newer local copy emit 2. With no local record the plugin always
                // counts as new.
                if (localPluginInfo == null || localPluginInfo.getVersoinCode() < entity.getVersoinCode()) {
                    // The new info is persisted before the proxy is notified.
                    PluginUtil.storePluginInfo(entity);
                    e.onNext(1);
                } else e.onNext(2);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // No observeOn is applied, so these proxy calls also run on the IO thread. Only 1
                // and 2 are ever emitted above.
                switch (integer) {
                    case 1:
                        proxy.findNewVersion(entity);
                        break;
                    case 2:
                        proxy.noNewVersion(entity);
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any exception thrown inside subscribe ends up here, for example from reading or
                // storing the local config.
                LogUtils.error(throwable);
                if (listener != null) listener.onFailure(PluginException.getMessage(1001), 1001);
            }
        });
    }

    @Override
    public void onAfterCheck() {

    }
}
