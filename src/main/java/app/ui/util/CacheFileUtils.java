package app.ui.util;

import java.util.Locale;
import java.io.OutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import android.net.Uri;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;

import app.storage.StoragePaths;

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

    /**
     * Creates the folders recordings are written to.
     */
    public static void initDirs() {
        StoragePaths.getStoragePath(AppContextHolder.getAppContext(), "medias/video/temp/");
    }

    /**
     * Tries the microphone once; false when it cannot record (on old Android versions a refused
     * permission shows only this way).
     */
    public static boolean checkRecordAudio() {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /** Whether the name or URL ends like a picture. */
    public static boolean isImageFile(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)(\\?.*)?$");
    }

    /** Whether the name or URL ends like a sound file. */
    public static boolean isAudioFile(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(mp3|wav|aac|amr|m4a|ogg)(\\?.*)?$");
    }

    /**
     * Copies a picture into the device's photo album (the media store, under Pictures/folder) and
     * returns the file, or null when it can't be stored.
     */
    public static File saveToAlbum(Context context, File file, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + (folder == null ? "" : folder));
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    /**
     * Copies the file into the named folder of the app's cache (a photo just taken, before it is
     * offered with the picked images); the original file when it cannot be copied.
     */
    public static File createCacheFile(Context context, File source, String folder) {
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (java.io.IOException e) {
            return source;
        }
    }
}
