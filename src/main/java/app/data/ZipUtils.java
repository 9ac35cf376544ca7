package app.data;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cm.c_2;
import gm.a_2;
import im.h_2;
import im.p_2;

public class ZipUtils {

    /**
     * An empty dest puts the zip beside src: /a/docs gives /a/docs.zip and /a/r.txt gives
     * /a/r.zip. A dest ending in the separator is a folder, so /out/ gives /out/r.zip. A file name
     * needs a dot, or substring gets -1 and throws.
     */
    public static String resolveZipDest(File src, String dest) {
        if (TextUtils.isEmpty(dest)) {
            if (src.isDirectory()) {
                dest = src.getParent() + File.separator + src.getName() + ".zip";
            } else {
                String name = src.getName().substring(0, src.getName().lastIndexOf("."));
                dest = src.getParent() + File.separator + name + ".zip";
            }
        } else {
            ensureDirectory(dest);
            if (dest.endsWith(File.separator)) {
                String srcFileName = src.isDirectory() ? src.getName() : src.getName().substring(0, src.getName()
                        .lastIndexOf("."));
                dest += srcFileName + ".zip";
            }
        }
        return dest;
    }

    /**
     * Creates the folder for dest: dest itself when it ends in the separator, otherwise its parent
     * part. dest must contain a separator, or substring gets -1 and throws.
     */
    public static void ensureDirectory(String dest) {
        File destDir;
        if (dest.endsWith(File.separator)) {
            destDir = new File(dest);
        } else {
            destDir = new File(dest.substring(0, dest.lastIndexOf(File.separator)));
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }


    public static File[] extractZipFile(File zipFile, String dest, String password) throws a_2 {
        c_2 zipFileInstance = new c_2(zipFile);
        zipFileInstance.N("GBK");
        if (!zipFileInstance.H()) {
            throw new a_2("压缩文件不合法,可能被损坏.");
        }

        File destDir = new File(dest);
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        if (zipFileInstance.E() && !TextUtils.isEmpty(password)) {
            zipFileInstance.P(password.toCharArray());
        }
        List fileHeaderList = zipFileInstance.A();
        String destPath = canonicalPathOf(destDir);
        // The trailing separator keeps /data/out from accepting /data/outside/x.
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        // Canonical paths resolve ".." and links, so entry "../x" under /data/out becomes /data/x
        // and is rejected. All entries are checked before o(dest) runs, so one bad name stops the
        // call first.
        for (Object o : fileHeaderList) {
            String entryName = ((h_2) o).p();
            String entryPath = canonicalPathOf(new File(destDir, entryName));
            if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                throw new a_2("压缩文件条目路径超出解压目录: " + entryName);
            }
        }
        zipFileInstance.o(dest);

        List<File> extractedFileList = new ArrayList<>();
        for (Object o : fileHeaderList) {
            h_2 fileHeader = (h_2) o;
            // Paths are built from entry names under destDir, not read from disk. Headers with C()
            // true are left out.
            if (!fileHeader.C()) {
                extractedFileList.add(new File(destDir, fileHeader.p()));
            }
        }
        File[] extractedFiles = new File[extractedFileList.size()];
        extractedFileList.toArray(extractedFiles);
        return extractedFiles;
    }

    /**
     * Wraps IOException in a_2 so callers handle a single exception type.
     */
    private static String canonicalPathOf(File file) throws a_2 {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new a_2("无法解析解压路径: " + file.getPath());
        }
    }

    public static File[] extractZipToParent(String src, String password) throws a_2 {
        File srcFile = new File(src);
        // src must have a parent folder, since a bare name gives null here.
        return extractZipFile(srcFile, srcFile.getParentFile().getAbsolutePath(), password);
    }

    public static File[] extractZipTo(String src, String dest, String password) throws a_2 {
        File srcFile = new File(src);
        return extractZipFile(srcFile, dest, password);
    }


    /**
     * Defaults are no password, a destination derived from src, and the folder itself included.
     */
    public static String zipFile(String srcFile) {
        return zipFileWithPassword(srcFile, null);
    }

    public static String zipFileWithPassword(String srcFile, String password) {
        return zipFileTo(srcFile, null, password);
    }


    public static String zipFileTo(String srcFile, String zipFile, String password) {
        return zipFileWithOption(srcFile, zipFile, true, password);
    }

    /**
     * Returns the zip path, or null when a_2 is thrown. The password settings apply only when the
     * password is non-empty.
     */
    public static String zipFileWithOption(String srcFile, String zipFile, boolean includeSrc, String password) {
        File src = new File(srcFile);
        zipFile = resolveZipDest(src, zipFile);

        p_2 params = new p_2();
        params.q(8);
        params.p(5);

        if (!TextUtils.isEmpty(password)) {
            params.s(true);
            params.t(0);
            params.x(password.toCharArray());
        }

        try {
            c_2 zipFileInstance = new c_2(zipFile);
            if (src.isDirectory()) {
                // Without includeSrc, only the folder's children are passed, not the folder
                // itself.
                if (!includeSrc) {
                    File[] files = src.listFiles();
                    List<File> filesToAdd = new ArrayList<>();
                    Collections.addAll(filesToAdd, files);
                    zipFileInstance.b(filesToAdd, params);
                } else {
                    zipFileInstance.c(src, params);
                }
            } else {
                zipFileInstance.a(src, params);
            }
        } catch (a_2 e) {
            e.printStackTrace();
            return null;
        }
        return zipFile;
    }

}
