/*
 * Shows a pull-to-refresh, expandable list of English read-aloud practice questions and sends a
 * chosen question on to a challenge or practice screen. The static launchers pack edition, chapter
 * and subject into the Intent, and optionally a unit and a question. createPresenter copies these
 * into fields, and initView installs the list and starts the first load through onRefresh. The
 * presenter owns the item list and the remembered selection (parent and child positions), and
 * calls back into showContent, dismissProgress and refreshList. Tapping a row opens a bottom
 * dialog whose buttons pick the next screen by the question's template type and store the tapped
 * position as the selection.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.AnswerAtom;
import com.elbevik.app.klxt.student.norderia.model.EngReadingPracticeParam;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.view.adapter.PracticeUnitAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.norderia.presenter.ParagraphAudioPresenter;
import app.norderia.presenter.SubmitContract;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.analytics.EventAnalytics;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import app.subject.AnswerModelType;
import app.subject.AnswerContentType;

public class EngReadingPracticeUnitAct extends BaseAppActivity<ParagraphAudioPresenter> implements SubmitContract.View, OnRefreshListener {

    /**
     * Intent extra keys written by the two launchers and read back in createPresenter.
     */
    private static final String EXTRA_QUESTION_ID = "extra.questionId";
    private static final String EXTRA_UNIT_ID = "extra.unitId";
    private static final String EXTRA_UNIT_NAME = "extra.unitName";
    private static final String EXTRA_EDITION_ID = "extra.editionid";
    private static final String EXTRA_CHAPTER_ID = "extra.chapterId";
    private static final String EXTRA_SUBJECT = "extra.subject";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mFrameLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PracticeUnitAdapter adapter;
    private String unitId;
    private String editionId;
    private String chapterId;
    private int subject;
    private String unitName;

    private String questionId;

    /**
     * Opens the list without a target unit or question, so showContent never opens a practice
     * dialog by itself.
     */
    public static void launch(Activity activity, String editionId, String chapterId, int subjectId) {
        Intent intent = new Intent(activity, EngReadingPracticeUnitAct.class);
        intent.putExtra(EXTRA_EDITION_ID, editionId);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_SUBJECT, subjectId);
        activity.startActivity(intent);
    }

    /**
     * Also passes unit id, unit name and question id. When unitId and questionId are both
     * non-empty, showContent expands that unit and opens the practice dialog for that question
     * once the list has data.
     */
    public static void launchWithUnit(Activity activity, String editionId, String unitId, String unitName, String chapterId, String questionId, int subjectId) {
        Intent intent = new Intent(activity, EngReadingPracticeUnitAct.class);
        intent.putExtra(EXTRA_EDITION_ID, editionId);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_SUBJECT, subjectId);
        intent.putExtra(EXTRA_UNIT_ID,unitId);
        intent.putExtra(EXTRA_UNIT_NAME,unitName);
        intent.putExtra(EXTRA_QUESTION_ID,questionId);
        activity.startActivity(intent);
    }

    @Override
    public void showContent() {
        if (adapter == null) {
            adapter = new PracticeUnitAdapter(mAppContext, getPresenter().getItems());
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The callback's adapter parameter shadows the field, so the row is read
                    // through the parameter while the dialog gets the typed field through the
                    // outer instance.
                    if (view.getId() == R.id.tv_pk_result) {
                        AnswerAtom atom = (AnswerAtom) adapter.getData().get(position);
                        EndReadingPkResultAct.start(EngReadingPracticeUnitAct.this, atom.getQId());
                    } else if (view.getId() == R.id.ll_root) {
                        showPracticeDialog(EngReadingPracticeUnitAct.this.adapter, position);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Despite its name, showError here only chooses between the empty placeholder and the
        // content, based on the item count.
        showError();
        expandSelectedUnit();

        //定位到当前课程某一道题
        if(adapter.getData().size()>0&&!StringUtils.isEmpty(unitId)&&!StringUtils.isEmpty(questionId)){
            locateAndShowQuestion(adapter,unitId,unitName,questionId);
            questionId = null;
        }
    }

    @Override
    public void showError() {
        // A null adapter or zero rows shows the empty placeholder; one or more rows shows the
        // content.
        if (adapter == null || adapter.getItemCount() <= 0) {
            mFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        } else {
            mFrameLayout.showContent();
        }
    }

    @Override
    public void dismissProgress() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mFrameLayout.showError(R.drawable.common_net_error,
                    getString(R.string.network_not_connected), null,
                    getString(R.string.common_empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaUtils.autoRefreshLayout(mRefreshLayout);
                        }
                    });
            return;
        }
        getPresenter().submitAnswer(UserStore.getUserId(mAppContext), editionId, chapterId, subject);
    }

    @Override
    public boolean isViewFinishing() {
        return this.isFinishing();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_engreading_practice_unit;
    }

    @Override
    public void showEmpty() {
        MediaUtils.autoRefreshLayout(mRefreshLayout);
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // unitName is only set by launchWithUnit; without it the generic practice title is shown.
        if (StringUtils.isEmpty(unitName)) {
            titleBar.setTitleText(R.string.norderia_eng_reading_practice);
        } else {
            titleBar.setTitleText(unitName);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initLayoutManager();
        mRefreshLayout.setOnRefreshListener(this);
        // showContent runs before the first load so the adapter and the empty placeholder are in
        // place.
        showContent();
        onRefresh(mRefreshLayout);
    }

    private void expandSelectedUnit() {
        // -1 means the presenter remembers no unit. Otherwise the stored parent row is expanded
        // again after each reload.
        if (getPresenter().getSelectParentPosition() != -1) {
            adapter.expand(getPresenter().getSelectParentPosition());
        }
    }


    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public ParagraphAudioPresenter createPresenter() {
        // subject falls back to -1 when the extra is missing, and the unit and question fields
        // stay null for launch().
        editionId = getIntent().getStringExtra(EXTRA_EDITION_ID);
        chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
        subject = getIntent().getIntExtra(EXTRA_SUBJECT, -1);
        unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        unitName = getIntent().getStringExtra(EXTRA_UNIT_NAME);
        questionId = getIntent().getStringExtra(EXTRA_QUESTION_ID);
        return new ParagraphAudioPresenter(this, mAppContext);
    }

    /**
     * position indexes the adapter's flat data list and must point at an AnswerAtom row, since
     * that row is cast when a button is clicked.
     */
    private void showPracticeDialog(final PracticeUnitAdapter adapter, final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.norderia_dialog_pk_practice, null);
        CommonFragmentDialog.newInstance()
                .setContentView(view)
                .setBackgroundResource(R.color.transparent)
                .setOutCancel(true)
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager())
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        AnswerAtom atom = (AnswerAtom) adapter.getData().get(position);
                        SubmitEnglishWorkQuestionInfo info = new SubmitEnglishWorkQuestionInfo();
                        // Both ids go through Integer.valueOf, so they must be decimal integer
                        // strings or a NumberFormatException is thrown.
                        info.setChapterId(Integer.valueOf(atom.getChapterId()));
                        info.setQuestionId(Integer.valueOf(atom.getQId()));
                        info.setAnswerModelType(AnswerModelType.READ_AFTER.getValue());

                        // tv_pk starts a challenge: dialogue-template questions open the role-play
                        // screen and all other questions the word-by-word screen.
                        if (view.getId() == R.id.tv_pk)               //跟读挑战
                        {
                            EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Challenge");

                            if (atom.getQuestionTemplateType() == AnswerContentType.DIALOGUE.getValue()) {
                                //分角色对话
                                EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Dialogue");
                                EngReadingPkAct.launch(EngReadingPracticeUnitAct.this, atom.getQId(), editionId, getPresenter().getVoiceSdk(), info);
                            } else {
                                //逐词朗读
                                EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Words");
                                EngReadingWordPkAct.start(EngReadingPracticeUnitAct.this, atom.getQId(), editionId, getPresenter().getVoiceSdk(), info);
                            }
                        } else if (view.getId() == R.id.tv_practice)          //跟读练习
                        {
                            EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Practise");

                            // With no source audio the handler returns before the selection update
                            // and dismiss below, so the dialog stays open.
                            if (getPresenter().isEmptyAudioList()) {
                                showToast(ToastUtils.ToastType.ERROR, "此题的原音音频出现问题，暂时无法进入！");
                                return;
                            }

                            EngReadingPracticeParam param = new EngReadingPracticeParam();
                            param.setQuestionId(atom.getQId());
                            param.setTitle(atom.getQuestionName());
                            param.setQuestionInfo(info);
                            param.setWorkVoiceSDK(getPresenter().getVoiceSdk());
                            param.setEditionId(editionId);
                            if (atom.getQuestionTemplateType() == AnswerContentType.DIALOGUE.getValue()) {
                                //分角色对话
                                EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Dialogue");
                                EngReadingPracticeDialogueDetailAct.start(EngReadingPracticeUnitAct.this, param);
                            } else {
                                //逐词朗读
                                EventAnalytics.recordEvent(EngReadingPracticeUnitAct.this, "OralEnglish_Words");
                                EngReadingPracticeDetailAct.start(EngReadingPracticeUnitAct.this, param);
                            }
                        }
                        // Every click that reaches this point stores the parent and row positions
                        // in the presenter, so expandSelectedUnit can restore them after a reload.
                        // It then highlights the row and closes the dialog.
                        getPresenter().setSelectParentPosition(EngReadingPracticeUnitAct.this.adapter.getParentPosition(atom));
                        getPresenter().setSelectPosition(position);
                        EngReadingPracticeUnitAct.this.adapter.setSelectPosition(position);
                        EngReadingPracticeUnitAct.this.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
    }


    private void locateAndShowQuestion(PracticeUnitAdapter adapter,String unitId,String unitName,String questionId) {
      // Nothing happens if the unit is not found. Otherwise the question's flat position is
      // highlighted and its dialog opened.
      if(adapter.expandChapterById(unitId,unitName,questionId))
      {
          int position = adapter.findQuestionPosition(unitId,unitName,questionId);
          adapter.setSelectPosition(position);
          adapter.notifyDataSetChanged();
          showPracticeDialog(adapter,position);
      }
    }

    @Override
    public void refreshList() {
        // Moves the highlight past the last practised row. Example: with row 3 selected and row 4
        // of item type 0, row 4 becomes selected. If row 4 has another type, row 3 stays selected.
        // If the selection is the last row, nothing changes.
        int targetPos = getPresenter().getSelectPosition();
        if (targetPos < adapter.getItemCount() - 1) {
            MultiItemEntity entity = adapter.getItem(targetPos + 1);
            if (entity != null && entity.getItemType() == 0) {
                targetPos = targetPos + 1;
            }
            adapter.setSelectPosition(targetPos);
            adapter.notifyDataSetChanged();
        }
    }
}
