/*
 * Runs a word read-aloud round. A three-count start screen comes first; when it ends, the activity
 * sets up the list, asks for audio and storage permission, and requests the read-after answer
 * model. The presenter owns the word list and the current index, which this activity reads for the
 * counter, the highlighted row and the scroll target. Each finished recording goes to the
 * presenter for evaluation. A successful submit plays feedback chosen by score, and its end
 * advances to the next word. After the last word the activity opens the result screen and
 * finishes. exitRequested and the scroll-pending pair are state shared between these callbacks.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.countdown.CountDownAnimation;
import com.elbevik.app.klxt.student.common.widget.countdown.CountDownTextView;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadingWordPkAdapter;
import com.elbevik.app.klxt.student.norderia.widget.LineSpaceDectoration;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.app.klxt.student.norderia.widget.ScoreAnimView;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.List;

import app.audio2.AudioPlayer;
import app.callback2.ProgressCallback;
import app.constants.AppConstants;
import app.data.ToastUtils;
import app.data.UserStore;
import app.subject.AnswerModelType;
import app.norderia.presenter.EnglishQuestionPresenter;
import app.norderia.presenter.SpokenContract;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SpokenContract.View so the presenter can call back into it through onAnswersLoaded,
 * showRecording, onSubmitSuccess and the exit queries.
 */
public class EngReadingWordPkAct extends BaseAppActivity<EnglishQuestionPresenter> implements SpokenContract.View {

    /**
     * Intent keys written by start and read back in createPresenter; the SDK and the question info
     * travel as Serializable extras.
     */
    public static final String EXTRA_WORK_VOICE_SDK_TYPE = "extra.work.voice.sdk.type";
    public static final String EXTRA_ID = "extra.id";
    public static final String EXTRA_EDITION_ID = "extra.editionId";
    public static final String EXTRA_QUESTION_INFO = "extra.questionInfo";

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.practiceRecordLayout)
    public PracticeRecordLayout mPracticeRecordLayout;
    @BindView(R.id.tv_record_desc)
    public TextView tvRecordDesc;
    @BindView(R.id.ll_record_layout)
    public LinearLayout llRecordLayout;
    @BindView(R.id.iv_anim)
    public ImageView ivAnim;
    @BindView(R.id.scoreAnimView)
    public ScoreAnimView mScoreAnimView;

    /**
     * Written only by the pause button, which sets it, and by the exit dialog's Cancel, which
     * clears it; confirming finishes without clearing it.
     */
    public boolean exitRequested;
    public LinearLayoutManager layoutManager;
    /**
     * A second scroll queued by scrollToPositionSmoothly for a target below the visible rows; the
     * scroll listener runs it once the list goes idle.
     */
    public boolean scrollPending;
    public int pendingScrollPosition;
    public WorkVoiceSDK<WarrantEntity> workVoiceSDK;

    public String questionId;
    public String editionId;
    public SubmitEnglishWorkQuestionInfo questionInfo;
    public EngReadingWordPkAdapter adapter;
    /**
     * Holds the start-countdown dialog and is nulled when the countdown ends, so the setup in
     * onCountDownEnd runs at most once.
     */
    public CommonFragmentDialog dialog;

    public static void start(Activity context, String questionId, String editionId,
                             WorkVoiceSDK<WarrantEntity> workVoiceSDK, SubmitEnglishWorkQuestionInfo questionInfo) {
        Intent intent = new Intent(context, EngReadingWordPkAct.class);
        intent.putExtra(EXTRA_ID, questionId);
        intent.putExtra(EXTRA_WORK_VOICE_SDK_TYPE, workVoiceSDK);
        intent.putExtra(EXTRA_EDITION_ID, editionId);
        intent.putExtra(EXTRA_QUESTION_INFO, questionInfo);
        context.startActivity(intent);
    }

    // --- Lifecycle ---

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_word_pk;
    }

    @Override
    public EnglishQuestionPresenter createPresenter() {
        // The extras are read here because the presenter takes editionId, the SDK and the question
        // info in its constructor; questionId is kept for submitting and for the result screen.
        questionId = getIntent().getStringExtra(EXTRA_ID);
        // Unchecked cast of the Serializable extra put by start.
        workVoiceSDK = (WorkVoiceSDK<WarrantEntity>) getIntent().getSerializableExtra(EXTRA_WORK_VOICE_SDK_TYPE);
        questionInfo = (SubmitEnglishWorkQuestionInfo) getIntent().getSerializableExtra(EXTRA_QUESTION_INFO);
        editionId = getIntent().getStringExtra(EXTRA_EDITION_ID);
        return new EnglishQuestionPresenter(this, mAppContext, editionId, workVoiceSDK, questionInfo);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only the countdown starts here. The title bar, list, permission request and answer-model
        // request wait until it ends.
        showStartCountdown();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        setupTitleBarDelegate();
        setupRecordListener();
        setupScrollListener();
    }

    @Override
    public void finish() {
        // The exit dialog's confirm, the last word and refused permissions all end through finish,
        // so each releases the shared AudioPlayer and stops evaluation before closing.
        AudioPlayer.getInstance().release();
        getPresenter().stopEvaluation();
        super.finish();
    }

    // --- Setup methods ---

    public final void setupTitleBar() {
        // The title stays empty; the right text is filled later with the word counter by
        // onAnswersLoaded and goToNextQuestion.
        titleBar.setTitleText("");
        titleBar.setLeftDrawable(R.drawable.norderia_nav_btn_suspend);
        titleBar.getRightCtv().setTextSize(17f);
    }

    public final void setupTitleBarDelegate() {
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Recording and evaluation stop first so no result arrives while the exit dialog
                // is open. exitRequested makes isExitRequested report true until the dialog is
                // answered.
                mPracticeRecordLayout.stop();
                exitRequested = true;
                getPresenter().stopEvaluation();
                showExitDialog();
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

    public final void setupRecordListener() {
        mPracticeRecordLayout.setRecordListener(new ProgressCallback() {
            @Override
            public void onProgress(long useTime) {
                // Runs on each progress tick, keeping the label on the stop text while recording.
                tvRecordDesc.setText(getString(R.string.norderia_stop_record));
            }

            @Override
            public void onFinish() {
                // A fast repeat tap returns without evaluating. With no network, an error toast is
                // shown and the recording is not evaluated.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                    return;
                }
                // If the engine is not ready, it is initialized with true instead of evaluating
                // now; otherwise the current word's recording is evaluated.
                if (!getPresenter().isEngineReady()) {
                    getPresenter().initEngine(true);
                } else {
                    getPresenter().evaluateCurrent();
                }
            }

            @Override
            public void onSeek(long useTime) {
                // Stopping the recording ends the evaluation, whose result arrives in onResult; the
                // label switches to the retry text.
                getPresenter().startRecording();
                tvRecordDesc.setText(getString(R.string.norderia_retry_record));
            }
        });
    }

    public final void setupRecyclerView() {
        // Runs after the countdown, before any adapter is attached; the decoration gets 0 and 58
        // dp converted to pixels.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LineSpaceDectoration(0, DensityUtils.dp2px(mAppContext, 58f)));
    }

    public final void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state after a queued scroll triggers the follow-up. The flag is
                // cleared first, so the follow-up queues again only if the target is still below
                // the visible rows.
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                    scrollToPositionSmoothly(mRecyclerView, pendingScrollPosition);
                }
            }
        });
    }

    /**
     * The drawable resource must be an animation list, since it is cast to AnimationDrawable.
     * Hiding and advancing run after the sum of all frame durations (12 frames of 80 ms give 960
     * ms), so they follow one pass of the animation. The sound starts at the same time but is not
     * waited for.
     */
    public final void playFeedbackAnimation(int norderiaAnimationRes, String soundFileName) {
        ivAnim.setVisibility(View.VISIBLE);
        ivAnim.setImageResource(norderiaAnimationRes);
        AnimationDrawable drawable = (AnimationDrawable) ivAnim.getDrawable();
        drawable.start();
        AudioPlayer.getInstance().playAsset(mAppContext, soundFileName);
        int totalDuration = 0;
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            totalDuration += drawable.getDuration(i);
        }
        ivAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAnim.setVisibility(View.GONE);
                goToNextQuestion();
            }
        }, totalDuration);
    }

    /**
     * Reads the current word's total score. A score of 85 plays the great animation, 95 plays the
     * perfect one, and 72 plays bzcg.mp3 with the score animation; every branch ends in
     * goToNextQuestion.
     */
    public final void showScoreResult() {
        EnglishWorkQuestionTextResultInfo item = getPresenter().getQuestions().get(getPresenter().getCurrentIndex());
        // With no text result nothing plays and goToNextQuestion is not reached, so the round
        // stays on this word.
        if (item.getTextResultInfo() == null) {
            return;
        }
        final int score = item.getTextResultInfo().getTotalScore();
        if (score >= 80 && score < 90) {
            playFeedbackAnimation(R.drawable.norderia_animation_great, "great.wav");
        } else if (score >= 90) {
            playFeedbackAnimation(R.drawable.norderia_animation_perfcet, "perfect.mp3");
        } else {
            AudioPlayer.getInstance().playAsset(mAppContext, "bzcg.mp3");
            mScoreAnimView.setVisibility(View.VISIBLE);
            mScoreAnimView.start();
            mScoreAnimView.setOnmAnimEndListener(new ScoreAnimView.AnimEndListener() {
                @Override
                public void onAnimationEnd() {
                    mScoreAnimView.setVisibility(View.GONE);
                    goToNextQuestion();
                }

                @Override
                public void onHalfway() {
                    // The score text appears only at the animation's halfway point, for example
                    // "+72" for a score of 72.
                    mScoreAnimView.setText("+" + score);
                }
            });
        }
    }

    public final void evaluateReadAfter() {
        // Requests the read-after answer model for this user and question; the list itself is
        // built in onAnswersLoaded.
        getPresenter().submitAnswerModel(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
    }

    public final void goToNextQuestion() {
        // The counter is set to currentIndex + 1 before the index moves.
        titleBar.setRightText(getString(R.string.norderia_word_pk_count,
                getPresenter().getCurrentIndex() + 1, getPresenter().getQuestions().size()));
        // On the last word it posts 68 with true on RxBus, opens the result screen for questionId
        // and finishes.
        if (getPresenter().isLastQuestion()) {
            RxBus.getInstance().post(68, true);
            EndReadingPkResultAct.start(this, questionId);
            finish();
        } else {
            // Otherwise it advances the presenter's index, scrolls to the new word and moves the
            // adapter's highlight to it, redrawing every row.
            getPresenter().advanceIndex();
            scrollToPositionSmoothly(mRecyclerView, getPresenter().getCurrentIndex());
            adapter.setSelectPosition(getPresenter().getCurrentIndex());
            adapter.notifyDataSetChanged();
        }
    }

    public final void showExitDialog() {
        // Builds a header with the exit tip and a cancel/confirm footer, then shows them in a
        // centered dialog.
        View mHeadView = new DialogView(this).getNewHeaderView(false
                , getString(R.string.norderia_exit_tip), true, R.drawable.common_task_li_read);
        TextView tvTitle = mHeadView.findViewById(R.id.title);
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvTitle.setTextSize(18f);

        View mFooterView = new DialogView(this).getNewFooterView(getString(R.string.cancel), getString(R.string.sure));
        TextView tvCancel = mFooterView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(ResourceUtils.getColor(mAppContext, R.color.norderia_color_74899e));
        CommonFragmentDialog.newInstance()
                .setHeadView(mHeadView)
                .setFooterView(mFooterView)
                .setBackgroundResource(R.drawable.norderia_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        // Cancel only dismisses and resumes, clearing exitRequested. The confirm
                        // button is the one that finishes the activity.
                        if (view.getId() == R.id.tv_cancel) {
                            dialog.dismiss();
                            exitRequested = false;
                        } else if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());

    }

    public final void showStartCountdown() {
        // Inflated with a null parent, so full-size RelativeLayout params (-1 is MATCH_PARENT) are
        // set by hand; the dialog is also sized -1 by -1.
        View view = LayoutInflater.from(this).inflate(R.layout.norderia_dialog_oral_english_start, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(view)
                .setBackgroundResource(R.color.white)
                .setOutCancel(false)
                .setAnimStyle(0)
                .setHeight(-1)
                .setWidth(-1)
                .show(getSupportFragmentManager());
        CountDownTextView ctvGendu = view.findViewById(R.id.ctv_gendu);
        // Counts down from 3 with the scale animation type; nothing is done on each tick.
        ctvGendu.startAnimation(CountDownTextView.AnimType.SCAL, 3, new CountDownAnimation.OnCountDownListener() {
            @Override
            public void onCountDownTick(CountDownAnimation countDownAnimation) {

            }

            @Override
            public void onCountDownEnd(CountDownAnimation countDownAnimation) {
                // Setup runs in order: title bar, list, permission request, then the answer-model
                // request, so the RecyclerView has its layout manager before onAnswersLoaded
                // attaches an adapter.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    setupTitleBar();
                    setupRecyclerView();
                    requestStoragePermission(1009);
                    evaluateReadAfter();
                }
            }
        });
    }

    public final void requestStoragePermission(int code) {
        // Only code 1009 is handled, and any other code does nothing; the check and prompt are
        // left to the inherited performCodeWithPermission.
        switch (code) {
            case 1009:
                performCodeWithPermission(getString(R.string.common_permission_app_storage_audio),
                        code, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        showScoreResult();
    }

    @Override
    public void onRecordFailed() {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void showRecording() {
        // Only the first audio of the current word sets the limit: its audio time times 1000, plus
        // 7000, so 3 gives 10000. With a null or empty list, recording does not start.
        List<DetailParagraphAudio> audioLists = getPresenter().getQuestions()
                .get(getPresenter().getCurrentIndex()).getAudioList();
        if (audioLists != null && audioLists.size() > 0) {
            DetailParagraphAudio paragraphAudio = audioLists.get(0);
            long maxRecordTime = (paragraphAudio.getAudioTime() * 1000) + 7000;
            mPracticeRecordLayout.setMaxRecordTime(maxRecordTime).start();
        }
    }

    @Override
    public void onAnswersLoaded() {
        titleBar.setRightText(getString(R.string.norderia_word_pk_count,
                getPresenter().getCurrentIndex(), getPresenter().getQuestions().size()));

        if (adapter == null) {
            // The adapter is created once with the presenter's list and current index; later calls
            // only refresh it.
            adapter = new EngReadingWordPkAdapter(mAppContext, getPresenter().getQuestions(), getPresenter().getCurrentIndex());
            mRecyclerView.setAdapter(adapter);
            adapter.openLoadAnimation(3);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // --- Permission callbacks ---

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 16061, coming back without the record-audio and storage permissions
        // closes the activity.
        if (requestCode == 16061) {
            if (!EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS)) {
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The engine is initialized, here with false, only for request 1009 when the granted count
        // equals the length of RECORD_AUDIO_STORAGE_PERMISSIONS.
        if (requestCode == 1009 && perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
            getPresenter().initEngine(false);
        }
    }

    @Override
    public boolean isExitRequested() {
        return exitRequested;
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    // --- Utility ---

    public final void scrollToPositionSmoothly(RecyclerView mRecyclerView, int position) {
        // Aligns a row with the list's top. With first visible 2 and last 5: target 1 uses
        // smoothScrollToPosition; target 4 gives childIndex 2 and scrolls by that child's top;
        // target 8 scrolls toward it and queues a second pass.
        int firstVisibleItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastVisibleItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstVisibleItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            int childIndex = position - firstVisibleItem;
            if (childIndex >= 0 && childIndex < mRecyclerView.getChildCount()) {
                int movedY = mRecyclerView.getChildAt(childIndex).getTop();
                mRecyclerView.smoothScrollBy(0, movedY);
            }
        } else {
            // Target is below the visible items: scroll again to align it once this scroll settles
            mRecyclerView.smoothScrollToPosition(position);
            // The pending flag is consumed when the scroll next becomes idle, so the second
            // scroll runs once.
            pendingScrollPosition = position;
            scrollPending = true;
        }
    }

}
