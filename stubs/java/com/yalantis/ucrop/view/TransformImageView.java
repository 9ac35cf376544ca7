/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/** Shows the picture read from a Uri, turned by the current angle, and tells the listener how loading went. */
public class TransformImageView extends ImageView {

    protected Bitmap sourceBitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    protected float currentAngle;
    protected int maxBitmapSize = 2048;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Reads the picture (scaled down to at most maxBitmapSize a side); the crop will be written to outputUri. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        Bitmap bitmap = null;
        Exception failure = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = openInput(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > maxBitmapSize
                    || bounds.outHeight / options.inSampleSize > maxBitmapSize) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = openInput(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            failure = e;
        }
        if (bitmap == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(failure != null ? failure
                        : new IllegalArgumentException("cannot decode " + imageUri));
            }
            return;
        }
        sourceBitmap = bitmap;
        currentAngle = 0;
        showCurrent();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    /** A file Uri is read as the file; any other through the content resolver. */
    protected InputStream openInput(Uri uri) throws java.io.IOException {
        if ("file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    protected java.io.OutputStream openOutput(Uri uri) throws java.io.IOException {
        if ("file".equals(uri.getScheme())) {
            return new java.io.FileOutputStream(uri.getPath());
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    public void postRotate(float deltaAngle) {
        currentAngle = ((currentAngle + deltaAngle) % 360 + 360) % 360;
        showCurrent();
        if (transformImageListener != null) {
            transformImageListener.onRotate(currentAngle);
        }
    }

    /** The source picture turned by the current angle. */
    protected Bitmap currentBitmap() {
        if (sourceBitmap == null || currentAngle == 0) {
            return sourceBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(currentAngle);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    protected void showCurrent() {
        setImageBitmap(currentBitmap());
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
