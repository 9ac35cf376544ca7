/*
 * Tints a clickable span while it is pressed in a TextView and fires the span on release. A single
 * shared instance holds the tint color. onTouchEvent maps the touch point to a text offset and
 * adds a BackgroundColorSpan and selection on down. On up it clears the tints through removeSpan
 * and calls onClick, and on move or cancel it only clears them. Other events go to Touch.
 */
package com.elbevik.app.klxt.student.common.widget.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class URLMovementMethod extends LinkMovementMethod {
    private static volatile URLMovementMethod sInstance;
    private final int color;

    private URLMovementMethod(int color) {
        this.color = color;
    }

    /**
     * The color from the first call wins; later arguments are ignored because the existing
     * instance is returned unchanged.
     */
    public static URLMovementMethod getInstance(int linkTextColor) {
        //DCL机制
        if (sInstance == null) {
            synchronized (URLMovementMethod.class) {
                if (sInstance == null) {
                    sInstance = new URLMovementMethod(linkTextColor);
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget,
                                @NonNull Spannable buffer, @NonNull MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a touch at x=120 with 20px total
            // left padding and scrollX 30 lands at layout x=130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {

                ClickableSpan link = links[0];

                // The line-end check below rejects taps to the right of a line's last character,
                // where the offset snaps to the line end.
                int start = buffer.getSpanStart(link);
                int end = buffer.getSpanEnd(link);
                //点击到第一个span
                if (off >= start && off < end && off < layout.getLineEnd(line)) {
                    if (action == MotionEvent.ACTION_UP) {
                        removeSpan(widget, buffer);
                        links[0].onClick(widget);
                    } else {
                        buffer.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        widget.setText(buffer);
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));

                    }
                }
                // Consumes the event whenever a span lies at the offset, even when the bounds
                // check failed.
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_MOVE) {
            // A drag or cancel drops the highlight and is consumed, so these moves never reach
            // Touch for scrolling.
            removeSpan(widget, buffer);
            return true;
        }

        return Touch.onTouchEvent(widget, buffer, event);

    }

    private static void removeSpan(@NonNull TextView textView,
                                   @NonNull Spannable spannable) {
        // Removes every BackgroundColorSpan in the text, not only the press tint, and resets the
        // text after each removal.
        BackgroundColorSpan[] bgSpans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan bgSpan : bgSpans) {
            spannable.removeSpan(bgSpan);
            textView.setText(spannable);
        }
    }
}
