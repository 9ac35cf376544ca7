/*
 * Stand-in for the ms Banner library (com.ms.banner), which no registry serves. Written from the app's calls:
 * a ViewPager of pages made by the holder from each data item; start() turns the pages every few seconds,
 * and a tap on a page reports its position.
 */
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
