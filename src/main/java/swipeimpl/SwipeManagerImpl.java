/*
 * Collects the SwipeLayout of each row as the adapter binds it, using the layout id the adapter
 * names for that position, so that closeAllItems can close every layout collected so far.
 * closeItem closes a single layout and ignores null.
 */
package swipeimpl;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

import swipeadapter.ItemSwipeListener;

/**
 * Remembers each bound row's SwipeLayout (found by the id the adapter names) and closes them on request.
 */
public class SwipeManagerImpl implements SwipeManager {

    private final ItemSwipeListener adapter;
    /**
     * A set, so binding the same recycled row again adds its layout only once.
     */
    private final Set<SwipeLayout> layouts = new HashSet<>();

    public SwipeManagerImpl(ItemSwipeListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindItemView(View itemView, int position) {
        View layout = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        // A row whose id finds no view, or a view of another type, is skipped.
        if (layout instanceof SwipeLayout) {
            layouts.add((SwipeLayout) layout);
        }
    }

    @Override
    public void closeItem(SwipeLayout layout) {
        if (layout != null) {
            layout.close();
        }
    }

    @Override
    public void closeAllItems() {
        for (SwipeLayout layout : layouts) {
            layout.close();
        }
    }
}
