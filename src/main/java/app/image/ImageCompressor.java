/*
 * Scales each queued image down and writes it as a JPEG in the target folder on a background
 * thread, then hands the files to a callback on the main thread. Paths are added with load, the
 * quality with quality or setQuality, and launch starts the work, which reads both.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before they are uploaded: each is scaled down to at most 1280 px on its long
 * side and saved as a JPEG in the given folder. Runs in the background and reports the files, in
 * the order of the paths, on the main thread.
 */
public class ImageCompressor {

    /**
     * Upper bound, in pixels, for the longer side after subsampling.
     */
    private static final int MAX_SIDE = 1280;

    public interface CompressCallback {
        void onSuccess(List<File> files);

        void onError(Throwable throwable);
    }

    private final String dir;
    /**
     * load appends, so the paths from several load calls are all compressed, in the order they
     * were added.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * JPEG quality passed to Bitmap.compress, which takes 0 to 100.
     */
    private int quality = 80;

    private ImageCompressor(Context context, String dir) {
        this.dir = dir;
    }

    public static ImageCompressor with(Context context, String dir) {
        return new ImageCompressor(context, dir);
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor quality(int quality) {
        this.quality = quality;
        return this;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Each call starts a new thread over the current paths. The first IOException stops the loop
     * and only onError is posted. Otherwise onSuccess gets one file per path.
     */
    public void launch(final CompressCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> files = new ArrayList<>();
                    for (String path : paths) {
                        files.add(compress(path));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(files);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "image compressor").start();
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. A 4000 px side gives 4000, then 2000,
        // then 1000 at size 4. If the bounds decode failed, the sizes are negative and the size
        // stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded ends up here.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File folder = new File(dir);
        folder.mkdirs();
        // The name comes from System.nanoTime, so each call writes a new file.
        File out = new File(folder, "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
