/*
 * Shows one spoken-English homework as a list of chapters and questions, opens each question in
 * OralEnglishAct for recording, and submits the finished work through EnglishWorkPresenter.
 * createPresenter reads the user and homework ids first. initView then builds the adapter and list
 * header, shows the loading state and starts the first load by calling onRefresh directly. The
 * view-contract methods refreshAnswers, updateView, onRequestFailed, resetSubmitState and
 * onWorkSubmitted redraw the screen or react to submission, while each recording returns through
 * onActivityResult, which marks the question done and either opens the next incomplete one or
 * reloads. Leaving goes through goBack, whose dialog offers submitting only when no question is
 * incomplete.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import app.homework.mission.EnglishWorkPresenter;
import app.homework.mission.SubmitWorkContract;
import app.subject.QualityUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import homework.grade.HomeworkScoreHelper;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.EngHomeworkParam;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkChapterInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.SpokenEnglishWorkAdapter;
import com.elbevik.app.library.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * Description: 英语口语作业
 */

public class SpokenEnglishWorkAct extends BaseAppActivity<EnglishWorkPresenter> implements SubmitWorkContract.SubmitWorkView, OnRefreshListener {
    /**
     * Request code for every OralEnglishAct launch in this class; onActivityResult acts only on
     * results tagged with it.
     */
    public static final int REQUEST_CODE_ORAL = 1;

    /**
     * Intent key for the HomeWorkListInfo; start writes it and createPresenter reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_DATA = "extra.data";

    @BindView(3630)
    public View greenView;
    @BindView(4001)
    public RecyclerView recyclerView;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(3990)
    public ProgressFrameLayout progressFrameLayout;

    @BindView(3832)
    public LinearLayout llSubmitNow;
    /**
     * These four header TextViews are not bound by ButterKnife; initHeaderView looks them up in
     * the inflated list header, so they stay null until refreshAnswers first builds the adapter,
     * and updateView must not run before that.
     */
    public TextView tvCompleteProgress;
    public TextView tvWorkQuality;
    public TextView tvScoreDesc;
    public TextView tvTip;
    @BindView(4265)
    public TextView tvPubQuality;
    @BindView(4321)
    public TextView tvSubmitNow;
    @BindView(4301)
    public TextView tvRestartAudio;

    /**
     * Filled from UserStore in createPresenter and passed unchanged to loadSubmittedWork and
     * submitWork.
     */
    public String userId, classId, schoolId;
    public int workId;
    public String userMissionId;
    public HomeWorkListInfo homeWorkInfo;
    public SpokenEnglishWorkAdapter adapter;
    public View headerLayout;
    /**
     * Running sum of RecyclerView scroll deltas, used by the header scroll listener as the list's
     * vertical offset; nothing resets it.
     */
    public int scrollY = 0;

    /**
     * Uses plain startActivity, so nothing is returned to the caller; the homework item travels
     * under EXTRA_DATA.
     */
    public static void start(Activity act, HomeWorkListInfo homeWorkItem) {
        Intent intent = new Intent(act, SpokenEnglishWorkAct.class);
        intent.putExtra(EXTRA_DATA, homeWorkItem);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_spoken_english_work;
    }

    /**
     * exitType 0, used by goBack while questions are incomplete, pairs 退出 with 取消; exitType 1
     * pairs 退出 with 提交; any other value leaves all three texts empty. Every click dismisses first;
     * tv_cancel finishes the activity, and tv_confirm submits only for type 1, so for type 0 it
     * just closes the dialog and the student stays.
     */
    public final void showExitDialog(final int exitType) {
        String[] exitStrings = new String[]{
                getString(R.string.homework_engreport_dialog_info),
                "退出",
                "取消",
        };
        String[] publishStrings = new String[]{
                getString(R.string.homework_publish_tip),
                "退出",
                "提交",
        };

        String content = "";
        String leftBtn = "";
        String rightBtn = "";
        if (exitType == 0) {
            content = exitStrings[0];
            leftBtn = exitStrings[1];
            rightBtn = exitStrings[2];
        } else if (exitType == 1) {
            content = publishStrings[0];
            leftBtn = publishStrings[1];
            rightBtn = publishStrings[2];
        }

        View headView = (new DialogView(this)).getHeaderView(true, null,
                true, R.drawable.common_task_li_read);

        View contentView = (new DialogView(this)).getContentView(content, true);

        View footerView = (new DialogView(this)).getFooterView(leftBtn, rightBtn);

        CommonFragmentDialog.newInstance()
                .setContentView(contentView)
                .setFooterView(footerView)
                .setHeadView(headView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        dialog.dismiss();
                        int id = v.getId();
                        if (id == R.id.tv_cancel) {
                            finish();
                        } else if (id == R.id.tv_confirm) {
                            if (exitType == 1) {
                                submitWork();
                            }
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    /**
     * When the work's quality value exceeds the presenter's total score, the resetSubmitState
     * dialog is shown instead of submitting: quality 3 with total 2 opens the dialog, while
     * quality 2 with total 2 submits at once.
     */
    public final void submitWork() {
        if (getPresenter().getWorkInfo().getWorkQuality() > getPresenter().getTotalScore()) {
            resetSubmitState(getPresenter().getWorkInfo().getWorkQuality());
        } else {
            // workId is sent as its decimal string, so 42 becomes "42".
            getPresenter().submitWork(userId, workId + "", schoolId, getPresenter().getWorkInfo().getUserWorkId(), 1);
        }
    }

    /**
     * true shows greenView and gives the bar white text, the white back icon and the
     * common_color_00C472 background; false hides greenView and uses black text on white. The
     * right title item is hidden in both cases.
     */
    public final void applyTheme(boolean isApplyBackGround) {
        greenView.setVisibility(isApplyBackGround ? View.VISIBLE : View.GONE);
        titleBar.hiddenRightCtv();
        titleBar.setLeftDrawable(isApplyBackGround ? R.drawable.common_btn_back_white : R.drawable.common_nav_back_bg);
        titleBar.getTitleCtv().setTextColor(ResourceUtils.getColor(mAppContext, isApplyBackGround ? R.color.white : R.color.black));
        titleBar.setBackgroundColor(ResourceUtils.getColor(mAppContext, isApplyBackGround ? R.color.common_color_00C472 : R.color.white));
    }

    /**
     * Posts RxBus event 8 with true, opens the report for the same homework and finishes, so back
     * does not return to this list.
     */
    @Override
    public void onWorkSubmitted() {
        RxBus.getInstance().post(8, true);
        EnglishWorkReportAct.start(this, homeWorkInfo);
        finish();
    }

    /**
     * Opens OralEnglishAct for the presenter's current question, and returns early when none is
     * set, such as before any question was tapped.
     */
    @Override
    public void showLoadingError() {
        if (null == getPresenter().getCurrentQuestion())
            return;
        // The question counts as last when it is the only incomplete one, or when nothing is
        // incomplete. Example: with the current question and one other incomplete, countIncomplete
        // is 2 and isLast is false; once the other is done it is 1 and true. A completed current
        // question with one other still open gives false.
        boolean isLast = (!getPresenter().getCurrentQuestion().isComplete() && getPresenter().countIncomplete() == 1)
                || getPresenter().countIncomplete() == 0;
        EngHomeworkParam engHomeworkParam = new EngHomeworkParam();
        engHomeworkParam.setQuestionInfo(getPresenter().getCurrentQuestion());
        engHomeworkParam.setEditionId(getPresenter().getWorkInfo().getEditionId());
        engHomeworkParam.setLastQuestion(isLast);
        engHomeworkParam.setWorkId(workId);
        engHomeworkParam.setSubmitMissionId(getPresenter().getWorkInfo().getUserWorkId());
        engHomeworkParam.setWorkVoiceSDK(getPresenter().createVoiceSdk());
        OralEnglishAct.startForResult(this, engHomeworkParam, REQUEST_CODE_ORAL);
    }

    /**
     * A score of 0 or more shows the homework_work_not_quality text with 确定提交 and 再试试; a negative
     * score shows the homework_oral_work_delete text with 再试试 and the common confirm text.
     */
    @Override
    public void resetSubmitState(int score) {
        String content = score >= 0 ? getString(R.string.homework_work_not_quality)
                : getString(R.string.homework_oral_work_delete);
        String leftBtn = "";
        String neutralBtn = "";
        String rightBtn = "";
        View headView = (new DialogView(this)).getHeaderView(true, null,
                false, R.drawable.common_task_li_read);
        View contentView = (new DialogView(this)).getContentView(content, true);
        if (score >= 0) {
            leftBtn = "确定提交";
        } else {
            rightBtn = getString(R.string.common_sure_text);
        }
        neutralBtn = "再试试";

        // The third flag is score < 0, the same case that fills only the right button and leaves
        // leftBtn empty.
        View footerView = (new DialogView(this)).getFooterView(true, false, score < 0, leftBtn, neutralBtn, rightBtn);
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Both are looked up on each click; an empty chapter or question list
                        // throws inside the try, is logged, and leaves them null so the branches
                        // below skip their action.
                        SubmitEnglishWorkQuestionInfo currentQuestion = null;
                        SubmitEnglishWorkInfo submitEnglishWorkInfo = null;
                        try {
                            submitEnglishWorkInfo = getPresenter().getWorkInfo();
                            currentQuestion = getPresenter().getChapterList().get(0).getQuestionList().get(0);
                        } catch (Exception e) {
                            Log.d(TAG, Log.getStackTraceString(e));
                        }
                        int id = v.getId();
                        // This button posts RxBus event 7 with true and finishes the screen,
                        // whatever the score.
                        if (id == R.id.neutral_btn) {
                            dialog.dismiss();
                            RxBus.getInstance().post(7, true);
                            finish();
                        } else if (id == R.id.cancel_btn) {
                            dialog.dismiss();
                            //确定提交
                            if (null != submitEnglishWorkInfo) {
                                getPresenter().submitWork(userId, workId + "", schoolId, submitEnglishWorkInfo.getUserWorkId(), 1);
                            }
                        } else if (id == R.id.confirm_btn) {
                            // Restarts recording from the first question of the first chapter,
                            // with the last-question flag set.
                            dialog.dismiss();
                            //重做
                            if (null != currentQuestion && null != submitEnglishWorkInfo) {
                                EngHomeworkParam engHomeworkParam = new EngHomeworkParam();
                                engHomeworkParam.setQuestionInfo(currentQuestion);
                                engHomeworkParam.setWorkId(workId);
                                engHomeworkParam.setEditionId(submitEnglishWorkInfo.getEditionId());
                                engHomeworkParam.setLastQuestion(true);
                                engHomeworkParam.setSubmitMissionId(submitEnglishWorkInfo.getUserWorkId());
                                engHomeworkParam.setWorkVoiceSDK(getPresenter().createVoiceSdk());
                                // Launched from the activity rather than the dialog, so the result
                                // comes back to onActivityResult here.
                                OralEnglishAct.startForResult(SpokenEnglishWorkAct.this, engHomeworkParam, REQUEST_CODE_ORAL);
                            }
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * The first call builds the layout manager, the adapter and then the header, in that order,
     * because initHeaderView adds the header to the adapter; later calls only redraw. The click
     * listener is set again on every call.
     */
    @Override
    public void refreshAnswers() {
        if (null == adapter) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new SpokenEnglishWorkAdapter(mAppContext, getPresenter().getChapterList());
            initHeaderView();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new SpokenEnglishWorkAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(int sectionIndex, int questionIndex, SubmitEnglishWorkQuestionInfo questionInfo) {
                // A question whose original audio list is empty is blocked with an error toast,
                // except in the debug environment, where it opens anyway.
                if (getPresenter().isAudioListEmpty() && !CommonConfig.isDebugEnv()) {
                    showCacheData(ToastUtils.ToastType.ERROR, "此题的原音音频出现问题，暂时无法进入！");
                } else {
                    getPresenter().setCurrentQuestion(questionInfo);
                    showLoadingError();
                }
            }
        });
        // Reused to choose the content or empty page from the adapter's current item count.
        onRequestFailed();
    }

    @Override
    public void dismissDialog() {
        // Ends the pull-to-refresh state through MediaUtils; no other view state changes here.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, the refresh is closed and an error page is shown. Its retry button starts
        // an automatic refresh, which comes back here, so the check repeats on every retry.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            progressFrameLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
            return;
        }
        // The result comes back through the view-contract callbacks, not as a return value.
        getPresenter().loadSubmittedWork(workId, schoolId, userId, classId, userMissionId);
    }

    @Override
    public void onRequestFailed() {
        // More than one adapter item shows the list with the banner theme; one item or none shows
        // the empty page with the plain theme.
        if (adapter != null && adapter.getItemCount() > 1) {
            progressFrameLayout.showContent();
            applyTheme(true);
        } else {
            progressFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
            applyTheme(false);
        }
    }

    /**
     * 返回按钮
     */
    public final void goBack() {
        // Without work info the screen closes at once; otherwise the dialog type depends on
        // whether any question is still incomplete.
        if (null == getPresenter().getWorkInfo()) {
            finish();
        } else if (getPresenter().countIncomplete() > 0) {
            //未完成
            showExitDialog(0);
        } else {
            showExitDialog(1);
        }
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // Only the left item acts, and it routes to goBack so it matches the system back key; the
        // other callbacks are empty.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();

        tvSubmitNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                submitWork();
            }
        });

        tvRestartAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // Starts from the first question of the first chapter. Unlike the resetSubmitState
                // dialog, nothing here catches exceptions, so the chapter list and its first
                // question list must be non-empty when the button is pressed.
                SubmitEnglishWorkInfo submitEnglishWorkInfo = getPresenter().getWorkInfo();
                SubmitEnglishWorkQuestionInfo currentQuestion = getPresenter().getChapterList().get(0).getQuestionList().get(0);
                if (null != currentQuestion && null != submitEnglishWorkInfo) {
                    EngHomeworkParam engHomeworkParam = new EngHomeworkParam();
                    engHomeworkParam.setQuestionInfo(currentQuestion);
                    engHomeworkParam.setEditionId(submitEnglishWorkInfo.getEditionId());
                    engHomeworkParam.setLastQuestion(true);
                    engHomeworkParam.setWorkId(workId);
                    engHomeworkParam.setSubmitMissionId(submitEnglishWorkInfo.getUserWorkId());
                    engHomeworkParam.setWorkVoiceSDK(getPresenter().createVoiceSdk());
                    OralEnglishAct.startForResult(SpokenEnglishWorkAct.this, engHomeworkParam, REQUEST_CODE_ORAL);
                }
            }
        });

        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Fades the title bar while the header is pulled: percent 0.5 gives alpha 0.5, and
                // percent 1 or more gives 0.
                titleBar.setAlpha(1 - Math.min(percent, 1));
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title is derived from the homework item passed in; updateView sets it again from the
        // same call.
        String title = getPresenter().getWorkDescription(homeWorkInfo);
        titleBar.setTitleText(title);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        tvPubQuality.setVisibility(View.GONE);
        // Builds the adapter and header before anything calls updateView, which needs the header
        // TextViews.
        refreshAnswers();
        getPresenter().loadVoiceConfig();
        // Loading is shown after refreshAnswers, because its onRequestFailed call would otherwise
        // leave the empty page up during the first load.
        progressFrameLayout.showLoading();
        // The first load calls onRefresh directly instead of waiting for a pull, so the offline
        // check applies to it too.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so an OK result must carry an intent with these
        // extras.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ORAL: {
                boolean isNext = data.getBooleanExtra("isNext", false);
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                int score = data.getIntExtra("score", 0);
                int id = data.getIntExtra("id", 0);
                int type = data.getIntExtra("type", 0);
                // Records the returned score on the question matched by id and type, then redraws
                // the list before deciding what to open next.
                getPresenter().markQuestionCompleted(id, type, score);
                adapter.notifyDataSetChanged();
                // isNext chains straight into the first incomplete question; otherwise a
                // successful result reloads the submitted work through an automatic refresh.
                if (isNext) {
                    SubmitEnglishWorkInfo currentWorkInfo = getPresenter().getWorkInfo();
                    SubmitEnglishWorkQuestionInfo submitEnglishWorkQuestionInfo = getPresenter().findFirstIncomplete();
                    EngHomeworkParam engHomeworkParam = new EngHomeworkParam();
                    engHomeworkParam.setQuestionInfo(submitEnglishWorkQuestionInfo);
                    engHomeworkParam.setEditionId(currentWorkInfo.getEditionId());
                    // Counted after markQuestionCompleted, so the question just returned is no
                    // longer included; exactly one remaining question means this launch is the
                    // last.
                    engHomeworkParam.setLastQuestion(getPresenter().countIncomplete() == 1);
                    engHomeworkParam.setWorkId(workId);
                    engHomeworkParam.setSubmitMissionId(currentWorkInfo.getUserWorkId());
                    engHomeworkParam.setWorkVoiceSDK(getPresenter().createVoiceSdk());
                    OralEnglishAct.startForResult(this, engHomeworkParam, REQUEST_CODE_ORAL);
                } else if (isSuccess) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public EnglishWorkPresenter createPresenter() {
        // These fields are set beside presenter creation and read later by onRefresh, submitWork
        // and the OralEnglishAct launches.
        userId = UserStore.getUserId(mAppContext);
        classId = UserStore.getSchoolCode(mAppContext);
        schoolId = UserStore.getFirstClass(mAppContext);
        homeWorkInfo = (HomeWorkListInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        // A missing extra leaves workId at 0 and userMissionId null.
        if (homeWorkInfo != null) {
            workId = homeWorkInfo.getId();
            userMissionId = homeWorkInfo.getUserMissionId();
        }
        return new EnglishWorkPresenter(this, this);
    }

    @Override
    public void updateView() {
        // While questions remain, the header shows the completion percent and the tip and hides
        // the submit bar. Once none remain, it shows the remark text for the total score, the
        // average label and the submit bar.
        if (getPresenter().countIncomplete() > 0) {
            tvCompleteProgress.setText(getPresenter().getCompletePercent() + "");
            llSubmitNow.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvScoreDesc.setText(getString(R.string.homework_spoken_english_work_complete_desc));
        } else {
            tvCompleteProgress.setText(HomeworkScoreHelper.getScoreRemarkText(getPresenter().getTotalScore()));
            llSubmitNow.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            tvScoreDesc.setText(getString(R.string.homework_achievement_personal_average));
        }
        tvWorkQuality.setText(getString(R.string.homework_work_quality,
                QualityUtils.getQualityName(getPresenter().getWorkQuality(), false)));
        String title = getPresenter().getWorkDescription(homeWorkInfo);
        titleBar.setTitleText(title);
    }

    public final void initHeaderView() {
        // Inflated against recyclerView without attaching, so it gets the list's layout params but
        // is added only as the adapter's header.
        headerLayout = getLayoutInflater().inflate(R.layout.homework_layout_spoken_english_work, recyclerView, false);
        tvCompleteProgress = headerLayout.findViewById(R.id.tv_complete_progress);
        tvWorkQuality = headerLayout.findViewById(R.id.tv_work_quality);
        tvScoreDesc = headerLayout.findViewById(R.id.tv_score_desc);
        tvTip = headerLayout.findViewById(R.id.tv_tip);
        adapter.addHeaderView(headerLayout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Summing dy gives the offset from the top, because the list starts unscrolled
                // when this listener is added.
                scrollY += dy;
                int height = headerLayout.getHeight();
                // The thresholds are 10dp and the header height. Between them the bar uses the
                // white theme with alpha scrollY/height. For example, 150px of a 300px header
                // gives 0.5. Near the top alpha goes back to 1. Past the header it is not reset,
                // so it keeps its last value.
                if (scrollY > DensityUtils.dp2px(mAppContext, 10.0F) && scrollY <= height) {
                    applyTheme(false);
                    float alpha = (float) scrollY / height;
                    titleBar.setAlpha(alpha);

                } else if (scrollY <= DensityUtils.dp2px(mAppContext, 10.0F)) {
                    applyTheme(true);
                    titleBar.setAlpha(1F);
                } else if (scrollY > height) {
                    applyTheme(false);
                }
            }
        });
    }

}
