package app.ui.util;

import java.io.ByteArrayOutputStream;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtils {

    public static boolean isExternalStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }

    /**
     * The app's external files folder when preferExternal and it is available, else its internal
     * files folder.
     */
    public static File getStorageDir(Context context, boolean preferExternal) {
        if (preferExternal && isExternalStorageAvailable(context)) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * Deletes files last changed before beforeTime, oldest first, until the folder is no larger
     * than maxSize.
     */
    public static void clearExpiredFiles(File dir, long maxSize, long beforeTime) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = getFolderSize(dir);
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            if (f.lastModified() < beforeTime) {
                long len = f.isDirectory() ? getFolderSize(f) : f.length();
                if (f.isDirectory() ? deleteDirectory(f) : f.delete()) {
                    size -= len;
                }
            }
        }
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Sizes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Creates an empty file named prefix + time + suffix in dir; the file may not exist when it
     * could not be created.
     */
    public static File buildFile(String prefix, String suffix, File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, prefix + System.currentTimeMillis() + suffix);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createFile(String prefix, String suffix, File dir) {
        return buildFile(prefix, suffix, dir);
    }

    public static File createTempFile(String prefix, String suffix, File dir) {
        return buildFile(prefix, suffix, dir);
    }

    public static boolean copyFile(String fromPath, String toPath) {
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The last part of a path or URL ("a/b/c.zip" gives "c.zip"). */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    /** The file name without its extension ("a/b/c.zip" gives "c"). */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The whole stream as text in the charset; the stream is closed. */
    public static String readString(InputStream in, String charset) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
    }

    /** Copies the folder's files and subfolders into the target folder. */
    public static boolean copyDirectory(String from, String to) {
        File[] files = new File(from).listFiles();
        if (files == null) {
            return false;
        }
        new File(to).mkdirs();
        boolean ok = true;
        for (File file : files) {
            String target = to + File.separator + file.getName();
            ok &= file.isDirectory() ? copyDirectory(file.getPath(), target) : copyFile(file.getPath(), target);
        }
        return ok;
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text padded on the left with padChar to length, e.g. ("7", 3, '0') gives "007".
     */
    public static String leftPad(String text, int length, char padChar) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append(padChar);
        }
        return sb.append(text).toString();
    }
}
