/*
 * Generic visibility delegate for a view that is also a StickerHost. show and dismiss change the
 * showing flag only when it actually changes, invalidate the view and forward the event to the one
 * registered callback. remove is decided entirely by that callback. getFrame computes the view's
 * scaled bounds lazily and caches them until the next dismiss.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class StickerController<StickerView extends View & StickerHost>
        implements Sticker, Sticker.StickerCallback {

    public StickerView stickerView;
    public boolean showing = false;
    public RectF frame;
    /**
     * Only one callback is held; registering another replaces it.
     */
    public StickerCallback callback;

    public StickerController(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public boolean dismiss() {
        if (isShowing()) {
            showing = false;
            onDismiss(stickerView);
            return true;
        }
        return false;
    }

    @Override
    public void onSticker(Canvas canvas) {

    }

    @Override
    public boolean show() {
        if (!isShowing()) {
            showing = true;
            onShowing(stickerView);
            return true;
        }
        return false;
    }

    @Override
    public RectF getFrame() {
        // The cached frame is cleared only in onDismiss.
        if (frame == null) {
            frame = new RectF(0, 0, stickerView.getWidth(), stickerView.getHeight());
            float pivotX = stickerView.getX() + stickerView.getPivotX();
            float pivotY = stickerView.getY() + stickerView.getPivotY();
            Matrix matrix = new Matrix();
            matrix.setTranslate(stickerView.getX(), stickerView.getY());
            // The frame is translated to the view position, then scaled about the pivot in parent
            // coordinates. For example, a 100x50 view at (10,20) with pivot (50,25) and scale 2
            // maps to (-40,-5,160,95).
            matrix.postScale(stickerView.getScaleX(), stickerView.getScaleY(), pivotX, pivotY);
            matrix.mapRect(frame);
        }
        return frame;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void registerCallback(StickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void unregisterCallback(StickerCallback callback) {
        // The argument is ignored; whichever callback is registered is cleared.
        this.callback = null;
    }

    @Override
    public boolean remove() {
        // With no callback registered, remove returns false.
        return onRemove(stickerView);
    }

    @Override
    public <V extends View & StickerHost> void onDismiss(V stickerView) {
        // Dropping the cached frame makes the next getFrame recompute it from the view's current
        // position and scale.
        frame = null;
        stickerView.invalidate();
        if (this.callback != null) {
            this.callback.onDismiss(stickerView);
        }
    }

    @Override
    public <V extends View & StickerHost> boolean onRemove(V stickerView) {
        return this.callback != null && this.callback.onRemove(stickerView);
    }

    @Override
    public <V extends View & StickerHost> void onShowing(V stickerView) {
        stickerView.invalidate();
        if (this.callback != null) {
            this.callback.onShowing(stickerView);
        }
    }
}
