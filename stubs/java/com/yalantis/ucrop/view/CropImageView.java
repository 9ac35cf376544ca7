/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

/** Crops the shown picture to the target aspect ratio and writes the result. */
public class CropImageView extends TransformImageView {

    /** Target ratio meaning: the picture's own aspect ratio. */
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;

    protected float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    protected int maxResultImageSizeX;
    protected int maxResultImageSizeY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
    }

    public void setMaxResultImageSizeX(int size) {
        maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        maxResultImageSizeY = size;
    }

    /** Nothing moves the picture off the crop frame here, so it always fills it. */
    public void setImageToWrapCropBounds() {
        showCurrent();
    }

    public void cancelAllAnimations() {
        clearAnimation();
    }

    /** The largest centred rectangle of the target ratio inside a picture of this size. */
    public Rect cropRect(int width, int height) {
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) width / height;
        int w = width;
        int h = Math.round(w / ratio);
        if (h > height) {
            h = height;
            w = Math.round(h * ratio);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** Cuts the framed part out of the turned picture, scales it within the maximum size and writes it. */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        final Bitmap shown = currentBitmap();
        final Uri output = imageOutputUri;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (shown == null || output == null) {
                    throw new IllegalStateException("no picture to crop");
                }
                Rect rect = cropRect(shown.getWidth(), shown.getHeight());
                Bitmap cropped = Bitmap.createBitmap(shown, rect.left, rect.top, rect.width(), rect.height());
                float scale = 1f;
                if (maxResultImageSizeX > 0 && cropped.getWidth() > maxResultImageSizeX) {
                    scale = Math.min(scale, (float) maxResultImageSizeX / cropped.getWidth());
                }
                if (maxResultImageSizeY > 0 && cropped.getHeight() > maxResultImageSizeY) {
                    scale = Math.min(scale, (float) maxResultImageSizeY / cropped.getHeight());
                }
                if (scale < 1f) {
                    cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                            Math.max(1, Math.round(cropped.getHeight() * scale)), true);
                }
                try (OutputStream out = openOutput(output)) {
                    cropped.compress(format, quality, out);
                }
                final int width = cropped.getWidth();
                final int height = cropped.getHeight();
                main.post(() -> callback.onBitmapCropped(output, rect.left, rect.top, width, height));
            } catch (final Throwable t) {
                main.post(() -> callback.onCropFailure(t));
            }
        }, "ucrop-save").start();
    }
}
