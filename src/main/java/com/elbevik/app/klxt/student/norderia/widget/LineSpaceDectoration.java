package com.elbevik.app.klxt.student.norderia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space above the first row and below the last one of a list, in pixels, so they can scroll clear of
 * what covers the list's ends.
 */
public class LineSpaceDectoration extends RecyclerView.ItemDecoration {
    public final int top;
    public final int bottom;

    public LineSpaceDectoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? top : 0;
        outRect.bottom = state.getItemCount() > 0 && position == state.getItemCount() - 1 ? bottom : 0;
    }
}
