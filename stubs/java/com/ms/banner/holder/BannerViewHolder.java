/*
 * Stand-in for the ms Banner library (com.ms.banner), which no registry serves. Written from the app's calls:
 * a ViewPager of pages made by the holder from each data item; start() turns the pages every few seconds,
 * and a tap on a page reports its position.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
