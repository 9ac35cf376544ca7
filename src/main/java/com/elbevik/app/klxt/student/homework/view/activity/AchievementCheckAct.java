/*
 * Shows a student's result for one homework: a header with the score, fluency, integrity,
 * description, submit date, time spent and state, above a list of questions owned by the
 * presenter. The launcher packs the homework, title, user id and class code into the Intent, and
 * createPresenter reads them back into fields. initView then builds the list and starts a first
 * load through onRefresh. onRefresh asks SubmitEnglishWorkPresenter for the data when the network
 * is up, and shows a retry screen otherwise. The presenter answers through showSubmitResult,
 * showSubmitting and showSubmitSuccess. Tapping a question opens AnswerSeeAct for that answer, and
 * the title bar's right action shows a score rule dialog.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.AchievementCheckAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.MediaUtils;
import app.data.UserStore;

import app.homework.mission.EnglishWorkContract;
import app.homework.mission.SubmitEnglishWorkPresenter;

import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;

import homework.grade.HomeworkScoreHelper;

public class AchievementCheckAct extends BaseAppActivity<SubmitEnglishWorkPresenter> implements EnglishWorkContract.EnglishWorkView, OnRefreshListener {
    /**
     * Intent keys shared by startAchievementCheck and createPresenter; both sides must use these
     * same constants.
     */
    public static final String EXTRA_TITLE = "extra.title";
    public static final String EXTRA_USER_ID = "extra.userid";
    public static final String EXTRA_CLASS_CODE = "extra.class.code";
    public static final String EXTRA_DATA = "extra.data";

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;

    public AchievementCheckAdapter adapter;
    public int workId;
    public String classCode;
    public String userId;
    public String title;
    public String accessToken;
    public String userMissionId;
    public TextView averageScoreText;
    public TextView fluencyText;
    public TextView integrityText;
    public TextView scoreTipText;
    public LinearLayout sentenceLayout;
    public LinearLayout workDescLayout;
    public TextView descText;
    public TextView completeTimeText;
    public TextView consumeTimeText;
    public TextView workStateText;
    public HomeWorkListInfo homeWork;


    /**
     * createPresenter reads the homework back with getSerializableExtra, so it has to go in as a
     * Serializable extra.
     */
    public static void startAchievementCheck(Activity activity, HomeWorkListInfo homeWorkListInfo, String title, String userId, String classCode) {
        Intent intent = new Intent(activity, AchievementCheckAct.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_DATA, homeWorkListInfo);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // The right action opens the score rule dialog and the left action closes the screen; the
        // other two do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                showScoreRuleDialog();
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
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // title is read from the Intent in createPresenter, so that call must already have run for
        // the title to show.
        titleBar.setTitleText(title);
        titleBar.setRightText(getString(R.string.homework_score_rule));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // showSubmitting creates the adapter and the header first, so the header views exist
        // before any presenter callback fills them.
        showSubmitting();
        onRefresh(mRefreshLayout);
    }

    public final void addHeaderView() {
        // Inflated with recyclerView only for layout params and not attached; the adapter places
        // it as its header. The views are kept in fields because showSubmitResult fills them
        // later.
        View headerView = getLayoutInflater().inflate(R.layout.homework_layout_achievement_list_header, recyclerView, false);
        averageScoreText = headerView.findViewById(R.id.tv_personal_average);
        fluencyText = headerView.findViewById(R.id.tv_comprehensive_fluently);
        integrityText = headerView.findViewById(R.id.tv_overall_integrity);
        scoreTipText = headerView.findViewById(R.id.tv_work_score_tip);
        sentenceLayout = headerView.findViewById(R.id.score_synthesize_layout);
        workDescLayout = headerView.findViewById(R.id.layout_work_desc);
        workDescLayout.setVisibility(View.VISIBLE);
        descText = headerView.findViewById(R.id.tv_desc);
        completeTimeText = headerView.findViewById(R.id.tv_complete_time);
        consumeTimeText = headerView.findViewById(R.id.tv_consume_time);
        workStateText = headerView.findViewById(R.id.tv_work_state);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void showSubmitResult(SubmitEnglishWorkInfo result) {
        // A null result leaves the header exactly as it was.
        if (result != null) {
            // The average text and the tip text both take their color from the total score.
            averageScoreText.setText(HomeworkScoreHelper.getScoreRemarkText(result.getTotalScore()));
            averageScoreText.setTextColor(HomeworkScoreHelper.getScoreColor(AchievementCheckAct.this, result.getTotalScore()));
            fluencyText.setText(HomeworkScoreHelper.getScoreGradeText(result.getFluency()));
            integrityText.setText(HomeworkScoreHelper.getScoreLevelText(result.getIntegrity()));
            scoreTipText.setTextColor(HomeworkScoreHelper.getScoreColor(AchievementCheckAct.this, result.getTotalScore()));
            // Only turns the label on. Nothing in this class hides it again, so once shown it
            // stays across refreshes.
            if (isWorkSubmitted(result.getUserWorkState())) {
                workStateText.setVisibility(View.VISIBLE);
            }
            if (result.getIsHasSentence() == 1) {
                sentenceLayout.setVisibility(View.VISIBLE);
            } else {
                sentenceLayout.setVisibility(View.GONE);
            }
            descText.setText(result.getDescription());
            // submitDate is parsed by DateUtils and then reformatted with the yyyy.MM.dd pattern
            // for the label.
            String completeTime = DateUtils.formatDate(DateUtils.parseDate(result.getSubmitDate()), "yyyy.MM.dd");
            completeTimeText.setText(completeTime);
            consumeTimeText.setText(result.getConsumeTime());
        }
    }

    @Override
    public void showSubmitting() {
        // The adapter is made once over the presenter's getChapterList() list, and later calls
        // only notify it, so new rows have to arrive through that same list.
        if (adapter == null) {
            adapter = new AchievementCheckAdapter(this, getPresenter().getChapterList());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            addHeaderView();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Set again on each call, which replaces the previous listener with an identical one.
        adapter.setOnItemClickListener(new AchievementCheckAdapter.AchievementItemClickListener() {
            @Override
            public void onItemClick(int section, int position, SubmitEnglishWorkQuestionInfo item) {
                AnswerSeeAct.start(AchievementCheckAct.this, homeWork, item.getResultId(), item.getTypeName(), item.getTemplateType(), userId);
            }
        });
        // Called right away so the empty or content state matches the current item count.
        showSubmitFailure();
    }

    // 作业状态 2、3 时显示状态标签
    public final boolean isWorkSubmitted(int userWorkState) {
        return userWorkState == 2 || userWorkState == 3;
    }

    @Override
    public void showSubmitFailure() {
        // Shows content only when the adapter holds more than one item; a count of 0 or 1 shows
        // the empty state.
        if (adapter.getItemCount() > 1) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public void showSubmitSuccess() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, the refresh spinner is closed and an error view is shown, whose retry
        // button asks the refresh layout to refresh again.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
            return;
        }
        getPresenter().onEnglishSubmitted(workId, classCode, userId, accessToken, userMissionId);
    }

    @Override
    public SubmitEnglishWorkPresenter createPresenter() {
        // 初始化用户信息
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // The accessToken field is filled from UserStore.getSchoolCode, not from the Intent.
        accessToken = UserStore.getSchoolCode(mAppContext);
        classCode = getIntent().getStringExtra(EXTRA_CLASS_CODE);
        // 获取作业信息
        homeWork = (HomeWorkListInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        workId = homeWork.getId();
        userMissionId = homeWork.getUserMissionId();
        return new SubmitEnglishWorkPresenter(this, mAppContext);
    }

    public final void showScoreRuleDialog() {

        // Inflated with no parent because the dialog supplies the container.
        View ruleLayout = LayoutInflater.from(mAppContext).inflate(R.layout.homework_dialog_score_rule, null);

        CommonFragmentDialog
                .newInstance()
                .setBackgroundResource(R.color.transparent)
                .setContentView(ruleLayout)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager())
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialogDragFragment, View v) {
                        // Only a click on iv_close dismisses the dialog; the listener is attached
                        // after show(), and other clicks are ignored.
                        if (v.getId() == R.id.iv_close) {
                            dialogDragFragment.dismiss();
                        }
                    }
                });

    }
}
