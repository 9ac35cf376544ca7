/*
 * Shows the students linked to one homework and opens a student's work record when a row is
 * tapped. start packs a student list, the homework and a class code into the intent, and
 * createPresenter reads them back into fields. If a list was passed, bindAndInit copies it into
 * the presenter's list and draws it at once. Otherwise an automatic refresh leads to onRefresh,
 * which asks the presenter to load students by homework id and class code. The adapter is built
 * once over the presenter's list, and the contract callbacks (refreshList, showLoading,
 * showContent, stopRefresh) switch between the loading, content, empty and error states.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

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
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.account.manager.AccountManager;
import com.elbevik.app.klxt.student.module.homework.presenter.CheckStudentContract;
import com.elbevik.app.klxt.student.module.homework.presenter.CheckStudentPresenter;
import com.elbevik.app.klxt.student.module.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.module.homework.model.HomeWorkList;
import com.elbevik.app.klxt.student.module.homework.view.adapter.CheckStudentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

/**
 * 查看已提交/未提交的学生
 */

public class CheckStudentAct extends BaseAppMVPActivity<CheckStudentPresenter> implements CheckStudentContract.View, OnRefreshListener {

    /**
     * Intent extra keys written by start and read back in createPresenter; both sides must use the
     * same constants.
     */
    private static final String EXTRA_LIST = "extra.list";
    private static final String EXTRA_DATA = "extra.data";
    private static final String EXTRA_CLASS_CODE = "extra.class.code";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Filled from the intent in createPresenter; students stays null when no list extra was
     * passed, and homeWorkId stays 0 when no homework was passed.
     */
    private UserInfo userInfo;
    private List<CheckDetailStudentInfo> students;
    private HomeWorkList homeWork;
    private CheckStudentAdapter adapter;
    private int homeWorkId;
    private String classCode;

    /**
     * The list is cast to Serializable for the extra, so it must be a serializable implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Activity act, List<CheckDetailStudentInfo> list, HomeWorkList homeWork, String classCode) {
        Intent intent = new Intent(act, CheckStudentAct.class);
        intent.putExtra(EXTRA_LIST, (Serializable) list);
        intent.putExtra(EXTRA_DATA, homeWork);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar_refresh_recyclerview;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // A null list means nothing was handed over, so the data is fetched through the refresh
        // layout. Otherwise the presenter's list is cleared before addAll, so it holds exactly the
        // passed students without duplicates, and no network load is started.
        if (students == null) {
            AppUtil.autoRefreshUI(mRefreshLayout);
        } else {
            getPresenter().getStudents().clear();
            getPresenter().getStudents().addAll(students);
            refreshList();
        }
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The listener is set here so a refresh gesture or an automatic refresh reaches onRefresh;
        // load-more is off because the whole list comes in one call.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_check_student_title));
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // onClickLeftCtv() closes the screen; the other delegate callbacks do nothing.
                CheckStudentAct.this.finish();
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
    public void refreshList() {
        // The adapter wraps the presenter's list object itself, and later calls only call refresh,
        // so the presenter must change that same list in place rather than replace it.
        if (adapter == null) {
            adapter = new CheckStudentAdapter(mAppContext, getPresenter().getStudents());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CheckStudentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CheckDetailStudentInfo data, int position) {
                    // The row index is resolved against the presenter's list, not taken from the
                    // data argument, and the detail screen also gets this screen's homework.
                    WorkRecordDetailAct.start(CheckStudentAct.this, homeWork, getPresenter().getStudents().get(position).getUserId());
                }
            });
        } else {
            adapter.refresh();
        }
        // After every rebuild or refresh the empty or content state is chosen again from the new
        // item count.
        showContent();
    }

    @Override
    public void stopRefresh() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void showLoading() {
        // The full-screen loader appears only when there are no rows yet, so a refresh over
        // existing rows keeps them visible. It reads the adapter, so refreshList must have created
        // it first.
        if (adapter.getItemCount() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Only ends the refresh animation; the progress layout is switched afterwards by
        // showContent.
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void showContent() {
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.icon_empty, getString(R.string.empty_title_text), null);
        }
    }

    @Override
    public void onViewDetached() {
        mRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public CheckStudentPresenter createPresenter() {
        // Collects the logged-in user and all intent extras into fields before building the
        // presenter, which receives this view and the user.
        userInfo = AccountManager.getUserInfo(mAppContext);
        students = (List<CheckDetailStudentInfo>) getIntent().getSerializableExtra(EXTRA_LIST);
        homeWork = (HomeWorkList) getIntent().getSerializableExtra(EXTRA_DATA);
        if (homeWork != null) {
            homeWorkId = homeWork.getId();
        }
        classCode = getIntent().getStringExtra(EXTRA_CLASS_CODE);
        return new CheckStudentPresenter(this, userInfo);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the spinner is stopped and an error page is shown. Its retry button runs
        // the automatic refresh again, which comes back here and checks the network once more
        // before loading.
        if (!CommonUtils.isNetworkConnected(mAppContext)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null, getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.autoRefreshUI(mRefreshLayout);
                }
            });
            return;
        }
        getPresenter().loadStudents(homeWorkId, classCode);
    }
}
