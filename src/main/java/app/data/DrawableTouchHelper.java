/*
 * Routes taps on a TextView's left and right compound drawables to a listener. attach stores the
 * listener and installs one touch listener on the view. On each ACTION_UP that listener checks the
 * left drawable's zone first, then the right one, and consumes the event only when a zone was hit.
 */
package app.data;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

// 对带Drawable的TextView进行处理的Touch辅助类
public class DrawableTouchHelper {

    private final TextView textView;

    private DrawableClickListener listener;

    public DrawableTouchHelper(TextView view) {
        textView = view;
    }

    public void attach(DrawableClickListener listener) {
        this.listener = listener;
        // The listener is assigned before this check, so a null view still replaces the stored
        // listener before the NullPointerException is thrown.
        Objects.requireNonNull(textView, " mTextView 不能为空");
        textView.setOnTouchListener(touchListener);
    }


    // Drawable的角标
    private final int leftIndex = 0;
    /**
     * These index getCompoundDrawables, which returns left, top, right, bottom in that order.
     */
    private final int rightIndex = 2;

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is handled; down and move events fall through to return false, so the
            // TextView keeps its own touch handling.
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                Drawable drawable = textView.getCompoundDrawables()[leftIndex];
                if (drawable != null) {
                    int left = drawable.getBounds().width();
                    // The left zone runs from x = 0 to the drawable's bound width, e.g. 0–48 px
                    // for a 48-px icon, so a tap at x = 30 fires.
                    if (event.getX() <= left) {
                        listener.onLeftDrawableClick(v, drawable);
                        return true;
                    }
                }
                drawable = textView.getCompoundDrawables()[rightIndex];
                if (drawable != null) {
                    // Example: a view 600 px wide with a 48-px icon gives right = 552, so a tap at
                    // x ≥ 552 fires.
                    int right = textView.getWidth() - drawable.getBounds().width();
                    if (event.getX() >= right) {
                        listener.onRightDrawableClick(v, drawable);
                        return true;
                    }
                }
            }
            // Returning false leaves unmatched taps to the TextView.
            return false;
        }
    };


    public interface DrawableClickListener {
        void onLeftDrawableClick(View v, Drawable d);

        void onRightDrawableClick(View v, Drawable d);
    }


}
