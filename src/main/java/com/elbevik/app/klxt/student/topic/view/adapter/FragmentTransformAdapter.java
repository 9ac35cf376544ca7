/*
 * Supplies a pager with fragments from a caller-supplied list, paired by index with a list of
 * topic menus whose topic order becomes each page's item id.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elbevik.app.klxt.student.topic.model.TopicMenu;

import java.util.ArrayList;

public class FragmentTransformAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this list alone, so topicMenus must hold at least as many entries
     * or getItemId throws for the extra positions.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<TopicMenu> topicMenus;

    public FragmentTransformAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<TopicMenu> topicMenus) {
        super(fm);
        this.fragments=fragments;
        this.topicMenus=topicMenus;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and finds its kept fragment by this id, so two menus with the
        // same topic order would resolve to one cached page.
        return topicMenus.get(position).getTopicOrder();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return super.isViewFromObject(view, o);
    }
}
