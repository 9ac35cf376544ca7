/*
 * An account chooser shown when a login matches several accounts. It lists the UserInfo entries
 * passed in the intent and logs in with the one tapped. start packs the list together with the
 * username, password and comeFrom values that login needs. buildPresenter stores the last three in
 * fields. bindAndInit puts the list into the presenter's data list and draws it, and the click
 * handler reads that same presenter list back. Refresh and load-more are switched off, so the list
 * comes only from the intent.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.app.base.adapter.AdapterWrapper;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.module.account.presenter.UserListContract;
import com.elbevik.app.klxt.student.module.account.presenter.UserListPresenter;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.account.view.adapter.UserListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserListAct extends BaseAppMVPActivity<UserListPresenter> implements UserListContract.UserListView {
    private static final String EXTRA_DATA_LIST = "extra_dataList";
    private static final String EXTRA_USERNAME = "extra_username";
    private static final String EXTRA_PASSWORD = "extra_password";
    private static final String EXTRA_COME_FROM = "extra_comeFrom";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;

    private UserListAdapter adapter;
    private String username;
    private String password;
    /**
     * Passed unchanged to the presenter's login; ScanActivity sends 2.
     */
    private int comeFrom;
    private UserListAdapter.OnUserClickListener userClickListener;

    public static void start(Context context, ArrayList<UserInfo> dataList,
                             String username, String password, int comeFrom) {
        Intent intent = new Intent(context, UserListAct.class);
        intent.putExtra(EXTRA_DATA_LIST, dataList);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_COME_FROM, comeFrom);
        // FLAG_ACTIVITY_NEW_TASK is what allows start to be called with a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar_refresh_recyclerview;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(R.string.choose_account);
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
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
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        ArrayList<UserInfo> dataList = (ArrayList<UserInfo>) getIntent().getSerializableExtra(EXTRA_DATA_LIST);
        // A null or empty list closes the screen at once.
        if (dataList == null || dataList.size() <= 0) {
            finish();
        } else {
            // The items go into the presenter's data list, which refreshList gives to the adapter
            // and the click handler reads back.
            getPresenter().getDataList().addAll(dataList);
            refreshList();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The listener is created here and must already exist when refreshList attaches it to the
        // adapter.
        userClickListener = new UserListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(UserInfo userInfo) {
                // Only type 0 accounts may log in here; other types get the same toast
                // ScanActivity shows.
                if (userInfo.getUserType() != 0) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.teacher_cant_login_student_app));
                    return;
                }
                try {
                    List<UserInfo> mData = getPresenter().getDataList();
                    // Only the tapped account ends up checked. For example, with three accounts
                    // and the second tapped, the flags become false, true, false. If the tapped
                    // user is not in the list, indexOf gives -1 and get throws; the catch logs it
                    // and no login happens.
                    if (mData.size() > 0) {
                        for (UserInfo info : mData) {
                            info.setChecked(false);
                        }
                        int selectPos = mData.indexOf(userInfo);
                        mData.get(selectPos).setChecked(true);
                        adapter.notifyDataSetChanged();
                        // The five-argument login receives the username, password and comeFrom
                        // taken from the intent in buildPresenter.
                        getPresenter().login(userInfo, username, password, false, comeFrom);
                    }
                } catch (Exception ex) {
                    Log.d(TAG, Log.getStackTraceString(ex));
                }
            }
        };
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new UserListAdapter(this, getPresenter().getDataList());
            adapter.setOnUserClickListener(userClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The RecyclerView gets an AdapterWrapper around the adapter, while the field keeps
            // the inner adapter for notifyDataSetChanged and item counts.
            recyclerView.setAdapter(new AdapterWrapper(adapter));
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Content or the empty layout is chosen from the inner adapter's item count.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.icon_empty, getString(R.string.empty_no_message), null);
        }
    }

    @Override
    public UserListPresenter buildPresenter() {
        // The fields are filled here, next to presenter creation, and are read later by the click
        // handler when it calls login.
        this.username = getIntent().getStringExtra(EXTRA_USERNAME);
        this.password = getIntent().getStringExtra(EXTRA_PASSWORD);
        this.comeFrom = getIntent().getIntExtra(EXTRA_COME_FROM, 0);
        return new UserListPresenter(this, this);
    }
}
