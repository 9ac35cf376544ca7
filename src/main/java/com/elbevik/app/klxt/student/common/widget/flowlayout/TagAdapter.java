package com.elbevik.app.klxt.student.common.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view per item, the positions selected at start, and what happens when a
 * tag is selected or unselected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The positions selected when the adapter is shown; a position outside the list is ignored. */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            if (position >= 0 && position < getCount()) {
                checkedPositions.add(position);
            }
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    /** The layout showing this adapter redraws its tags when the selection given here changes. */
    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
