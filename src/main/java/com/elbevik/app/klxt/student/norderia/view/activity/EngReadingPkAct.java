/*
 * Runs a timed read-aloud exchange in which prerecorded lines and the student's recordings
 * alternate in a list. The exchange runs first in one role and then again with the roles swapped.
 * After a countdown dialog it submits a read-after request through the presenter, whose callbacks
 * (onListLoaded, onRecordingStarted, onResultSaved) drive playback, recording and scoring. Each
 * scored recording shows an animation and then continues either the first pass (startRoleSwitch)
 * or the swapped pass (handleTurnFinished), scrolling the outer layout up one item per turn. The
 * isRoleChange flag, the presenter's answer index and scrollOffset are the shared state that keeps
 * the adapter, the scrolling and the audio in step, and the last question of the swapped pass
 * opens the result screen.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elbevik.app.klxt.student.norderia.R2;
import com.elbevik.app.klxt.student.norderia.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadingPkAdapter;
import com.elbevik.app.klxt.student.norderia.widget.ElasticSlidingLayout;
import com.elbevik.app.klxt.student.norderia.widget.HeadImageProgressView;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.app.klxt.student.norderia.widget.ScoreAnimView;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio2.AudioPlayer;
import app.callback2.ProgressCallback;
import app.constants.AppConstants;
import app.data.ToastUtils;
import app.data.UserStore;
import app.norderia.presenter.SpokenTaskContract;
import app.norderia.presenter.SpokenTaskPresenter;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.subject.AnswerModelType;

public class EngReadingPkAct extends BaseAppActivity<SpokenTaskPresenter> implements SpokenTaskContract.TaskView {

    /**
     * These keys are written by launch and read back in createPresenter, so both sides must use
     * the same constants.
     */
    public static final String EXTRA_ID = "extra.id";
    public static final String EXTRA_EDITION_ID = "extra.editionId";
    public static final String EXTRA_WORK_VOICE_SDK_TYPE = "extra.work.voice.sdk.type";
    public static final String EXTRA_QUESTION_INFO = "extra.questionInfo";

    private WorkVoiceSDK<WarrantEntity> workVoiceSdk;
    private SubmitEnglishWorkQuestionInfo questionInfo;
    private String editionId;
    private String questionId;
    @BindView(R2.id.tv_record_desc)
    TextView tvRecordDesc;
    @BindView(R2.id.tv_role_change)
    TextView tvRoleChange;
    private EngReadingPkAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R2.id.iv_anim)
    ImageView ivAnim;
    @BindView(R2.id.ll_layout)
    ElasticSlidingLayout llLayout;
    /**
     * Total vertical offset that llLayout has been scrolled to; each smoothScrollToCurrentItem
     * call adds one item height, and a role switch resets it to 0 after scrolling back to the top.
     */
    private int scrollOffset;
    @BindView(R2.id.llRecordLayout)
    LinearLayout llRecordLayout;
    /**
     * True until the first handleTurnFinished call, which advances the answer index directly
     * instead of scrolling.
     */
    private boolean firstRun = true;
    /**
     * Set when the back button is pressed and reported through isExitRequested; only the confirm
     * button of the exit dialog clears it.
     */
    private boolean exitRequested;
    /**
     * Holds the countdown dialog; it is nulled when the countdown ends so that the end steps run
     * once.
     */
    private CommonFragmentDialog startDialog;
    @BindView(R2.id.mPracticeRecordLayout)
    PracticeRecordLayout mPracticeRecordLayout;
    @BindView(R2.id.mScoreAnimView)
    ScoreAnimView mScoreAnimView;
    /**
     * False during the first pass and true once the roles are swapped; it picks between
     * startRoleSwitch and handleTurnFinished after each score and tells the adapter which role
     * layout to draw.
     */
    private boolean isRoleChange;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set by the first onFinish of a handleTurnFinished playback so that any repeat of that
     * callback is ignored; the next delayed run clears it.
     */
    private AtomicBoolean playbackGuard = new AtomicBoolean();

    @Override
    public SpokenTaskPresenter createPresenter() {
        // The launch extras are copied into fields because the presenter constructor takes them,
        // and questionId is used later for submitting and for the result screen.
        questionId = getIntent().getStringExtra(EXTRA_ID);
        workVoiceSdk = (WorkVoiceSDK<WarrantEntity>) getIntent().getSerializableExtra(EXTRA_WORK_VOICE_SDK_TYPE);
        questionInfo = (SubmitEnglishWorkQuestionInfo) getIntent().getSerializableExtra(EXTRA_QUESTION_INFO);
        editionId = getIntent().getStringExtra(EXTRA_EDITION_ID);
        return new SpokenTaskPresenter(this, mAppContext, editionId, workVoiceSdk, questionInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_pk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The countdown dialog covers the whole screen, and all setup of the practice view waits
        // for its end.
        showStartCountdown();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initTitleBar();
        bindRecordListener();
    }

    private void initLayoutManagerView() {
        // Vertical scrolling is turned off so the list never moves by touch; it moves only through
        // llLayout.smoothScrollTo. updateHeadProgressAt queries this manager, so it must exist
        // before any audio progress arrives.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void requestRecordPermissionCode(int requestCode) {
        // Only request code 1009 is handled, and onPermissionsGranted checks for the same code
        // before starting evaluation.
        if (requestCode == 1009) {
            performCodeWithPermission(
                    getString(R.string.common_permission_app_storage_audio),
                    requestCode,
                    AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
        }
    }

    private void initTitleBar() {
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Stops recording and evaluation before the dialog appears; exitRequested is what
                // isExitRequested reports to the presenter.
                mPracticeRecordLayout.stop();
                exitRequested = true;
                getPresenter().stopEvaluation();
                showExitConfirmDialog();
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

    private void setTitleBarForPractice() {
        titleBar.setTitleText("");
        titleBar.setLeftDrawable(R.drawable.norderia_nav_btn_suspend);
    }

    /**
     * Builds the exit dialog from a DialogView header and footer; touching outside the dialog does
     * not dismiss it.
     */
    private void showExitConfirmDialog() {
        View headView = new DialogView(this).getNewHeaderView(false, getString(R.string.norderia_exit_tip), true, R.drawable.common_task_li_read);
        TextView tvTitle = headView.findViewById(R.id.title);
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvTitle.setTextSize(18f);
        View footView = new DialogView(this).getNewFooterView(getString(R.string.cancel), getString(R.string.sure));
        TextView tvCancel = (TextView) footView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(ResourceUtils.getColor(mAppContext, R.color.norderia_color_74899e));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setBackgroundResource(R.drawable.norderia_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // The confirm button only closes the dialog and clears exitRequested,
                        // while the cancel button closes it and finishes the activity.
                        if (v.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            exitRequested = false;
                        } else if (v.getId() == R.id.tv_cancel) {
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

    @Override
    public boolean isExitRequested() {
        return exitRequested;
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    /**
     * Reports whether the role swap has happened, using the same flag that drives the branches
     * after scoring.
     */
    @Override
    public boolean isInitialized() {
        return isRoleChange;
    }

    @Override
    public void finish() {
        // Releasing the shared player and cancelling evaluation here covers every exit path,
        // because the exit dialog, the result screen hand-off and the permission check in
        // onActivityResult all end in finish.
        AudioPlayer.getInstance().release();
        getPresenter().cancelEvaluation();
        super.finish();
    }

    @Override
    public void onRecordingStarted() {
        // The audio length of the item at the current answer index sets the recording limit; if
        // that item has no audio, the recorder is not started.
        List<DetailParagraphAudio> paragraphAudioList = getPresenter().getAnsweredList().get(getPresenter().getAnswerIndex()).getAudioList();
        if (paragraphAudioList != null && paragraphAudioList.size() > 0) {
            long audioTime = paragraphAudioList.get(0).getAudioTime();
            // Scales the model audio time by 1000 and adds 7000: an audio time of 5 gives a limit
            // of 12000.
            long recordTime = audioTime * 1000 + 7000;
            mPracticeRecordLayout.setMaxRecordTime(recordTime).start();
        }
    }

    @Override
    public void onResultSaved() {
        showScore();
    }

    @Override
    public void onListLoaded() {
        // The adapter is built on the first load from the presenter's list, the current role flag
        // and the current index; later loads only refresh it.
        if (adapter == null) {
            adapter = new EngReadingPkAdapter(mAppContext, getPresenter().getAnsweredList(), isRoleChange, getPresenter().getAnswerIndex());
            mRecyclerView.setAdapter(adapter);
            adapter.openLoadAnimation(3);
        } else {
            adapter.notifyDataSetChanged();
        }
        loadAudioAndPlay();
    }

    private void loadAudioAndPlay() {
        // Plays the first audio of item 0, and returns silently when that item or its audio list
        // is missing.
        EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getAnsweredList().get(0);
        if (resultInfo == null) {
            return;
        }
        List<DetailParagraphAudio> audioList = resultInfo.getAudioList();
        if (audioList == null || audioList.size() == 0) {
            return;
        }
        DetailParagraphAudio paragraphAudio = audioList.get(0);
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mp) {

            }

            @Override
            public void onFinish() {
                // When the opening audio ends, the record controls appear and the highlighted
                // position moves to the next answer index.
                llRecordLayout.setVisibility(View.VISIBLE);
                getPresenter().advanceAnswerIndex();
                adapter.setPosition(getPresenter().getAnswerIndex());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int total, int current) {
                // Progress is drawn on the header of list position 0, which is the item being
                // played.
                updateHeadProgressAt(current, 0);
            }
        }).playPath(paragraphAudio.getAudioUrl());
    }

    @Override
    public void onEvaluationFinished() {
    }

    /**
     * The delay before continuing is the sum of all frame durations, so the next step starts as
     * the animation ends; for example, 10 frames of 100 each give a delay of 1000. The sound asset
     * plays alongside the animation.
     */
    public void playAnimationThenNext(int resId, String term) {
        ivAnim.setVisibility(View.VISIBLE);
        ivAnim.setImageResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        animationDrawable.start();
        AudioPlayer.getInstance().playAsset(mAppContext, term);
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        ivAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAnim.setVisibility(View.GONE);
                // After the role swap the flow continues with handleTurnFinished; before it, the
                // flow continues with startRoleSwitch.
                if (isRoleChange) {
                    handleTurnFinished();
                } else {
                    startRoleSwitch();
                }
            }
        }, duration);
    }


    private void startRoleSwitch() {
        // On the last question of the first pass the roles are swapped: the layout scrolls back to
        // the top, and when that scroll ends the presenter reloads the initial questions and the
        // adapter is redrawn with the new role and index.
        if (getPresenter().isLastQuestion()) {
            tvRoleChange.setVisibility(View.VISIBLE);
            isRoleChange = true;
            llLayout.smoothScrollTo(0, 0);
            llLayout.setOnScrollEndListener(new ElasticSlidingLayout.ScrollEndListener() {
                @Override
                public void onScrollEnd() {
                    getPresenter().loadInitialQuestions();
                    adapter.setRoleExchange(isRoleChange);
                    adapter.setPosition(getPresenter().getAnswerIndex());
                    adapter.notifyDataSetChanged();
                    scrollOffset = 0;
                    tvRoleChange.setVisibility(View.GONE);
                }
            });
        } else {
            // Otherwise the list scrolls up one item and the record controls are hidden. After one
            // second the presenter's current audio plays, and when it ends the last-question check
            // runs again before the record controls are shown.
            smoothScrollToCurrentItem();
            llRecordLayout.setVisibility(View.INVISIBLE);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
                        @Override
                        public void onTick(MediaPlayer mp) {

                        }

                        @Override
                        public void onFinish() {
                            // Repeats the swap above after the audio ends, and also shows the
                            // record controls once the swap scroll ends.
                            if (getPresenter().isLastQuestion()) {
                                tvRoleChange.setVisibility(View.VISIBLE);
                                isRoleChange = true;
                                llLayout.smoothScrollTo(0, 0);
                                llLayout.setOnScrollEndListener(new ElasticSlidingLayout.ScrollEndListener() {
                                    @Override
                                    public void onScrollEnd() {
                                        getPresenter().loadInitialQuestions();
                                        adapter.setRoleExchange(isRoleChange);
                                        adapter.setPosition(getPresenter().getAnswerIndex());
                                        adapter.notifyDataSetChanged();
                                        scrollOffset = 0;
                                        tvRoleChange.setVisibility(View.GONE);
                                        llRecordLayout.setVisibility(View.VISIBLE);
                                    }
                                });

                            } else {
                                smoothScrollToCurrentItem();
                                llRecordLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProgress(int total, int current) {
                            updateHeadProgressAt(current, getPresenter().getAnswerIndex());
                        }
                    }).playPath(getPresenter().getAudioUrl());
                }
            }, 1000L);
        }
    }

    private void updateHeadProgressAt(int progress, int position) {
        // findViewByPosition returns null when that position is not laid out, and in that case no
        // progress is drawn.
        View headerView = layoutManager.findViewByPosition(position);
        if (headerView == null) {
            return;
        }
        HeadImageProgressView mHeadImageProgressView = headerView.findViewById(R.id.img_left_head);
        mHeadImageProgressView.setProgress(progress);
    }

    private void showStartCountdown() {
        View startView = LayoutInflater.from(this).inflate(R.layout.norderia_dialog_oral_english_start, null);
        startView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startDialog = CommonFragmentDialog.newInstance();
        startDialog.setContentView(startView)
                .setBackgroundResource(R.color.white)
                .setOutCancel(false)
                .setAnimStyle(0)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
        CountDownTextView countDownTextView = startView.findViewById(R.id.ctv_gendu);
        countDownTextView.startAnimation(CountDownTextView.AnimType.SCAL, 3, new CountDownAnimation.OnCountDownListener() {
            @Override
            public void onCountDownEnd(CountDownAnimation animation) {
                // The null check makes these steps run once. The layout manager is created before
                // the submit, so it exists when the list arrives and audio progress starts.
                if (startDialog != null) {
                    startDialog.dismiss();
                    startDialog = null;
                    updateRecordLayoutVisibility();
                    setTitleBarForPractice();
                    requestRecordPermissionCode(1009);
                    initLayoutManagerView();
                    startReadAfterEvaluation();
                }
            }

            @Override
            public void onCountDownTick(CountDownAnimation animation) {

            }
        });
    }

    private void startReadAfterEvaluation() {
        String userId = UserStore.getUserId(mAppContext);
        // Submits a read-after answer for this question and the current user; the presenter then
        // calls onListLoaded.
        getPresenter().submitAnswer(userId, questionId, AnswerModelType.READ_AFTER.getValue());
    }

    public void updateRecordLayoutVisibility() {
        // In the first pass the record controls stay hidden until the opening audio ends; after
        // the role swap they are shown at once.
        if (isRoleChange) {
            llRecordLayout.setVisibility(View.VISIBLE);
        } else {
            llRecordLayout.setVisibility(View.GONE);
        }
        tvRoleChange.setVisibility(View.GONE);
    }

    private void bindRecordListener() {
        mPracticeRecordLayout.setRecordListener(new ProgressCallback() {
            @Override
            public void onProgress(long progress) {
                // While a recording runs, the label switches to the stop text.
                tvRecordDesc.setText(getString(R.string.norderia_stop_record));
            }

            @Override
            public void onFinish() {
                // Rapid repeat events are dropped, and with no network only an error toast is
                // shown.
                if (ClickUtils.isFastClick()) return;
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                    return;
                }

                // With permissions granted and the presenter ready, the recording is evaluated;
                // otherwise startEvaluation(true) is called instead.
                if (hasRecordPermission()) {
                    getPresenter().evaluate();
                } else {
                    getPresenter().startEvaluation(true);
                }
            }

            @Override
            public void onSeek(long progress) {
                // Seeking cancels the running evaluation and changes the label to the retry text.
                getPresenter().stopEvaluation();
                tvRecordDesc.setText(getString(R.string.norderia_retry_record));
            }
        });
    }

    private boolean hasRecordPermission() {
        // Both the system permissions and the presenter's readiness must hold.
        return EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS) && getPresenter().isReady();
    }

    private void handleTurnFinished() {
        // On the last question of the swapped pass, event 68 is posted with true, the result
        // screen opens and this activity finishes.
        if (getPresenter().isLastQuestion()) {
            RxBus.getInstance().post(68, true);
            EndReadingPkResultAct.start(this, questionId);
            finish();
            return;
        }
        // The first call advances the index and redraws without scrolling; later calls scroll up
        // one item, and the index advances when that scroll ends.
        if (!firstRun) {
            smoothScrollToCurrentItem();
        } else {
            getPresenter().advanceAnswerIndex();
            adapter.setPosition(getPresenter().getAnswerIndex());
            adapter.notifyDataSetChanged();
        }
        firstRun = false;
        llRecordLayout.setVisibility(View.INVISIBLE);
        // After one second the presenter's audio plays. When it ends, the last question opens the
        // result screen; otherwise the list scrolls and the record controls return.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
                    @Override
                    public void onTick(MediaPlayer mp) {

                    }

                    @Override
                    public void onFinish() {
                        // The callback is ignored once the activity is finishing, and for any
                        // repeat while the guard is set.
                        if (isFinishing()) return;
                        if (playbackGuard.get()) return;

                        playbackGuard.set(true);

                        if (getPresenter().isLastQuestion()) {
                            RxBus.getInstance().post(68, true);
                            EndReadingPkResultAct.start(EngReadingPkAct.this, questionId);
                            finish();
                        } else {
                            smoothScrollToCurrentItem();
                            llRecordLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProgress(int total, int current) {
                        updateHeadProgressAt(current, getPresenter().getAnswerIndex());
                    }
                }).playPath(getPresenter().getAudioUrl());
                // Clearing the guard right after playback starts lets the onFinish of this new
                // playback act once.
                playbackGuard.set(false);
            }
        }, 1000L);
    }

    @Override
    public void onEvaluationError() {
    }

    private void refreshQuestionList() {
        // Runs when a scroll ends: it advances both the presenter's question and answer index and
        // moves the adapter's highlight to the new index.
        getPresenter().advanceQuestion();
        getPresenter().advanceAnswerIndex();
        adapter.setPosition(getPresenter().getAnswerIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * 向上平滑滑动item
     */
    private void smoothScrollToCurrentItem() {
        // Measures the item just before the current answer index. ViewGroup.getChildAt returns
        // null for an out-of-range index, such as -1 when the index is 0, and then nothing
        // scrolls.
        View view = mRecyclerView.getChildAt(getPresenter().getAnswerIndex() - 1);
        if (view == null) {
            return;
        }
        int height = view.getHeight();
        ViewGroup.LayoutParams layoutParams = llLayout.getLayoutParams();
        // Each call grows the layout's height by the navigation bar height before scrolling.
        layoutParams.height = llLayout.getHeight() + DensityUtils.getNavigationBarHeight(mAppContext);
        llLayout.setLayoutParams(layoutParams);
        // Example: with scrollOffset at 300 and an item 250 high, the layout scrolls to 550.
        scrollOffset += height;
        // 向上平滑滑动item， height为item的高度
        llLayout.smoothScrollTo(0, scrollOffset);
        // This listener replaces any earlier one, so only the end of this scroll advances the
        // question.
        llLayout.setOnScrollEndListener(new ElasticSlidingLayout.ScrollEndListener() {
            @Override
            public void onScrollEnd() {
                Log.d("scrollEnd", "scrollEnd");
                refreshQuestionList();
            }
        });
    }

    private void showScore() {
        // Reads the score of the item at the current answer index; an item without a text result
        // shows nothing, and the flow stops here.
        EnglishWorkQuestionTextResultInfo resultInfo = getPresenter().getAnsweredList().get(getPresenter().getAnswerIndex());
        if (resultInfo.getTextResultInfo() != null) {
            final int score = resultInfo.getTextResultInfo().getTotalScore();
            // Scores from 80 to 89 play the great animation, and 90 or above plays the perfect
            // one. For example, 85 gives great, 90 gives perfect, and 79 plays the other sound and
            // shows "+79" in the score view.
            if (score >= 80 && score < 90) {
                playAnimationThenNext(R.drawable.norderia_animation_great, "great.wav");
            } else if (score >= 90) {
                playAnimationThenNext(R.drawable.norderia_animation_perfcet, "perfect.mp3");
            } else {
                AudioPlayer.getInstance().playAsset(mAppContext, "bzcg.mp3");
                mScoreAnimView.setVisibility(View.VISIBLE);
                mScoreAnimView.start();
                mScoreAnimView.setOnmAnimEndListener(new ScoreAnimView.AnimEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        mScoreAnimView.setVisibility(View.GONE);
                        if (isRoleChange) {
                            handleTurnFinished();
                        } else {
                            startRoleSwitch();
                        }
                    }

                    @Override
                    public void onHalfway() {
                        // The score text is set at the halfway point of the score animation.
                        mScoreAnimView.setText("+" + score);
                    }
                });
            }
        }
    }

    /**
     * Packs the arguments into the extras that createPresenter reads back; workVoiceSdk and
     * questionInfo are read back with getSerializableExtra.
     */
    public static void launch(Activity mActivity, String questionId, String editionId, WorkVoiceSDK<WarrantEntity> workVoiceSdk
                                , SubmitEnglishWorkQuestionInfo questionInfo
    ) {
        Intent intent = new Intent(mActivity, EngReadingPkAct.class);
        intent.putExtra(EXTRA_ID, questionId);
        intent.putExtra(EXTRA_WORK_VOICE_SDK_TYPE, workVoiceSdk);
        intent.putExtra(EXTRA_EDITION_ID, editionId);
        intent.putExtra(EXTRA_QUESTION_INFO,  questionInfo);
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 16061, the activity finishes if the record and storage permissions are
        // still missing on return.
        if (requestCode == 16061 && !EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS)) {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Evaluation starts only for code 1009, and only when every permission in the requested
        // set was granted.
        if (requestCode == 1009 && perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
            getPresenter().startEvaluation(false);
        }
    }

}
