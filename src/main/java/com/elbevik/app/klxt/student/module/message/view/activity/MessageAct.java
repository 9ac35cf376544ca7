/*
 * MessageAct shows the user's message list in a RecyclerView inside a SmartRefreshLayout, with the
 * data held and loaded by MessagePresenter. On start it sets up the title bar and asks for storage
 * permission. Loading begins only once that permission is fully granted: first local data, then an
 * automatic refresh. Pull-to-refresh and load-more call loadMessages(true) and loadMessages(false)
 * when online, and show a retryable no-network error when offline. The presenter reports back
 * through showMessages, finishRefresh and finishLoadMore, and the adapter reads the presenter's
 * own list.
 */
package com.elbevik.app.klxt.student.module.message.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.module.message.presenter.MessageContract;
import com.elbevik.app.klxt.student.module.message.presenter.MessagePresenter;
import com.elbevik.app.klxt.student.module.message.model.Message;
import com.elbevik.app.klxt.student.module.message.view.adapter.MessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Registered as both the refresh and the load-more listener in onPreCreate. onRefresh handles
 * pull-to-refresh and onLoadmore handles load-more.
 */
public class MessageAct extends BaseAppMVPActivity implements MessageContract.MessageView,
        OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.titlebar)
    protected BGATitleBar mTitlebar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set as a side effect of initPresenter and handed to the presenter.
     */
    private UserInfo userInfo;
    /**
     * Null until the first showMessages call. updateEmptyState dereferences it, so it must run
     * after that first call.
     */
    private MessageAdapter adapter;

    @Override
    public BaseMvpContract.Presenter createPresenter() {
        // Goes through initPresenter so that userInfo is filled in at the same moment the
        // presenter is built.
        return initPresenter();
    }
    
    /**
     * Starts the screen with no extras; everything it shows comes from the presenter.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MessageAct.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar_refresh_recyclerview;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        initTitleBar();
        // Requested last in setup, because onPermissionsGranted is what starts the first load. If
        // the permission is refused, nothing is ever loaded.
        requestStoragePermission();
    }

    private void initTitleBar() {
        // The cast assumes the title bar sits in a LinearLayout in this layout; any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitlebar.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_height);
        mTitlebar.setLayoutParams(layoutParams);
        mTitlebar.setTitleText(R.string.message_title);
        mTitlebar.showLeftCtv();
        mTitlebar.hiddenRightCtv();
        // Only the left button does anything (it closes the screen); the title and right-hand
        // callbacks are left empty.
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }
    

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
    }

    public MessagePresenter initPresenter() {
        // Reads the current user fresh on each call rather than reusing an earlier value.
        this.userInfo = UserInfoManager.getUserInfo(mAppContext);
        return new MessagePresenter(this, mAppContext, userInfo);
    }

    @Override
    public void finishRefresh() {
        // Both refresh and load-more end through the same AppUtil.onRefreshComplete call on the
        // shared layout.
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void showMessages() {
        if (adapter == null) {
            // The adapter is built over the list object the presenter returns. Later calls only
            // notify it, so new rows show only if the presenter changes that same list.
            adapter = new MessageAdapter(mAppContext, ((MessagePresenter) getPresenter()).getMessageList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Message data) {
                    // Taps do nothing unless the message is active (Category 1) and has a
                    // non-empty Url, in which case that Url opens in CommonWebViewAct.
                    if (data.isActive()) {
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            CommonWebViewAct.start(MessageAct.this, data.getUrl(), getString(R.string.app_title), true);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the empty placeholder tracks the list after every update.
        updateEmptyState();
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void finishLoadMore() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void updateEmptyState() {
        // Any item count above 0 shows the list; 0 shows the empty placeholder with the "暂无内容"
        // text.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.icon_empty, "暂无内容", null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Offline, the spinner is stopped first so the layout does not stay refreshing, and the
        // error view's retry asks AppUtil.autoRefreshUI to start a refresh again.
        if (!CommonUtils.isNetworkAvailable(mAppContext)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null, getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.autoRefreshUI(mRefreshLayout);
                }
            });
        } else {
            ((MessagePresenter) getPresenter()).loadMessages(true);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!CommonUtils.isNetworkAvailable(mAppContext)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            // Offline load-more shows the same error, and its retry also goes through
            // autoRefreshUI rather than repeating the load-more.
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null, getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.autoRefreshUI(mRefreshLayout);
                }
            });
        } else {
            ((MessagePresenter) getPresenter()).loadMessages(false);
        }
    }

    public void requestStoragePermission() {
        // Request code 9 must match the check in onPermissionsGranted, or a grant would never
        // trigger loading.
        requestPermissionsSafely(getString(R.string.permission_app_storage), 9, CommonConst.PERMISSION_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Grants for other request codes are passed to super only. Local data is loaded before the
        // automatic refresh is started.
        if (requestCode == 9) {
            // only continue once every storage permission has been granted
            if (CommonConst.PERMISSION_STORAGE.length == perms.size()) {
                ((MessagePresenter) getPresenter()).loadLocalData();
                //刷新数据
                AppUtil.autoRefreshUI(mRefreshLayout);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only reaches super, so the list stays empty with no retry offered here.
        super.onPermissionsDenied(requestCode, perms);
    }
}
