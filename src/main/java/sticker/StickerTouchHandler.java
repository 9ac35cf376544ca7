/*
 * Holds a sticker's rectangular frame, rotation and center translation and answers touch queries
 * against them. A touch point is first rotated back by -rotate about the frame center, then tested
 * against the frame and two corner handles: remove at the top-left and adjust at the bottom-right.
 * onTouchEvent hit-tests on ACTION_DOWN and moves the frame only while the body is dragged. draw
 * outlines the frame and both handles when activated.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class StickerTouchHandler {

    /**
     * Side length of each square handle; the initial frame is two handles wide and high.
     */
    public static final float HANDLE_SIZE = 60f;
    public static final float STROKE_WIDTH = 6f;

    public float baseScale = 1f;
    public float scale = 1f;
    public float baseRotate = 0f;
    public float rotate = 0f;
    public float lastX = 0f;
    public float lastY = 0f;
    /**
     * translateBy, setSize and applyMatrix re-center the frame on this point.
     */
    public float[] translation = new float[]{0f, 0f};
    public Paint paint;
    public boolean activated = true;
    public RectF frame = new RectF();
    public RectF removeRect = new RectF();
    public RectF adjustRect = new RectF();
    public TouchArea touchArea;

    public StickerTouchHandler() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);

        frame.set(0, 0, HANDLE_SIZE * 2, HANDLE_SIZE * 2);
        removeRect.set(0, 0, HANDLE_SIZE, HANDLE_SIZE);
        adjustRect.set(0, 0, HANDLE_SIZE, HANDLE_SIZE);
    }

    public final TouchArea hitTest(float x, float y) {
        float[] point = new float[]{x, y};
        Matrix imgMatrix = new Matrix();
        imgMatrix.setRotate(-rotate, frame.centerX(), frame.centerY());
        imgMatrix.mapPoints(point);
        if (frame.contains(point[0], point[1])) {
            // Remove is tested before adjust, so overlapping handles resolve to REMOVE. A 60x60
            // frame is covered entirely by both handles and always hits REMOVE.
            if (isInRemoveArea(point[0], point[1])) {
                touchArea = TouchArea.REMOVE;
                return touchArea;
            }
            if (isInAdjustArea(point[0], point[1])) {
                touchArea = TouchArea.ADJUST;
                return touchArea;
            }
            // BODY is returned without being stored in touchArea here; onTouchEvent stores it
            // itself.
            return TouchArea.BODY;
        }
        return null;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isInside(float x, float y) {
        float[] point = new float[]{x, y};
        Matrix imgMatrix = new Matrix();
        imgMatrix.setRotate(-rotate, frame.centerX(), frame.centerY());
        imgMatrix.mapPoints(point);
        return frame.contains(point[0], point[1]);
    }

    public boolean isInAdjustArea(float x, float y) {
        // Shifts the point so the frame's bottom-right corner lines up with adjustRect's. For
        // example, frame (0,0,200,100) and point (180,90) give (40,50), which is inside the 60x60
        // handle.
        return adjustRect.contains(x - frame.right + adjustRect.width(), y - frame.bottom + adjustRect.height());
    }

    public boolean isInRemoveArea(float x, float y) {
        // The point is made relative to the frame's top-left corner, where removeRect sits.
        return removeRect.contains(x - frame.left, y - frame.top);
    }

    public void translateBy(float x, float y) {
        translation[0] += x;
        translation[1] += y;
        // The offset is computed from the current center, so the frame ends up centered on the
        // accumulated translation. For example, translateBy(10,5) from the origin moves the center
        // to (10,5).
        frame.offset(translation[0] - frame.centerX(), translation[1] - frame.centerY());
    }

    public void draw(Canvas canvas) {
        if (activated) {
            canvas.save();
            // 绘制变换框边框
            canvas.rotate(rotate, translation[0], translation[1]);
            canvas.drawRect(frame, paint);

            // 绘制删除按钮框
            canvas.translate(frame.left, frame.top);
            canvas.drawRect(removeRect, paint);

            // 绘制变换按钮框
            canvas.translate(frame.width() - adjustRect.width(), frame.height() - adjustRect.height());
            canvas.drawRect(adjustRect, paint);

            canvas.restore();
        }
        // This rotation is applied outside save/restore, so it stays on the canvas for whatever
        // the caller draws next.
        canvas.rotate(rotate, translation[0], translation[1]);
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBaseRotate(float baseRotate) {
        this.baseRotate = baseRotate;
    }

    public void setSize(float width, float height) {
        frame.set(0, 0, width, height);
        // The frame is resized but stays centered on the current translation.
        frame.offset(translation[0] - frame.centerX(), translation[1] - frame.centerY());
    }

    public TouchArea onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchArea = hitTest(lastX, lastY);
                return touchArea;
            case MotionEvent.ACTION_MOVE:
                // Only BODY drags move the frame; REMOVE and ADJUST are reported back but not
                // acted on here.
                if (touchArea == TouchArea.BODY) {
                    float currentX = event.getX();
                    float currentY = event.getY();

                    translateBy(currentX - lastX, currentY - lastY);

                    lastX = currentX;
                    lastY = currentY;
                }
                return touchArea;
            case MotionEvent.ACTION_UP:
                return touchArea;
        }
        // Other actions, such as a cancel, return the area from the last down, which is null if
        // that down missed the frame.
        if (touchArea != null) {
            return touchArea;
        }
        return null;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setTouchArea(TouchArea touchArea) {
        this.touchArea = touchArea;
    }

    public void applyMatrix(Matrix matrix) {
        // Only the center point is mapped through the matrix; the frame size and rotation are
        // unchanged.
        matrix.mapPoints(translation);
        frame.offset(translation[0] - frame.centerX(), translation[1] - frame.centerY());
    }

    public enum TouchArea {
        REMOVE,
        BODY,
        ADJUST
    }
}
