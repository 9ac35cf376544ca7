/*
 * Serves a fixed list of fragments to a ViewPager by index, and the page count is the list's size.
 * FragmentStatePagerAdapter may destroy pages that leave the offscreen window and keep only their
 * saved state.
 */
package com.elbevik.app.klxt.student.main.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class VpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public VpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
