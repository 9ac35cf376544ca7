/*
 * Holds one bitmap plus lists of doodle strokes, mosaic strokes and text stickers, all stored in
 * image pixel coordinates. onDraw and onTouchEvent share one matrix that fits the image into the
 * view; updateMatrix rebuilds it before each use. Touches are mapped back through its inverse, and
 * widths are divided by its scale so marks look the same on screen at any zoom. drawEdits paints
 * image, mosaics, doodles and text in that order, both on screen and for saveBitmap. doClip bakes
 * the edits into a new cropped, rotated bitmap that replaces the old one.
 */
package com.elbevik.app.library.image.widget.imageeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editor.EditMode;
import editor.StickerText;

/**
 * The image editor's canvas: shows the image fitted to the view and, by mode, draws doodle or
 * mosaic strokes on it, places text, or picks a clip rectangle and rotation. Edits are kept in
 * image pixels, so saveBitmap gives the edited image at its own size.
 */
public class IMGView extends View {

    /** Edge, in image pixels, of one mosaic tile. */
    private static final int MOSAIC_TILE = 16;
    /** A mosaic stroke is this many times wider than a doodle stroke. */
    private static final int MOSAIC_WIDTH_TIMES = 6;

    /**
     * One drawn line: a path in image pixels, with the colour and width it was started with.
     * Mosaic strokes are painted through the mosaic shader rather than with their colour.
     */
    private static class Stroke {
        final Path path = new Path();
        int color;
        float width;
    }

    /**
     * A text edit whose x, y is the left end of its baseline, as drawText takes it, with position
     * and size both in image pixels.
     */
    private static class Sticker {
        String text;
        int color;
        float x, y, size;
    }

    private Bitmap image;
    /**
     * Built lazily from the current image by mosaicShader and cleared in setImageBitmap, so a new
     * image gets new tiles.
     */
    private BitmapShader mosaicShader;
    private EditMode mode = EditMode.NONE;
    private int penColor = Color.RED;
    private float penWidth = 4;
    private String stickerTextHint = "";
    private final List<Stroke> doodles = new ArrayList<>();
    private final List<Stroke> mosaics = new ArrayList<>();
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The stroke the finger is drawing now. It is set on ACTION_DOWN and cleared on ACTION_UP, and
     * its path is already in doodles or mosaics while it grows.
     */
    private Stroke current;
    /**
     * Crop area in image pixels. It is outlined and changed only in CLIP mode and applied by
     * doClip.
     */
    private final RectF clipRect = new RectF();
    /**
     * Pending rotation in degrees, kept in 0..359 by setRotate.
     */
    private int clipRotate;
    /**
     * Where a CLIP drag began, in image pixels.
     */
    private float downX, downY;
    /**
     * Image-to-view transform and its inverse. updateMatrix recomputes them because view size,
     * mode and rotation can change between frames.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * One paint shared by all drawing; each draw sets the style, shader, colour, width and text
     * size it needs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGView(Context context) {
        super(context);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        // The cached shader and every edit belong to the old image's pixels, so all are dropped.
        // resetClip then sets the crop to the new image's bounds.
        mosaicShader = null;
        doodles.clear();
        mosaics.clear();
        stickers.clear();
        resetClip();
    }

    public void setMode(EditMode mode) {
        // Entering CLIP from another mode starts from the full, unrotated image. Setting CLIP
        // again while already in it keeps the crop being drawn.
        if (mode == EditMode.CLIP && this.mode != EditMode.CLIP) {
            resetClip();
        }
        this.mode = mode;
        invalidate();
    }

    public EditMode getMode() {
        return mode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenWidth(float width) {
        penWidth = width;
    }

    /** Shown for a text sticker that was given no text. */
    public void setStickerTextHint(String hint) {
        stickerTextHint = hint;
    }

    /** Places the text at the middle of the image, 24sp high as the view shows it. */
    public void addStickerText(StickerText item) {
        if (image == null) {
            return;
        }
        Sticker sticker = new Sticker();
        sticker.text = TextUtils.isEmpty(item.getText()) ? stickerTextHint : item.getText();
        sticker.color = item.getColor();
        // 24sp in view pixels divided by the view scale gives image pixels, so the text first
        // appears 24sp tall on screen. For example, with scaledDensity 3 and the image shown at
        // half size, size = 24 * 3 / 0.5 = 144 image pixels.
        sticker.size = 24 * getResources().getDisplayMetrics().scaledDensity / viewScale();
        // The paint takes the size only to measure the text width for centring; drawEdits sets it
        // again when drawing.
        paint.setTextSize(sticker.size);
        sticker.x = (image.getWidth() - paint.measureText(sticker.text)) / 2;
        // The baseline sits at half the height, so the text rises above the centre line rather
        // than straddling it.
        sticker.y = image.getHeight() / 2f;
        stickers.add(sticker);
        invalidate();
    }

    public void undoDoodle() {
        // Removes only the most recent doodle. Stickers are removed only by cleanup or by a new
        // image.
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    /** Drops every doodle, mosaic and text edit. */
    public void cleanup() {
        // Leaves the image, the crop and the rotation as they are.
        doodles.clear();
        mosaics.clear();
        stickers.clear();
        invalidate();
    }

    /** The clip rectangle back to the whole image, unrotated. */
    public void resetClip() {
        if (image != null) {
            clipRect.set(0, 0, image.getWidth(), image.getHeight());
        }
        clipRotate = 0;
        invalidate();
    }

    public void cancelClip() {
        resetClip();
    }

    /** Adds degrees (a multiple of 90) to the pending clip rotation. */
    public void setRotate(int degrees) {
        // The double modulo keeps negatives in range: from 0, setRotate(-90) gives ((-90 % 360) +
        // 360) % 360 = 270.
        clipRotate = ((clipRotate + degrees) % 360 + 360) % 360;
        invalidate();
    }

    /** Makes the edited image, cut to the clip rectangle and turned by the clip rotation, the new image. */
    public void doClip() {
        if (image == null) {
            return;
        }
        // Edits are flattened first so the crop includes them. The new bitmap then replaces the
        // image, which clears the edit lists and resets the crop.
        Bitmap edited = saveBitmap();
        // Rounded crop bounds are clamped to the bitmap and kept at least 1 pixel wide and tall,
        // so createBitmap gets a valid area. For example, a crop from 10.4 to 10.6 rounds to
        // 10..11, giving width 1.
        int left = Math.max(0, Math.round(clipRect.left));
        int top = Math.max(0, Math.round(clipRect.top));
        int width = Math.max(1, Math.min(edited.getWidth(), Math.round(clipRect.right)) - left);
        int height = Math.max(1, Math.min(edited.getHeight(), Math.round(clipRect.bottom)) - top);
        Matrix rotate = new Matrix();
        rotate.setRotate(clipRotate);
        // createBitmap turns the cut area by the rotation with filtering, so at 90 or 270 degrees
        // the result has its width and height swapped.
        setImageBitmap(Bitmap.createBitmap(edited, left, top, width, height, rotate, true));
    }

    /** The image with all its edits, at the image's own size. */
    public Bitmap saveBitmap() {
        // Needs a non-null image. It draws into a fresh ARGB_8888 bitmap the size of the image and
        // leaves the shown image untouched.
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawEdits(new Canvas(out));
        return out;
    }

    /**
     * Used by onDraw under the fit matrix and by saveBitmap with no transform, so the screen and
     * the saved result show the same edits.
     */
    private void drawEdits(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Mosaics go first so doodles and text lie on top of the pixelated areas.
        if (!mosaics.isEmpty()) {
            paint.setShader(mosaicShader());
            for (Stroke stroke : mosaics) {
                paint.setStrokeWidth(stroke.width);
                canvas.drawPath(stroke.path, paint);
            }
            // Clears the shader so the doodles below draw in their plain colour.
            paint.setShader(null);
        }
        for (Stroke stroke : doodles) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
        // Text is filled, not stroked.
        paint.setStyle(Paint.Style.FILL);
        for (Sticker sticker : stickers) {
            paint.setColor(sticker.color);
            paint.setTextSize(sticker.size);
            canvas.drawText(sticker.text, sticker.x, sticker.y, paint);
        }
    }

    /** The image scaled down to tiles and back up unfiltered, so strokes show it pixelated. */
    private BitmapShader mosaicShader() {
        if (mosaicShader == null) {
            // One tile pixel stands for MOSAIC_TILE image pixels per side, with at least 1 tile: a
            // 1000 x 600 image gives a 62 x 37 tile bitmap.
            int w = Math.max(1, image.getWidth() / MOSAIC_TILE);
            int h = Math.max(1, image.getHeight() / MOSAIC_TILE);
            Bitmap tiles = Bitmap.createScaledBitmap(image, w, h, false);
            mosaicShader = new BitmapShader(tiles, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix scale = new Matrix();
            // Scales the tiles back over the whole image, in that example by 1000/62 ≈ 16.13 and
            // 600/37 ≈ 16.22, so each tile pixel covers a block of the picture.
            scale.setScale(image.getWidth() / (float) w, image.getHeight() / (float) h);
            mosaicShader.setLocalMatrix(scale);
        }
        return mosaicShader;
    }

    /** Fits the (in CLIP mode, rotated) image into the view, centred. */
    private void updateMatrix() {
        matrix.reset();
        // Rotation applies only while clipping, so the preview shows the turn that doClip will
        // make. Other modes draw unrotated.
        matrix.postRotate(mode == EditMode.CLIP ? clipRotate : 0);
        RectF bounds = new RectF(0, 0, image.getWidth(), image.getHeight());
        // Rotating about the origin can push the bounds negative. mapRect gives their new extent,
        // and subtracting its left and top below moves the image back to 0,0.
        matrix.mapRect(bounds);
        // Before layout, with a zero view size, the scale stays 1. Otherwise the smaller ratio
        // fits the whole image: 1000 x 500 in a 500 x 500 view gives min(0.5, 1) = 0.5.
        float scale = getWidth() > 0 && getHeight() > 0
                ? Math.min(getWidth() / bounds.width(), getHeight() / bounds.height()) : 1f;
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        // Centres the image in the leftover space: in that example the 500 x 250 image moves down
        // (500 - 250) / 2 = 125.
        matrix.postTranslate((getWidth() - bounds.width() * scale) / 2, (getHeight() - bounds.height() * scale) / 2);
        // The inverse maps touch points from view pixels back into image pixels.
        matrix.invert(inverse);
    }

    /**
     * Rebuilds the matrix, then returns its scale. For a rotation plus a uniform scale,
     * mapRadius(1) is the scale factor itself.
     */
    private float viewScale() {
        updateMatrix();
        return matrix.mapRadius(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        drawEdits(canvas);
        if (mode == EditMode.CLIP) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // 2 view pixels divided by the scale, so the border stays 2 pixels wide on screen at
            // any zoom.
            paint.setStrokeWidth(2 / matrix.mapRadius(1f));
            canvas.drawRect(clipRect, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image, or in any mode other than DOODLE, MOSAIC and CLIP, touches get the
        // default View handling.
        if (image == null || (mode != EditMode.DOODLE && mode != EditMode.MOSAIC && mode != EditMode.CLIP)) {
            return super.onTouchEvent(event);
        }
        // This call also refreshes the matrix and its inverse before the touch point is mapped
        // into image pixels.
        float scale = viewScale();
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (mode == EditMode.CLIP) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = point[0];
                downY = point[1];
            } else if (Math.abs(point[0] - downX) >= 1 && Math.abs(point[1] - downY) >= 1) {
                clipRect.set(Math.min(downX, point[0]), Math.min(downY, point[1]),
                        Math.max(downX, point[0]), Math.max(downY, point[1]));
                // intersect trims the drag to the image. A drag wholly outside the image resets
                // the crop to the full image, which also clears the rotation.
                if (!clipRect.intersect(0, 0, image.getWidth(), image.getHeight())) {
                    resetClip();
                }
            }
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Stroke();
                    current.color = penColor;
                    // The width is fixed when the stroke starts: dp are turned into view pixels,
                    // then into image pixels. For example, penWidth 4, density 2 and view scale
                    // 0.5 give 4 * 2 / 0.5 = 16 image pixels for a doodle and 96 for a mosaic.
                    float width = mode == EditMode.MOSAIC ? penWidth * MOSAIC_WIDTH_TIMES : penWidth;
                    current.width = width * getResources().getDisplayMetrics().density / scale;
                    current.path.moveTo(point[0], point[1]);
                    (mode == EditMode.MOSAIC ? mosaics : doodles).add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Skips moves with no stroke begun, such as a gesture whose down arrived in
                    // another mode.
                    if (current != null) {
                        current.path.lineTo(point[0], point[1]);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        current = null;
                    }
                    break;
                default:
                    break;
            }
        }
        invalidate();
        // Consuming each event keeps the following moves and the up coming to this view.
        return true;
    }
}
