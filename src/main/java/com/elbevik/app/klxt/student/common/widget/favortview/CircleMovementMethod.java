/*
 * Highlights the clickable span under a finger while it is pressed. On touch down it finds the
 * span at the touch point and lays a background span of the pressed colour over the same range. On
 * up or cancel it removes that highlight, clears the selection and sets the whole view's
 * background to the normal colour. Every event is then passed on to LinkMovementMethod, which
 * handles the click.
 */
package com.elbevik.app.klxt.student.common.widget.favortview;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.ui.util.ResourceUtils;

/**
 * Sends taps on the names of a FavortListView to their spans, marking the pressed name with
 * pressedColorResId until the finger lifts; the rest of the line keeps normalColorResId.
 */
public class CircleMovementMethod extends LinkMovementMethod {

    private final int pressedColor;
    private final int normalColor;
    /**
     * The highlight laid on the last touch down, kept so up or cancel removes exactly that span.
     * It is null when no highlight is shown.
     */
    private BackgroundColorSpan pressedSpan;

    public CircleMovementMethod(Context context, int pressedColorResId, int normalColorResId) {
        this.pressedColor = ResourceUtils.getColor(context, pressedColorResId);
        this.normalColor = ResourceUtils.getColor(context, normalColorResId);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing the padding and adding
            // the scroll, so the offset found is the character under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            // A zero-width query at the offset returns the spans covering that character, and only
            // the first one is highlighted. A touch outside any name adds nothing.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0) {
                pressedSpan = new BackgroundColorSpan(pressedColor);
                buffer.setSpan(pressedSpan, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
            Selection.removeSelection(buffer);
            // Resets the view's background as well, so it ends in the normal colour after every
            // highlighted press.
            widget.setBackgroundColor(normalColor);
        }
        // Always passed on, so the span's click and the return value come from LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
