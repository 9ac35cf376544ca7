/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves
 * (3.x on Maven Central has another API). Written from the app's calls; only the members the app uses.
 */
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type (one layout per type in BaseMultiItemQuickAdapter). */
public interface MultiItemEntity {
    int getItemType();
}
