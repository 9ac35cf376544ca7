/*
 * Lists the students of one homework and opens a page for a student when a row is tapped. The two
 * static starters fill the intent, and createPresenter copies its extras into fields. initView,
 * initEvent and onRefresh then branch on loadMore and fromEngReport, so those fields must be
 * filled before the view is set up. onRefresh and onLoadMore pick a CheckDetailPresenter request.
 * The presenter answers through the ScoreResultView callbacks, which redraw the adapter built over
 * the presenter's getCheckDetails list, switch the progress layout between loading, content and
 * empty, and end the pull animation.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.CheckStudentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.MediaUtils;
import app.data.UserStore;
import app.homework.mission.CheckDetailPresenter;
import app.homework.mission.ScoreResultContract;
import app.ui.util.DensityUtils;

public class CheckStudentAct extends BaseAppActivity<CheckDetailPresenter>
        implements ScoreResultContract.ScoreResultView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Keys for the launch intent, written by the two starters and read back in createPresenter.
     * When a starter leaves a key out, the read falls back to its default.
     */
    public final static String EXTRA_SUBMIT_COUNT = "extra.submit.count";
    public final static String EXTRA_DATA = "extra.data";
    public final static String EXTRA_LOAD_MORE = "extra.load.more";
    public final static String EXTRA_SUBMIT_ENG = "extra.submit.eng";
    public final static String EXTRA_SUBMIT_ENG_TYPE = "extra.submit.eng.type";
    public final static String EXTRA_CLASS_CODE = "extra.class.code";

    /**
     * Created on the first showLoadingToast call. showContent and showResultDialog call
     * getItemCount on it without a null check.
     */
    public CheckStudentAdapter adapter;
    public UserInfo userInfo;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(3990)
    public ProgressFrameLayout mProgressLayout;
    @BindView(4001)
    public RecyclerView mRecyclerView;
    /**
     * Set at launch. It picks the title, whether pull-up paging is enabled and which presenter
     * request onRefresh makes.
     */
    public boolean loadMore = false;
    public String classCode;
    public HomeWorkListInfo homeWorkListInfo;

    /**
     * Only startWithSubmitCount sets it, so it is 0 for pages opened from the English report. It
     * is passed unchanged to every submitScore call.
     */
    public int submitCount;
    /**
     * Copied from homeWorkListInfo and left at 0 when that extra is missing. submitScore gets it
     * as text, e.g. 57 becomes "57".
     */
    public int homeWorkId;
    public boolean fromEngReport = false;// 是否从英语成绩统计页面进来
    /**
     * createPresenter replaces the "2" default with getStringExtra, which gives null when
     * startWithSubmitCount launched the page. The value is read only when fromEngReport is true,
     * and only startFromEngReport sets that.
     */
    public String engType = "2";

    /**
     * Leaves out the English-report extras, so fromEngReport reads false and engType reads null.
     */
    public static void startWithSubmitCount(Activity context, HomeWorkListInfo data,String classCode, int submitCount, boolean loadMore) {
        Intent intent = new Intent(context, CheckStudentAct.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        intent.putExtra(EXTRA_LOAD_MORE, loadMore);
        intent.putExtra(EXTRA_SUBMIT_COUNT, submitCount);
        context.startActivity(intent);
    }

    /**
     * Leaves out the submit count, so submitCount reads 0. With fromEngReport true, onRefresh
     * ignores loadMore and asks for English results instead.
     */
    public static void startFromEngReport(Activity context, HomeWorkListInfo data,String classCode, boolean loadMore, boolean fromEngReport, String engType) {
        Intent intent = new Intent(context, CheckStudentAct.class);
        intent.putExtra(EXTRA_LOAD_MORE, loadMore);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_SUBMIT_ENG, fromEngReport);
        intent.putExtra(EXTRA_SUBMIT_ENG_TYPE, engType);
        context.startActivity(intent);
    }

    /**
     * Ends the current pull-up and marks the layout as having no more data to load.
     */
    @Override
    public void initEvent2() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Builds the list on the first call and afterwards only notifies it. The adapter is built over
     * the presenter's getCheckDetails list, so later calls just tell it that list changed.
     * showContent then picks the list or the empty view.
     */
    @Override
    public void showLoadingToast() {
        if (adapter == null) {
            adapter = new CheckStudentAdapter(mAppContext, getPresenter().getCheckDetails());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(mAppContext);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CheckStudentAdapter.CheckStudentItemClickListener() {
                @Override
                public void onItemClick(CheckDetailStudentInfo data, int position) {
                    // Rows opened from the English report go to the achievement page with the
                    // student's name and id. All other rows go to the work record detail with just
                    // the user id.
                    if (fromEngReport) {
                        AchievementCheckAct.startAchievementCheck(CheckStudentAct.this, homeWorkListInfo, data.getTrueName(), data.getUserId(), classCode);
                    } else {
                        WorkRecordDetailAct.startWithHomeWork(CheckStudentAct.this, homeWorkListInfo, data.getUserId());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        showContent();
    }

    /**
     * Same body as showScoreView: both end the refresh layout's pull state through MediaUtils.
     */
    @Override
    public void stopRefreshing() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showContent() {
        // With 0 rows it shows the empty icon and title; otherwise it shows the list.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Without a network it ends the pull state and shows an error page. That page's retry
        // button starts a new refresh through MediaUtils.autoRefreshLayout. onLoadMore repeats the
        // same check.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error
                    , getString(R.string.network_not_connected)
                    , null
                    , getString(R.string.common_empty_btn_click_retry)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaUtils.autoRefreshLayout(mRefreshLayout);
                        }
                    });
            return;
        }
        // There are three requests. English-report mode passes the id taken straight from
        // homeWorkListInfo, together with engType. Paging mode calls submitScore with true; that
        // last argument is the only difference from the false sent by onLoadMore. Any other case
        // calls onResultError with the numeric id.
        if (fromEngReport) {
            getPresenter().onResultLoaded(homeWorkListInfo.getId(),classCode, engType);
        } else {
            if (loadMore) {
                getPresenter().submitScore(homeWorkId + "",classCode, submitCount, true);
            } else {
                getPresenter().onResultError(homeWorkId,classCode);
            }
        }
    }

    @Override
    public void showResultDialog() {
        // Shows the loading view only over an empty list, so rows already shown stay visible while
        // a reload runs.
        if (adapter.getItemCount() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public int getLayoutResId() {
        // EnglishWorkReportAct uses the same layout resource; both bind their refresh layout,
        // progress layout and recycler view from it.
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // Only the left title button acts, closing the page. The title, right and secondary
        // buttons do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-up paging is wired only in paging mode. Otherwise it is switched off, so onLoadMore
        // is not reached.
        if (loadMore) {
            mRefreshLayout.setOnLoadMoreListener(this);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * The title depends on loadMore. showLoadingToast runs before the first refresh so the adapter
     * exists before any callback reaches showContent.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (loadMore) {
            titleBar.setTitleText(getString(R.string.homework_sampling_work));
        } else {
            titleBar.setTitleText(getString(R.string.homework_check_student_title));
        }
        showLoadingToast();
        onRefresh(mRefreshLayout);
    }

    @Override
    public CheckDetailPresenter createPresenter() {
        // Reads the stored user and every launch extra into fields, then builds the presenter with
        // this view and that user.
        userInfo = UserStore.getUserInfo(mAppContext);
        homeWorkListInfo = (HomeWorkListInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        if (homeWorkListInfo != null) {
            homeWorkId = homeWorkListInfo.getId();
        }
        classCode = getIntent().getStringExtra(EXTRA_CLASS_CODE);
        loadMore = getIntent().getBooleanExtra(EXTRA_LOAD_MORE, false);
        submitCount = getIntent().getIntExtra(EXTRA_SUBMIT_COUNT, 0);
        fromEngReport = getIntent().getBooleanExtra(EXTRA_SUBMIT_ENG, false);
        engType = getIntent().getStringExtra(EXTRA_SUBMIT_ENG_TYPE);

        return new CheckDetailPresenter(this, userInfo);
    }

    @Override
    public void showScoreView() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error
                    , getString(R.string.network_not_connected)
                    , null
                    , getString(R.string.common_empty_btn_click_retry)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaUtils.autoRefreshLayout(mRefreshLayout);
                        }
                    });
            return;
        }
        getPresenter().submitScore(homeWorkId + "",classCode, submitCount, false);
    }
}
