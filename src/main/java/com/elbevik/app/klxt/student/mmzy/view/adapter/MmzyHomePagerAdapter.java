/*
 * Supplies one question-list page for each tab given to the constructor, titling each page from
 * the tab's string resource and creating its fragment lazily. Created fragments are cached in an
 * array indexed like the tabs, and only the current page is resumed.
 */
package com.elbevik.app.klxt.student.mmzy.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elbevik.app.klxt.student.mmzy.view.fragment.QuestionListFragment;

import app.welveno.QuestionTab;

public class MmzyHomePagerAdapter extends FragmentStatePagerAdapter {

    public final QuestionTab[] tabs;
    public final Context context;
    public final QuestionListFragment[] fragments;

    public MmzyHomePagerAdapter(Context context, FragmentManager fm, QuestionTab... tabs) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabs = tabs;
        this.fragments = new QuestionListFragment[tabs.length];
    }

    public QuestionListFragment[] getFragments() {
        return fragments;
    }

    /**
     * Maps a tab to its page index by identity; null, or a tab not in the array, falls back to
     * page 0.
     */
    public int getTabPosition(QuestionTab tabItemEnum) {
        if (tabItemEnum == null) {
            return 0;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabItemEnum == tabs[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs[position].nameId);
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment for a position only on its first request, so later calls return the
        // same instance kept in the array.
        if (fragments[position] == null) {
            fragments[position] = QuestionListFragment.newInstance(tabs[position]);
        }
        return fragments[position];
    }


}
