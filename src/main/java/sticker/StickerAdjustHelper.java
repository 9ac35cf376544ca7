/*
 * Touch listener on a handle view that scales and rotates an IMGStickerView as the handle is
 * dragged around the sticker's pivot. On ACTION_DOWN it records the touch's distance and angle
 * relative to the pivot. On each ACTION_MOVE it passes the ratio of the new distance to the last
 * one to addScale. It also adds the angle difference from lastAngle to the sticker's rotation.
 */
package sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.elbevik.app.library.image.widget.imageeditor.view.IMGStickerView;

public class StickerAdjustHelper implements View.OnTouchListener {

    public static final String TAG = "IMGStickerAdjustHelper";
    public static final boolean DEBUG = false;
    public IMGStickerView sticker;
    public View touchView;
    public double lastDistance, lastAngle;
    public float pivotX, pivotY;
    public Matrix matrix = new Matrix();

    public StickerAdjustHelper(IMGStickerView sticker, View touchView) {
        this.touchView = touchView;
        this.sticker = sticker;
        // The constructor installs itself as the touch listener, so creating the helper is enough
        // to activate it.
        touchView.setOnTouchListener(this);
    }

    /**
     * Arguments are in atan2 order (y first) and the result is in degrees between -180 and 180.
     * For example, y=1 and x=1 gives 45.
     */
    public static double calculateAngle(float y, float x) {
        double radian = Math.atan2(y, x);
        return Math.toDegrees(radian);
    }

    public static double calculateDistance(float centerX, float centerY, float targetX, float targetY) {
        return Math.sqrt((centerX - targetX) * (centerX - targetX) + (centerY - targetY) * (centerY - targetY));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX(), y = event.getY();
                pivotX = pivotY = 0;
                // Offset of the touch from the sticker's pivot: the event point is shifted by the
                // handle view's position before the pivot is subtracted.
                float dx = touchView.getX() + x - sticker.getPivotX();
                float dy = touchView.getY() + y - sticker.getPivotY();
                lastDistance = calculateDistance(0, 0, dx, dy);
                lastAngle = calculateAngle(dy, dx);
                matrix.setTranslate(dx - x, dy - y);
                matrix.postRotate((float) -calculateAngle(dy, dx), pivotX, pivotY);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float[] point = {event.getX(), event.getY()};
                float dx = touchView.getX() + point[0] - sticker.getPivotX();
                float dy = touchView.getY() + point[1] - sticker.getPivotY();
                double distance = calculateDistance(0, 0, dx, dy), angle = calculateAngle(dy, dx);
                // The scale is relative to the previous move, not to the down position. For
                // example, moving from 100 to 150 pixels away from the pivot passes 1.5 to
                // addScale.
                float scale = (float) (distance / lastDistance);
                sticker.addScale(scale);
                sticker.setRotation((float) (sticker.getRotation() + angle - lastAngle));
                lastDistance = distance;
                return true;
            }
        }
        // Actions other than down and move are not consumed.
        return false;
    }
}
