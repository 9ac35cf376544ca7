package app.ui.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件工具类
 */
public class CacheFileUtils {

    /**
     * The named file in the app's cache folder.
     */
    public static File getCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
