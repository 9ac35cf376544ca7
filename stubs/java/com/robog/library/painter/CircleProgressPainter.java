/*
 * Stand-in for the robog line-drawing library (com.robog.library), which no registry serves. Written from the
 * app's calls: a view that draws its painters' shapes on a grid of cells (PixelPath), each painter showing its
 * share of the view's progress (0..100) over its own range of it.
 */
package com.robog.library.painter;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.robog.library.PixelPath;

/** An arc of the oval spanned by the path's first two points, from startAngle over its share of sweepAngle. */
public class CircleProgressPainter extends Painter {
    private final float startAngle;
    private final float sweepAngle;

    public CircleProgressPainter(float[] range, PixelPath path, int duration, float startAngle, float sweepAngle,
                                 boolean reverse) {
        super(range, path, duration, reverse);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    @Override
    public void draw(Canvas canvas, float progress, int width, int height) {
        float share = share(progress);
        if (share <= 0 || path.size() < 2) {
            return;
        }
        PointF a = path.point(0, width, height);
        PointF b = path.point(1, width, height);
        RectF oval = new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
        canvas.drawArc(oval, startAngle, sweepAngle * share, false, getPaint());
    }
}
