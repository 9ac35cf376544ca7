/*
 * Stand-in for the robog line-drawing library (com.robog.library), which no registry serves. Written from the
 * app's calls: a view that draws its painters' shapes on a grid of cells (PixelPath), each painter showing its
 * share of the view's progress (0..100) over its own range of it.
 */
package com.robog.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.robog.library.painter.Painter;

import java.util.ArrayList;
import java.util.List;

public class SimpleLineView extends View {

    private final List<Painter> painters = new ArrayList<>();
    private float progress;

    public SimpleLineView(Context context) {
        super(context);
    }

    public SimpleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a painter; painters draw in the order added. */
    public SimpleLineView addPainter(Painter painter) {
        painters.add(painter);
        return this;
    }

    /** Ends the painter chain; drawing happens on the main thread. */
    public SimpleLineView onMain() {
        postInvalidate();
        return this;
    }

    /** Progress from 0 to 100; each painter shows its share of it. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress)) / 100f;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Painter painter : painters) {
            painter.draw(canvas, progress, getWidth(), getHeight());
        }
    }
}
