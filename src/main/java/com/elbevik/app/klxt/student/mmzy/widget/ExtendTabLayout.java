/*
 * TabLayout that shows or removes a numberless badge, a dot, on one tab chosen by its position.
 */
package com.elbevik.app.klxt.student.mmzy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose tabs can carry a red dot.
 */
public class ExtendTabLayout extends TabLayout {

    public ExtendTabLayout(Context context) {
        super(context);
    }

    public ExtendTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTabDot(int position, boolean showDot) {
        Tab tab = getTabAt(position);
        // getTabAt gives null for a position outside the tabs, so such calls do nothing.
        if (tab == null) {
            return;
        }
        if (showDot) {
            tab.getOrCreateBadge().setVisible(true);
        } else {
            tab.removeBadge();
        }
    }
}
