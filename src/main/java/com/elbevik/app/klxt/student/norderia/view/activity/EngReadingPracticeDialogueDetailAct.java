/*
 * Runs a dialogue read-aloud practice screen: it loads the question's lines through
 * EnglishWorkPresenter2, lists them in a RecyclerView, plays each line's model audio, records and
 * scores the student's reading, and plays back the recording. The presenter owns the result list,
 * the selected position and the evaluation engine. The activity reacts to presenter callbacks in
 * the order recording start, score update and evaluation end, switching the play, playback and
 * language-toggle views. The animationDrawable field is shared between the score animation and the
 * model-audio icon. The listener set in playSound stops and resets whichever drawable is in the
 * field when playback ends.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.norderia.model.EngReadingPracticeParam;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadPracticeDetailDialogueAdapter;
import com.elbevik.app.klxt.student.norderia.widget.PlayRecordlayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.List;

import app.constants.AppConstants;
import app.data.ToastUtils;
import app.data.UserStore;
import app.audio2.AudioPlayer;
import app.callback2.ProgressCallback;
import app.norderia.presenter.EnglishWorkContract;
import app.norderia.presenter.EnglishWorkPresenter2;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.subject.AnswerModelType;

/**
 * The presenter is built from the Intent extra in createPresenter, which also fills questionId,
 * editionId, workVoiceSDK, submitInfo and title. Code that reads those fields depends on
 * createPresenter having already run.
 */
public class EngReadingPracticeDialogueDetailAct extends BaseAppActivity<EnglishWorkPresenter2> implements EnglishWorkContract.View {


    /**
     * Intent key under which start puts the EngReadingPracticeParam that createPresenter reads
     * back.
     */
    public static final String EXTRA_PARAM = "extra.param";
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_eng_chn_desc)
    public TextView tvEngChnDesc;

    @BindView(R.id.img_play)
    public ImageView imgPlay;

    @BindView(R.id.prl)
    public PracticeRecordLayout mPracticeRecordLayout;
    @BindView(R.id.play_layout)
    public PlayRecordlayout mPlayRecordlayout;
    @BindView(R.id.tv_record_desc)
    public TextView tvRecordDesc;


    /*****************动画播放 START*****************/
    @BindView(R.id.iv_anim)
    public ImageView ivAnim;
    /**
     * Holds the animation that was started most recently, from either ivAnim or imgPlay.
     * playSound's finish listener stops it, rewinds it to frame 0 and clears it.
     */
    public AnimationDrawable animationDrawable;
    /*****************动画播放 END*****************/

    public EngReadPracticeDetailDialogueAdapter adapter;
    /**
     * Passed to the adapter and flipped by the tv_eng_chn_desc click. It starts true.
     */
    public boolean showChinese = true;
    public String title;
    public String questionId, editionId;
    public WorkVoiceSDK<WarrantEntity> workVoiceSDK;
    public SubmitEnglishWorkQuestionInfo submitInfo;

    /**
     * Shows a one-shot frame animation over the screen with a sound, then hides the view once
     * every frame has played. The delay is the sum of the frame durations, so 10 frames of 100 ms
     * hide it after 1000 ms. The null check covers ivAnim being cleared by unbind before the
     * delayed task runs.
     */
    public final void playScoreAnimation(final int drawableId, final String sound) {
        ivAnim.setImageResource(drawableId);
        ivAnim.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        animationDrawable.start();
        AudioPlayer.getInstance().playAsset(mAppContext, sound);
        int totalTime = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            totalTime += animationDrawable.getDuration(i);
        }
        ivAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivAnim != null)
                    ivAnim.setVisibility(View.GONE);
            }
        }, totalTime);
    }


    /*****************获取录音权限 START*****************/
    public final void requestStoragePermission(int requestCode) {
        // Only request code 1009 triggers the prompt. onPermissionsGranted and the 16061 branch of
        // onActivityResult handle the outcome.
        if (requestCode == 1009) {
            performCodeWithPermission(getString(R.string.common_permission_app_storage_audio), requestCode, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
        }
    }
    /*****************获取录音权限 END*****************/

    public final void updateTitle(int currentPosition) {
        // currentPosition is 1-based. Callers pass the selected index plus one, so index 0 of 5
        // shows as 1 of 5.
        titleBar.setTitleText(getString(R.string.norderia_title_eng_read_desc, title, currentPosition, getPresenter().getTotalCount()));
    }

    public final void showExitDialog() {

        View headerView = new DialogView(this).getNewHeaderView(false, getString(R.string.norderia_practice_exit_tip), true, R.drawable.common_task_li_read);

        TextView title = (TextView) headerView.findViewById(R.id.title);
        title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        title.setTextSize(18);
        View footerView = new DialogView(this).getNewFooterView(getString(R.string.norderia_exit), getString(R.string.norderia_continue));
        TextView cancelText = (TextView) footerView.findViewById(R.id.tv_cancel);
        cancelText.setTextColor(ResourceUtils.getColor(mAppContext, R.color.norderia_color_74899e));

        CommonFragmentDialog.newInstance().setHeadView(headerView)
                .setFooterView(footerView)
                .setBackgroundResource(R.drawable.norderia_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // tv_confirm only closes the dialog and keeps the practice open. tv_cancel
                        // closes the dialog and then finishes the activity.
                        if (v.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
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

    /**
     * Wraps the param in the Intent under EXTRA_PARAM. createPresenter casts it back without a
     * null check, so every launch needs this extra.
     */
    public static void start(Activity activity, EngReadingPracticeParam engReadingPracticeParam) {
        Intent intent = new Intent(activity, EngReadingPracticeDialogueDetailAct.class);
        intent.putExtra(EXTRA_PARAM, engReadingPracticeParam);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_engreading_practice_dialogue_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setRightText(getString(R.string.norderia_go_challenge));
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getRightCtv().setTextSize(17);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                // Hands the same question, edition, voice SDK and submit info to the challenge
                // screen, then closes this one. Closing runs the overridden finish, which releases
                // the audio player.
                EngReadingPkAct.launch(EngReadingPracticeDialogueDetailAct.this, questionId, editionId, workVoiceSDK, submitInfo);
                finish();
            }

            @Override
            public void onClickLeftCtv() {
                // The title bar's back button shows the same exit confirmation as the system back
                // key.
                showExitDialog();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }

        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initRecordListener();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Data loading starts before the layout manager is set and before the first showQuestions.
        // The list may still be empty here, which updatePlayRecordVisibility guards against.
        loadQuestionData();
        initRecyclerView();
        showQuestions();
        requestStoragePermission(1009);
    }


    @Override
    public EnglishWorkPresenter2 createPresenter() {
        EngReadingPracticeParam engReadingPracticeParam = (EngReadingPracticeParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        questionId = engReadingPracticeParam.getQuestionId();
        workVoiceSDK = engReadingPracticeParam.getWorkVoiceSDK();
        submitInfo = engReadingPracticeParam.getQuestionInfo();
        editionId = engReadingPracticeParam.getEditionId();
        title = engReadingPracticeParam.getTitle();
        return new EnglishWorkPresenter2(this, mAppContext, editionId, workVoiceSDK, submitInfo);
    }

    /**
     * 显示题目列表
     */
    @Override
    public void showQuestions() {
        if (adapter == null) {
            // The adapter is created once over the presenter's result list. Later calls, after
            // data arrives, only refresh it.
            adapter = new EngReadPracticeDetailDialogueAdapter(mAppContext, getPresenter().getResultList(), showChinese);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        //开始答题（如果有未答案的从未答的题开始往顺序往下）
        if (getPresenter().getReadCount() == getPresenter().getTotalCount()) {
            getPresenter().setSelectPosition(0);
        } else {
            getPresenter().setSelectPosition(getPresenter().getReadCount());
        }

        adapter.setSelectPosition(getPresenter().getSelectPosition());
        updateTitle(getPresenter().getSelectPosition() + 1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching lines is blocked while recording and for positions where
                // isAllSubmitted is false, so the selection cannot change mid-evaluation.
                if (getPresenter().isRecording()) {
                    return;
                }

                boolean isSubmitted = getPresenter().isAllSubmitted(position);
                if (!isSubmitted) {
                    return;
                }
                getPresenter().setSelectPosition(position);
                EngReadingPracticeDialogueDetailAct.this.adapter.setSelectPosition(position);
                EngReadingPracticeDialogueDetailAct.this.adapter.notifyDataSetChanged();
                updateTitle(position + 1);
                updatePlayRecordVisibility();
            }
        });

        updatePlayRecordVisibility();
    }


    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void finish() {
        AudioPlayer.getInstance().release();
        getPresenter().createPresenter();
        super.finish();
    }

    @Override
    public void resetView() {

    }

    @Override
    public void onEvaluationStart() {

    }

    @Override
    public void onRecordingStart() {
        // The record limit is the first clip's audio time scaled by 1000 plus 7000. A time of 5
        // gives 12000. With no audio the recorder is not started, but the play controls are still
        // hidden until onEvaluationEnd.
        List<DetailParagraphAudio> audioLists = getPresenter().getResultList().get(getPresenter().getSelectPosition()).getAudioList();
        if (audioLists != null && audioLists.size() > 0) {
            long maxTime = (audioLists.get(0).getAudioTime() * 1000) + 7000;
            mPracticeRecordLayout.setMaxRecordTime(maxTime).start();
        }
        imgPlay.setVisibility(View.GONE);
        mPlayRecordlayout.setVisibility(View.GONE);
        tvEngChnDesc.setVisibility(View.GONE);

    }

    @Override
    public void onScoreUpdated() {
        updatePlayRecordVisibility();
        //通知刷新到最新一题
        adapter.notifyItemChanged(getPresenter().getSelectPosition());
        updateTitle(getPresenter().getSelectPosition() + 1);

        EnglishWorkQuestionTextResultInfo textResultInfo = adapter.getData().get(getPresenter().getSelectPosition());
        // Lines without a result returned from the evaluation get no animation.
        if (textResultInfo == null) return;

        SubmitEnglishWorkQuestionTextResultInfo resultInfo = textResultInfo.getTextResultInfo();
        if (resultInfo == null) return;
        int totalScore = resultInfo.getTotalScore();
        // Scores 80 to 89 get the "great" animation and 90 or more get "perfect". Anything under
        // 80 plays nothing.
        if (totalScore >= 80 && totalScore < 90) {
            //播放great.wav
            playScoreAnimation(R.drawable.norderia_animation_great, "great.wav");
        } else if (totalScore >= 90) {
            //完美.perfect.mp3
            playScoreAnimation(R.drawable.norderia_animation_perfcet, "perfect.mp3");
        }
    }

    @Override
    public void onResponseHandled() {

    }

    @Override
    public void onEvaluationEnd() {
        // Restores the views that onRecordingStart hid. The playback layout comes back only when
        // the selected line now has a result.
        imgPlay.setVisibility(View.VISIBLE);
        EnglishWorkQuestionTextResultInfo englishWorkQuestionTextResultInfo = getPresenter().getResultList().get(getPresenter().getSelectPosition());
        if (englishWorkQuestionTextResultInfo.getTextResultInfo() != null) {
            mPlayRecordlayout.setVisibility(View.VISIBLE);
        }else{
            mPlayRecordlayout.setVisibility(View.GONE);
        }
        tvEngChnDesc.setVisibility(View.VISIBLE);
    }

    public final void initRecordListener() {
        mPracticeRecordLayout.setRecordListener(new ProgressCallback() {
            @Override
            public void onProgress(long useTime) {
                // While recording is in progress, playback of an older recording is hidden and the
                // button label shows the stop prompt.
                mPlayRecordlayout.setVisibility(View.GONE);
                tvRecordDesc.setText(getString(R.string.norderia_stop_record));
            }

            @Override
            public void onFinish() {
                // Finishing the recording is debounced and needs a network connection. If the
                // engine is not ready it is started with true, otherwise evaluation starts
                // directly.
                if (ClickUtils.isFastClick())
                    return;
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                    return;
                }

                if (!getPresenter().isEngineReady()) {
                    getPresenter().startEvaluator(true);
                } else getPresenter().startEvaluate();
            }

            @Override
            public void onSeek(long useTime) {
                // Seeking cancels the running evaluation and relabels the button as a retry.
                getPresenter().stopEvaluate();
                tvRecordDesc.setText(getString(R.string.norderia_retry_record));
            }
        });
    }

    public final void updatePlayRecordVisibility() {
        // An unscored selected line hides the playback layout and auto-plays its first model clip
        // with the speaker animation. A scored line shows the playback layout instead. An empty
        // list skips both, so no index is read.
        if (getPresenter().getResultList().size() > 0) {
            EnglishWorkQuestionTextResultInfo textResultInfo = getPresenter().getResultList().get(getPresenter().getSelectPosition());
            if (textResultInfo.getTextResultInfo() == null) {
                mPlayRecordlayout.setVisibility(View.GONE);

                List<DetailParagraphAudio> audioLists = textResultInfo.getAudioList();
                if (audioLists != null && audioLists.size() > 0) {
                    animationDrawable = (AnimationDrawable) imgPlay.getDrawable();
                    animationDrawable.start();
                    playSound(audioLists.get(0).getAudioUrl());
                }
            } else {
                mPlayRecordlayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_eng_chn_desc, R.id.img_play, R.id.play_layout})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_eng_chn_desc) {
            // Toggles between the two text modes. The button label and the adapter's mode are both
            // taken from the new value.
            showChinese = !showChinese;
            if (showChinese) {
                tvEngChnDesc.setText(getString(R.string.norderia_chn_eng));
            } else {
                tvEngChnDesc.setText(getString(R.string.norderia_eng));
            }
            adapter.setEng(showChinese);
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.img_play) {
            // Replays the first model clip of the current line and animates the speaker icon until
            // playSound's listener stops it.
            EnglishWorkQuestionTextResultInfo infos = getPresenter().getCurrentResult();
            if (infos == null) return;
            List<DetailParagraphAudio> audioLists = infos.getAudioList();
            if (audioLists != null && audioLists.size() > 0) {
                animationDrawable = (AnimationDrawable) imgPlay.getDrawable();
                animationDrawable.start();
                playSound(audioLists.get(0).getAudioUrl());
            }
        } else if (view.getId() == R.id.play_layout) {
            // Plays the student's recording for the current line and starts the playback layout's
            // timer with the recorded time. Nothing plays when the line has no result.
            SubmitEnglishWorkQuestionTextResultInfo textResultInfo = getPresenter().getCurrentResult().getTextResultInfo();
            if (textResultInfo != null) {
                playSound(textResultInfo.getSoundUrl());
                mPlayRecordlayout.setTotalTime(textResultInfo.getTime()).start();
            }
        }
    }


    public final void playSound(String soundUrl) {
        // Any clip still playing is stopped first, so only one sound plays at a time.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        AudioPlayer.getInstance().playPath(soundUrl);

        // The listener is set after playback starts. Its onFinish stops the shared animation at
        // frame 0 and nulls the field, so the next play assigns it again.
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer player) {

            }

            @Override
            public void onProgress(int max, int progress) {

            }

            @Override
            public void onFinish() {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    animationDrawable = null;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        //返回键 弹框提示
        showExitDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1009) {
            // The evaluator starts, with false, only when the granted list is as long as the
            // requested permission array, meaning every permission was granted.
            if (perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
                getPresenter().startEvaluator(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When this request code returns and the recording and storage permissions are still
        // missing, the screen closes because recording cannot work.
        if (requestCode == 16061) {
            if (!EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS)) {
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        //停止播放
        AudioPlayer.getInstance().stop();
        //停止测评
        getPresenter().stopEvaluate();
        super.onStop();
    }

    public final void loadQuestionData() {
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            // Offline, an error view with a retry button is shown. The retry calls submitAnswer
            // directly without checking the network again.
            mProgressFrameLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null,
                    getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPresenter().submitAnswer(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
                        }
                    });
        } else {
            // Question data is fetched through submitAnswer with the user id, questionId and the
            // READ_AFTER model type.
            getPresenter().submitAnswer(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
        }
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
