/*
 * Static helpers for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter. The
 * position methods subtract the header count so that 0 names the first data item, and the add and
 * remove methods change header or footer views. With any other adapter, or none, the positions
 * come back unchanged and the add and remove calls do nothing.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.library.base.HeaderAndFooterRecyclerViewAdapter;

@Deprecated
public class RecyclerViewUtils {
    /**
     * Example: with one header, a holder at adapter position 3 maps to 2; the header's own holder
     * at 0 maps to -1.
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int headerSize = recyclerAdapter.getHeaderViewsCount();
            if (headerSize > 0) {
                return holder.getAdapterPosition() - headerSize;
            }
        }

        return holder.getAdapterPosition();
    }

    /**
     * Same header offset as getAdapterPosition, but applied to the position from the last layout
     * pass, which can differ from the adapter position while updates are pending.
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int headerSize = recyclerAdapter.getHeaderViewsCount();
            if (headerSize > 0) {
                return holder.getLayoutPosition() - headerSize;
            }
        }

        return holder.getLayoutPosition();
    }

    public static void removeFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int footerSize = recyclerAdapter.getFooterViewsCount();
            // Removes only the view returned by getFooterView(), so several footers need several
            // calls.
            if (footerSize > 0) {
                recyclerAdapter.removeFooterView(recyclerAdapter.getFooterView());
            }
        }
    }

    /**
     * Removes only a header view: the count checked is the header count, and footers are left in
     * place.
     */
    public static void removeHeaderFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int footerSize = recyclerAdapter.getHeaderViewsCount();
            if (footerSize > 0) {
                recyclerAdapter.removeHeaderView(recyclerAdapter.getHeaderView());
            }
        }
    }

    public static void addFooter(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int footerSize = recyclerAdapter.getFooterViewsCount();
            // A footer is added only when there is none, so calling this while a footer already
            // exists ignores the new view.
            if (footerSize == 0) {
                recyclerAdapter.addFooterView(footer);
            }
        }
    }

    public static void addHeader(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter recyclerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int headerSize = recyclerAdapter.getHeaderViewsCount();
            // Like addFooter, skipped when any header is already present.
            if (headerSize == 0) {
                recyclerAdapter.addHeaderView(header);
            }
        }
    }
}
