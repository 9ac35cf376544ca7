/*
 * Stand-in for the robog line-drawing library (com.robog.library), which no registry serves. Written from the
 * app's calls: a view that draws its painters' shapes on a grid of cells (PixelPath), each painter showing its
 * share of the view's progress (0..100) over its own range of it.
 */
package com.robog.library.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.robog.library.PixelPath;

/** Draws its shape as the progress passes through its range [range[0], range[1]] (fractions of 1). */
public abstract class Painter {
    protected final float[] range;
    protected final PixelPath path;
    protected final int duration;
    protected final boolean reverse;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Painter(float[] range, PixelPath path, int duration, boolean reverse) {
        this.range = range;
        this.path = path;
        this.duration = duration;
        this.reverse = reverse;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);
    }

    public Paint getPaint() {
        return paint;
    }

    /** How much of this painter's shape shows at the view's progress (0..1 of the whole). */
    protected float share(float progress) {
        if (range[1] <= range[0]) {
            return progress >= range[1] ? 1f : 0f;
        }
        float s = (progress - range[0]) / (range[1] - range[0]);
        s = Math.max(0f, Math.min(1f, s));
        return reverse ? 1f - s : s;
    }

    public abstract void draw(Canvas canvas, float progress, int width, int height);
}
