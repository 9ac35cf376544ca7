/*
 * Stand-in for the robog line-drawing library (com.robog.library), which no registry serves. Written from the
 * app's calls: a view that draws its painters' shapes on a grid of cells (PixelPath), each painter showing its
 * share of the view's progress (0..100) over its own range of it.
 */
package com.robog.library.painter;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.robog.library.PixelPath;

/** A polyline through the path's points, drawn up to its share of the progress. */
public class SegProgressPainter extends Painter {

    public SegProgressPainter(float[] range, PixelPath path, int duration, boolean reverse) {
        super(range, path, duration, reverse);
    }

    @Override
    public void draw(Canvas canvas, float progress, int width, int height) {
        float share = share(progress);
        if (share <= 0 || path.size() < 2) {
            return;
        }
        float total = 0;
        for (int i = 1; i < path.size(); i++) {
            total += distance(path.point(i - 1, width, height), path.point(i, width, height));
        }
        float left = total * share;
        for (int i = 1; i < path.size() && left > 0; i++) {
            PointF a = path.point(i - 1, width, height);
            PointF b = path.point(i, width, height);
            float d = distance(a, b);
            float t = d == 0 ? 1 : Math.min(1f, left / d);
            canvas.drawLine(a.x, a.y, a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, getPaint());
            left -= d;
        }
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
