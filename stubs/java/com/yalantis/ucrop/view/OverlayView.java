/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws the crop frame over the picture: dimmed outside, the frame's border and its grid lines. */
public class OverlayView extends View {

    private CropImageView cropImageView;
    private boolean freestyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int dimmedColor = Color.argb(0x8C, 0, 0, 0);
    private int gridRows = 2;
    private int gridColumns = 2;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        gridPaint.setStrokeWidth(1);
    }

    void setCropImageView(CropImageView view) {
        cropImageView = view;
    }

    /**
     * The flag is only stored in this stub and nothing reads it, so the frame can never be dragged
     * or resized by touch, unlike uCrop, where freestyle crop lets the user move the frame's
     * corners and edges.
     */
    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int rows) {
        gridRows = rows;
        invalidate();
    }

    public void setCropGridColumnCount(int columns) {
        gridColumns = columns;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    /** The frame in this view's coordinates: the crop rectangle of the view's own size. */
    private RectF frame() {
        int w = getWidth();
        int h = getHeight();
        if (cropImageView == null || w == 0 || h == 0) {
            return new RectF(0, 0, w, h);
        }
        return new RectF(cropImageView.cropRect(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        canvas.save();
        Path hole = new Path();
        if (circleDimmedLayer) {
            hole.addCircle(frame.centerX(), frame.centerY(), Math.min(frame.width(), frame.height()) / 2, Path.Direction.CW);
        } else {
            hole.addRect(frame, Path.Direction.CW);
        }
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.op(hole, Path.Op.DIFFERENCE);
        Paint dim = new Paint();
        dim.setColor(dimmedColor);
        canvas.drawPath(outside, dim);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < gridRows + 1; i++) {
                float y = frame.top + frame.height() * i / (gridRows + 1);
                canvas.drawLine(frame.left, y, frame.right, y, gridPaint);
            }
            for (int i = 1; i < gridColumns + 1; i++) {
                float x = frame.left + frame.width() * i / (gridColumns + 1);
                canvas.drawLine(x, frame.top, x, frame.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(frame, framePaint);
        }
    }
}
