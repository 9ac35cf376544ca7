/*
 * Resolves app storage directories and holds shared constants for picking, capturing and recording
 * media, for image caching, for preferences and for runtime permission requests. getSubDirectory
 * and getStoragePath both create the directory they return when it is missing, and both fall back
 * rather than fail. getSubDirectory falls back to the base storage directory. getStoragePath falls
 * back to a path under external storage or the data directory, built by hand, when the Context
 * call throws.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.ui.util.CacheFileUtils;
import app.ui.util.FileUtils;

public class StoragePaths {
    public static final String IMAGE_PREFIX = "IMG_";
    public static final String IMAGE_SUFFIX = ".jpg";
    public static final String AUDIO_PREFIX = "AUDIO_";
    public static final String AUDIO_SUFFIX = ".mp3";
    public static final String VIDEO_PREFIX = "VIDEO_";
    public static final String VIDEO_SUFFIX = ".mp4";

    public static final int MAX_PICK_COUNT = 9;
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * 60 * 1000 = 60,000 ms, which is one minute; the minimum below is 3,000 ms.
     */
    public static final int MAX_RECORD_DURATION_MS = 60 * 1000;
    public static final int MIN_RECORD_DURATION_MS = 3 * 1000;

    /**
     * Distinct codes let an activity-result handler tell these four media requests apart.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 33;
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 34;
    public static final int REQUEST_CODE_RECORD_AUDIO = 35;
    public static final int REQUEST_CODE_CAPTURE_VIDEO = 36;

    public static String getSubDirectory(Context context, String subDir) {
        File dir = FileUtils.getStorageDir(context, true);
        File sub = new File(dir.getPath(), subDir);
        // If the subdirectory cannot be created, the base directory's path is returned instead, so
        // the result may lack subDir.
        if (sub.exists() || sub.mkdirs()) {
            dir = sub;
        }

        return dir.getPath();
    }

    public static String getStoragePath(Context context, String dirType) {
        String baseDirPath;
        if (FileUtils.isExternalStorageAvailable(context)) {
            try {
                // getExternalFilesDir("") can be null when storage is unavailable; the
                // NullPointerException from getParentFile is then caught and the app's
                // Android/data/<package>/ root is built by hand.
                File dir = context.getExternalFilesDir("");
                baseDirPath = dir.getParentFile().getPath() + File.separator;
            } catch (Exception e) {
                e.printStackTrace();
                baseDirPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + File.separator;
            }

        } else {
            try {
                // The cache directory's parent is the app's internal data root; the catch rebuilds
                // it as /data/data/<package>/.
                File dir = context.getCacheDir();
                baseDirPath = dir.getParentFile().getPath() + File.separator;
            } catch (Exception e) {
                e.printStackTrace();
                baseDirPath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + File.separator;
            }
        }

        // A null dirType becomes empty, so the base directory itself is created and returned.
        dirType = dirType != null ? dirType : "";

        // baseDirPath already ends with a separator, so "/images" becomes "images" to avoid a
        // doubled slash.
        if (!TextUtils.isEmpty(dirType) && dirType.startsWith(File.separator)) {
            dirType = dirType.substring(File.separator.length());
        }

        File typeDir = new File(baseDirPath + dirType);
        // The path is returned whether or not mkdirs succeeds.
        if (!typeDir.exists()) {
            typeDir.mkdirs();
        }

        return baseDirPath + dirType;
    }

    public static File getCacheFile(Context context, String fileName) {
        return CacheFileUtils.getCacheFile(context, fileName);
    }

    public static final String PREFS_NAME = "com.elbevik.app.perf";

    public static SharedPreferences getPerfPreferences(Context context) {
        // MODE_PRIVATE keeps the preferences file to this app, and the same name always maps to
        // the same preferences file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static final String APP_TAG ="ExampleApp";

    /**
     * 图片缓存文件夹
     */
    public static final String IMAGE_CACHE_DIR = "image-caches/";
    /**
     * 图片缓存大小(500M)
     */
    public static final int IMAGE_CACHE_SIZE = 1024 * 1024 * 500;

    public static final int IMAGE_CACHE_VERSION = 2;

    public static final String[] SUPPORT_EMAILS = {"support@mail.example"};

    /**
     * Each array lists the permissions one runtime request asks for together.
     */
    public static final String[] STORAGE_PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {android.Manifest.permission.CAMERA};
    public static final String[] CAMERA_AUDIO_STORAGE_PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
