/*
 * Lists HJY entries taken from the presenter, with pull-to-refresh and empty or error states, and
 * opens ScanActivity for a tapped entry. bindAndInit sets up refreshing and calls refreshList,
 * which builds the adapter the first time and only notifies it after that. A refresh while online
 * asks for storage permission. Once every storage permission is granted, the presenter either
 * reloads, or loads local data and requests the list, depending on the flag stored by
 * requestStoragePermission. showRefreshComplete, isActivityFinishing and refreshList are the
 * view-contract methods the presenter side can call.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.module.account.presenter.HjyListContract;
import com.elbevik.app.klxt.student.module.account.presenter.HjyListPresenter;
import com.elbevik.app.klxt.student.module.account.model.HjyInfo;
import com.elbevik.app.klxt.student.module.account.view.adapter.HjyInfoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HJYListTypeAct extends BaseAppMVPActivity implements HjyListContract.HjyListView, OnRefreshListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private HjyInfoAdapter adapter;
    /**
     * Set by every requestStoragePermission call and read when the grant arrives. true means
     * reload only, and false means a local load followed by a list request.
     */
    private boolean storagePermissionGranted = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HJYListTypeAct.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar_refresh_recyclerview;
    }

    @Override
    public HjyListPresenter newPresenter() {
        // The presenter gets this view and the application context.
        return new HjyListPresenter(this, appContext);
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; loading more at the bottom is off.
        mRefreshLayout.setEnableLoadmore(false);

        // Runs before any refresh, so if the presenter's list has no items yet, the empty view
        // shows until a later refreshList.
        refreshList();

        setupRefreshLayout(mRefreshLayout);
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);

        titleBar.setTitleText(getString(R.string.hjy_title));
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                HJYListTypeAct.this.finish();
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void requestStoragePermission(boolean hasStoragePermission) {
        this.storagePermissionGranted = hasStoragePermission;
        // The flag is stored before the request so onPermissionsGranted can read it. The 9 passed
        // here is the request code matched there.
        requestPermissionsSafely(getString(R.string.permission_app_storage), 9, CommonConst.PERMISSION_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Acts only on request code 9 and only when the granted count equals the length of
        // PERMISSION_STORAGE. For example, if that array holds two permissions and only one is
        // granted, nothing is loaded.
        if (requestCode == 9 && perms.size() == CommonConst.PERMISSION_STORAGE.length) {
            // onRefresh passes false, which leads to the local load plus list request. A caller
            // passing true gets reloadHjyInfo instead.
            if (storagePermissionGranted) {
                ((HjyListPresenter) getPresenter()).reloadHjyInfo();
            } else {
                ((HjyListPresenter) getPresenter()).loadLocalHjyInfo();
                ((HjyListPresenter) getPresenter()).requestHjyInfoList();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Offline: the refresh animation is stopped first so the layout is not left spinning. Then
        // the error view appears, and its retry button starts a new refresh through autoRefreshUI.
        if (!CommonUtils.isNetworkAvailable(appContext)) {
            AppUtil.onRefreshComplete(refreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network,
                    getString(R.string.network_not_connected), null,
                    getString(R.string.empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.autoRefreshUI(refreshLayout);
                        }
                    });
        } else {
            // Online: refresh goes through the permission request, and loading starts only in
            // onPermissionsGranted.
            requestStoragePermission(false);
        }
    }

    @Override
    public void showRefreshComplete() {
        // Skipped while finishing or after the view field has been cleared to null.
        if (!isFinishing() && mRefreshLayout != null)
            AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    @Override
    public void refreshList() {
        if (adapter == null) {
            // The adapter is built over the list returned by getHjyInfoList. Later
            // notifyDataSetChanged calls show changes only if that same list object has been
            // updated.
            adapter = new HjyInfoAdapter(this, ((HjyListPresenter) getPresenter()).getHjyInfoList(), new HjyInfoAdapter.OnHjyInfoClickListener() {
                @Override
                public void onItemClick(View view, HjyInfo hjyInfo) {
                    ScanActivity.start(HJYListTypeAct.this, hjyInfo);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(appContext));
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls only redraw; the adapter, layout manager and divider are set once, so
            // the divider is not added twice.
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (isActivityFinishing() || mProgressLayout == null)
            return;

        // Shows the list when the adapter has at least one item, otherwise the empty view with its
        // message.
        if (adapter.getItemCount() > 0)
            mProgressLayout.showContent();
        else
            mProgressLayout.showEmpty(R.drawable.icon_empty,
                    getString(R.string.empty_no_message), null);
    }

}
