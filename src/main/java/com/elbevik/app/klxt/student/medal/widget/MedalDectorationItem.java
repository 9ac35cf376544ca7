package com.elbevik.app.klxt.student.medal.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.DensityUtils;

/**
 * Even spacing around the medals of the grid: every cell gets the same gap on each side.
 */
public class MedalDectorationItem extends RecyclerView.ItemDecoration {
    public final int space;

    public MedalDectorationItem(Context context) {
        this.space = DensityUtils.dp2px(context, 8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
