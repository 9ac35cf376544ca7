package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具类
 */
public class BitmapFileUtil {

    public static Bitmap getBitmapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100); false when it could not be written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Pictures taller or wider than 4096 px, which a plain image view can't draw at once. */
    public static boolean isLargeImage(int width, int height) {
        return width > 4096 || height > 4096 || height > width * 3;
    }

    /** The scale at which a picture fills the screen's width. */
    public static float getInitialScale(Context context, int width, int height) {
        return width > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) width : 1f;
    }

    /**
     * Decodes the image file, halved as often as needed to stay within twice the screen's size;
     * null when it can't be decoded, an IOException when it can't be read.
     */
    public static Bitmap loadBitmap(String path, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int max = 2 * Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > max || options.outHeight / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
