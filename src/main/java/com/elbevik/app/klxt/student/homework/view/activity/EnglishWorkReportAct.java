/*
 * Shows the signed-in student's report for one English reading homework. The page has a header
 * with scores and times, a list of chapters and questions, and a footer that opens the class
 * results. createPresenter takes the homework from the intent and the ids from UserStore; initView
 * builds the adapter with its header and footer, then refreshes. The presenter answers through
 * showWorkDetail, which redraws the list over its getChapterList data, through showSubmitInfo,
 * which fills the header and footer, and through hideProgress. The header and footer views exist
 * only after initHeaderAndFooter, which the first showWorkDetail call runs.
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
import com.elbevik.app.klxt.student.homework.model.HomeWorkTeacherDetail;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.EngWorkReportAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.MediaUtils;
import app.data.UserStore;
import homework.grade.HomeworkScoreHelper;
import app.homework.mission.SubmitEnglishWorkContract;
import app.homework.mission.SubmitEnglishWorkPresenter;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;

/**
 * 英语阅读作业提交成绩列表
 */
public class EnglishWorkReportAct extends BaseAppActivity<SubmitEnglishWorkPresenter> implements SubmitEnglishWorkContract.EnglishWorkView
        , OnRefreshListener {
    /**
     * Key under which start puts the homework; createPresenter reads it back.
     */
    public final static String EXTRA_DATA = "extra.data";
    @BindView(3990)
    public ProgressFrameLayout progressFrameLayout;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(4001)
    public RecyclerView recyclerView;
    /**
     * Header and footer views, null until initHeaderAndFooter runs inside the first
     * showWorkDetail.
     */
    public LinearLayout layoutWorkDesc;
    public LinearLayout scoreSynthesizeLayout;
    public TextView tvPersonalAverage;
    public TextView tvFluency;
    public TextView tvIntegrity;
    public TextView tvDesc;
    public TextView tvCompleteTime;
    public TextView tvConsumeTime;
    public LinearLayout layoutFoot;
    public TextView tvWorkState;
    public TextView tvWorkScoreTip;
    public EngWorkReportAdapter adapter;
    //学生id
    public String userId;
    //学校id
    public String schoolId;
    //班级id
    public String classCode;
    //作业id
    public int homeWorkId;
    public String userMissionId;
    public HomeWorkListInfo homeWorkListInfo;

    public static void start(Activity context, HomeWorkListInfo data) {
        Intent intent = new Intent(context, EnglishWorkReportAct.class);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    /**
     * Builds the adapter, header and footer on the first call and only notifies the adapter later,
     * since it is built over the presenter's chapter list. The click listener is set on every call
     * and opens the answer page for the tapped question with this student's id.
     */
    @Override
    public void showWorkDetail() {
        if (adapter == null) {
            adapter = new EngWorkReportAdapter(mAppContext, getPresenter().getChapterList());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            initHeaderAndFooter();
            recyclerView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new EngWorkReportAdapter.OnEngReportAdapterItemClickListener() {
            @Override
            public void onItemClick(int header, int section, SubmitEnglishWorkQuestionInfo submitEnglishWorkQuestionInfo) {
                AnswerSeeAct.start(EnglishWorkReportAct.this, homeWorkListInfo, submitEnglishWorkQuestionInfo.getResultId(), submitEnglishWorkQuestionInfo.getTypeName(), submitEnglishWorkQuestionInfo.getTemplateType(), userId);
            }
        });
        showLoadFailure();
    }

    @Override
    public void showSubmitInfo(SubmitEnglishWorkInfo submitEnglishWorkInfo) {
        // Null info leaves the header unchanged. The total score sets the remark text and one
        // color shared by the score and its tip.
        if (submitEnglishWorkInfo == null) {
            return;
        }
        tvPersonalAverage.setText(HomeworkScoreHelper.getScoreRemarkText(submitEnglishWorkInfo.getTotalScore()));
        int scoreColor = HomeworkScoreHelper.getScoreColor(this, submitEnglishWorkInfo.getTotalScore());
        tvPersonalAverage.setTextColor(scoreColor);
        tvWorkScoreTip.setTextColor(scoreColor);
        tvDesc.setText(submitEnglishWorkInfo.getDescription());
        // The submit date is parsed and rewritten in the yyyy.MM.dd pattern.
        String dateStr = DateUtils.formatDate(DateUtils.parseDate(submitEnglishWorkInfo.getSubmitDate()), "yyyy.MM.dd");
        tvCompleteTime.setText(dateStr);
        tvConsumeTime.setText(submitEnglishWorkInfo.getConsumeTime());
        // States 2 and 3 count as submitted. This is the only place the state label's visibility
        // changes, so here it can be shown but it is never hidden.
        if (isSubmittedState(submitEnglishWorkInfo.getUserWorkState())) {
            tvWorkState.setVisibility(View.VISIBLE);
        }
        // Fluency and integrity appear only when the flag is 1; any other value hides that block.
        if (submitEnglishWorkInfo.getIsHasSentence() == 1) {
            scoreSynthesizeLayout.setVisibility(View.VISIBLE);
            tvFluency.setText(HomeworkScoreHelper.getScoreGradeText(submitEnglishWorkInfo.getFluency()));
            tvIntegrity.setText(HomeworkScoreHelper.getScoreLevelText(submitEnglishWorkInfo.getIntegrity()));
        } else {
            scoreSynthesizeLayout.setVisibility(View.GONE);
        }

        // The footer leading to classmates' results shows only when the work info exists and
        // allows classmates. A null work info hides it.
        HomeWorkTeacherDetail homeWorkTeacherDetail = submitEnglishWorkInfo.getWorkInfo();
        if (homeWorkTeacherDetail != null && homeWorkTeacherDetail.isAllowClassmate()) {
            layoutFoot.setVisibility(View.VISIBLE);
        } else {
            layoutFoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Offline, it ends the pull state and shows an error page whose retry starts a refresh
        // through MediaUtils. Online, it asks for the submit detail with the ids set in
        // createPresenter.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            progressFrameLayout.showError(R.drawable.common_net_error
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
        getPresenter().loadSubmitDetail(homeWorkId, classCode, userId, schoolId, userMissionId);
    }

    @Override
    public void showLoadFailure() {
        // Content needs more than two items. A count of 3 shows the list, while 2 or fewer, or no
        // adapter yet, shows the empty page.
        if (adapter != null && adapter.getItemCount() > 2) {
            progressFrameLayout.showContent();
        } else {
            progressFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // The left button closes the page. The right one, labelled in initView, opens the score
        // rule dialog.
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
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_read_work_record));
        titleBar.setRightText(getString(R.string.homework_score_rule));
        // Only pull-to-refresh is used. showWorkDetail runs before onRefresh so the header views
        // exist when showSubmitInfo fills them.
        mRefreshLayout.setEnableLoadMore(false);
        showWorkDetail();
        onRefresh(mRefreshLayout);
    }

    /**
     * Runs after the adapter is created and before setAdapter, because both views are added to
     * that adapter; the footer is added before the header.
     */
    public final void initHeaderAndFooter() {
        View header = getLayoutInflater().inflate(R.layout.homework_layout_achievement_list_header, recyclerView, false);
        layoutWorkDesc = header.findViewById(R.id.layout_work_desc);
        layoutWorkDesc.setVisibility(View.VISIBLE);
        scoreSynthesizeLayout = header.findViewById(R.id.score_synthesize_layout);
        tvPersonalAverage = header.findViewById(R.id.tv_personal_average);
        tvFluency = header.findViewById(R.id.tv_comprehensive_fluently);
        tvIntegrity = header.findViewById(R.id.tv_overall_integrity);
        tvDesc = header.findViewById(R.id.tv_desc);
        tvCompleteTime = header.findViewById(R.id.tv_complete_time);
        tvConsumeTime = header.findViewById(R.id.tv_consume_time);
        tvWorkState = header.findViewById(R.id.tv_work_state);
        tvWorkScoreTip = header.findViewById(R.id.tv_work_score_tip);

        View foot = getLayoutInflater().inflate(R.layout.homework_layout_eng_work_footer, recyclerView, false);
        layoutFoot = foot.findViewById(R.id.layout_foot);
        // Does nothing until submit info has loaded. Then it opens CheckStudentAct in
        // English-report mode with the class code from that info, loadMore false and engType "2".
        // So that page's refresh asks for English results and its rows open achievement pages.
        layoutFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().getCurrentSubmitInfo() == null) {
                    return;
                }
                CheckStudentAct.startFromEngReport(EnglishWorkReportAct.this, homeWorkListInfo
                        , getPresenter().getCurrentSubmitInfo().getUserWorkStateClassCode(), false, true, "2");
            }
        });
        adapter.addFooterView(foot);
        adapter.addHeaderView(header);

    }

    /**
     * For example, 2 and 3 give true and 1 gives false.
     */
    public final boolean isSubmittedState(int state) {
        //是否已提交
        return state == 2 || state == 3;
    }

    @Override
    public SubmitEnglishWorkPresenter createPresenter() {
        // Student, school and first class come from the stored user, not the intent; only the
        // homework comes from the launch extra.
        userId = UserStore.getUserId(mAppContext);
        schoolId = UserStore.getSchoolCode(mAppContext);
        classCode = UserStore.getFirstClass(mAppContext);
        homeWorkListInfo = (HomeWorkListInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        // Without the extra, homeWorkId stays 0 and userMissionId stays null when passed to
        // loadSubmitDetail.
        if (homeWorkListInfo != null) {
            homeWorkId = homeWorkListInfo.getId();
            userMissionId = homeWorkListInfo.getUserMissionId();
        }

        return new SubmitEnglishWorkPresenter(this, mAppContext);
    }

    public final void showScoreRuleDialog() {
        View contentView = LayoutInflater.from(mAppContext).inflate(R.layout.homework_dialog_score_rule, null);

        // Transparent and centered, with setOutCancel(false). The listener dismisses the dialog
        // only for clicks on the iv_close view.
        CommonFragmentDialog.newInstance()
                .setBackgroundResource(R.color.transparent)
                .setContentView(contentView)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager())
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.iv_close) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
