package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.DensityUtils;

/**
 * An even gap, given in dp, around each cell of a grade or term grid.
 */
public class GrideSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GrideSpaceDecoration(Context context, int spaceDp) {
        this.space = DensityUtils.dp2px(context, spaceDp) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
