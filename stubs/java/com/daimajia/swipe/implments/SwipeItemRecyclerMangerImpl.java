/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves. Written from the app's
 * calls: keeps the swipe rows an adapter has bound, so that all of them can be closed at once.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerView.Adapter<?> adapter;
    private final Set<SwipeLayout> shownLayouts = new LinkedHashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Takes the row's SwipeLayout (the adapter's swipe layout id, or the row itself) into the bound rows. */
    public void bind(View view, int position) {
        int id = adapter instanceof RecyclerSwipeAdapter ? ((RecyclerSwipeAdapter<?>) adapter).getSwipeLayoutResourceId(position) : 0;
        View layout = id != 0 ? view.findViewById(id) : view;
        if (layout instanceof SwipeLayout) {
            shownLayouts.add((SwipeLayout) layout);
        }
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts) {
            layout.close();
        }
    }
}
