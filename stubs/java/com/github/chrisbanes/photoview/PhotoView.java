/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves. Written from the app's
 * calls: an image view that fits its picture, zooms by pinch or double tap (up to the maximum scale), pans
 * while zoomed, turns the picture by setRotationTo, and reports a single tap as a click.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Every gesture is handled here by the view's own detectors, and zoom and rotation pivot on the
 * view's centre, unlike PhotoView, whose attacher zooms around the pinch focus or the tapped
 * point.
 */
public class PhotoView extends AppCompatImageView {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private float scale = 1f;
    private float rotation;
    private float translateX;
    private float translateY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleInternal(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between the minimum and 2 capped at the maximum, unlike
                // PhotoView, which steps through its minimum, medium and maximum scales.
                setScaleInternal(scale > minimumScale ? minimumScale : Math.min(DOUBLE_TAP_SCALE, maximumScale));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= minimumScale) {
                    return false;
                }
                // Panning has no limit here, unlike PhotoView, which keeps the zoomed picture's
                // edges at the view's edges.
                translateX -= distanceX;
                translateY -= distanceY;
                applyMatrix();
                return true;
            }
        });
    }

    /** The view's own attacher, made on first use. */
    public PhotoViewAttacher getAttacher() {
        if (attacher == null) {
            attacher = new PhotoViewAttacher(this);
        }
        return attacher;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
        if (scale > maximumScale) {
            setScaleInternal(maximumScale);
        }
    }

    /** Turns the picture to this angle (degrees) around the view's centre. */
    public void setRotationTo(float rotationDegree) {
        rotation = rotationDegree % 360;
        applyMatrix();
    }

    private void setScaleInternal(float newScale) {
        scale = Math.max(minimumScale, Math.min(maximumScale, newScale));
        if (scale <= minimumScale) {
            translateX = 0;
            translateY = 0;
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = minimumScale;
        translateX = 0;
        translateY = 0;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /** Fits the picture in the view, then turns, zooms and pans it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        float cx = vw / 2f;
        float cy = vh / 2f;
        m.postRotate(rotation, cx, cy);
        m.postScale(scale, scale, cx, cy);
        m.postTranslate(translateX, translateY);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
