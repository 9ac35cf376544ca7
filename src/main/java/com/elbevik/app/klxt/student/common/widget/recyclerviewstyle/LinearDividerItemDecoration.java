/*
 * Reserves a strip under each item and paints it. getItemOffsets adds the divider height below
 * every child, and onDraw fills that strip across the list between its side paddings with one
 * light grey paint.
 */
package com.elbevik.app.klxt.student.common.widget.recyclerviewstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的分割线：每一项下方一条 1dp 的浅灰线。
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public LinearDividerItemDecoration(Context context) {
        // One dp in pixels, rounded and at least 1. For example, density 2.75 gives 3 px.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFEBEEF2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item, the last included, gets the space below it, so a divider also shows under
        // the last row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip starts at the child's bottom, which is exactly where the reserved offset
            // begins, and runs the offset's height.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
