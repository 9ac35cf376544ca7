/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves. Written from the app's
 * calls: the base of a RecyclerView adapter whose rows hold a SwipeLayout.
 */
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The id of the row's SwipeLayout; 0 when the adapter does not name it (the row's SwipeLayout is used). */
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }
}
