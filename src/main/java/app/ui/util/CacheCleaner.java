/*
 * Empties cache folders given as paths and sums their sizes, using FileUtils to delete subfolders
 * recursively and to measure them.
 */
package app.ui.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理: the cache folders are given as paths.
 */
public class CacheCleaner {

    /**
     * Deletes everything inside each folder; the folders themselves stay.
     */
    public static void clearCaches(Context context, String... dirPaths) {
        for (String path : dirPaths) {
            // Null paths, and paths that do not name a readable folder, give null here and are
            // skipped.
            File[] files = path == null ? null : new File(path).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    FileUtils.deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
    }

    public static long getCachesSize(Context context, String... dirPaths) {
        long size = 0;
        for (String path : dirPaths) {
            if (path != null) {
                // Null paths add nothing, and a missing folder adds 0 because getFolderSize finds
                // no files to list.
                size += FileUtils.getFolderSize(new File(path));
            }
        }
        return size;
    }
}
