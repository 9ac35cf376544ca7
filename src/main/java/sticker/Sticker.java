/*
 * Declares the visibility, frame, drawing and removal operations of a sticker. It also declares a
 * callback interface whose methods receive a view that is also a StickerHost.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public interface Sticker {

    boolean isShowing();
    boolean show();
    boolean dismiss();
    RectF getFrame();
    boolean remove();
    void onSticker(Canvas canvas);
    void registerCallback(StickerCallback callback);
    void unregisterCallback(StickerCallback callback);


    /**
     * Each method is bounded by View & StickerHost, so a listener can treat its argument both as a
     * view and as a sticker.
     */
    interface StickerCallback {
        <V extends View & StickerHost> void onDismiss(V stickerView);
        <V extends View & StickerHost> void onShowing(V stickerView);
        <V extends View & StickerHost> boolean onRemove(V stickerView);
    }
}
