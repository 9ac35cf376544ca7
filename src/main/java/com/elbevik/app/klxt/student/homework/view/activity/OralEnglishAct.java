/*
 * Runs an English speaking exercise screen. Each item's prompt audio can be played, the student
 * records an answer through a countdown progress view, and the recording can be played back.
 * EnglishWorkSubmitPresenter owns the result list and the selected position, and the activity
 * rereads both on every update. Items are shown either as a RecyclerView of dialogue lines or as a
 * ViewPager of OralEnglishPagerFragment pages, depending on isEnglishDialogue. One shared
 * AudioPlayer is stopped before each new playback and released in finish. Once every item is
 * evaluated, the per-item scores are averaged and returned to the caller through setResult.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import app.subject.AnswerContentType;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.common.widget.SolveViewPager;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.klxt.student.homework.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.homework.model.EngHomeworkParam;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.OralDialogueAdapter;
import com.elbevik.app.klxt.student.homework.view.adapter.OriginalFragmentAdapter;
import com.elbevik.app.klxt.student.homework.view.fragment.OralEnglishPagerFragment;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.component.countdownprogressview.CountdownProgressView;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.ArrayList;
import java.util.List;

import app.data.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.homework.mission.EnglishWorkContract3;
import app.homework.mission.EnglishWorkSubmitPresenter;

import app.audio2.AudioPlayer;

import homework.grade.HomeworkScoreHelper;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import app.constants.AppConstants;

/**
 * 英语口语题
 */
public class OralEnglishAct extends BaseAppActivity<EnglishWorkSubmitPresenter> implements EnglishWorkContract3.EnglishView {

    /**
     * Values held in playState. The listen button stops playback only while STATE_LISTEN is set,
     * and a finished playback resets the state to STATE_NONE.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_PLAYBACK = 2;
    public static final int STATE_RECORD = 3;
    /**
     * Key under which startForResult stores the EngHomeworkParam and createPresenter reads it
     * back.
     */
    public static final String EXTRA_PARAM = "extra.param";

    @BindView(R2.id.sv_oral_english)
    SolveViewPager vpOralEnglish;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.tv_record)
    TextView tvRecord;
    @BindView(R2.id.tv_listen)
    TextView tvListen;
    @BindView(R2.id.cpv_oral_english)
    CountdownProgressView cpvRecord;
    @BindView(R2.id.rv_oral_dialogue)
    RecyclerView rvDialogue;
    @BindView(R2.id.layout_play_audio)
    View layoutPlayAudio;
    @BindView(R2.id.layout_progress)
    View layoutProgress;

    /**
     * Created lazily on the first call to refreshDialogueList. Code outside that method either
     * checks it for null or runs only when isEnglishDialogue is true.
     */
    private OralDialogueAdapter dialogueAdapter;

    /**
     * Set together with dialogueAdapter. The next button scrolls it in dialogue mode, which relies
     * on showQuestions having already called refreshDialogueList.
     */
    private LinearLayoutManager layoutManager;

    private CommonFragmentDialog dialogFragment;

    /**
     * Copied from the intent parameter and handed to the presenter constructor together with
     * workId and submitMissionId.
     */
    private int editionId;
    private int workId; //作业 id
    private String submitMissionId;
    private String typeName; //习题类型名称
    private int templateType;
    private boolean isLastQuestion = false;
    /**
     * 是否朗读单词
     */
    private boolean isEnglishWord = false;
    /**
     * 是否朗读对话
     */
    private boolean isEnglishDialogue = false;
    /**
     * Defaults to 1 when the question info is missing. Prompt audio starts automatically only when
     * it equals 1, and it is returned to the caller under "type".
     */
    private int answerModelType = 1;
    /**
     * Returned to the caller under the "id" extra; it is 0 when the question info is missing.
     */
    private int questionId;
    /**
     * 当前播放状态
     */
    private int playState = STATE_NONE;
    /**
     * 评测结果的分数（总分）
     */
    private int score;

    /**
     * Holds one OralEnglishPagerFragment per result item, in the same order as the presenter's
     * result list, so one selected position indexes both.
     */
    private List<Fragment> pagerFragments = new ArrayList<>();

    private int pendingIndex = 0;

    private int recordIndex = 0;

    private OriginalFragmentAdapter originalAdapter;

    private boolean isAutoPlay = false;

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_oral_english;
    }

    /**
     * The caller receives the outcome in onActivityResult under requestCode. The extras are
     * "score", "id", "type" and "isSuccess", and the score dialog also adds "isNext".
     */
    public static void startForResult(Activity activity, EngHomeworkParam param, int requestCode) {
        Intent intent = new Intent(activity, OralEnglishAct.class);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public EnglishWorkSubmitPresenter createPresenter() {
        // Copies every mode flag and label field from the intent. When the question info is null,
        // defaults apply: model type 1, both reading flags false, the default title, the TEXT
        // template value and question id 0.
        EngHomeworkParam param = (EngHomeworkParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        SubmitEnglishWorkQuestionInfo info = param.getQuestionInfo();
        workId = param.getWorkId();
        submitMissionId = param.getSubmitMissionId();
        editionId = param.getEditionId();
        isLastQuestion = param.isLastQuestion();
        WorkVoiceSDK<WarrantEntity> voiceSDK = param.getWorkVoiceSDK();
        answerModelType = info == null ? 1 : info.getAnswerModelType();
        isEnglishWord = info != null && info.isEnglishWord();
        isEnglishDialogue = info != null && info.isEnglishDialogue();
        typeName = info == null ? "英语口语" : info.getTypeName();
        templateType = info == null ? AnswerContentType.TEXT.getValue() : info.getTemplateType();
        questionId = info != null ? info.getQuestionId() : 0;

        // The activity is passed twice, as context and as the contract view, along with the ids,
        // the voice SDK and the template type.
        return new EnglishWorkSubmitPresenter(this, this, info, editionId, workId, submitMissionId, voiceSDK, templateType);
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // Only the left title action does anything. It goes through goBack, so leaving with
        // evaluated items asks for confirmation, and quick repeated taps are ignored by
        // isFastClick.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                goBack();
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
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without a network the screen closes at once, so no loading and no permission request is
        // started.
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
            finish();
            return;
        }
        // Asks the presenter to load the items. onQuestionsLoaded and showQuestions later read its
        // result list to build the screen.
        getPresenter().showAnswer();

        titleBar.setTitleText(typeName);
        titleBar.showRightCtv();

        // btnState passes the green colour for both colour arguments, while btnDrawable pairs
        // green with white. This makes the next button look different from the record and listen
        // buttons.
        GradientDrawable btnDrawable = ClickUtils.createBackground(mAppContext, 3,
                DensityUtils.dipToPx(mAppContext, 20F), R.color.common_color_00C472, R.color.white);
        GradientDrawable btnState = ClickUtils.createBackground(mAppContext, 3,
                DensityUtils.dipToPx(mAppContext, 20F), R.color.common_color_00C472, R.color.common_color_00C472);
        tvNext.setBackground(btnState);
        tvRecord.setBackground(btnDrawable);
        tvListen.setBackground(btnDrawable);

        vpOralEnglish.setVerticalScroll(false);
        // 1010 is the only request code that requestStoragePermission acts on, and
        // onPermissionsGranted checks for the same code.
        requestStoragePermission(1010);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        vpOralEnglish.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs in pager mode on every page change, including the change caused by
            // setCurrentItem in the next button. For that reason the presenter position, countdown
            // length, auto play, counter and bottom area are refreshed here rather than in the
            // click handler.
            @Override
            public void onPageSelected(int position) {
                getPresenter().setSelectedPosition(position);
                // Stops the previous page's audio so it does not keep playing under the new page.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                }
                cpvRecord.setTotalTime(getTotalTime(getPresenter().getSelectedPosition()));
                cpvRecord.clearProgress();

                EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getResults().get(getPresenter().getSelectedPosition());
                // Prompt audio starts by itself only for an unevaluated item when the model type
                // is 1. Otherwise playCurrentAudio only clears the playing marks.
                playCurrentAudio(answerModelType == 1 && !resultInfo.isEvaluation());
                updateTitleCounter();
                updateBottomView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvRecord.setOnClickListener(v -> {
            //录音
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            }
            // Resets the current item's stored result, submit flags and source type to null and
            // zero before the list or page is redrawn, so the redraw and updateBottomView see the
            // cleared values.
            EnglishWorkQuestionTextResultInfo info = getPresenter().getResults().get(getPresenter().getSelectedPosition());
            info.setTextResultInfo(null);
            info.setSubmitAudio(0);
            info.setSubmitScore(0);
            info.setDataSourceType(0);

            // In dialogue mode, turns off the adapter's current-audio flag so no line stays marked
            // as playing.
            if (isEnglishDialogue) {
                dialogueAdapter.setCanPlayCurrentAudio(false);
                refreshDialogueList();
            } else {
                refreshCurrentQuestion();
            }
            cpvRecord.clearProgress();
            updateBottomView();
        });

        tvListen.setOnClickListener(v -> {
            // 播放录音
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Clears any playing mark on dialogue lines before the student's own sound is started
            // or stopped.
            if (dialogueAdapter != null) {
                dialogueAdapter.setCanPlayCurrentAudio(false);
                refreshDialogueList();
            }
            // A tap during this button's own playback stops it. Any other case, including prompt
            // audio playing, starts the sound from getPlaySoundUrl, and playSound stops the old
            // audio first. An empty path does nothing.
            if (AudioPlayer.getInstance().isPlaying() && getPlayState() == STATE_LISTEN) {
                AudioPlayer.getInstance().stop();
            } else {
                String path = getPresenter().getPlaySoundUrl();
                if (!StringUtils.isEmpty(path)) {
                    setPlayState(STATE_LISTEN);
                    // Passes false so the pages and dialogue lines do not get the prompt-playing
                    // marks for the student's own sound.
                    playSound(path, false);
                    updateListenButton(true);
                    getPresenter().onListenStart();
                }
            }
        });

        tvNext.setOnClickListener(v -> {
            // 下一页
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            }

            List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
            // On the last item the button finishes instead of advancing. Unevaluated pages are
            // reported first, then an upload error message if there is one. The score dialog opens
            // only when every item is evaluated and no upload error is reported.
            if (getPresenter().getSelectedPosition() == resultInfoList.size() - 1) {
                // 检查页面提交状态
                if (getPresenter().countEvaluated() != resultInfoList.size()) {
                    showUnsubmittedPageDialog(getPresenter().getUnevaluatedPages(resultInfoList.size()));
                } else if (!StringUtils.isEmpty(getPresenter().getUploadErrorMessage())) {
                    // 检查是否有录音上传失败
                    showUploadFailedDialog(getPresenter().getUploadErrorMessage());
                } else {
                    showScoreDialog();
                }
            } else {
                int next = getPresenter().getSelectedPosition() + 1;
                getPresenter().setSelectedPosition(next);
                // The RecyclerView has no page listener, so dialogue mode updates audio, scroll
                // position (120 dp from the top), countdown length, counter and bottom area by
                // hand. In pager mode, setCurrentItem triggers onPageSelected, which does the same
                // work.
                if (isEnglishDialogue) {
                    playCurrentAudio(answerModelType == 1 && !resultInfoList.get(getPresenter().getSelectedPosition()).isEvaluation());
                    layoutManager.scrollToPositionWithOffset(getPresenter().getSelectedPosition(),
                            DensityUtils.dipToPx(mAppContext, 120F));
                    cpvRecord.setTotalTime(getTotalTime(getPresenter().getSelectedPosition()));
                    updateTitleCounter();
                    updateBottomView();
                } else {
                    vpOralEnglish.setCurrentItem(getPresenter().getSelectedPosition());
                }
            }
        });
        initCountdownListener();
    }

    /**
     * 显示最终得分Dialog
     */
    private void showScoreDialog() {
        View headView = new DialogView(this)
                .getHeaderView(true, null, false,
                        R.drawable.common_task_li_read);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.homework_layout_read_work_score_center, null);
        View layoutPagerLiuli = contentView.findViewById(R.id.layout_pager_liuli);
        View layoutPagerWanzheng = contentView.findViewById(R.id.layout_pager_wanzheng);
        TextView tvAllSum = contentView.findViewById(R.id.tv_all_sum);
        TextView tvAllLiuli = contentView.findViewById(R.id.tv_all_liuli);
        TextView tvAllWanz = contentView.findViewById(R.id.tv_all_wanz);
        TextView tvDialogTitle = contentView.findViewById(R.id.tv_dialog_title);

        // Hides the fluency and integrity rows when single words are read, leaving only the
        // overall score.
        layoutPagerLiuli.setVisibility(isEnglishWord ? View.GONE : View.VISIBLE);
        layoutPagerWanzheng.setVisibility(isEnglishWord ? View.GONE : View.VISIBLE);
        tvDialogTitle.setText(getString(R.string.homework_read_finish, typeName));

        List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();

        // Sums only evaluated items but divides by the full list size. This dialog opens only
        // after countEvaluated equals the size, so every item counts. For items scored 80, 90 and
        // 70, the total is 240, and the average 80.0 goes to parseScore as the string "80.0".
        float total = 0;
        float fluency = 0;
        float integrity = 0;
        for (int i = 0; i < resultInfoList.size(); i++) {
            EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
            if (resultInfo != null && resultInfo.isEvaluation()) {
                SubmitEnglishWorkQuestionTextResultInfo textResultInfo = resultInfo.getTextResultInfo();
                total += textResultInfo.getTotalScore();
                fluency += textResultInfo.getFluency();
                integrity += textResultInfo.getIntegrity();
            }
        }

        // Keeps the parsed average in score so the confirm button can return it. The text colour
        // is computed from the same value.
        score = StringUtils.parseScore(total / resultInfoList.size() + "");
        tvAllSum.setTextColor(HomeworkScoreHelper.getScoreColor(mAppContext, StringUtils.parseScore(total / resultInfoList.size() + "")));
        tvAllSum.setText(HomeworkScoreHelper.getScoreRemarkText(score));

        // Fluency and integrity are averaged over the list size in the same way as the total.
        final int mFluency = StringUtils.parseScore((fluency / resultInfoList.size()) + "");
        tvAllLiuli.setTextColor(HomeworkScoreHelper.getScoreColor(mAppContext, mFluency));
        tvAllLiuli.setText(HomeworkScoreHelper.getScoreGradeText(mFluency));

        final int mIntegrity = StringUtils.parseScore((integrity / resultInfoList.size()) + "");
        tvAllWanz.setTextColor(HomeworkScoreHelper.getScoreColor(mAppContext, mIntegrity));
        tvAllWanz.setText(HomeworkScoreHelper.getScoreLevelText(mIntegrity));

        View footerView = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_footer_work_radius_button, null);
        TextView tvCancel = footerView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = footerView.findViewById(R.id.tv_confirm);
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvCancel.setText(getString(R.string.homework_read_check_again));
        tvCancel.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_nav_action_color));
        // The confirm label depends on isLastQuestion. The cancel button only closes the dialog,
        // leaving the student free to look through the items again.
        tvConfirm.setText(getString(isLastQuestion ? R.string.common_complete_text : R.string.homework_original_next_question));

        int radius = DensityUtils.dipToPx(mAppContext, 25f);
        ResourceUtils.setBackground(tvConfirm, ClickUtils.createBackground(mAppContext, 2,
                radius, R.color.common_nav_action_color, R.color.common_nav_action_color));
        ResourceUtils.setBackground(tvCancel, ClickUtils.createBackground(mAppContext, 2,
                radius, R.color.common_nav_action_color, R.color.white));

        // Built outside the dialog queue, centred with a margin of 30, and closable by a tap
        // outside.
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener((BaseFragmentDialog.OnClickListener) (dialog, view) -> {
                    final int id = view.getId();
                    if (id == R.id.tv_confirm) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        // "isNext" and "isSuccess" always hold opposite values of isLastQuestion.
                        // The caller can therefore either move on to another question or treat the
                        // work as complete.
                        intent.putExtra("isNext", !isLastQuestion);
                        intent.putExtra("score", score);
                        intent.putExtra("id", questionId);
                        intent.putExtra("type", answerModelType);
                        intent.putExtra("isSuccess", isLastQuestion);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (id == R.id.tv_cancel) {
                        dialog.dismiss();
                    }

                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * 离开当前页面提示弹窗
     */
    private void showBackNoticeDialog() {
        // Shown from goBack only when at least one item is evaluated. Confirm leaves through
        // finishWithScore; cancel keeps the screen open.
        View headView = new DialogView(this)
                .getHeaderView(true, null, false,
                        R.drawable.common_task_li_read);
        View contentView = new DialogView(this)
                .getContentView(getString(R.string.homework_read_back_notice), true);
        View footerView = new DialogView(this)
                .getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener((BaseFragmentDialog.OnClickListener) (dialog, view) -> {
                    final int id = view.getId();
                    if (id == R.id.tv_confirm) {
                        dialog.dismiss();
                        finishWithScore();
                    } else if (id == R.id.tv_cancel) {
                        dialog.dismiss();
                    }
                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Opened from the next button on the last item when the presenter reports an upload error
     * message. Confirm calls pauseTasks on the presenter, and a tap outside does not close the
     * dialog.
     */
    private void showUploadFailedDialog(String message) {
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_record_upload_failed, message), true);
        View footerView = new DialogView(mAppContext)
                .getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener((BaseFragmentDialog.OnClickListener) (dialog, view) -> {
                    final int id = view.getId();
                    if (id == R.id.tv_confirm) {
                        dialog.dismiss();
                        getPresenter().pauseTasks();
                    } else if (id == R.id.tv_cancel) {
                        dialog.dismiss();
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 提交未完成当前页面提示
     */
    private void showUnsubmittedPageDialog(String unAudioPage) {
        // Both buttons only close the dialog, so the student stays on the screen with the pages
        // listed in unAudioPage still to record.
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_current_page_no_submit, unAudioPage), true);
        View footerView = new DialogView(this)
                .getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener((BaseFragmentDialog.OnClickListener) (dialog, view) -> {
                    final int id = view.getId();
                    if (id == R.id.tv_confirm) {
                        dialog.dismiss();
                    } else if (id == R.id.tv_cancel) {
                        dialog.dismiss();
                    }
                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 根据当前题目的评测状态刷新底部按钮和进度区域
     */
    @Override
    public void updateBottomView() {
        // Skips the update when the activity is already destroyed, since presenter callbacks such
        // as refreshBottomView can arrive late.
        if (DensityUtils.isActivityDestroyed(this)) {
            return;
        }
        // The default layout is the recording progress. An evaluated item swaps it for the
        // playback row and resets the listen button and the page's play icon.
        layoutPlayAudio.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        cpvRecord.clearProgress();
        List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
        if (resultInfoList != null && resultInfoList.size() > 0) {
            EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(getPresenter().getSelectedPosition());
            if (resultInfo != null && resultInfo.isEvaluation()) {
                layoutProgress.setVisibility(View.GONE);
                layoutPlayAudio.setVisibility(View.VISIBLE);
                updateListenButton(false);
                setPagerPlaying(false);
            }
            // The last item shows the complete label and icon. Other items show "next sentence" in
            // dialogue mode or "next page" in pager mode.
            if (getPresenter().getSelectedPosition() == resultInfoList.size() - 1) {
                tvNext.setText(getString(R.string.common_complete_text));
                tvNext.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_finished), null);
            } else {
                tvNext.setText(getString(isEnglishDialogue ? R.string.homework_original_next_sentence
                        : R.string.homework_original_next_page));
                tvNext.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_nextpage), null);
            }
            if (!isEnglishDialogue) {
                updatePagerScrollable();
            }
        }
    }

    @Override
    public void updatePagerScrollable() {
        // setLeftable is true only after the current page is evaluated, while setRightable is
        // always true.
        EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getResults().get(getPresenter().getSelectedPosition());
        vpOralEnglish.setLeftable(resultInfo != null && resultInfo.isEvaluation());
        vpOralEnglish.setRightable(true);
    }

    public boolean isAudioPlaying() {
        return AudioPlayer.getInstance().isPlaying();
    }

    public void stopAudio() {
        AudioPlayer.getInstance().stop();
    }

    /**
     * Called by the presenter to start the countdown view's animation.
     */
    @Override
    public void startRecordAnim() {
        cpvRecord.startAnim();
    }

    @Override
    public void refreshBottomView() {
        updateBottomView();
    }

    @Override
    public void onQuestionsLoaded() {
        // Shows only the container for the current mode. Prompt audio plays automatically only
        // when no item has been evaluated yet and the model type is 1.
        showQuestions(getPresenter().getResults());

        if (isEnglishDialogue) {
            rvDialogue.setVisibility(View.VISIBLE);
            vpOralEnglish.setVisibility(View.GONE);
        } else {
            rvDialogue.setVisibility(View.GONE);
            vpOralEnglish.setVisibility(View.VISIBLE);
        }

        if (getPresenter().countEvaluated() <= 0) {
            playCurrentAudio(answerModelType == 1);
        }
    }

    @Override
    public void showQuestions(List<EnglishWorkQuestionTextResultInfo> resultInfoList) {
        // In both modes the loop leaves the selection on the highest evaluated index, so partly
        // done work resumes there. For example, with items 0 to 2 of 5 evaluated, position 2 is
        // selected. With nothing evaluated, the presenter's existing position is kept.
        if (isEnglishDialogue) {
            if (getPresenter().countEvaluated() > 0) {
                for (int i = 0; i < resultInfoList.size(); i++) {
                    EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
                    if (resultInfo.isEvaluation()) {
                        getPresenter().setSelectedPosition(i);
                    }
                }
                EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getResults().get(getPresenter().getSelectedPosition());
                // Only dialogue mode marks the resumed line as selected here. refreshDialogueList
                // then creates the list or redraws it.
                resultInfo.setSelect(true);
            }
            refreshDialogueList();
        } else {
            for (int i = 0; i < resultInfoList.size(); i++) {
                EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
                if (resultInfo.isEvaluation()) {
                    getPresenter().setSelectedPosition(i);
                }
                // Each page fragment receives its own index i along with the item, the model type
                // and the template type.
                OralEnglishPagerFragment fragment = OralEnglishPagerFragment.newInstance(resultInfo, answerModelType, templateType, i);
                pagerFragments.add(fragment);
            }
            originalAdapter = new OriginalFragmentAdapter(getSupportFragmentManager(), pagerFragments);
            vpOralEnglish.setAdapter(originalAdapter);
            // Keeps every page alive for up to six pages and caps the retained neighbours at five
            // beyond that. Three pages give a limit of 2; eight pages give 5.
            vpOralEnglish.setOffscreenPageLimit(pagerFragments.size() <= 5 ? pagerFragments.size() - 1 : 5);
            vpOralEnglish.setCurrentItem(getPresenter().getSelectedPosition());
        }

        updateTitleCounter();
        updateBottomView();
        cpvRecord.setTotalTime(getTotalTime(getPresenter().getSelectedPosition()));
    }

    @Override
    public void onRecordTimeChanged(long useTime) {
        // 录音时长上限为 90 秒
        final long s = 90000L - useTime;
        if (tvListen != null) {
            // Remaining time is 90000 minus the used milliseconds. At 30000 used, 60000 goes to
            // formatTime. Once 1000 or less remains, as at 89500 used, the label is set to 00:00
            // directly.
            if (s <= 1000L) {
                tvListen.setText("00:00");
            } else {
                tvListen.setText(getPresenter().formatTime(s));
            }
        }
    }

    @Override
    public void showWorkDeletedDialog() {
        // Shown when the presenter reports the work as deleted. The single neutral button posts
        // event code 7 with TRUE on RxBus and closes the screen; a tap outside does not close it.
        View headView = new DialogView(this).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(this).getContentView(getString(R.string.homework_oral_work_delete), true);
        View footerView = new DialogView(this).getFooterView(true, false, true, "", "", getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener((BaseFragmentDialog.OnClickListener) (dialog, view) -> {
                    final int id = view.getId();
                    if (id == R.id.neutral_btn) {
                        dialog.dismiss();
                        RxBus.getInstance().post(7, Boolean.TRUE);
                        finish();
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Reacts only when the grant list for request 1010 has as many entries as
        // RECORD_AUDIO_STORAGE_PERMISSIONS. A partial grant leaves the presenter unchanged.
        if (requestCode == 1010
                && perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
            getPresenter().setAudioEnabled(false);
        }
    }

    private void requestStoragePermission(int requestCode) {
        if (requestCode == 1010) {
            performCodeWithPermission(getString(R.string.common_permission_app_storage_audio),
                    requestCode, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
        }
    }

    private boolean checkRecordPermission() {
        // Recording may begin only when the permissions are held and the presenter reports
        // isEvaluationDone. Both canStart and onStart of the countdown use this check.
        return EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS) && getPresenter().isEvaluationDone();
    }

    /**
     * With isPlay true, plays the selected item's first audio. The check is on getAudioUrl, but
     * the path comes from getIfHasFilePath. A missing list, an empty list or an empty URL shows
     * the no-audio toast. With isPlay false, nothing plays: dialogue lines are re-marked so only
     * the selected one is selected, or the page's playing state is cleared.
     */
    private void playCurrentAudio(boolean isPlay) {
        if (isPlay) {
            EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getResults().get(getPresenter().getSelectedPosition());
            if (resultInfo != null) {
                List<DetailParagraphAudio> audioList = resultInfo.getAudioList();
                if (audioList != null && audioList.size() > 0) {
                    DetailParagraphAudio audio = audioList.get(0);
                    String url = audio.getAudioUrl();
                    if (!StringUtils.isEmpty(url)) {
                        playSound(audio.getIfHasFilePath(mAppContext), true);
                    } else {
                        showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_oral_pager_no_audio));
                    }
                } else {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_oral_pager_no_audio));
                }
            }
        } else {
            if (isEnglishDialogue) {
                List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
                for (int i = 0; i < resultInfoList.size(); i++) {
                    EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
                    resultInfo.setSelect(i == getPresenter().getSelectedPosition());
                }
                dialogueAdapter.setCanPlayCurrentAudio(false);
                refreshDialogueList();
            } else {
                setPagerPlaying(false);
            }
        }
    }

    /**
     * Stops the shared player before a new path is played and replaces its listener on each call.
     * Only the latest playback's finish therefore resets the state.
     */
    public void playSound(String audioPath, boolean hasListenButton) {
        if (isAudioPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        AudioPlayer.getInstance().playPath(audioPath);
        // Prompt playback passes true. Dialogue lines are then re-marked so only the selected line
        // shows playing, or the current page is told it is playing.
        if (hasListenButton) {
            if (isEnglishDialogue) {
                List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
                for (int i = 0; i < resultInfoList.size(); i++) {
                    EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
                    resultInfo.setSelect(i == getPresenter().getSelectedPosition());
                }
                dialogueAdapter.setCanPlayCurrentAudio(true);
                refreshDialogueList();
            } else {
                setPagerPlaying(true);
            }
        }
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {

            @Override
            public void onTick(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onProgress(int duration, int progress) {
            }

            // On completion, clears every playing mark, returns playState to STATE_NONE and
            // notifies the presenter through onAudioPlayComplete.
            @Override
            public void onFinish() {
                setPlayState(STATE_NONE);
                setPagerPlaying(false);
                if (dialogueAdapter != null) {
                    dialogueAdapter.setCanPlayCurrentAudio(false);
                    refreshDialogueList();
                }
                getPresenter().onAudioPlayComplete();
            }
        });
    }

    /**
     * Pager mode only. The cast relies on pagerFragments holding OralEnglishPagerFragment objects,
     * and pages not yet added are skipped.
     */
    private void setPagerPlaying(boolean isPlaying) {
        if (!isEnglishDialogue) {
            OralEnglishPagerFragment fragment = (OralEnglishPagerFragment) pagerFragments.get(getPresenter().getSelectedPosition());
            if (fragment != null && fragment.isAdded()) {
                fragment.updatePlayState(isPlaying);
            }
        }
    }

    @Override
    public void refreshCurrentQuestion() {
        if (isEnglishDialogue) {
            refreshDialogueList();
        } else {
            // Pager mode stamps the item with the selected index and posts it on RxBus under code
            // 33. Dialogue mode only redraws the list instead.
            EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getResults().get(getPresenter().getSelectedPosition());
            resultInfo.setIndex(getPresenter().getSelectedPosition());
            RxBus.getInstance().post(33, resultInfo);
        }
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 16061 arrives and the recording and storage permissions
        // are still missing, the screen closes.
        if (requestCode == 16061 && !EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * With nothing evaluated, the screen closes without setting a result. Otherwise the
     * confirmation dialog decides.
     */
    private void goBack() {
        if (getPresenter().countEvaluated() == 0) {
            finish();
        } else {
            showBackNoticeDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any countdown progress when the activity pauses, and dismisses and drops a held
        // dialog.
        if (cpvRecord != null) {
            cpvRecord.clearProgress();
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    /**
     * Each exit in this class calls finish, so the shared AudioPlayer is released and the
     * presenter's evaluation is stopped before the activity closes.
     */
    @Override
    public void finish() {
        AudioPlayer.getInstance().release();
        getPresenter().stopEvaluation();
        super.finish();
    }

    /**
     * 录音按钮
     */
    private void initCountdownListener() {
        cpvRecord.setOnCountDownListener(new CountdownProgressView.OnCountDownListener() {
            @Override
            public boolean canStart() {
                return checkRecordPermission();
            }

            // Starting stops any playback and the dialogue play marks. With permission, the
            // presenter selects the current item through selectQuestion; without it,
            // setAudioEnabled(true) is called instead.
            @Override
            public void onStart() {
                AudioPlayer.getInstance().stop();
                if (dialogueAdapter != null) {
                    dialogueAdapter.setCanPlayCurrentAudio(false);
                    refreshDialogueList();
                }
                if (checkRecordPermission()) {
                    getPresenter().selectQuestion(getPresenter().getSelectedPosition());
                } else {
                    getPresenter().setAudioEnabled(true);
                }
            }

            // When the countdown ends and the activity is still alive, clears the progress and
            // calls setRecording(true) on the presenter.
            @Override
            public void onFinish() {
                if (DensityUtils.isActivityDestroyed(OralEnglishAct.this)) {
                    return;
                }
                cpvRecord.clearProgress();
                getPresenter().setRecording(true);
            }

            // A press that is too short clears progress, calls setRecording(false) and shows the
            // audio limit tip.
            @Override
            public void onShortClick() {
                cpvRecord.clearProgress();
                getPresenter().setRecording(false);
                showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_audio_limit_tip));
            }
        });
    }

    /**
     * Word reading uses only the view's base time. Other modes add the item's audio duration, so a
     * 4000 ms prompt gives a countdown length of 4000 plus the base time.
     */
    private int getTotalTime(int position) {
        if (isEnglishWord) {
            return cpvRecord.getBaseTime();
        } else {
            int time = getPresenter().getAudioDurationMillis(position);
            return time + cpvRecord.getBaseTime();
        }
    }

    /**
     * The first call creates the adapter, layout manager and listener, and scrolls the selected
     * line to 120 dp from the top. Later calls only notify the adapter of changes.
     */
    private void refreshDialogueList() {
        if (dialogueAdapter == null) {
            dialogueAdapter = new OralDialogueAdapter(mAppContext, getPresenter().getResults());
            layoutManager = new LinearLayoutManager(mAppContext);
            rvDialogue.setLayoutManager(layoutManager);
            dialogueAdapter.setQuestionType(answerModelType);
            rvDialogue.setAdapter(dialogueAdapter);
            layoutManager.scrollToPositionWithOffset(getPresenter().getSelectedPosition(), DensityUtils.dipToPx(mAppContext, 120f));

            dialogueAdapter.setListener(new OralDialogueAdapter.OnOralDialogueAdapterListener() {

                @Override
                public void onItemSelected(int position) {
                    //点击答题内容
                    List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
                    EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(position);
                    if (resultInfo.isSelect()) {
                        return;
                    }
                    if (resultInfo.isEvaluation() || (position <= getPresenter().lastEvaluatedIndex() + 1 && getPresenter().countEvaluated() > 0)) {
                        // Switching to another line stops audio still playing for the old one.
                        if (getPresenter().getSelectedPosition() != position && isAudioPlaying()) {
                            AudioPlayer.getInstance().stop();
                        }
                        getPresenter().setSelectedPosition(position);
                        for (int i = 0; i < resultInfoList.size(); i++) {
                            EnglishWorkQuestionTextResultInfo info = resultInfoList.get(i);
                            info.setSelect(i == position);
                        }
                        playCurrentAudio(answerModelType == 1 && !resultInfo.isEvaluation());
                        dialogueAdapter.notifyDataSetChanged();
                        cpvRecord.setTotalTime(getTotalTime(position));
                        updateTitleCounter();
                        updateBottomView();
                    }

                }

                // The tap toggles playback. Playing audio is stopped and the marks cleared.
                // Otherwise playState becomes STATE_RECORD and audio plays for the presenter's
                // selected position, not the tapped position.
                @Override
                public void onPlayAudio(int position) {
                    //点击播放音频
                    if (isAudioPlaying()) {
                        AudioPlayer.getInstance().stop();
                        dialogueAdapter.setCanPlayCurrentAudio(false);
                        dialogueAdapter.notifyDataSetChanged();
                    } else {
                        setPlayState(STATE_RECORD);
                        playCurrentAudio(true);
                    }
                }

            });

        } else {
            dialogueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing true shows the pause icon and keeps the current label. Passing false shows the play
     * icon and restores the listen label.
     */
    private void updateListenButton(boolean isOriginal) {
        Drawable drawableNav;
        if (isOriginal) {
            drawableNav = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_pause);
        } else {
            drawableNav = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_play);
            tvListen.setText(getString(R.string.homework_original_listen_audio));
        }
        tvListen.setCompoundDrawablesWithIntrinsicBounds(drawableNav, null, null, null);
    }

    /**
     * The counter is one-based. Position 2 of 5 items gives "3/5", and the span from 0 to the
     * slash enlarges only "3" by 1.2; for "10/12" it enlarges "10".
     */
    private void updateTitleCounter() {
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_000000));
        String stringBuilder = getPresenter().getSelectedPosition() + 1 +
                "/" + getPresenter().getResults().size();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2F), 0, stringBuilder.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleBar.getRightCtv().setText(spannableStringBuilder);
    }

    /**
     * Sets a result only when every item is evaluated, averaging total scores over the list size
     * as showScoreDialog does. Otherwise the screen closes with no result, which Android reports
     * to the caller as RESULT_CANCELED. No "isNext" extra is added here.
     */
    private void finishWithScore() {
        List<EnglishWorkQuestionTextResultInfo> resultInfoList = getPresenter().getResults();
        if (getPresenter().countEvaluated() == resultInfoList.size()) {
            float total = 0;
            for (int i = 0; i < resultInfoList.size(); i++) {
                EnglishWorkQuestionTextResultInfo resultInfo = resultInfoList.get(i);
                if (resultInfo != null && resultInfo.isEvaluation()) {
                    total += resultInfo.getTextResultInfo().getTotalScore();
                }
            }
            score = StringUtils.parseScore(total / resultInfoList.size() + "");

            Intent intent = new Intent();
            intent.putExtra("score", score);
            intent.putExtra("id", questionId);
            intent.putExtra("type", answerModelType);
            intent.putExtra("isSuccess", isLastQuestion);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
