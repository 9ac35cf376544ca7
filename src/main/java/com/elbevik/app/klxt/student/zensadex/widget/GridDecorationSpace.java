/*
 * Gives each cell of a two-column grid wider outer and narrower inner side margins, plus a gap
 * above every row after the first.
 */
package com.elbevik.app.klxt.student.zensadex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.DensityUtils;

/**
 * 两列网格RecyclerView的间隔
 */

public class GridDecorationSpace extends RecyclerView.ItemDecoration {
    public int space;
    public int spanCount = 2;
    public Context context;

    public GridDecorationSpace(Context context, int space) {
        this.space = space;
        this.context=context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int itemPosition = parent.getChildAdapterPosition(view);
        // Even positions are left-column cells, with 16dp outside and 5dp inside; the right column
        // mirrors this, so neighbouring cells sit 10dp apart.
        if (itemPosition % spanCount == 0) {
            outRect.left = DensityUtils.dp2px(context, 16);
            outRect.right = DensityUtils.dp2px(context, 5);
        } else {
            outRect.left = DensityUtils.dp2px(context, 5);
            outRect.right = DensityUtils.dp2px(context, 16);
        }

        // 第一行不留顶部间隔
        if(itemPosition!=0&&itemPosition!=1){
            // Positions from 2 onward, such as 4, get a 10dp gap above; the row test only holds
            // while spanCount stays 2.
            outRect.top =  DensityUtils.dp2px(context, 10);
        }


    }
}
