package com.elbevik.app.klxt.student.common.widget.recyclerviewstyle;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a linear list: the spacing at both sides of each item and between items; before the
 * first item only when top spacing is enabled. A horizontal list takes the same offsets turned a
 * quarter (between items on the left, the sides above and below).
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private int verticalSpacing;
    private int topSpacing;
    private boolean topSpacingEnabled;

    public LinearSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.verticalSpacing = spacing;
        this.topSpacing = spacing;
    }

    public LinearSpacingItemDecoration enableTopSpacing(boolean enabled) {
        topSpacingEnabled = enabled;
        return this;
    }

    public LinearSpacingItemDecoration setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
        return this;
    }

    public LinearSpacingItemDecoration setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        int top = first ? (topSpacingEnabled ? topSpacing : 0) : verticalSpacing;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(top, spacing, 0, spacing);
        } else {
            outRect.set(spacing, top, spacing, 0);
        }
    }
}
