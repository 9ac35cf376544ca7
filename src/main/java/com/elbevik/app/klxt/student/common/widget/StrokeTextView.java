/*
 * Draws the text in two passes when a stroke width above zero is set: first through the view's own
 * paint switched to stroke style, then a normal filled pass on top, so the outline in the text
 * colour widens each letter.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn thicker by an outline of the given width in its own colour (0: no outline).
 */
public class StrokeTextView extends AppCompatTextView {

    private int strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Redraws at once so the new width takes effect without waiting for a text or layout
        // change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The outline pass uses the shared text paint, so it must be set back to FILL before
            // the filled pass below, or the letters would stay hollow.
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
