/*
 * Keeps the crop frame of an image cropper: its current rectangle, the area it must stay in, and a
 * start and end rectangle for animating it back into bounds. It also draws the grid, the frame,
 * the handles and an optional shade. setContainerSize sets the limit area, and resetClip or
 * rotateClip size the frame. findHandle and moveAnchor drag it, and prepareHoming followed by
 * repeated interpolate calls moves it toward endRect.
 */
package view.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import util.RectUtils;

public class CropController implements CropView {
    /**
     * setContainerSize gives the limit area this share of the container height; for a view 1000
     * high, the limit spans 0 to 800.
     */
    public static final float HEIGHT_RATIO = 0.8f;
    public static final int GRID_COLOR = 0x80FFFFFF;
    public static final int HANDLE_COLOR = 0xFFFFFFFF;
    public static final int SHADE_COLOR = 0xCC000000;
    public static final int WHITE = 0xFFFFFFFF;

    public Paint paint;
    public RectF cropRect = new RectF();
    public RectF startRect = new RectF();
    public RectF endRect = new RectF();
    public RectF limitRect = new RectF();
    public RectF viewRect = new RectF();
    // 裁剪区域内4条辅助线的坐标
    public float[] lineCoords = new float[16];
    // 裁剪区域四个角坐标
    public float[] gridCoords = new float[32];
    // 裁剪辅助线的坐标
    public float[][] gridPoints = new float[2][4];
    public boolean clipping = false;
    /**
     * Starts true, so drawCropFrame draws nothing until setResetting(false) is called; resetClip
     * sets it back to true.
     */
    public boolean resetting = true;
    public boolean showShade = false;
    public boolean homing = false;
    public Matrix rotateMatrix = new Matrix();

    public Path shadePath = new Path();

    public CropController() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    public Anchor findHandle(float x, float y) {
        // Only a touch that passes the isCohesionContains test at -48 but fails it at 48 is
        // checked for a handle; any other touch returns null.
        if (Anchor.isCohesionContains(cropRect, -48.0F, x, y) && !Anchor.isCohesionContains(cropRect, 48.0F, x, y)) {
            float[] pt = Anchor.cohesion(cropRect, 0);
            float[] p2 = new float[]{x, y};
            int bit = 0;
            for (int i = 0; i < pt.length; i++) {
                // Entries 0 and 1 of pt are compared with x, and entries 2 and 3 with y; each one
                // within 48 sets bit i. Matches at entries 0 and 2 therefore give bit 5. pt must
                // hold at most four entries, or p2[i >> 1] runs past p2.
                if (Math.abs(pt[i] - p2[i >> 1]) < 48.0F) {
                    bit = bit | (1 << i);
                }
            }
            Anchor anchor = Anchor.valueOf(bit);
            // Grabbing a handle stops homing, so interpolate no longer overwrites the dragged
            // frame.
            if (anchor != null) homing = false;

            return anchor;
        } else {
            return null;
        }
    }

    @Override
    public RectF getCropRect() {
        return cropRect;
    }

    @Override
    public RectF offsetCropRect(float dx, float dy) {
        RectF b = new RectF(cropRect);
        b.offset(dx, dy);
        return b;
    }

    @Override
    public RectF offsetCropRectCopy(float dx, float dy) {
        RectF b = new RectF(cropRect);
        b.offset(dx, dy);
        return b;
    }

    @Override
    public RectF getEndRect() {
        return endRect;
    }

    @Override
    public RectF getLimitRect() {
        return limitRect;
    }

    @Override
    public void interpolate(float factor) {
        if (homing) {
            // Linear blend per edge: factor 0 gives startRect and 1 gives endRect. With start left
            // 0, end left 60 and factor 0.5, the left edge becomes 30.
            cropRect.set(
                    startRect.left + (endRect.left - startRect.left) * factor,
                    startRect.top + (endRect.top - startRect.top) * factor,
                    startRect.right + (endRect.right - startRect.right) * factor,
                    startRect.bottom + (endRect.bottom - startRect.bottom) * factor
            );
        }
    }

    @Override
    public boolean prepareHoming() {
        startRect.set(cropRect);
        endRect.set(cropRect);
        // endRect becomes the frame after RectUtils.limit against limitRect with 60. Homing is set
        // only when that changes the frame, so a frame already in bounds starts no animation.
        RectUtils.limit(limitRect, endRect, 60.0F);
        homing = !endRect.equals(startRect);
        return homing;
    }

    @Override
    public boolean isClipping() {
        return clipping;
    }

    @Override
    public boolean isHoming() {
        return homing;
    }

    @Override
    public boolean isResetting() {
        return resetting;
    }

    @Override
    public boolean isShadeShown() {
        return showShade;
    }

    @Override
    public void drawCropFrame(Canvas canvas) {
        if (resetting) return;

        float[] size = new float[2];
        size[0] = cropRect.width();
        size[1] = cropRect.height();
        for (int i = 0; i < gridPoints.length; i++) {
            for (int j = 0; j < gridPoints[i].length; j++) {
                // Row 0 scales RATIOS by the frame width and row 1 by its height, so every point
                // is relative to the frame's top-left corner.
                gridPoints[i][j] = RATIOS[j] * size[i];
            }

        }

        for (int i = 0; i < lineCoords.length; i++) {
            // Even entries take a value from the width row and odd ones from the height row, in x,
            // y order for drawLines. The packed constant picks the column, two bits per entry.
            lineCoords[i] = gridPoints[i & 0x1][(0x7362DC98 >>> (i << 1)) & 3];
        }

        for (int i = 0; i < gridCoords.length; i++) {
            // Handle points use the same row choice, with a column taken from one bit of the
            // packed constant, plus OFFSETS and SHIFTS entries picked through CODES.
            gridCoords[i] = gridPoints[i & 0x1][(0xAAFF550 >>> i) & 0x1] + OFFSETS[CODES[i] & 0x3] + SHIFTS[CODES[i] >> 0x2];
        }
        // Grid and handle points are relative, so the canvas is moved to the frame's corner for
        // them and moved back for the absolute frame rectangle. On return, the canvas is left
        // moved by the frame's top-left.
        canvas.translate(cropRect.left, cropRect.top);
        // The style is set again because drawShade leaves the shared paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(GRID_COLOR);
        paint.setStrokeWidth(3f);
        canvas.drawLines(lineCoords, paint);

        canvas.translate(-cropRect.left, -cropRect.top);
        paint.setColor(WHITE);
        paint.setStrokeWidth(8f);
        canvas.drawRect(cropRect, paint);

        canvas.translate(cropRect.left, cropRect.top);
        paint.setColor(HANDLE_COLOR);
        paint.setStrokeWidth(14f);
        canvas.drawLines(gridCoords, paint);
    }

    @Override
    public void drawShade(Canvas canvas) {
        if (!showShade) return;

        shadePath.reset();
        shadePath.setFillType(Path.FillType.WINDING);
        shadePath.addRect(
                cropRect.left + 100,
                cropRect.top + 100,
                cropRect.right - 100,
                cropRect.bottom - 100,
                Path.Direction.CW
        );
        paint.setColor(SHADE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(shadePath, paint);
    }

    @Override
    public void moveAnchor(Anchor anchor, float dx, float dy) {
        anchor.move(limitRect, cropRect, dx, dy);
    }

    // 按给定尺寸重置裁剪边框, 并限制在可用区域内
    public final void resetClip(float w, float h) {
        setResetting(true);
        cropRect.set(0, 0, w, h);
        RectUtils.limit(limitRect, cropRect, 60.0F);
        endRect.set(cropRect);
    }

    /**
     * 按旋转后的图片区域重新设置裁剪边框尺寸
     *
     * @param image    图片区域
     * @param rotation 旋转角度
     */
    @Override
    public void rotateClip(RectF image, float rotation) {
        RectF rotateRect = new RectF();
        rotateMatrix.setRotate(rotation, image.centerX(), image.centerY());
        // mapRect stores the bounding box of the rotated image, so a 400 by 300 image turned 90
        // degrees yields a 300 by 400 frame.
        rotateMatrix.mapRect(rotateRect, image);

        resetClip(rotateRect.width(), rotateRect.height());
    }

    /**
     * 设置挂载尺寸
     */
    @Override
    public void setContainerSize(float w, float h) {
        viewRect.set(0, 0, w, h);
        limitRect.set(0, 0, w, h * HEIGHT_RATIO);
        // An empty frame, as before the first reset, is not centred. Otherwise the frame is
        // centred in the new limit area and endRect follows it.
        if (!cropRect.isEmpty()) {
            RectUtils.centerIn(limitRect, cropRect);
            endRect.set(cropRect);
        }
    }

    @Override
    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    @Override
    public void setHoming(boolean homing) {
        this.homing = homing;
    }

    public void setResetting(boolean resetting) {
        this.resetting = resetting;
    }

    @Override
    public void setShowShade(boolean showShade) {
        this.showShade = showShade;
    }

}
