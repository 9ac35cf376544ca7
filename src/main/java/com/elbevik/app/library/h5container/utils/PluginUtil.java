package com.elbevik.app.library.h5container.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elbevik.app.library.h5container.listener.IFileEncryptor;
import com.elbevik.app.library.h5container.model.PluginInfo;

import java.io.File;
import java.util.Objects;

import app.ui.util.AppContextHolder;
import app.ui.util.FileUtils;
import app.ui.util.MmkvProvider;

public class PluginUtil {

    /**
     * Name of the MMKV store that every plugin record here is read from and written to.
     */
    private static final String APP_MMKV_PLUGIN = "app.mmkv.plugin";

    public static final int FLAG_NEW_VERSION = 0x01;
    public static final int FLAG_OLD_VERSION = 0x02;
    public static final int FLAG_SUCCESS = 0x03;
    public static final int FLAG_RECHECK = 0x04;
    public static final int RETRY_COUNT = 3;

    private PluginUtil() {
    }

    /**
     * 清理除当前版本之外的插件包
     */
    public static boolean cleanOldPluginResouces(final PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        try {
            // The parent of zipPath is the version directory to keep, and its grandparent is the
            // plugin id directory whose other children are removed. For .../plugins/demo/3/a.zip,
            // every sibling of 3 under demo is deleted.
            File cacheDir = new File(pluginInfo.getZipPath()).getParentFile();
            File tempDir = cacheDir.getParentFile();
            // If the directory cannot be listed, this is null and the loop throws; the outer catch
            // turns that into false.
            File[] children = tempDir.listFiles();
            for (File child : children) {
                //如果匹配，跳过（因为要保留这个版本）
                if (child.getName().equals(cacheDir.getName())) {
                    continue;
                }
                // A failed delete is logged and the loop continues, so one stubborn directory does
                // not stop cleanup of the rest, and true is still returned.
                try {
                    FileUtils.deleteDirectory(child);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清理插件
     */
    public static boolean cleanPluginResouces(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        try {
            File[] children = null;
            // This call also creates the version directory, so it normally exists. Its parent is
            // the id directory, whose name is checked against the plugin id before anything inside
            // it is deleted.
            File tempDir = getCacheDirByUpdateEntity(pluginInfo);
            if (tempDir.exists()) {
                File rootDir = tempDir.getParentFile();
                if (pluginInfo.getId().equals(rootDir.getName())) {
                    children = rootDir.listFiles();
                }
            }
            // Having nothing to delete counts as success.
            if (children == null || children.length == 0) {
                return true;
            }
            // Every version directory is removed here, including the current one, unlike in
            // cleanOldPluginResouces.
            for (File child : children) {
                try {
                    FileUtils.deleteDirectory(child);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static File getCacheDirByUpdateEntity(PluginInfo pluginInfo) {
        String diskCacheDir = getDiskCacheDir(AppContextHolder.getAppContext(), "plugins");
        // For id demo and version code 3 this yields <cache>/plugins/demo/3. The directory is
        // created if missing, so callers can write into it right away.
        File cacheFile = new File(diskCacheDir
                .concat(File.separator + pluginInfo.getId())
                .concat(File.separator + pluginInfo.getVersoinCode()));
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * 获取缓存文件
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or built in. If the system still
        // returns no external cache dir, the internal cache is the fallback, so a path is returned
        // either way.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = context.getCacheDir();
            }
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + File.separator + uniqueName;
    }

    /**
     * 获取文件
     */
    public static File getFileByUpdateEntity(PluginInfo pluginInfo) {
        String fileName = getFileNameByDownloadUrl(pluginInfo.getUrl());
        File cacheDir = getCacheDirByUpdateEntity(pluginInfo);
        return new File(cacheDir.getPath(), fileName);
    }

    @NonNull
    public static String getFileNameByDownloadUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "temp.zip";
        }
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        if (!fileName.endsWith(".zip")) {
            fileName = "temp.zip";
        }
        return fileName;
    }


    public static PluginInfo getPluginInfo(String pluginId) {
        String key = String.format("plugin.info.%s", pluginId);
        return MmkvProvider.get(APP_MMKV_PLUGIN, key, PluginInfo.class);
    }

    public static boolean isPluginDownloaded(IFileEncryptor encryptor, PluginInfo pluginInfo) {
        File file = getFileByUpdateEntity(pluginInfo);
        // A record counts as downloaded only with a non-empty MD5 and an existing file. When an
        // encryptor is given, it must also accept the file against that MD5.
        if (encryptor != null) {
            return !TextUtils.isEmpty(pluginInfo.getMd5()) && file.exists() && encryptor
                    .isFileValid(pluginInfo.getMd5(), file);
        }
        return !TextUtils.isEmpty(pluginInfo.getMd5()) && file.exists();
    }

    public static boolean isPluginDownloaded(PluginInfo pluginInfo) {
        return isPluginDownloaded(null, pluginInfo);
    }

    public static void removePluginInfo(String pluginId) {
        String key = String.format("plugin.info.%s", pluginId);
        MmkvProvider.remove(APP_MMKV_PLUGIN, key);
    }

    public static <T> T requireNonNull(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    public static void storePluginInfo(PluginInfo pluginInfo) {
        // Overwrites any earlier record for the same id, since the key depends only on the id.
        String key = String.format("plugin.info.%s", pluginInfo.getId());
        MmkvProvider.put(APP_MMKV_PLUGIN, key, pluginInfo);
    }
}
