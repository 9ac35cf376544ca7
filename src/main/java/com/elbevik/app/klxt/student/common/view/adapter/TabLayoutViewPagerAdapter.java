/*
 * Supplies a FragmentPagerAdapter with fragments and tab titles from two lists paired by index, so
 * tab i shows titles[i] over fragments[i].
 */
package com.elbevik.app.klxt.student.common.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;
    public final List<String>  titles;

    public TabLayoutViewPagerAdapter( FragmentManager fm ,List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem( int position ) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {

        // A null fragment list gives zero pages.
        if (fragments != null) {
            return fragments.size();
        }

        return 0;
    }

    @Override
    public CharSequence getPageTitle( int position ) {
        // Titles are read by page position, so the titles list needs at least as many entries as
        // fragments; a null list yields empty titles.
        if (titles != null) {
            return titles.get(position);
        }
        return "";
    }
}
