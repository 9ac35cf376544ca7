/*
 * Draws a record button from its own size on each onDraw: a white ring, a progress arc over it and
 * a filled centre whose shape follows the centre mode. The setters only store a value and
 * invalidate, so the next draw shows it.
 */
package com.elbevik.app.library.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round shoot button: centre mode 0 is ready (a round centre), 1 is recording (a square
 * centre); the ring shows the recorded share in percent.
 */
public class ShootButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int centerMode;
    private float progress;

    public ShootButton(Context context) {
        super(context);
    }

    public ShootButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCenterMode() {
        return centerMode;
    }

    public void setCenterMode(int centerMode) {
        this.centerMode = centerMode;
        if (centerMode == 0) {
            progress = 0;
        }
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so callers may pass an elapsed share past the end; for example, 130
        // draws a full ring.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // Example: a 144 px square gives r 72, stroke 9 and ring radius 63. The arc rectangle is
        // inset by the same stroke, so the arc lies on the ring.
        float stroke = r / 8;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r - stroke, paint);
        paint.setColor(Color.parseColor("#00CD86"));
        arc.set(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 50 sweeps 180.
        canvas.drawArc(arc, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E53935"));
        float inner = r / 2;
        if (centerMode == 0) {
            canvas.drawCircle(cx, cy, inner, paint);
        } else {
            // Any mode other than 0 draws a square of side r/2, e.g. 36 px for r 72.
            canvas.drawRect(cx - inner / 2, cy - inner / 2, cx + inner / 2, cy + inner / 2, paint);
        }
    }
}
