/*
 * Unpacks a zip archive entry by entry into a target folder with java.util.zip, making folders as
 * it goes and collecting each file it writes. Any read or write error ends it with null, and so
 * does any entry that would land outside the folder.
 */
package app.ui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Extracts zip into dir and returns the files written, or null when the archive can't be read
     * or is protected by a password (this unpacker reads no encrypted entries).
     */
    public static File[] unzip(File zip, String dir, String password) {
        List<File> files = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            // The trailing separator makes the prefix test exact: with root "/data/out/", a path
            // "/data/outside/a" does not pass.
            String root = new File(dir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // An entry name such as "../x" resolves above the folder, and any entries written
                // before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    return null;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without a folder entry for its parent, so the parent
                // folders are made first.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                files.add(target);
            }
        } catch (IOException e) {
            return null;
        }
        return files.toArray(new File[0]);
    }
}
