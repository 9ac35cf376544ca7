/*
 * Zips files or folders and extracts archives with zip4j. zipFileWithOption resolves the archive
 * path through resolveZipDest, which may create the target directory via ensureDirectory, then
 * adds a file, a whole folder or a folder's children. The three shorter zip helpers pass defaults
 * down to it. extractZipFile checks the archive is valid and that every entry's canonical path
 * stays inside the target directory, extracts everything, and returns File objects for the
 * non-directory entries.
 */
package app.data;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

public class ZipUtils {

    /**
     * Examples: src /a/b/report.txt with empty dest gives /a/b/report.zip; folder /a/b/docs gives
     * /a/b/docs.zip; dest "/out/" gives /out/report.zip. A dest not ending in a separator is
     * returned unchanged after its parent directory is created.
     */
    public static String resolveZipDest(File src, String dest) {
        if (TextUtils.isEmpty(dest)) {
            if (src.isDirectory()) {
                dest = src.getParent() + File.separator + src.getName() + ".zip";
            } else {
                // The source file name needs a dot here, since substring(0, -1) throws for a name
                // without one.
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
     * A dest ending in a separator is the directory itself; otherwise the text before the last
     * separator is used, so "/out/a.zip" creates "/out". dest must contain a separator.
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


    public static File[] extractZipFile(File zipFile, String dest, String password) throws ZipException {
        ZipFile zipFileInstance = new ZipFile(zipFile);
        // Entry names are read using the GBK charset.
        zipFileInstance.setFileNameCharset("GBK");
        if (!zipFileInstance.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }

        File destDir = new File(dest);
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        // A password is applied only when the archive is encrypted and one is given; otherwise
        // extraction runs without one.
        if (zipFileInstance.isEncrypted() && !TextUtils.isEmpty(password)) {
            zipFileInstance.setPassword(password.toCharArray());
        }
        List fileHeaderList = zipFileInstance.getFileHeaders();
        String destPath = canonicalPathOf(destDir);
        // Appending the separator stops a sibling such as /data/outside/x from matching the prefix
        // /data/out.
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        // Canonical paths resolve ".." and links, so entry "../x" under /data/out becomes /data/x
        // and is rejected. All entries are checked before extractAll(dest) runs, so one bad name stops the
        // call first.
        for (Object o : fileHeaderList) {
            String entryName = ((FileHeader) o).getFileName();
            String entryPath = canonicalPathOf(new File(destDir, entryName));
            // An entry resolving to the target directory itself, such as "./", is allowed.
            if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                throw new ZipException("压缩文件条目路径超出解压目录: " + entryName);
            }
        }
        zipFileInstance.extractAll(dest);

        List<File> extractedFileList = new ArrayList<>();
        for (Object o : fileHeaderList) {
            FileHeader fileHeader = (FileHeader) o;
            // Paths are built from entry names under destDir, not read from disk. Directory headers
            // are left out.
            if (!fileHeader.isDirectory()) {
                extractedFileList.add(new File(destDir, fileHeader.getFileName()));
            }
        }
        // An archive with only directory entries, or none, yields an empty array.
        File[] extractedFiles = new File[extractedFileList.size()];
        extractedFileList.toArray(extractedFiles);
        return extractedFiles;
    }

    /**
     * Wraps IOException in ZipException so callers handle a single exception type.
     */
    private static String canonicalPathOf(File file) throws ZipException {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new ZipException("无法解析解压路径: " + file.getPath());
        }
    }

    /**
     * Extracts beside the archive: /sd/pkg/a.zip unpacks into /sd/pkg.
     */
    public static File[] extractZipToParent(String src, String password) throws ZipException {
        File srcFile = new File(src);
        return extractZipFile(srcFile, srcFile.getParentFile().getAbsolutePath(), password);
    }

    public static File[] extractZipTo(String src, String dest, String password) throws ZipException {
        File srcFile = new File(src);
        return extractZipFile(srcFile, dest, password);
    }


    /**
     * No password, and the archive is placed beside the source.
     */
    public static String zipFile(String srcFile) {
        return zipFileWithPassword(srcFile, null);
    }

    public static String zipFileWithPassword(String srcFile, String password) {
        return zipFileTo(srcFile, null, password);
    }


    public static String zipFileTo(String srcFile, String zipFile, String password) {
        // Always keeps a source folder as the top-level entry in the archive.
        return zipFileWithOption(srcFile, zipFile, true, password);
    }

    /**
     * Returns the zip path, or null when ZipException is thrown. The password settings apply only when the
     * password is non-empty.
     */
    public static String zipFileWithOption(String srcFile, String zipFile, boolean includeSrc, String password) {
        File src = new File(srcFile);
        // Resolving the path may create directories even if zipping then fails.
        zipFile = resolveZipDest(src, zipFile);

        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);
        params.setCompressionLevel(5);

        if (!TextUtils.isEmpty(password)) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFileInstance = new ZipFile(zipFile);
            if (src.isDirectory()) {
                // With includeSrc false a folder's children sit at the archive root ("a.txt");
                // with true they keep the folder name ("docs/a.txt").
                if (!includeSrc) {
                    File[] files = src.listFiles();
                    ArrayList<File> filesToAdd = new ArrayList<>();
                    Collections.addAll(filesToAdd, files);
                    zipFileInstance.addFiles(filesToAdd, params);
                } else {
                    zipFileInstance.addFolder(src, params);
                }
            } else {
                zipFileInstance.addFile(src, params);
            }
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
        return zipFile;
    }

}
