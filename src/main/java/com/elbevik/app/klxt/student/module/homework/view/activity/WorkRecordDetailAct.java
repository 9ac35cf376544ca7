/*
 * Shows the result of one reading homework for a student: title, finish date, time used, score, a
 * late badge and a grid of per-page scores. createPresenter gathers the user, the first class and
 * the intent extras. bindAndInit then triggers an automatic refresh, whose onRefresh asks the
 * presenter to load the check detail; the view callbacks showCheckDetail and showScores display
 * what it loads, and hideRefreshing ends the spinner. An empty studentId means the current user's
 * own record. Tapping a checked page opens that page's reading record in ReadOriginalAct.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.DateUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.CustomGridView;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.model.ActionItem;
import com.elbevik.app.klxt.student.module.homework.presenter.WorkRecordContract;
import com.elbevik.app.klxt.student.module.homework.presenter.WorkRecordPresenter;
import com.elbevik.app.klxt.student.module.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.module.homework.model.HomeWorkList;
import com.elbevik.app.klxt.student.module.homework.model.ReadRecordInfo;
import com.elbevik.app.klxt.student.module.homework.view.adapter.ScoreGridAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 功能：阅读记录详情
 */

public class WorkRecordDetailAct extends BaseAppMVPActivity implements WorkRecordContract.WorkRecordView, OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.iv_bujiao)
    ImageView ivBuJiao;
    @BindView(R.id.tv_work_score)
    TextView tvWorkScore;
    @BindView(R.id.tv_work_score_tip)
    TextView tvWorkScoreTip;
    @BindView(R.id.gv_pager_score)
    CustomGridView gvScore;
    @BindView(R.id.tv_look_others)
    TextView tvLookOthers;


    private ScoreGridAdapter scoreAdapter;

    private UserInfo userInfo;
    private String currentUserId;
    private String schoolCode;
    /**
     * Set to the first class in the user's list. It stays null when the list is empty and is
     * passed as is to CheckStudentAct.
     */
    private String classId;
    private HomeWorkList homeWork;
    /**
     * Empty when the caller wants the current user's own record, as ReadingPreviewAct passes after
     * a submission.
     */
    private String studentId;

    public static void start(Activity activity, HomeWorkList homeWork, String studentId) {
        Intent intent = new Intent(activity, WorkRecordDetailAct.class);
        intent.putExtra("homework", homeWork);
        intent.putExtra("studentId", studentId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_record_detail;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        tvLookOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckStudentAct.start(WorkRecordDetailAct.this, null, homeWork, classId);
            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // Without a homework, no listener is set and no refresh runs, so nothing loads.
        if (homeWork != null) {
            mRefreshLayout.setOnRefreshListener(this);
            // Only pull-down refresh is used; there is no paging.
            mRefreshLayout.setEnableLoadmore(false);
            AppUtil.autoRefreshUI(mRefreshLayout);
        }
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText("");
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                WorkRecordDetailAct.this.finish();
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

    public WorkRecordPresenter createPresenter() {
        userInfo = UserInfoManager.getUserInfo(context);
        currentUserId = userInfo.getUserId();
        schoolCode = userInfo.getSchoolCode();

        List<String> classIds = userInfo.getClassList();
        if (!StringUtils.isEmpty(classIds)) {
            classId = classIds.get(0);
        }

        homeWork = (HomeWorkList) getIntent().getSerializableExtra("homework");
        studentId = getIntent().getStringExtra("studentId");
        return new WorkRecordPresenter(this, context);
    }

    @Override
    public BaseMvpContract.BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void showScores() {
        if (scoreAdapter == null) {
            // The adapter receives the presenter's score list once, and later calls only notify
            // it, so updates must land in that same list.
            scoreAdapter = new ScoreGridAdapter(context, ((WorkRecordPresenter) getPresenter()).getScoreList());
            gvScore.setAdapter(scoreAdapter);
            scoreAdapter.setOnItemClickListener(new ScoreGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ActionItem actionItem, int pager) {
                    // Pages that are not checked are ignored, as are pages with no read record.
                    if (actionItem.isChecked()) {
                        ReadRecordInfo recordInfo = ((WorkRecordPresenter) getPresenter()).getReadRecord(pager);
                        if (recordInfo != null) {
                            ReadOriginalAct.start(WorkRecordDetailAct.this, recordInfo, pager);
                        }
                    }
                }
            });
        } else {
            scoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCheckDetail(CheckDetailStudentInfo studentInfo) {
        tvWorkTitle.setText(homeWork.getDescription());
        tvFinishTime.setText(getString(R.string.homework_work_finish_time,
                DateUtils.format(DateUtils.parse(studentInfo.getLastReadDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd")));
        tvUseTime.setText(getString(R.string.homework_work_use_time, formatUseTime(studentInfo.getTime())));
        // The badge shows only for state 2, which ReadingPreviewAct sets after a submission made
        // from state 3.
        ivBuJiao.setVisibility(View.VISIBLE);
        if (homeWork.getStudentState() == 2) {
            ivBuJiao.setImageResource(R.drawable.task_corner_payon);
        } else {
            ivBuJiao.setVisibility(View.GONE);
        }

        int scoreColor = AppUtil.getTextColorByRule(context, studentInfo.getScore());
        // The look-others link appears only for one's own record, that is, an empty studentId.
        tvLookOthers.setVisibility(StringUtils.isEmpty(studentId) ? View.VISIBLE : View.GONE);
        tvWorkScore.setText("" + studentInfo.getScore());
        // The student's real name becomes the title only when someone else's record is shown;
        // otherwise the generic record title is used.
        titleBar.setTitleText(!StringUtils.isEmpty(studentId) && !currentUserId.equals(studentId) ? studentInfo.getTrueName()
                : getString(R.string.homework_read_work_record));
        tvWorkScore.setTextColor(scoreColor);
        tvWorkScoreTip.setTextColor(scoreColor);
        tvWorkScoreTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshing() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    private String formatUseTime(int time) {
        // Splits seconds into minutes and seconds. For example, 125 gives 2 and 5, which uses the
        // minute-and-second string; 120 uses the minute string only; 45 uses the second string
        // only. 0 or a negative value gives empty text.
        int min = time / 60;
        int sec = time % 60;
        if (min == 0 && sec > 0) {
            return getString(R.string.common_text_second, sec);
        } else if (min > 0 && sec == 0) {
            return getString(R.string.common_text_minute, min);
        } else if (min > 0 && sec > 0) {
            return getString(R.string.common_text_minute_second, min, sec);
        } else {
            return "";
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, the refresh is ended at once with a toast, so the spinner does not hang.
        // Online, the request uses studentId, or currentUserId when that is empty, along with the
        // homework id as text.
        if (!CommonUtils.isNetworkConnected(context)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            showToast(getString(R.string.network_not_connected));
        } else {
            ((WorkRecordPresenter) getPresenter()).loadCheckDetail(StringUtils.isEmpty(studentId) ? currentUserId : studentId, schoolCode, homeWork.getId() + "");
        }
    }

}
