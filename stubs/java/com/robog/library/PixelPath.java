/*
 * Stand-in for the robog line-drawing library (com.robog.library), which no registry serves. Written from the
 * app's calls: a view that draws its painters' shapes on a grid of cells (PixelPath), each painter showing its
 * share of the view's progress (0..100) over its own range of it.
 */
package com.robog.library;

import android.graphics.PointF;

/** Points on a grid of column x row cells, each given by its cell index (row * column + column index). */
public class PixelPath {
    private final int column;
    private final int row;
    private final int[] path;

    public PixelPath(int column, int row, int[] path) {
        this.column = Math.max(1, column);
        this.row = Math.max(1, row);
        this.path = path;
    }

    public int size() {
        return path.length;
    }

    /** The i-th point in a view of this size (cell centres, kept inside the view). */
    public PointF point(int i, int width, int height) {
        int index = path[i];
        float cw = (float) width / column;
        float ch = (float) height / row;
        float x = Math.min(width, (index % column) * cw + cw / 2);
        float y = Math.min(height, (index / column) * ch + ch / 2);
        return new PointF(x, y);
    }
}
