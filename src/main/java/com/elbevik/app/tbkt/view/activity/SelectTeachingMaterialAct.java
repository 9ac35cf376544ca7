/*
 * Shows the textbooks of one subject as tabs, one tab and TeachingMaterialFragment per group
 * returned by TextBookPresenter. createPresenter fills userId from UserStore and subject, textbook
 * id and grade from the launch intent; loadData reads userId and subject, so it depends on
 * createPresenter having run. The result arrives in showTextBooks, which builds the pager, links
 * the tabs to it and gives each tab a custom view. The tab listener and updateTabState then move
 * the indicator and text color as the selection changes. Leaving by the title bar's left button or
 * the back key posts event code 66 on RxBus when AppPrefs reports web entry, then finishes.
 */
package com.elbevik.app.tbkt.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;
import com.elbevik.app.tbkt.view.fragment.TeachingMaterialFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.AppPrefs;
import app.data.UserStore;
import app.lesson.TextBookContract;
import app.lesson.TextBookPresenter;
import app.ui.util.ResourceUtils;

@Route(path = "/tbkt/SelectTeachingMaterialAct")
public class SelectTeachingMaterialAct extends
        BaseAppActivity<TextBookPresenter>
        implements TextBookContract.View {

    @BindView(R2.id.tabLayout)
    public TabLayout mTabLayout;

    @BindView(R2.id.viewPager)
    public ViewPager mViewPager;

    public String userId;
    public String subject;
    public String textBookId;
    public int gradeCode;

    /**
     * These extra keys hold the same strings as SubjectAct's keys.
     */
    public final static String EXTRA_DATA = "extra.data";
    public final static String EXTRA_DATA_TEXT_ID = "extra.data.text.id";
    public final static String EXTRA_DATA_GRADE_CODE = "extra.data.grade.code";

    /**
     * The subject, textbook id and grade put here are read back in createPresenter.
     */
    public static void launch(Activity activity, String subject, String textBookid, int gradeCode) {
        Intent intent = new Intent(activity, SelectTeachingMaterialAct.class);
        intent.putExtra(SelectTeachingMaterialAct.EXTRA_DATA, subject);
        intent.putExtra(SelectTeachingMaterialAct.EXTRA_DATA_GRADE_CODE, gradeCode);
        intent.putExtra(SelectTeachingMaterialAct.EXTRA_DATA_TEXT_ID, textBookid);
        activity.startActivity(intent);
    }

    @Override
    public void showTextBookLoading() {

    }

    @Override
    public void showTextBooks(Map<String, List<TextBookInfoAtom>> mMap) {
        showTextBookTabs(mMap);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_select_material;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Selecting a tab shows its indicator with the dark text color, unselecting hides it and
        // applies the light color, and reselecting changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(tab, View.VISIBLE, R.color.common_color_333333);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, View.INVISIBLE, R.color.common_color_999999);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event code 66 with true only when AppPrefs reports entry from web, and
                // finishes in either case.
                if (AppPrefs.isFromWebEnter(mAppContext)) {
                    RxBus.getInstance().post(66, true);
                }
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitleText(getString(R.string.tbkt_select_textbook));
        loadData();
    }

    /**
     * Styles tabs that already exist on mTabLayout, so it must run after setupWithViewPager, and
     * the first tab starts styled as selected. It stops at the first missing tab; e.g. with 3
     * titles but 2 tabs, only 2 get custom views.
     */
    public final void setupTabs(List<String> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) return;

            View convertView = LayoutInflater.from(mAppContext).inflate(R.layout.tbkt_menu_item_index, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_text);
            View indicatorView = convertView.findViewById(R.id.view_indicator);

            if (i == 0) {
                indicatorView.setVisibility(View.VISIBLE);
                titleView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
            } else {
                indicatorView.setVisibility(View.INVISIBLE);
                titleView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_999999));
            }

            titleView.setText(tabs.get(i));
            tab.setCustomView(convertView);
        }
    }

    @Override
    public TextBookPresenter createPresenter() {
        userId = UserStore.getUserId(mAppContext);
        subject = getIntent().getStringExtra(EXTRA_DATA);
        textBookId = getIntent().getStringExtra(EXTRA_DATA_TEXT_ID);
        // A missing grade extra gives -1, which is passed unchanged to the presenter and to each
        // fragment.
        gradeCode = getIntent().getIntExtra(EXTRA_DATA_GRADE_CODE, -1);
        return new TextBookPresenter(this, mAppContext, gradeCode);
    }

    public final void loadData() {
        getPresenter().loadTextBooks(userId, subject);
    }

    public final void showTextBookTabs(Map<String, List<TextBookInfoAtom>> mMap) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Tab order follows the map's iteration order. Fragments and titles are added in step, so
        // index i of both lists refers to the same group.
        for (Map.Entry<String, List<TextBookInfoAtom>> entry : mMap.entrySet()) {
            // Each map value must be an ArrayList; any other List type makes this cast throw
            // ClassCastException.
            Fragment fragment = TeachingMaterialFragment.newInstance((ArrayList<TextBookInfoAtom>) entry.getValue(), subject, gradeCode, textBookId);
            fragments.add(fragment);
            tabTitles.add(entry.getKey());
        }
        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabs(tabTitles);
    }


    public final void updateTabState(TabLayout.Tab tab, int visibility, int colorId) {
        View convertView = tab.getCustomView();
        // Tabs without a custom view, such as those past the point where setupTabs stopped, are
        // left unchanged.
        if (null == convertView) return;

        View indicatorView = convertView.findViewById(R.id.view_indicator);
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_text);

        indicatorView.setVisibility(visibility);
        titleView.setTextColor(ResourceUtils.getColor(mAppContext, colorId));
    }

    /**
     * Serves fragments and titles by position from two parallel lists. Both lists must be the same
     * length, because getCount uses only the fragment list.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragments;
        public final List<String> tabTitles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                               List<String> tabTitles) {
            super(fm);
            this.fragments = fragments;
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gets the same web-entry event and finish as the title bar button. The method
        // returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPrefs.isFromWebEnter(mAppContext)) {
                RxBus.getInstance().post(66, true);
            }
            finish();
        }
        return false;
    }
}
