/*
 * Shows one tab of activity messages in a pull-to-refresh list, backed by a
 * MessageListPresenterImpl that receives the tab position from the fragment arguments. initView
 * injects router services, wires the refresh layout, builds the list through onDataChanged and
 * asks for storage permission; data is loaded only after that permission is fully granted. The
 * presenter then calls back into onDataChanged, onLoadFinished and the other view methods, which
 * switch the progress layout between loading, content, empty and network-error states. Refresh and
 * load-more first check the network and show a retry error instead of asking the presenter when it
 * is offline.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.R2;
import com.elbevik.app.klxt.student.message.model.Message;
import com.elbevik.app.klxt.student.message.view.adapter.MessageActivityAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.constant.ModuleType;
import app.constants.AppConstants;
import app.data.MediaUtils;
import app.data.UserStore;
import app.inject.RouterNavigator;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import message.presenter.MessageContract;
import message.presenter.MessageListPresenterImpl;

public class MessageActivityFragment extends BaseAppFragment<MessageListPresenterImpl> implements
        MessageContract.MessageListView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores the tab position and createPresenter reads it
     * back.
     */
    public static final String EXTRA_FRAGMENT_POSITION = "extra.fragment.position";

    @Autowired
    public MainService mainService;

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;

    @Autowired
    public HomeworkService homeworkService;

    public MessageActivityAdapter adapter;

    public UserInfo userInfo;

    public int position;

    /**
     * Creating the fragment through this method is what guarantees createPresenter finds its
     * arguments bundle.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new MessageActivityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_FRAGMENT_POSITION, position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDataReceived() {
        // The service is injected by the router and may be absent, so the call is skipped when it
        // is null.
        if (mainService != null) {
            mainService.openMain(mAppContext, ModuleType.MESSAGE_ACTIVITY);
        }
    }

    @Override
    public void onDataChanged() {
        // The first call, made from initView, builds the adapter over the presenter's message list
        // and wires the click handling; every later call only tells the existing adapter to
        // redraw.
        if (adapter == null) {
            adapter = new MessageActivityAdapter(mAppContext, getPresenter().getMessages());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps arriving too soon after the previous one are dropped, so a double tap
                    // cannot open the page twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    final Message message = getPresenter().getMessages().get(position);
                    // Only root taps on non-null, active messages with a non-empty URL open a
                    // page, and only when the homework service was injected.
                    if (view.getId() == R.id.layout_root && message != null && message.isActive()) {
                        if (!TextUtils.isEmpty(message.getUrl()) && null != homeworkService) {
                            homeworkService.submitHomework(mActivity,
                                    message.getUrl(), getString(R.string.common_app_title), "", true);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Re-evaluates the progress layout after every data change, showing the list when it has
        // rows and the empty state otherwise.
        onLoadError();
    }

    @Override
    public void onLoadFinished() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_refresh_recyclerview;
    }

    @Override
    public void initView(View mContentView) {
        // Router parameters are injected before the base setup, and the refresh layout must be
        // bound by the time the listeners are set below.
        RouterNavigator.injectParams(this);

        super.initView(mContentView);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        onDataChanged();
        requestStoragePermission();
    }

    public void requestStoragePermission() {
        // Request code 1009 links this request to the check in onPermissionsGranted.
        performCodeWithPermission(getString(R.string.common_permission_app_storage),
                1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void onLoadError() {
        // Reads adapter, so this must not run before onDataChanged has built it.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, "暂无内容", null);
        }
    }

    @Override
    public MessageListPresenterImpl createPresenter() {
        userInfo = UserStore.getUserInfo(mAppContext);
        // getArguments() is non-null only when the fragment came from newInstance.
        position = getArguments().getInt(EXTRA_FRAGMENT_POSITION);
        return new MessageListPresenterImpl(this, mAppContext, userInfo, position);
    }

    @Override
    public void onListEmpty() {
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null,
                getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaUtils.autoRefreshLayout(mRefreshLayout);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 16061 triggers a full reload through the refresh layout.
        if (requestCode == 16061) {
            showLoading();
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        if (requestCode == 1009) {
            // Loading starts only when the granted list is as long as the requested permission
            // array, so a partial grant loads nothing.
            if (AppConstants.STORAGE_PERMISSIONS.length == perms.size()) {
                showLoading();
                getPresenter().loadData();
                onRefresh(mRefreshLayout);
            }
        }
    }

    @Override
    public void showLoading() {
        // 只有当没数据的时候，才显示加载进度条
        if (adapter.getItemCount() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // When offline, the load-more spinner is stopped and a network error with a retry button
        // replaces the list; retry starts a pull-to-refresh.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected),
                    null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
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
    public void onRefresh(RefreshLayout refreshlayout) {
        // Offline refreshes stop the spinner and show the network error; online ones ask the
        // presenter for the first page with true.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            onListEmpty();
        } else {
            getPresenter().loadPage(true);
        }
    }
}
