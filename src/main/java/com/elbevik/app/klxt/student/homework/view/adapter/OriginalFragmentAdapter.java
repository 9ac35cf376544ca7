/*
 * Feeds a fixed list of fragments to a ViewPager by index. The list given to the constructor is
 * kept as is, so the page count and each page follow its current contents.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OriginalFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public OriginalFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Only delegates to the base implementation, so matching pages to views works as in
        // FragmentPagerAdapter.
        return super.isViewFromObject(view, object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // The count comes straight from the held list, so a null list throws here and a list that
        // changes needs the pager to be told of the change.
        return this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment attached for the position,
        // so the same instance from the list is reused.
        return this.fragments.get(position);
    }
}
