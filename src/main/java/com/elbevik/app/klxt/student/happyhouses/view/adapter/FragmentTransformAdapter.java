/*
 * Feeds a ViewPager a fixed list of fragments by index; the list is stored by reference, not
 * copied, so getCount and getItem follow whatever it holds at the time.
 */
package com.elbevik.app.klxt.student.happyhouses.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTransformAdapter extends FragmentPagerAdapter {

	public final ArrayList<Fragment> fragments;

	public FragmentTransformAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
