/*
 * Shows one student's homework result in one of two modes, picked by which start method launched
 * the activity. In homework mode, refresh asks WorkRecordPresenter for check details, and
 * showStudentInfo fills the header from the reply. In student-detail mode, scores and action items
 * come from the intent, the student can submit, and a result goes back to the caller. Whether the
 * field homeWorkListInfo is null is the mode test that the methods below read. The presenter holds
 * the action items and the check state, and it calls back through the CheckDetailContract.View
 * methods.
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.ActionItem;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.HomeWorkTeacherDetail;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.CustomGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.subject.QualityUtils;

import app.homework.mission.CheckDetailContract;
import app.homework.mission.WorkRecordPresenter;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import app.ui.util.DateUtils;

import app.homework.score.ScoreGridAdapter;

import homework.grade.HomeworkScoreHelper;

public class WorkRecordDetailAct extends BaseAppActivity<WorkRecordPresenter> implements OnRefreshListener, CheckDetailContract.View {

    @BindView(3809)
    public View layoutRoot;
    @BindView(4349)
    public TextView tvWorkTitle;
    @BindView(4234)
    public TextView tvFinishTime;
    @BindView(4336)
    public TextView tvUseTime;
    @BindView(4266)
    public TextView tvState;
    @BindView(4346)
    public TextView tvWorkScore;
    @BindView(4347)
    public TextView tvWorkScoreTip;
    @BindView(4344)
    public TextView tvCheckTitle;
    @BindView(3778)
    public View layoutHeadDetail;
    @BindView(4265)
    public TextView tvPubQuality;
    @BindView(3637)
    public CustomGridView gvScore;
    @BindView(4257)
    public TextView tvLookOthers;
    @BindView(3832)
    public LinearLayout llSubmitNow;
    @BindView(4197)
    public TextView tvLiuLi;
    @BindView(4200)
    public TextView tvWanZheng;
    @BindView(4321)
    public TextView tvSubmitNow;
    @BindView(4301)
    public TextView tvRestartAudio;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;

    public HomeWorkListInfo homeWorkListInfo;
    public ScoreGridAdapter adapter;
    public String userId;
    public String schoolCode;
    /**
     * Set from the intent only in student-detail mode and stays 0 in homework mode; the submit
     * button compares it with workQuality.
     */
    public int score;
    /**
     * Required quality, taken from the student detail's teacher detail, or 0 when either is
     * missing; a score below it opens the quality dialog instead of submitting.
     */
    public int workQuality;
    public String workId;
    public String studentDetailId;
    public String studentId;
    public String title;
    /**
     * Sent back to the caller as isUpdate; only the submit callbacks change it.
     */
    public boolean isSubmitted = false;
    /**
     * 班级code
     */
    public String classCode;

    /**
     * Homework mode: there is no student-detail extra, so workId and studentDetailId end up empty
     * and no result is returned on finish; an empty studentId means the user's own record.
     */
    public static void startWithHomeWork(Activity activity, HomeWorkListInfo homeWorkListInfo, String studentId) {
        Intent i = new Intent(activity, WorkRecordDetailAct.class);
        i.putExtra("homework", homeWorkListInfo);
        i.putExtra("studentId", studentId);
        activity.startActivity(i);
    }

    /**
     * Student-detail mode: showScoreFlag is the request code, and finishWithResult returns
     * position and isUpdate to the caller; score, liuli and wanzheng read back as 0 if absent.
     */
    public static void startWithStudentDetail(Activity activity,
                                              HomeWorkStudentDetail studentListInfo,
                                              ArrayList<ActionItem> list,
                                              int score,
                                              int liuli,
                                              int wanzheng, int showScoreFlag) {
        Intent intent = new Intent(activity, WorkRecordDetailAct.class);
        intent.putExtra("studentListInfo", studentListInfo);
        intent.putExtra("list", list);
        intent.putExtra("score", score);
        intent.putExtra("liuLi", liuli);
        intent.putExtra("wanZheng", wanzheng);
        activity.startActivityForResult(intent, showScoreFlag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_work_record_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // The left button goes through the same back handling as the system back key, and the
        // right button opens the score rule dialog.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {
            }

            @Override
            public void onClickRightCtv() {
                showScoreRule();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvLookOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The class code comes from the student info the presenter holds after
                // loadCheckDetail has replied.
                CheckStudentAct.startWithSubmitCount(WorkRecordDetailAct.this,
                        homeWorkListInfo,
                        getPresenter().getStudentInfo().getUserWorkStateClassCode(),
                        0, false);
            }
        });
        tvSubmitNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: workQuality 2 and score 1 opens the warning dialog, which can still
                // submit. With score at or above workQuality, state 1 is sent only when every
                // action item is checked; otherwise the tap does nothing.
                if (score < workQuality) {
                    onRequestError(workQuality);
                } else if (getPresenter().isAllChecked()) {
                    getPresenter().updateCheckState(userId, workId, classCode, studentDetailId, 1);
                }
            }
        });
        tvRestartAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns position 0 to the caller in student-detail mode; in homework mode the
                // activity just closes.
                finishWithResult(0);
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitleText("");
        titleBar.setRightText(getString(R.string.homework_score_rule));
        mRefreshLayout.setEnableLoadMore(false);
        // The score grid adapter is built before the mode branch, so both modes share it.
        notifyDataChanged();
        if (null != homeWorkListInfo) {
            layoutRoot.setBackgroundColor(ResourceUtils.getColor(mAppContext, R.color.common_content_bg));
            layoutHeadDetail.setVisibility(View.VISIBLE);
            tvCheckTitle.setVisibility(View.GONE);
            llSubmitNow.setVisibility(View.GONE);
            // Pull-to-refresh is registered only in homework mode, and the first load starts at
            // once instead of waiting for a pull.
            mRefreshLayout.setOnRefreshListener(this);
            onRefresh(mRefreshLayout);
        } else {
            initNoDetailLayout();
        }
    }

    @Override
    public WorkRecordPresenter createPresenter() {
        // Besides creating the presenter, this copies the user data and all intent extras into the
        // fields the rest of the activity reads.
        userId = UserStore.getUserId(mAppContext);
        schoolCode = UserStore.getSchoolCode(mAppContext);
        homeWorkListInfo = (HomeWorkListInfo) getIntent().getSerializableExtra("homework");
        studentId = getIntent().getStringExtra("studentId");
        // This local hides the homeWorkListInfo field behind the student-detail extra; the field
        // keeps the homework extra, and the lines below read only the student detail.
        HomeWorkStudentDetail homeWorkListInfo = (HomeWorkStudentDetail) getIntent().getSerializableExtra("studentListInfo");
        // The id is string-concatenated, so a present detail always gives a non-empty workId and a
        // missing one gives an empty string.
        workId = null == homeWorkListInfo ? "" : homeWorkListInfo.getWorkId() + "";
        studentDetailId = null == homeWorkListInfo ? "" : homeWorkListInfo.getId();
        classCode = null == homeWorkListInfo ? UserStore.getFirstClass(mAppContext) : homeWorkListInfo.getClasscode();
        HomeWorkTeacherDetail detail = homeWorkListInfo == null ? null : homeWorkListInfo.getHomeWorkInfo();
        title = detail != null ? detail.getDescription() : "";
        workQuality = detail == null ? 0 : detail.getWorkQuality();
        return new WorkRecordPresenter(this, mAppContext);
    }

    public final void finishWithResult(int position) {
        // Result extras are set only in student-detail mode, the only mode started for a result.
        if (homeWorkListInfo == null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("isUpdate", isSubmitted);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public final void goBack() {
        // Homework mode closes at once; student-detail mode first asks for confirmation in the
        // not-submitted dialog.
        if (homeWorkListInfo != null) {
            finish();
        } else {
            showNoSubmitDialog();
        }
    }

    public final void showNoSubmitDialog() {
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_work_no_submit), true);
        View footerView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_corner_radius_white)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        int id = v.getId();
                        if (id == R.id.tv_confirm) {
                            dialog.dismiss();
                            // Confirm returns position -1 to the caller; cancel only closes the
                            // dialog.
                            finishWithResult(-1);
                        } else if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void notifyDataChanged() {
        // The first call wraps the presenter's action item list in a new adapter; later calls only
        // redraw the existing adapter.
        if (adapter == null) {
            adapter = new ScoreGridAdapter(mAppContext, getPresenter().getActionItems());
            gvScore.setAdapter(adapter);
            adapter.setListener(new ScoreGridAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    // Student-detail mode returns the tapped position and closes; homework mode
                    // opens the original reading page, but only for a checked item that has a read
                    // record.
                    if (homeWorkListInfo == null) {
                        finishWithResult(position);
                    } else {
                        ReadRecordInfo info = getPresenter().getReadRecord(position);
                        if (info != null && item.isChecked()) {
                            ReadOriginalAct.startReadPage(WorkRecordDetailAct.this, info, position, getPresenter().getActionItems().size());
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showStudentInfo(CheckDetailStudentInfo homeWorkCheckDetail) {
        // Reads the homework field, which is set only in homework mode, the only mode in which onRefresh
        // starts loadCheckDetail.
        tvWorkTitle.setText(homeWorkListInfo.getDescription());
        // Reformats the last read time from yyyy-MM-dd HH:mm:ss to a date-only yyyy.MM.dd string.
        tvFinishTime.setText(getString(R.string.homework_work_finish_time,
                DateUtils.formatDate(DateUtils.parseDate(homeWorkCheckDetail.getLastReadDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd")));

        // The time value is in seconds and is split by formatUseTime.
        tvUseTime.setText(getString(R.string.homework_work_use_time, formatUseTime(homeWorkCheckDetail.getTime())));

        // Timed-out work shows the state view with a fixed grey label on the timeout background;
        // other work hides it.
        if (homeWorkCheckDetail.isWorkTimeOut()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setBackgroundResource(R.drawable.homework_bg_homewor_timeout);
            tvState.setText("已补交");
            tvState.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_color_cccccc));
        } else {
            tvState.setVisibility(View.GONE);
        }

        int studentDetailLevelColor = HomeworkScoreHelper.getScoreColor(mAppContext, homeWorkCheckDetail.getScore());

        // The allow-classmate check below overwrites this visibility.
        tvLookOthers.setVisibility(StringUtils.isEmpty(studentId) ? View.VISIBLE : View.GONE);

        // Someone else's record (a non-empty studentId that differs from the user) shows that
        // student's name; the user's own record shows the generic record title.
        titleBar.setTitleText(!StringUtils.isEmpty(studentId) && !userId.equals(studentId) ? homeWorkCheckDetail.getTrueName() : getString(R.string.homework_read_work_record));

        tvWorkScore.setTextColor(studentDetailLevelColor);
        tvWorkScore.setText(HomeworkScoreHelper.getScoreRemarkText(homeWorkCheckDetail.getScore()));
        tvLiuLi.setText(HomeworkScoreHelper.getScoreGradeText(homeWorkCheckDetail.getSkilled()));
        tvWanZheng.setText(HomeworkScoreHelper.getScoreLevelText(homeWorkCheckDetail.getCompleteness()));

        tvWorkScoreTip.setTextColor(studentDetailLevelColor);
        tvWorkScoreTip.setVisibility(View.VISIBLE);
        HomeWorkTeacherDetail detail = homeWorkCheckDetail.getWorkInfo();
        // The classmates link shows only on the user's own record and only when the teacher detail
        // allows classmates.
        if (null != detail && detail.isAllowClassmate()) {
            tvLookOthers.setVisibility(StringUtils.isEmpty(studentId) ? View.VISIBLE : View.GONE);
        } else {
            tvLookOthers.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismissProgress() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, the refresh spinner is stopped and a toast is shown; no request is
        // sent.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showToast(ToastUtils.ToastType.TEXT, getString(R.string.network_not_connected));
            return;
        }

        // An empty studentId loads the current user's own record. homeWorkListInfo is non-null
        // here because only homework mode reaches this method.
        getPresenter().loadCheckDetail(StringUtils.isEmpty(studentId) ? userId : studentId,
                schoolCode,
                homeWorkListInfo.getId() + "",
                homeWorkListInfo.getUserMissionId());
    }

    /**
     * Splits the seconds into whole minutes and a remainder, and picks a string by which parts are
     * non-zero: 125 gives 2 minutes 5 seconds, 120 gives 2 minutes, 45 gives 45 seconds. Zero or
     * negative input matches no branch and returns an empty string.
     */
    public final String formatUseTime(int totalTime) {
        int minuted = totalTime / 60;
        int seconds = totalTime % 60;
        if (minuted == 0 && seconds > 0) {
            return getString(R.string.common_text_second, seconds);
        } else if (minuted > 0 && seconds == 0) {
            return getString(R.string.common_text_minute, minuted);
        } else if (minuted > 0 && seconds > 0) {
            return getString(R.string.common_text_minute_second, minuted, seconds);
        }
        return "";
    }

    public final void showScoreRule() {
        View dialogView = LayoutInflater.from(mAppContext).inflate(R.layout.homework_dialog_score_rule, null);
        CommonFragmentDialog.newInstance().setBackgroundResource(R.color.transparent)
                .setContentView(dialogView)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager())
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Only the close icon is handled; taps on other views leave the dialog
                        // open.
                        if (v.getId() == R.id.iv_close) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    public final void initNoDetailLayout() {
        // Student-detail mode: a white page with the check title and submit row, filled from the
        // extras that startWithStudentDetail puts in the intent.
        layoutRoot.setBackgroundColor(ResourceUtils.getColor(mAppContext, R.color.white));
        layoutHeadDetail.setVisibility(View.GONE);
        tvCheckTitle.setVisibility(View.VISIBLE);
        llSubmitNow.setVisibility(View.VISIBLE);
        tvPubQuality.setText(getString(R.string.homework_work_quality, QualityUtils.getQualityName(workQuality, false)));
        tvPubQuality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceUtils.getDrawable(mAppContext, R.drawable.homework_icon_work_quality_green), null, null, null);
        tvPubQuality.setCompoundDrawablePadding(10);
        tvPubQuality.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_nav_action_color));
        titleBar.setTitleText(getString(R.string.homework_work_read));
        // getSerializableExtra returns null if the extra is absent, so the list handed to the
        // presenter may be null.
        ArrayList<ActionItem> list = (ArrayList<ActionItem>) getIntent().getSerializableExtra("list");
        tvCheckTitle.setText(title);
        // Stored in the field rather than a local because the submit button later compares it with
        // workQuality.
        score = getIntent().getIntExtra("score", 0);
        int wanzheng = getIntent().getIntExtra("wanZheng", 0);
        int liuLi = getIntent().getIntExtra("liuLi", 0);
        int color = HomeworkScoreHelper.getScoreColor(mAppContext, score);
        tvWorkScore.setText(HomeworkScoreHelper.getScoreRemarkText(score));
        tvLiuLi.setText(HomeworkScoreHelper.getScoreGradeText(liuLi));
        tvWanZheng.setText(HomeworkScoreHelper.getScoreLevelText(wanzheng));
        tvWorkScore.setTextColor(color);
        tvWorkScoreTip.setTextColor(color);
        tvWorkScoreTip.setVisibility(View.VISIBLE);
        // Refresh is disabled because this mode has nothing to load; all its data comes from the
        // intent.
        mRefreshLayout.setEnableRefresh(false);
        getPresenter().setActionItems(list);
    }

    @Override
    public void onSubmitFailed() {
        isSubmitted = false;
    }

    @Override
    public void onSubmitSuccess() {
        // Set before finishing, so the caller receives isUpdate true; the position returned is
        // Activity.RESULT_OK, which is -1.
        isSubmitted = true;
        finishWithResult(Activity.RESULT_OK);
    }

    @Override
    public void onRequestError(final int workQuality) {
        // A non-negative workQuality shows the quality warning, and a negative one shows the other
        // message; the footer's button labels switch on the same test.
        String content = getString(workQuality >= 0 ? R.string.homework_work_not_quality : R.string.homework_oral_work_delete);

        View headerView = new DialogView(this).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(this).getContentView(content, true);
        View footerView = new DialogView(this).getFooterView(true, false, workQuality < 0, workQuality >= 0 ? "确定提交" : "", "再试试", workQuality >= 0 ? "" : getString(R.string.common_sure_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headerView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // The neutral button posts event 7 with true on RxBus and calls finish
                        // directly, so no result is set. The cancel button submits state 1 if all
                        // items are checked, and the confirm button returns position 0.
                        if (v.getId() == R.id.neutral_btn) {
                            dialog.dismiss();
                            RxBus.getInstance().post(7, true);
                            finish();
                        } else if (v.getId() == R.id.cancel_btn) {
                            dialog.dismiss();
                            if (getPresenter().isAllChecked()) {
                                getPresenter().updateCheckState(userId, workId, classCode, studentDetailId, 1);
                            }
                        } else if (v.getId() == R.id.confirm_btn) {
                            dialog.dismiss();
                            finishWithResult(0);
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void refreshActionItems() {
        // Only restyles the submit button; its click handler repeats the all-checked test, so a
        // grey button submits nothing and opens a dialog only when the score is below the required
        // quality.
        if (getPresenter().isAllChecked()) {
            tvSubmitNow.setBackground(ResourceUtils.getDrawable(mAppContext, R.drawable.homework_bg_circle_rank));
            tvSubmitNow.setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        } else {
            tvSubmitNow.setBackground(ResourceUtils.getDrawable(mAppContext, R.drawable.homework_bg_circle_rank_enabled));
            tvSubmitNow.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_cccccc));
        }
    }
}
