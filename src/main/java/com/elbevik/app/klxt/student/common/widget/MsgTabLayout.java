/*
 * Extends TabLayout with a list-based setup and a per-tab unread mark. addView replaces every tab
 * with one per title. setOnSelectListener forwards selection changes to a simpler two-method
 * listener. showMsg and hideMsg add or remove a trailing dot on a tab's title by position.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Tabs that can carry a dot for unread items (showMsg/hideMsg by tab position).
 */
public class MsgTabLayout extends TabLayout {

    /** The mark shown after a tab's title while it has unread items. */
    private static final String DOT = " ●";

    public interface OnSelectListener {
        void selectTab(Tab tab);

        void unSelectTab(Tab tab);
    }

    public MsgTabLayout(Context context) {
        super(context);
    }

    public MsgTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes existing tabs first, so calling this again rebuilds the row instead of appending to
     * it.
     */
    public void addView(List<String> titles) {
        removeAllTabs();
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
    }

    /**
     * Each call adds another listener; listeners added earlier stay registered.
     */
    public void setOnSelectListener(final OnSelectListener listener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.selectTab(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.unSelectTab(tab);
            }

            // Tapping the tab that is already selected is ignored.
            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void showMsg(int position) {
        Tab tab = getTabAt(position);
        // The endsWith check makes repeated calls harmless. For example, "Chat" becomes "Chat ●"
        // once and stays that way.
        if (tab != null && tab.getText() != null && !tab.getText().toString().endsWith(DOT)) {
            tab.setText(tab.getText() + DOT);
        }
    }

    public void hideMsg(int position) {
        Tab tab = getTabAt(position);
        if (tab != null && tab.getText() != null && tab.getText().toString().endsWith(DOT)) {
            String text = tab.getText().toString();
            // Cuts DOT.length() (2) characters, so "Chat ●" goes back to "Chat". A title that
            // itself ends in " ●" would lose that ending as well.
            tab.setText(text.substring(0, text.length() - DOT.length()));
        }
    }
}
