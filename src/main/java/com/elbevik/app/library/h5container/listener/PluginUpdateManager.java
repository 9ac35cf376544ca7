/*
 * Runs the plugin update flow: check the remote version, download the package when needed, unzip
 * it and report to an OnPluginLoadListener. Builder collects the context, URL, params, cache dir
 * and an optional checker. update calls onStart, then the checker's before hook, then
 * checkVersion, which passes this proxy to the checker. findNewVersion and noNewVersion take the
 * check result. findNewVersion downloads only when PluginUtil says the package is not on disk, and
 * extractPlugin unzips on an RxJava io thread. Listener callbacks from the Rx paths arrive on io
 * threads, because no observeOn is used.
 */
package com.elbevik.app.library.h5container.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.util.FileUtils;
import app.ui.util.LogUtils;
import app.data.ZipUtils;

import com.elbevik.app.library.h5container.exception.PluginException;
import com.elbevik.app.library.h5container.listener.impl.DefaultFileEncryptor;
import com.elbevik.app.library.h5container.listener.impl.DefaultPluginChecker;
import com.elbevik.app.library.h5container.listener.impl.DefaultPluginDownloader;
import com.elbevik.app.library.h5container.model.PluginInfo;
import com.elbevik.app.library.h5container.utils.PluginUtil;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import download.DownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PluginUpdateManager implements IPluginUpdateProxy {

    private final Context mContext;
    private final String mUpdateUrl;
    /**
     * This is the builder's own TreeMap, not a copy, so setParam calls on the same builder after
     * build still change what checkVersion sends.
     */
    private final Map<String, Object> mParams;
    private final String mCacheDir;
    private final IPluginChecker mIUpdateChecker;
    private final IPluginDownloader mIUpdateDownloader;
    private final IFileEncryptor mIFileEncryptor;
    /**
     * This is the only mutable field and may be null, so every callback is guarded by a null
     * check.
     */
    private OnPluginLoadListener mOnPluginLoadListener;

    private PluginUpdateManager(Builder builder) {

        // Fills the message table so that PluginException(int) instances thrown later carry text.
        PluginException.init();

        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParams = builder.params;
        mCacheDir = builder.pluginCacheDir;
        // A checker given to the builder wins; otherwise the default checker is used.
        if (builder.updateChecker != null) {
            mIUpdateChecker = builder.updateChecker;
        } else {
            mIUpdateChecker = new DefaultPluginChecker();
        }
        // The downloader and encryptor are always the defaults, because Builder offers no setter
        // for them.
        mIUpdateDownloader = new DefaultPluginDownloader();
        mIFileEncryptor = new DefaultFileEncryptor();
    }

    /**
     * Unzips the downloaded package on an io thread, records where index.html landed and deletes
     * the zip. It reports onSuccess or onFailure to the listener. If the subscribe body throws,
     * Observable.create routes the exception to the error consumer.
     */
    private void extractPlugin(@NonNull final PluginInfo pluginInfo) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            @SuppressLint("CheckResult")
            public void subscribe(final ObservableEmitter<Boolean> e) {
                boolean isSuccess = false;
                File zipFile = new File(pluginInfo.getZipPath());
                // Up to three unzip attempts
                for (int i = 0; !isSuccess && i < 3; i++) {
                    // An attempt counts as success only when extractZipFile returns a non-null
                    // array. A null result retries immediately, while an exception is logged and
                    // waits 10 ms first. For example, a first attempt that throws followed by a
                    // second that returns files stops the loop after two attempts.
                    try {
                        File[] unZipFolder = ZipUtils.extractZipFile(zipFile, zipFile.getParent(), pluginInfo.getMd5());
                        if (unZipFolder != null) {
                            isSuccess = true;
                        }
                    } catch (Exception ex) {
                        LogUtils.error(ex);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // After three failed attempts, the plugin's resources are cleaned and UNZIP_FAILED
                // is raised, which reaches the error consumer below.
                if (!isSuccess) {
                    PluginUtil.cleanPluginResouces(pluginInfo);
                    throw new PluginException(PluginException.PluginError.UNZIP_FAILED);
                }
                // The expected entry point is index.html inside a folder named by
                // FileUtils.getBaseName of the zip name, next to the zip.
                String extractPath = zipFile.getParent() + File.separator + FileUtils.getBaseName(zipFile.getName()) + File.separator + "index.html";
                File outFile = new File(extractPath);
                // If index.html is missing, filePath is not set and nothing is stored, yet the
                // flow below still deletes the zip and reports success.
                if (outFile.exists()) {
                    pluginInfo.setFilePath(extractPath);

                    PluginUtil.storePluginInfo(pluginInfo);
                }

                FileUtils.deleteFile(zipFile.getAbsolutePath());

                // A single true value drives onSuccess, and the value itself is ignored.
                e.onNext(true);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // This runs on the io thread, so a listener that touches UI must switch
                        // threads itself.
                        if (null != mOnPluginLoadListener) {
                            mOnPluginLoadListener.onSuccess(pluginInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        PluginException e = (PluginException) throwable;
                        if (null != mOnPluginLoadListener) {
                            mOnPluginLoadListener.onFailure(e.getMessage(), e.code);
                        }
                    }
                });

    }

    /**
     * An empty URL throws PARAM_ERROR synchronously. update catches it and reports it, but a
     * direct caller gets the exception.
     */
    @Override
    public void checkVersion() {
        if (!TextUtils.isEmpty(mUpdateUrl)) {
            mIUpdateChecker.checkVersion(mUpdateUrl, mParams, PluginUpdateManager.this, mOnPluginLoadListener);
        } else {
            throw new PluginException(PluginException.PluginError.PARAM_ERROR);
        }
    }

    @Override
    public void findNewVersion(@NonNull final PluginInfo pluginInfo) {
        // The cache dir must already exist. The builder supplies a path, but nothing here creates
        // the directory.
        if (TextUtils.isEmpty(mCacheDir) || !new File(mCacheDir).exists()) {
            if (null != mOnPluginLoadListener) {
                mOnPluginLoadListener.onFailure(PluginException.getMessage(PluginException.PluginError.CHECK_CACHE_DIR_EMPTY), PluginException.PluginError.CHECK_CACHE_DIR_EMPTY);
            }
            return;
        }
        // A package already on disk skips the download and goes straight to extraction.
        if (!PluginUtil.isPluginDownloaded(pluginInfo)) {
            final File targetFile = PluginUtil.getFileByUpdateEntity(pluginInfo);
            startDownload(pluginInfo, targetFile, new DownloadListener() {

                @Override
                public void onDownloadComplete() {
                    // A completed download with no file at the target path is treated as a
                    // download failure.
                    if (!targetFile.exists()) {
                        if (null != mOnPluginLoadListener) {
                            mOnPluginLoadListener.onFailure(PluginException.getMessage(PluginException.PluginError.DOWNLOAD_FAILED),
                                    PluginException.PluginError.DOWNLOAD_FAILED);
                        }
                    } else {
                        extractPlugin(pluginInfo);
                    }
                }

                @Override
                public void onError(int errorCode, String msg, String filePath) {
                    if (null != mOnPluginLoadListener) {
                        mOnPluginLoadListener.onFailure(PluginException.getMessage(PluginException.PluginError.DOWNLOAD_FAILED),
                                PluginException.PluginError.DOWNLOAD_FAILED);
                    }
                }

                @Override
                public void onProgress(long progress, long max) {
                    if (null != mOnPluginLoadListener) {
                        // isChanged is true only when progress equals max: 512 of 1024 gives
                        // false, and 1024 of 1024 gives true.
                        mOnPluginLoadListener.onProgres(progress, max, progress == max);
                    }
                }
            });
        } else {
            extractPlugin(pluginInfo);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void noNewVersion(@NonNull final PluginInfo pluginInfo) {
        // This reads the stored info by id on the caller's thread, before the io work starts.
        final PluginInfo checkedPluginInfo = PluginUtil.getPluginInfo(pluginInfo.getId());
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // A package counts as downloaded only if PluginUtil reports it and the stored
                // record also has a zip path.
                boolean isDownloadFinished = PluginUtil.isPluginDownloaded(pluginInfo) && !TextUtils.isEmpty(checkedPluginInfo.getZipPath());
                if (!isDownloadFinished) {
                    // 4 is a local signal meaning "not on disk": the consumer falls back to
                    // findNewVersion.
                    e.onNext(4);
                } else {
                    boolean isFileExtracted = !TextUtils.isEmpty(checkedPluginInfo.getFilePath()) && new File(checkedPluginInfo.getFilePath()).exists();
                    if (!isFileExtracted) {
                        // This emits nothing, so the consumer does no work; extractPlugin reports
                        // success or failure itself.
                        extractPlugin(pluginInfo);
                    } else {
                        // 3 is a local signal meaning "already extracted": the consumer reports
                        // the stored info.
                        e.onNext(3);
                    }
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) {
                        switch (result) {
                            case 3:
                                if (null != mOnPluginLoadListener) {
                                    mOnPluginLoadListener.onSuccess(checkedPluginInfo);
                                }
                                break;
                            case 4:
                                // findNewVersion runs on the io thread here, so its download
                                // starts from that thread.
                                findNewVersion(pluginInfo);
                                break;
                            default:
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        PluginException e = (PluginException) throwable;
                        if (null != mOnPluginLoadListener) {
                            mOnPluginLoadListener.onFailure(e.getMessage(), e.code);
                        }
                    }
                });

    }

    @Override
    public void onAfterCheck() {
        mIUpdateChecker.onAfterCheck();
    }

    @Override
    public void onBeforeCheck() {
        mIUpdateChecker.onBeforeCheck();
    }

    /**
     * Set the listener before update, or onStart and every later result are lost.
     */
    public PluginUpdateManager setOnPluginLoadListener(OnPluginLoadListener onPluginLoadListener) {
        mOnPluginLoadListener = onPluginLoadListener;
        return this;
    }

    @Override
    public void startDownload(
            @NonNull PluginInfo updateInfo,
            File file,
            DownloadListener listener) {
        mIUpdateDownloader.startDownload(updateInfo, file, listener);
    }

    /**
     * Order matters: onStart, then the checker's before hook, then checkVersion. Only synchronous
     * exceptions are caught here, and later failures arrive through the callbacks. A
     * PluginException keeps its own code, while any other exception is reported as LOAD_FAILED
     * (9999) with its raw message.
     */
    @Override
    public void update() {
        try {
            if (null != mOnPluginLoadListener) {
                mOnPluginLoadListener.onStart();
            }
            onBeforeCheck();
            checkVersion();
        } catch (PluginException ex) {
            if (null != mOnPluginLoadListener) {
                mOnPluginLoadListener.onFailure(ex.getMessage(), ex.code);
            }
        } catch (Exception ex) {
            if (null != mOnPluginLoadListener) {
                mOnPluginLoadListener.onFailure(ex.getMessage(), PluginException.PluginError.LOAD_FAILED);
            }
        }
    }

    /**
     * Holds the settings that the manager's constructor reads. The manager shares the params map
     * with it.
     */
    public static class Builder {

        public final Context context;
        public String updateUrl;
        public IPluginChecker updateChecker;
        public String pluginCacheDir;
        public final Map<String, Object> params;

        public Builder(@NonNull Context context) {
            this.context = context;
            // A TreeMap keeps params ordered by key, so {"b":1,"a":2} iterates a then b. A
            // repeated key keeps the last value set.
            params = new TreeMap<>();
        }

        public PluginUpdateManager build() {
            PluginUtil.requireNonNull(context, "[UpdateManager.Builder] : context == null");
            // Only an unset or empty cache dir is replaced, with a "plugins" directory under
            // PluginUtil's disk cache dir.
            if (TextUtils.isEmpty(pluginCacheDir)) {
                pluginCacheDir = PluginUtil.getDiskCacheDir(context, "plugins");
            }
            return new PluginUpdateManager(this);
        }

        public PluginUpdateManager.Builder setCacheDir(@NonNull String cacheDir) {
            this.pluginCacheDir = cacheDir;
            return this;
        }

        public PluginUpdateManager.Builder setParam(@NonNull String key, @NonNull Object value) {
            params.put(key, value);
            return this;
        }

        public PluginUpdateManager.Builder setParams(@NonNull Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public PluginUpdateManager.Builder setUpdateChecker(@NonNull IPluginChecker updateChecker) {
            this.updateChecker = updateChecker;
            return this;
        }

        public PluginUpdateManager.Builder setUpdateUrl(@NonNull String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /**
         * Builds and runs in one call. The manager has no listener at that point, because Builder
         * carries none, so nothing reports results.
         */
        public void update() {
            build().update();
        }
    }

}
