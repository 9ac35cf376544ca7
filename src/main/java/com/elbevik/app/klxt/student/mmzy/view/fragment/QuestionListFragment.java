/*
 * Shows one tab's questions. The tab is read from the arguments when the presenter is created. The
 * first hideProgress call builds the adapter over the presenter's questions, and later calls only
 * rebind it. Refresh, load-more and retry go through the presenter, whose callbacks end the
 * refresh layout and update the list. updateEmptyState switches between the list and an empty
 * message offset by a height measured after layout.
 */
package com.elbevik.app.klxt.student.mmzy.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.R2;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.klxt.student.mmzy.view.activity.QuestionDetailAct;
import com.elbevik.app.klxt.student.mmzy.view.adapter.QuestionListAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.data.MediaUtils;
import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.ClickUtils;

import app.welveno.QuestionTab;

import app.community.QuestionListContract;
import app.community.QuestionListPresenterImpl;

/**
 * 问题列表
 *
 */
public class QuestionListFragment extends BaseAppFragment<QuestionListPresenterImpl> implements QuestionListContract.QuestionListView, OnLoadMoreListener {

    /**
     * Argument key holding the tab's nameId integer, not the tab itself.
     */
    public static final String ARG_TAB_TYPE = "tab.type";
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mEmtyView;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.root_scrollview)
    public NestedScrollView rootScrollview;
    /**
     * Top offset for the empty message; it stays 0 until computeEmptyPadding runs after the first
     * layout.
     */
    public int emptyTopPadding;
    /**
     * Replaced by every refresh and load-more call; the retry button stores null here.
     */
    public RefreshLayout refreshLayout;
    public QuestionListAdapter adapter;
    public QuestionTab tabType;

    @Override
    public QuestionListPresenterImpl createPresenter() {
        //从传递过来的参数中读取问题类型
        int tabType = getArguments().getInt(ARG_TAB_TYPE, QuestionTab.BEST_QUESTIONS.nameId);
        //用启动Fragment的参数，创建一个presenter
        this.tabType = QuestionTab.getEnum(tabType);
        return new QuestionListPresenterImpl(this, mAppContext, this.tabType);
    }

    /**
     * 创建一个问题列表Fragment
     *
     * @param tabItemEnum 问题类型
     */
    public static QuestionListFragment newInstance(QuestionTab tabItemEnum) {
        // The tab is stored as its nameId so it fits in the argument bundle; createPresenter
        // converts it back with QuestionTab.getEnum.
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        //问题类型,存储到Bundle中
        bundle.putInt(ARG_TAB_TYPE, tabItemEnum.nameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_recyclerview_with_emptylayout;
    }

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        hideProgress();
        onRefreshRequested(refreshLayout);
        //计算空布局提示文字的位置
        mRecyclerView.post(() -> computeEmptyPadding());
    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();//设置为没有更多数据
        }
    }

    /**
     * 计算空布局的padding
     */
    private void computeEmptyPadding() {
        int[] location = new int[2];
        mRecyclerView.getLocationOnScreen(location);
        //计算空布局内容离RecyclerView顶部的距离
        emptyTopPadding = (DensityUtils.getScreenHeight(mAppContext) - location[1] - DensityUtils.dp2px(mAppContext, 120f)) / 2;
    }

    @Override
    public void onLoadComplete() {
        // Called by the presenter after a load; it ends any refresh or load-more animation, then
        // rebinds the list.
        MediaUtils.finishRefreshLoadDelayed(refreshLayout);
        hideProgress();
    }

    @Override
    public void hideProgress() {
        if (adapter == null) {
            // Swipe-to-delete is enabled only on the user's own questions tab, and the view count
            // is shown only on the best-questions tab.
            adapter = new QuestionListAdapter(mAppContext, getPresenter().getQuestions()).setSwipeEnabled(tabType == QuestionTab.USER_QUESTIONS)
                    .setShowViewNumber(tabType == QuestionTab.BEST_QUESTIONS);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            LinearSpacingItemDecoration decoration = new LinearSpacingItemDecoration(DensityUtils.dp2px(mAppContext, 7f))
                    .enableTopSpacing(true).setVerticalSpacing(DensityUtils.dp2px(mAppContext, 3f));
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setNestedScrollingEnabled(false);//滑动的冲突的问题
            adapter.setOnItemClickListener(new QuestionListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(QuestionItem item) {
                    if (ClickUtils.isFastClick()) {
                        //防止高频率点击
                        return;
                    }
                    //跳转到问题详情页面
                    QuestionDetailAct.start(getHostActivity(QuestionListFragment.this), item, getTabType(QuestionListFragment.this));
                }

                @Override
                public void onItemDelete(QuestionItem item) {
                    // The adapter has already removed the row from its list when this runs; the
                    // presenter is given only the id to delete.
                    getPresenter().deleteQuestion(item.getId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public static Activity getHostActivity(QuestionListFragment target) {
        return target.mActivity;
    }

    public static QuestionTab getTabType(QuestionListFragment target) {
        return target.tabType;
    }

    /**
     * 更新空布局显示状态
     */
    public final void updateEmptyState() {
        // The content state clears the empty-message offset and lets the scroll view fill the
        // viewport. The empty state applies the measured offset, a background colour and no fill.
        if (adapter != null && adapter.getItemCount() > 0) {//适配器不空,且有数据
            mEmtyView.showContent();
            mEmtyView.setPadding(0, 0, 0, 0);//无需设置padding
            rootScrollview.setFillViewport(true);
        } else {//空适配器,重置padding,显示空内容
            mEmtyView.setPadding(0, emptyTopPadding, 0, 0);
            mEmtyView.setBackgroundColor(ResourceUtils.getColor(mAppContext,R.color.mmzy_color_33cc89));
            rootScrollview.setFillViewport(false);
            mEmtyView.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Ends the refresh animation and passes the message to the base class's cache-data display
        // with the error toast type.
        MediaUtils.finishRefreshLoadDelayed(refreshLayout);
        showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
    }

    @Override
    public void onRefreshRequested(final RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        //检查网络,不可用需要展示网络错误提示
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            showNetworkError();
            return;
        }
        //刷新数据
        getPresenter().loadQuestions(true);
    }

    /**
     * 显示网络错误
     */
    public final void showNetworkError() {
        mEmtyView.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries with no refresh layout, which also clears the stored one.
                onRefreshRequested(null);
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Passes false where a refresh passes true.
        getPresenter().loadQuestions(false);
    }


}
