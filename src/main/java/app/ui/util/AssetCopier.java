/*
 * Copies files or whole folders from the APK's assets into the app's data directory, keeping their
 * relative paths. copyAssetDir recurses through folders and hands each leaf to copyAssetFile. Both
 * return the destination path, or null as soon as one copy fails.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @描述 ${复制Assets文件帮助类}
 */
public class AssetCopier {

    /**
     * 把assets的文件复制到应用数据目录（相对路径，可传子文件）
     *
     * @param fileName 文件名
     * @return 文件名字，包括路径
     */
    public static String copyAssetFile(Context context, String fileName) {
        AssetManager asmanager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The destination is the data directory plus the asset path, for example
            // "/data/data/<package>/" + "a.txt"; an existing file there is overwritten.
            String destinationFile = getAppDataDir(context) + fileName;
            inputStream = asmanager.open(fileName);

            outputStream = new FileOutputStream(destinationFile);
            // Copies in 1 KB chunks and writes only the bytes actually read, so a short final
            // chunk is not padded.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.flush();
            outputStream.close();

            return destinationFile;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return null;
        } finally {
            // Handles the exception path, where the explicit closes above were skipped; any
            // IOException from a repeat close is swallowed.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 把assets的文件夹连内容下复制到应用数据目录（相对路径）
     *
     * @param dir 要复制的文件夹名
     * @return 文件夹名字，包括路径
     */
    public static String copyAssetDir(Context context, String dir) {
        AssetManager asmanager = context.getAssets();
        String destinationFile = null;
        try {
            destinationFile = getAppDataDir(context) + dir;
            // list returns an empty array for a plain file, so a leaf such as "a/b.txt" goes to
            // copyAssetFile; a folder gets its target directory first, then each child is copied.
            String[] files = asmanager.list(dir);
            if (files.length == 0) {
                if (copyAssetFile(context, dir) == null) {
                    return null;
                }
            } else {
                File dstfile = new File(destinationFile);
                if (!dstfile.exists()) {
                    // mkdir creates only one level, which works because the recursion creates
                    // parent folders before their children.
                    dstfile.mkdir();
                }
                for (String file : files) {
                    if (copyAssetDir(context, dir + "/" + file) == null) {
                        return null;
                    }
                }
            }
            return destinationFile;
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
            return null;
        }
    }

    public static String getAppDataDir(Context context) {
        return "/data/data/" + context.getPackageName() + "/";
    }
}
