/*
 * Shows the selectable topic covers as a two-column grid and hands the chosen one to the cover
 * setting screen. initView sets up the grid and then calls requestCoverList. That either shows a
 * network error whose retry button calls it again, or asks the CoverPresenter to load covers. The
 * presenter answers through showCovers, which builds the adapter on the first call, only refreshes
 * it afterwards, and then switches between the content and empty views. Tapping a child view of an
 * item opens TopicCoverSelectAct with that cover's original picture URL.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.TopicCoverAtom;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicCoverAdapter;
import com.elbevik.app.library.support.widget.recyclerviewstyle.GridSpacingItemDecoration;

import app.topic.presenter.CoverContract;
import app.topic.presenter.CoverPresenter;

import app.ui.util.DensityUtils;

/**
 * 描述　：封面选择列表
 */
public class TopicCoverListAct extends BaseAppActivity<CoverPresenter> implements CoverContract.CoverView {
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;

    /**
     * Null until the first showCovers call creates it; refreshEmptyState dereferences it, so it
     * may only run after that call.
     */
    public TopicCoverAdapter coverAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_cover_list;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.topic_select_cover));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupRecyclerView();
        requestCoverList();
    }

    /**
     * Shows the grid when the adapter holds at least one cover and the empty placeholder with the
     * no-cover text otherwise, so zero loaded covers gives the empty view.
     */
    public final void refreshEmptyState() {
        if (coverAdapter.getData().size() > 0) {
            mProgressFrameLayout.showContent();
        } else {
            mProgressFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.topic_no_cover), null);
        }
    }

    public final void requestCoverList() {
        // Without a network the presenter is never asked, and the retry button runs this method
        // again, so each retry re-checks the network first.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            showNetworkError();
            return;
        }
        getPresenter().loadCover();
    }

    public final void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The span count of 2 in the spacing decoration matches the grid's two columns, with the
        // 15 dp gap converted to pixels for the current density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mAppContext, 15.0F), true));
    }

    @Override
    public CoverPresenter createPresenter() {
        return new CoverPresenter(this);
    }

    public void showNetworkError() {
        mProgressFrameLayout.showError(R.drawable.common_net_error,getString(R.string.topic_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCoverList();
            }
        });
    }

    @Override
    public void showCovers() {
        // The adapter is built once over getCovers(); later calls only notify it of changes, so
        // new data shows only as far as that list reflects the presenter's updates.
        if(coverAdapter == null){
            coverAdapter = new TopicCoverAdapter(this, getPresenter().getCovers());
            mRecyclerView.setAdapter(coverAdapter);
            bindItemClick();
        } else {
            coverAdapter.notifyDataSetChanged();
        }
        refreshEmptyState();
    }

    public final void bindItemClick() {
        if(coverAdapter == null){
            return;
        }
        coverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, whose items are cast to TopicCoverAtom,
                // and that item's original picture URL is what the setting screen receives.
                String originalPic = ((TopicCoverAtom) adapter.getData().get(position)).getOriginalPic();
                TopicCoverSelectAct.launchCoverSelect(TopicCoverListAct.this, originalPic);
            }
        });
    }

    public static void launchCoverList(Activity activity) {
        activity.startActivity(new Intent(activity, TopicCoverListAct.class));
    }
}
