/*
 * Drags a view through its translation. On ACTION_DOWN it stores the touch point and a matrix for
 * the view's rotation. Each ACTION_MOVE rotates the finger's offset from the down point by that
 * matrix and adds the result to the translation.
 */
package sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class StickerMoveHelper {
    public static final String TAG = "IMGStickerMoveHelper";
    /**
     * Static, so it is shared by every helper; each ACTION_DOWN resets it.
     */
    public static final Matrix MOVE_MATRIX = new Matrix();
    public View view;
    public float downX, downY;

    public StickerMoveHelper(View view) {
        this.view = view;
    }

    public boolean handleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                MOVE_MATRIX.reset();
                MOVE_MATRIX.setRotate(v.getRotation());
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is taken from the down point rather than from the last move, because
                // event coordinates are relative to the view, which moves with its translation.
                float[] point = {event.getX() - downX, event.getY() - downY};
                MOVE_MATRIX.mapPoints(point);
                v.setTranslationX(view.getTranslationX() + point[0]);
                v.setTranslationY(view.getTranslationY() + point[1]);
                return true;
        }
        return false;
    }
}
