/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry serves. Written
 * from the app's calls: its children are stacked top to bottom and scroll together as one page (a vertical
 * column inside a NestedScrollView); a child that changes its height is laid out again by checkLayoutChange.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class ConsecutiveScrollerLayout extends NestedScrollView {

    private final LinearLayout column;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        super.addView(column, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        addView(child, index, params != null ? params
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    /** Children given to this layout (from XML or code) go into the column, with their size and margins. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (column == null || child == column) {
            super.addView(child, index, params);
            return;
        }
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width, params.height);
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) params;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        column.addView(child, index, lp);
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() == column) {
            column.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    /** Lays the children out again after one of them changed its content height. */
    public void checkLayoutChange() {
        column.requestLayout();
        requestLayout();
        invalidate();
    }
}
