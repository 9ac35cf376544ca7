/*
 * Shows a pull-to-refresh list of HjyInfo entries, and tapping an entry opens HJYLoginAct for it.
 * initView sets up the refresh layout and calls onRetry, which asks for the storage permissions
 * under request code 1009. Once every one is granted, the presenter loads local data and a refresh
 * is triggered. onRefresh then shows a network error with a retry button or asks the presenter to
 * fetch from the server. The presenter reports back through showHjyList and onDataLoadFinished,
 * which draw the list or the empty page and end the refresh animation.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.HjyContract;
import account.login.HjyPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.data.MediaUtils;
import app.ui.util.DensityUtils;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.view.adapter.HjyChooseTypeAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HJYListTypeAct extends BaseAppActivity<HjyPresenter> implements HjyContract.HjyView, OnRefreshListener {

    @BindView(3822)
    public RecyclerView recyclerView;
    @BindView(3824)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(3812)
    public ProgressFrameLayout mProgressLayout;

    public HjyChooseTypeAdapter adapter;


    public static void launch(Activity context) {
        Intent intent = new Intent(context, HJYListTypeAct.class);
        context.startActivity(intent);
    }

    /**
     * Builds the adapter on the first call, using the presenter's item list and a click listener
     * that opens the login screen for the tapped HjyInfo. Later calls pass no new list and only
     * call notifyDataSetChanged on the existing adapter.
     */
    @Override
    public void showHjyList() {
        if (adapter == null) {
            adapter = new HjyChooseTypeAdapter(this, getPresenter().getHjyItems(), new HjyChooseTypeAdapter.OnClickUserTypeListener() {

                @Override
                public void onClickUserType(View view, HjyInfo hjyInfo) {
                    HJYLoginAct.launch(HJYListTypeAct.this, hjyInfo);
                }
            });
            // Layout manager, divider and adapter are attached only once, so repeated calls do not
            // stack extra dividers.
            recyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mAppContext));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        showContentOrEmpty();
    }

    @Override
    public void onDataLoadFinished() {
        // The view fields are set to null when bindings are cleared, so a late presenter callback
        // after finishing must not touch the refresh layout.
        if (!isFinishing() && mRefreshLayout != null) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        }
    }

    /**
     * Reads adapter without a null check, so it must run after showHjyList has created the
     * adapter. A zero item count shows the empty page instead of the list.
     */
    public final void showContentOrEmpty() {
        if (isViewFinished()) return;
        if (mProgressLayout != null) {
            if (adapter.getItemCount() > 0) {
                mProgressLayout.showContent();
            } else {
                mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_no_message), null);
            }
        }
    }

    // 无网络时显示错误页并可点击重试，否则从服务器拉取
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            // Ends the refresh animation first, so the spinner does not keep running behind the
            // error page.
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry asks the same refresh layout to refresh again, rather than calling the
                    // presenter directly.
                    MediaUtils.autoRefreshLayout(refreshLayout);
                }
            });
            return;
        }
        getPresenter().fetchHjyFromServer();
    }

    @Override
    public boolean isViewFinished() {
        return isFinishing();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.account_hjy_title));
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                HJYListTypeAct.this.finish();
            }

            @Override
            public void onClickTitleCtv() {}

            @Override
            public void onClickRightCtv() {}

            @Override
            public void onClickRightSecondaryCtv() {}
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only pull-to-refresh is enabled. Load-more stays off because the list is fetched in one
        // piece.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load through the permission request instead of fetching right away.
        // Data loads only after storage access is granted.
        onRetry();
    }

    @Override
    public void onRetry() {
        performCodeWithPermission(getString(R.string.common_permission_app_storage),
                1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public HjyPresenter createPresenter() {
        return new HjyPresenter(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16061 triggers a new refresh. Every other result is left to the base
        // class.
        if (requestCode == 16061) {
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1009:
                // Acts only when the granted list is as long as STORAGE_PERMISSIONS. For example,
                // with two permissions requested and one granted, 1 ≠ 2, so nothing loads.
                if (perms.size() == AppConstants.STORAGE_PERMISSIONS.length) {
                    // The local load runs before the automatic refresh that leads on to the server
                    // fetch.
                    getPresenter().loadLocalHjy();
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
                break;
        }
    }

}
