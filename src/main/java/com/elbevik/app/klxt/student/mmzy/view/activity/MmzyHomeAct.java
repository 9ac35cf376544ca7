/*
 * Runs the home screen: a header showing the latest broadcast, and a tab pager of question lists
 * that share a single refresh layout. The starting tab arrives as a serializable intent extra,
 * which createPresenter reads into tabType before initView selects that page. Pull-to-refresh
 * reloads the header broadcast and the user state through the presenter, then passes the gesture
 * to the current tab's fragment. Load-more goes only to that fragment. The presenter calls back
 * through showLatestBroadcast and showQuestionDot.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.klxt.student.mmzy.view.adapter.MmzyHomePagerAdapter;
import com.elbevik.app.klxt.student.mmzy.widget.ExtendTabLayout;
import com.elbevik.app.klxt.student.mmzy.widget.ImageOverlapView;
import com.elbevik.app.library.support.widget.HackyViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;

import app.welveno.QuestionTab;

import app.glide.util.GlideImageLoader;

import app.community.BroadcastPresenter;
import app.community.BroadcastShareContract;

/**
 * 描述：首页
 */
public class MmzyHomeAct extends BaseAppActivity<BroadcastPresenter> implements BroadcastShareContract.BroadcastShareView, OnRefreshLoadMoreListener {

    public final static String TAB_TYPE = "tab.type";

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.home_tablelayout)
    public ExtendTabLayout mTabLayout;

    @BindView(R.id.home_viewpager)
    public HackyViewPager mViewPager;

    @BindView(R.id.iv_poster)
    public ImageView ivHeaderPoster;

    @BindView(R.id.image_overlap)
    public ImageOverlapView mHeaderOverlapView;

    @BindView(R.id.tv_view_desc)
    public TextView tvHeaderViewDesc;

    @BindView(R.id.tv_click_view)
    public TextView tvHeaderMore;

    @BindView(R.id.titlebar)
    public View titlebar;

    @BindView(R.id.home_cardview)
    public View homeCardview;

    /**
     * BEST_QUESTIONS is only the value before createPresenter runs, and createPresenter replaces
     * it with whatever the intent extra holds.
     */
    public QuestionTab tabType = QuestionTab.BEST_QUESTIONS;

    public MmzyHomePagerAdapter pagerAdapter;

    public static void start(Activity activity, QuestionTab tabItemEnum) {
        Intent intent = new Intent(activity, MmzyHomeAct.class);
        // The enum is stored as a serializable extra and read back with getSerializableExtra in
        // createPresenter.
        intent.putExtra(TAB_TYPE, tabItemEnum);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_act_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //设置标题
        titleBar.setTitleText(getString(R.string.mmzy_title_home));

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The pager is given every QuestionTab value, and getTabPosition maps a tab to its page
        // index.
        mViewPager.setAdapter(pagerAdapter = new MmzyHomePagerAdapter(mAppContext,
                getSupportFragmentManager(), QuestionTab.values()));
        mTabLayout.setupWithViewPager(mViewPager, true);

        mViewPager.setLocked(true);
        //首次进入界面，判断是否自动跳转到指定tab
        mViewPager.setCurrentItem(pagerAdapter.getTabPosition(tabType));
        showQuestionDot(tabType.showDot);

        // The presenter checks the user state once at start, and every pull-to-refresh checks it
        // again.
        getPresenter().queryUserState();
    }

    @Override
    public BroadcastPresenter createPresenter() {
        //读取需要自动跳转的tab
        tabType = (QuestionTab) getIntent().getSerializableExtra(TAB_TYPE);
        return new BroadcastPresenter(this, mAppContext);
    }

    @OnClick(R.id.home_publish)
    public void onClick(View v) {
        // Quick repeat taps are ignored, so one tap opens at most one publish screen.
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.home_publish) {
            // When offline, a status is shown and the publish screen is not opened.
            if (!DensityUtils.isNetworkConnected(mAppContext)) {
                showStatus(R.drawable.common_net_error, getString(R.string.common_network_not_connected));
                return;
            }
            MmzyPublishAct.start(this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getPresenter().loadBroadcast();
        // The header broadcast and the user state are reloaded here, while the tab's own list is
        // reloaded by its fragment.
        getPresenter().queryUserState();
        //由当前tab页处理下拉刷新
        pagerAdapter.getFragments()[mViewPager.getCurrentItem()].onRefreshRequested(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //由当前tab页处理上拉加载
        pagerAdapter.getFragments()[mViewPager.getCurrentItem()].onLoadMore(refreshLayout);
    }

    @Override
    public void showQuestionDot(boolean showDot) {
        // The dot always goes on the USER_QUESTIONS tab, whichever tab is showing.
        mTabLayout.updateTabDot(pagerAdapter.getTabPosition(QuestionTab.USER_QUESTIONS), showDot);
    }

    @Override
    public void showLatestBroadcast(final BroadcastInfo broadcastInfo) {
        List<String> targets = getPresenter().getUserPics(broadcastInfo);

        // At most 3 avatars are drawn, each 26dp converted to pixels with a white border, and each
        // is loaded through loadAvatar.
        mHeaderOverlapView.setBorderColor(Color.WHITE)
                .setImageSize(DensityUtils.dp2px(mAppContext, 26))
                .setMaxNum(3)
                .setOnImageLoadListener(this::loadAvatar)
                .setData(targets);
        tvHeaderViewDesc.setText(getString(R.string.mmzy_view_count, broadcastInfo.getViewNumber()));
        //加载广播文章封面
        GlideImageLoader.loadPlaceholder(this, broadcastInfo.getImgUrl(), ivHeaderPoster);
        // The listener is set again on every call, so "more" always opens the latest broadcast
        // shown.
        tvHeaderMore.setOnClickListener(view -> onViewMoreClick(broadcastInfo, view));
    }

    /**
     * 加载用户头像
     */
    private void loadAvatar(String imageUrl, ImageView imageView) {
        int defaultAvatar = R.drawable.mmzy_user_default_avatar;
        // The default avatar is passed twice, so it shows both while the image loads and when
        // loading fails.
        GlideImageLoader.loadWithSize(this, imageUrl, imageView, defaultAvatar, defaultAvatar);
    }

    private void onViewMoreClick(BroadcastInfo broadcastInfo, View view) {
        if (ClickUtils.isFastClick()) return;
        //展开全部
        broadcastInfo.setShowViewMore(true);
        BroadcastDetailAct.start(this, broadcastInfo);
    }
}
