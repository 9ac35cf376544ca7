/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves
 * (3.x on Maven Central has another API). Written from the app's calls; only the members the app uses.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A list item with sub-items that the adapter shows below it while it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree: 0 for top rows. */
    int getLevel();
}
