/*
 * Builds one child per adapter item and keeps a single selection. showTags rebuilds every child,
 * wires each tap to select its position, then applies the adapter's preselected positions. select
 * drops every other selected position, calling the adapter's unSelected and onSelected hooks.
 * refreshChecked then mirrors the set onto Checkable children. Child index equals adapter
 * position, which select and refreshChecked rely on.
 */
package com.elbevik.app.klxt.student.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter, one of which may be selected: tapping a tag selects it and unselects
 * the one selected before. A tag view that is Checkable shows whether it is selected.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    /**
     * Positions currently selected, indexed like the children. select leaves at most one entry.
     */
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(new Runnable() {
            @Override
            public void run() {
                // An adapter keeps the last runnable it was given, so this check stops an adapter
                // that this layout no longer shows from rebuilding its tags.
                if (TagFlowLayout.this.adapter == adapter) {
                    showTags();
                }
            }
        });
        showTags();
    }

    private void showTags() {
        // The selection is rebuilt from scratch, so a tap made before setSelectedList is called
        // again is lost.
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }
        // Each preselected position goes through select, which unselects the one before. With
        // several positions, only the last in the set's iteration order stays selected.
        for (Object position : adapter.getPreCheckedList()) {
            select((Integer) position);
        }
        refreshChecked();
    }

    private void select(int position) {
        TagAdapter current = adapter;
        // Iterates a copy because the loop removes entries from the set it reads.
        for (Integer old : new HashSet<>(selected)) {
            // old is unboxed here, so values are compared, not Integer identity.
            if (old != position) {
                selected.remove(old);
                current.unSelected(old, getChildAt(old));
            }
        }
        // add returns false when the tapped tag is already selected, so tapping it again calls
        // neither hook.
        if (selected.add(position)) {
            current.onSelected(position, getChildAt(position));
        }
        refreshChecked();
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            // Views that are not Checkable get no checked state, and the adapter hooks are their
            // only signal.
            if (getChildAt(i) instanceof Checkable) {
                ((Checkable) getChildAt(i)).setChecked(selected.contains(i));
            }
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so changing it never changes the layout's selection.
        return new HashSet<>(selected);
    }
}
