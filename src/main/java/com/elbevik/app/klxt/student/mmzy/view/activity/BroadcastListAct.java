/*
 * Shows a paged list of broadcasts with pull-to-refresh, load-more, an empty state and a
 * network-error state with a retry button. Refresh and load-more both go to the presenter, which
 * is asked for the first page or the next page. The presenter answers through onLoadComplete,
 * showError or showNoMoreData. The list view and adapter are built lazily the first time a load
 * completes, over the presenter's own broadcast list. Each completed load then refreshes the
 * adapter and chooses between the empty layout and the content.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.klxt.student.mmzy.view.adapter.BroadcastListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.MediaUtils;
import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;

import app.community.BroadcastListContract;
import app.community.BroadcastListPresenterImpl;

/**
 * 描述：广播列表
 */
public class BroadcastListAct extends BaseAppActivity<BroadcastListPresenterImpl> implements BroadcastListContract.BroadcastListView, OnRefreshLoadMoreListener {

    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mEmtyView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public BroadcastListAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BroadcastListAct.class));
    }

    /**
     * 更新列表空布局
     */
    public final void updateEmptyView() {
        // A null adapter means no load has finished yet, so that case counts as empty as well.
        if (adapter == null || adapter.getItemCount() <= 0) {
            mEmtyView.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        } else {
            mEmtyView.showContent();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_act_broadcast_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //设置标题
        titleBar.setTitleText(getString(R.string.mmzy_title_broadcast_list));
        // Registering the listener before the first onRefresh means that later pull and load-more
        // gestures reach this activity.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        //首次进入界面，自动刷新
        onRefresh(mRefreshLayout);
    }

    @Override
    public BroadcastListPresenterImpl createPresenter() {
        return new BroadcastListPresenterImpl(this, mAppContext);
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void showNoMoreData() {
        super.showNoMoreData();
        // The no-more-data state stops the footer from asking for further pages until the layout
        // is reset.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        //检查网络是否连接
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            // When offline, the refresh animation still has to be ended, because no load starts
            // that would otherwise end it through onLoadComplete or showError.
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            showNetworkError();
            return;
        }

        // Passing true asks for a reload from the first page, while onLoadMore passes false to ask
        // for the next page.
        getPresenter().loadBroadcasts(true);
    }

    /**
     * 显示网络错误，点击重试
     */
    public final void showNetworkError() {
        mEmtyView.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null,
                getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the full refresh path, so the network is checked again before
                        // any request is made.
                        onRefresh(mRefreshLayout);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getPresenter().loadBroadcasts(false);
    }

    @Override
    public void hideProgress() {
        // The list is set up on the first completed load. Spacing is converted from dp to pixels:
        // 7 is passed to the decoration's constructor, with 130 as the top spacing and 3 between
        // items.
        if (adapter == null) {
            //列表初始化
            LinearSpacingItemDecoration decoration = new LinearSpacingItemDecoration(DensityUtils.dp2px(mAppContext, 7))
                    .enableTopSpacing(true)
                    .setTopSpacing(DensityUtils.dp2px(mAppContext, 130))
                    .setVerticalSpacing(DensityUtils.dp2px(mAppContext, 3));
            // Later loads appear only through notifyDataSetChanged on this adapter, so the list
            // the presenter returns here must be the one it keeps updating.
            adapter = new BroadcastListAdapter(getPresenter().getBroadcasts());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onItemClick);
        } else {
            // Items are not diffed, so the whole list is redrawn after each refresh or page.
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void onLoadComplete() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        // hideProgress builds or updates the list and then sets the empty layout, so it runs after
        // every successful load.
        hideProgress();
    }

    @Override
    public void showError(String error) {
        // On failure the list and the empty layout are left as they were, and only the refresh
        // state and a toast change.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        showToast(ToastUtils.ToastType.ERROR, error);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) return;

        // Reads the item through the activity's adapter field, not the adapter passed to this
        // method.
        BroadcastInfo broadcastInfo = this.adapter.getItem(position);
        BroadcastDetailAct.start(this, broadcastInfo);
    }
}
