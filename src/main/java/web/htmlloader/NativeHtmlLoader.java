/*
 * Keeps locally unpacked copies of HTML modules current against a remote version number.
 * loadVersioned downloads a small version file, parses an integer from it and compares it with the
 * version stored per module in AppPrefs. A newer number is saved first, then fetchHtml downloads
 * the module zip and unzipModule extracts it on a background task; otherwise resolveModule reports
 * the copy already on disk. Failures roll the stored version back by one and delete the module
 * directory, so a later call tries to fetch again. The retryCount field carries the stored version
 * from loadVersioned to fetchHtml.
 */
package web.htmlloader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.common.R;

import java.io.File;
import java.io.FileInputStream;

import api2.ApiManager;
import app.data.AppPrefs;
import app.storage.StoragePaths;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;
import app.ui.util.ZipUtils;
import download.DownloadListener;

public class NativeHtmlLoader {
    public static final String TAG = "NativeHtmlLoader";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed loader.
     */
    public static volatile NativeHtmlLoader instance;

    public final Context context;
    public final String cacheDir;
    public final ApiManager downloader;

    /**
     * Holds the module's stored version read in loadVersioned; fetchHtml snapshots it as the value
     * to restore if the zip download fails. It is shared by all modules loaded through this
     * instance.
     */
    public int retryCount;

    public NativeHtmlLoader(Context context) {
        // The application context is kept because the singleton outlives any single screen.
        this.context = context.getApplicationContext();
        this.downloader = ApiManager.getInstance();
        this.cacheDir = StoragePaths.getStoragePath(context, "static");
    }

    public static NativeHtmlLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeHtmlLoader.class) {
                if (instance == null) {
                    instance = new NativeHtmlLoader(context);
                }
            }
        }

        return instance;
    }

    public void loadVersioned(String assembleVersion, final String zipUrl, final String moduleName, final LoadCallback onCallback) {
        // assembleVersion is a format string with one placeholder: filled with an empty string it
        // yields the bare URL used to name the cached version file, and below it is filled with a
        // query string.
        final String zipName = FileUtils.getFileName(String.format(assembleVersion, ""));

        if (onCallback != null) {
            onCallback.onStart();
        }
        // The t parameter carries the current time, so each request URL differs from the last.
        downloader.download(TAG, String.format(assembleVersion,
                "?os=Android" +
                        "&b=" + DensityUtils.getVersionName(context) +
                        "&t=" + DateUtils.getTimeMillis()
        ), cacheDir, zipName, null, new DownloadListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {

            }

            @Override
            public void onDownloadComplete() {
                try {
                    // Stays 1 when the file cannot be read, and 1 is also the fallback passed to
                    // parseInt for unparseable content.
                    int version = 1;
                    File file = new File(cacheDir, zipName);
                    try {
                        String content = FileUtils.readString(new FileInputStream(file), "UTF-8").trim();
                        version = StringUtils.parseInt(content, 1);
                    } catch (Exception e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }

                    retryCount = AppPrefs.getNativeHtmlVersion(context, moduleName);
                    String url = "";
                    try {
                        // zipUrl takes the version number as its format argument; if formatting
                        // throws, url stays empty and the callback gets a null file.
                        url = String.format(zipUrl, version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (onCallback != null) {
                            onCallback.onLoaded(null, false);
                        }
                        return;
                    }

                    // Example: stored 3 and remote 4 saves 4 before downloading, which is why
                    // fetchHtml restores the snapshot on failure; remote 3 or lower serves the
                    // existing copy.
                    if (version > retryCount) {
                        AppPrefs.saveNativeHtmlVersion(context, moduleName, version);

                        fetchHtml(url, zipUrl, moduleName, onCallback);
                    } else {
                        if (onCallback != null) {
                            resolveModule(onCallback, zipUrl, moduleName);
                        }
                    }
                } catch (Exception e) {
                    if (onCallback != null) {
                        resolveModule(onCallback, zipUrl, moduleName);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorDetail, String errorMsg) {
                resolveModule(onCallback, zipUrl, moduleName);
            }
        });
    }

    public final void fetchHtml(final String url, final String zipUrl,
                           final String moduleName, final LoadCallback onCallback) {
        final String fileName = FileUtils.getFileName(url);
        // Captured before the download starts, because retryCount can change while the download
        // runs.
        final int previousVersion = retryCount;

        downloader.download(TAG, url, cacheDir, fileName, null, new DownloadListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {

            }

            @Override
            public void onDownloadComplete() {
                // The new version is already saved, so unzipModule's rollback is what undoes it
                // when extraction fails.
                unzipModule(cacheDir, fileName, moduleName, onCallback);
            }

            @Override
            public void onError(int errorCode, String errorDetail, String errorMsg) {
                // Restore the version stored before this update attempt
                AppPrefs.saveNativeHtmlVersion(context, moduleName, previousVersion);
                resolveModule(onCallback, zipUrl, moduleName);
            }
        });
    }

    /**
     * Rebuilds the module's expected entry file from the stored version: cacheDir/moduleName/base
     * name of the formatted zip URL. A missing file triggers a rollback and is reported with
     * success false.
     */
    public final void resolveModule(LoadCallback onCallback, String zipUrl, String moduleName) {
        if (onCallback != null) {
            String url = "";
            try {
                url = String.format(zipUrl, AppPrefs.getNativeHtmlVersion(context, moduleName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                onCallback.onLoaded(null, false);
                return;
            }

            String fileName = FileUtils.getBaseName(url);
            File file = new File(cacheDir + File.separator +
                    moduleName + File.separator + fileName);
            // Example: stored version 4 with no unpacked file drops the stored value to 3, so the
            // next loadVersioned that sees remote 4 downloads it again.
            if (!file.exists()) {
                rollbackModule(context, moduleName);
            }

            onCallback.onLoaded(file, file.exists());
        }
    }

    public final void rollbackModule(Context context, String moduleName) {
        int version = AppPrefs.getNativeHtmlVersion(context, moduleName);
        // Floors the stored version at 0 so repeated rollbacks never go negative.
        if (version != 0) {
            version--;
        }
        AppPrefs.saveNativeHtmlVersion(context, moduleName, version);

        File moduleDir = new File(StoragePaths.getStoragePath(context,
                "static" + File.separator + moduleName));
        FileUtils.deleteDirectory(moduleDir);
    }

    public final void unzipModule(final String parentPath, final String zipName,
                             final String moduleName, final LoadCallback onCallback) {
        // Extraction runs off the main thread; onPostExecute hands the result to the callback on
        // the main thread.
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            public Object[] doInBackground(Void... params) {
                Object[] node = new Object[2];
                try {
                    String localPath = FileUtils.getBaseName(zipName);
                    File zipNode = new File(parentPath + File.separator + zipName);
                    File targetNode = new File(parentPath + File.separator + moduleName);

                    // Unpacks into a separate temp directory, cleared first, so the current module
                    // files are removed only after an extraction succeeds.
                    File tempNode = new File(parentPath + File.separator + moduleName + "_temp");
                    FileUtils.deleteDirectory(tempNode);
                    if (!tempNode.exists()) {
                        tempNode.mkdirs();
                    }

                    // Try the packaged password first, then an unprotected archive
                    String password = context.getString(R.string.common_zip_password);
                    // A non-null return from ZipUtils.unzip counts as success here; the
                    // unprotected attempt runs only when the password attempt fails.
                    boolean success = ZipUtils.unzip(zipNode, tempNode.getPath(), password) != null;
                    if (!success) {
                        success = ZipUtils.unzip(zipNode, tempNode.getPath(), null) != null;
                    }
                    if (success) {
                        FileUtils.deleteDirectory(targetNode);
                        if (!targetNode.exists()) {
                            targetNode.mkdirs();
                        }
                    }

                    // The zip is deleted after copying, so the next update always downloads it
                    // again.
                    FileUtils.copyDirectory(tempNode.getPath(), targetNode.getPath() + File.separator);
                    FileUtils.deleteDirectory(tempNode);
                    FileUtils.deleteFile(zipNode.getPath());
                    // The entry file is expected to share the zip's base name inside the module
                    // directory.
                    node[0] = targetNode + File.separator + localPath;
                    node[1] = success;
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    node[1] = false;
                } finally {
                    // node[1] is set on both the normal and the exception path, so every failed
                    // extraction rolls back. If an exception came first, node[0] stays null and
                    // the callback gets a File named "null".
                    if (!(Boolean) node[1]) {
                        rollbackModule(context, moduleName);
                    }
                }
                return node;
            }

            @Override
            public void onPostExecute(Object[] objects) {
                if (onCallback != null) {
                    onCallback.onLoaded(new File(String.valueOf(objects[0])), (Boolean) objects[1]);
                }
            }
        }.execute();
    }

    /**
     * onStart fires when loadVersioned begins; onLoaded delivers the module's entry file, or null
     * when no URL could be formed, together with whether it is usable.
     */
    public interface LoadCallback {
        void onStart();

        void onLoaded(File htmlNode, boolean success);
    }
}
