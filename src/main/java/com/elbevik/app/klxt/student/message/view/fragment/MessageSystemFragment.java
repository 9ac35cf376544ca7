/*
 * Shows a pageable list of system messages in a pull-to-refresh view, with a position argument
 * passed through to the presenter. The presenter owns the message list and the loading, and the
 * fragment builds one adapter over that list. The MessageListView callbacks redraw it and switch
 * between the content, empty, loading and offline views. initView sets listeners and builds the
 * adapter, then requests storage permission. Only the matching permission grant starts the first
 * load.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.R2;
import com.elbevik.app.klxt.student.message.view.adapter.MessageSystemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constants.AppConstants;
import app.data.MediaUtils;
import app.data.UserStore;
import app.inject.RouterNavigator;
import app.constant.ModuleType;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import java.util.List;

import message.presenter.MessageContract;
import message.presenter.MessageListPresenterImpl;

public class MessageSystemFragment extends BaseAppFragment<MessageListPresenterImpl> implements MessageContract.MessageListView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key shared by newInstance, which writes the position, and createPresenter, which
     * reads it back.
     */
    public final static String EXTRA_FRAGMENT_POSITION = "extra.fragment.position";
    public UserInfo userInfo;
    public MessageSystemAdapter adapter;
    /**
     * Copied from the arguments in createPresenter and handed to the presenter.
     */
    public int position;

    /**
     * createPresenter reads getArguments() without a null check, so the fragment must carry these
     * arguments; a missing key reads as 0.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new MessageSystemFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FRAGMENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    @Autowired
    public MainService mainService;

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_refresh_recyclerview;
    }

    @Override
    public void initView(View mContentView) {
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter must exist before the permission request, since the grant path calls
        // showLoading, which reads adapter.getItemCount().
        onDataChanged();
        requestStoragePermission();
    }

    @Override
    public MessageListPresenterImpl createPresenter() {
        userInfo = UserStore.getUserInfo(mAppContext);
        // Example: newInstance(2) stores 2 under EXTRA_FRAGMENT_POSITION, so the presenter is
        // built with position 2.
        position = getArguments().getInt(EXTRA_FRAGMENT_POSITION);
        return new MessageListPresenterImpl(this, mAppContext, userInfo, position);
    }

    @Override
    public void onDataChanged() {
        // Only the first call builds the adapter, on getPresenter().getMessages(), with a vertical
        // LinearLayoutManager. Later calls just tell it to redraw.
        if (adapter == null) {
            adapter = new MessageSystemAdapter(mAppContext, getPresenter().getMessages());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Ends by choosing content or empty view from the item count. For example, 0 items gives
        // the empty icon and text, and any more gives the list.
        onLoadError();
    }

    @Override
    public void showLoading() {
        // The full loading view appears only for an empty list, so a reload keeps existing items
        // visible.
        if (adapter.getItemCount() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public void onLoadError() {
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, "暂无内容", null);
        }
    }

    @Override
    public void onLoadFinished() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Offline, this stops the spinner and shows the network error through onListEmpty. Online
        // the presenter loads with true, where load-more passes false.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            onListEmpty();
        } else {
            getPresenter().loadPage(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            // Offline load-more swaps the whole list for the error view even when items exist; its
            // retry starts a pull refresh, not another load-more.
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
        } else {
            getPresenter().loadPage(false);
        }
    }

    @Override
    public void onListEmpty() {
        // The retry button calls MediaUtils.autoRefreshLayout to start a refresh again.
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.autoRefreshLayout(mRefreshLayout);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16061 reloads the list; resultCode and data are not checked, and the
        // loading view shows only if the list is empty.
        if (requestCode == 16061) {
            showLoading();
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    public void requestStoragePermission() {
        // Request code 1009 must match the check in onPermissionsGranted.
        performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // load only once every requested storage permission was granted
        if (requestCode == 1009 && AppConstants.STORAGE_PERMISSIONS.length == perms.size()) {
            // Example: with two storage permissions requested and only one granted, perms.size()
            // is 1 and nothing loads. On a full grant, loadData runs and then onRefresh, which
            // checks the network first.
            showLoading();
            getPresenter().loadData();
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    public void onDataReceived() {
        // Opens the main screen on the MESSAGE_SYSTEM module when MainService was injected;
        // otherwise nothing happens.
        if (null != mainService) {
            mainService.openMain(mAppContext, ModuleType.MESSAGE_SYSTEM);
        }
    }

}
