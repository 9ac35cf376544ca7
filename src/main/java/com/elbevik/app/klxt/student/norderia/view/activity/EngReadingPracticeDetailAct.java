/*
 * Runs a read-along practice screen in which the student hears each sentence's sample audio,
 * records their own reading, and gets an animated score reaction. Launch data from the intent is
 * handed to an EnglishWorkPresenter, which loads the items and drives recording and evaluation;
 * the activity reacts through UploadView callbacks such as showLoadingDialog, onRecordingStarted
 * and onResultSaved. The presenter's select position and the adapter's select position are kept in
 * step, and that index decides which row is highlighted, played, scrolled to and scored. Audio
 * goes through the shared AudioPlayer singleton, and every exit path passes through finish(),
 * which releases the player and the evaluator.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.R2;
import com.elbevik.app.klxt.student.norderia.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.norderia.model.EngReadingPracticeParam;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadPracticeDetailAdapter;
import com.elbevik.app.klxt.student.norderia.widget.PlayRecordlayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.List;

import app.audio2.AudioPlayer;
import app.constants.AppConstants;
import app.data.ToastUtils;
import app.data.UserStore;
import app.norderia.presenter.EnglishWorkPresenter;
import app.norderia.presenter.UploadContract;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.subject.AnswerModelType;

/**
 * 英语实时跟读
 */
public class EngReadingPracticeDetailAct extends BaseAppActivity<EnglishWorkPresenter> implements UploadContract.UploadView {
    /**
     * Intent key used both by start() to store the launch parameter and by createPresenter() to
     * read it back; the two must stay identical.
     */
    private final static String EXTRA_PARAM = "extra.param";

    @BindView(R2.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Evaluation engine settings taken from the launch parameter, passed to the presenter and
     * forwarded unchanged to the challenge screen.
     */
    private WorkVoiceSDK<WarrantEntity> workVoiceSDK;

    /**
     * 题目id
     */
    private String questionId;
    private String editionId;

    /**
     * 顶部标题栏文字
     */
    private String title;
    private SubmitEnglishWorkQuestionInfo questionInfo;
    private EngReadPracticeDetailAdapter practiceAdapter;
    private LinearLayoutManager layoutManager;
    private AnimationDrawable trumpetAnimation;

    /**
     * 作答成功的动画
     */
    private AnimationDrawable resultAnimation;
    /**
     * Created in initView and used by onResultSaved to hide the score animation once its frames
     * have all played.
     */
    Handler handler;
    /**
     * Set when a smooth scroll is started toward a row below the screen, so the scroll listener
     * can align that row once scrolling changes state; pendingPosition holds the target row.
     */
    private boolean scrollPending = false;
    private int pendingPosition;

    /**
     * Callers must pass a serializable parameter, because createPresenter reads it back with
     * getSerializableExtra and casts it straight away.
     */
    public static void start(Activity activity, EngReadingPracticeParam param) {
        Intent intent = new Intent(activity, EngReadingPracticeDetailAct.class);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivity(intent);
    }

    @Override
    public EnglishWorkPresenter createPresenter() {
        // Unpacks the launch parameter into the fields that the title, the challenge button and
        // the presenter need, so they are filled before the presenter is built.
        EngReadingPracticeParam param = (EngReadingPracticeParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        questionId = param.getQuestionId();
        workVoiceSDK = param.getWorkVoiceSDK();
        questionInfo = param.getQuestionInfo();
        editionId = param.getEditionId();
        title = param.getTitle();
        return new EnglishWorkPresenter(this, mAppContext, editionId, workVoiceSDK, questionInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_engreading_practice_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // The right-hand title text is the go-challenge action handled by onClickRightCtv below.
        titleBar.setRightText(getString(R.string.norderia_go_challenge));
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getRightCtv().setTextSize(17);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            // 去挑战
            @Override
            public void onClickRightCtv() {
                // Hands the same question, edition, SDK and question info to the challenge screen,
                // then finishes this one, which also releases audio and the evaluator through
                // finish().
                EngReadingWordPkAct.start(EngReadingPracticeDetailAct.this, questionId, editionId, workVoiceSDK, questionInfo);
                finish();
            }

            // 弹出退出确认框
            @Override
            public void onClickLeftCtv() {
                showExitDialog();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A smooth scroll to an off-screen row only brings it to the edge of the list, so when
        // scrolling changes state the row is aligned again using pendingPosition.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollPending) {
                    scrollPending = false;
                    scrollToPositionInView(mRecyclerView, pendingPosition);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Item loading is requested through the presenter's submitAnswer with the READ_AFTER
        // answer type; the list itself is built later in showLoadingDialog.
        loadData();
        initRecyclerView();
        handler =new Handler();
        requestStoragePermission(1009);
    }

    private void loadData() {
        // With no network the error view offers a retry button, and that button repeats the same
        // presenter request that the online path makes.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            mProgressFrameLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().submitAnswer(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
                }
            });
            return;
        }
        getPresenter().submitAnswer(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
    }


    /*************************** 录音评测相关 ***************************/

    /**
     * 开始录音
     */
    @Override
    public void onRecordingStarted() {
        // 确保没有提示音
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (trumpetAnimation != null && trumpetAnimation.isRunning()) {
            trumpetAnimation.stop();
        }
        // Greys out the trumpet of the selected row while recording; onRecordRetry puts the
        // animated trumpet back.
        ImageView imageview = (ImageView) practiceAdapter.getViewByPosition(mRecyclerView, getPresenter().getSelectPosition(), R.id.img_trumpet);
        if (imageview != null) {
            imageview.setImageResource(R.drawable.norderia_icon_trumpet_grey);
        }

        PracticeRecordLayout recordLayout = practiceAdapter.getRecordLayout();
        // The recording limit is derived from the first sample clip: an audioTime of 5 gives 5 *
        // 1000 + 7000 = 12000; with no clips, no limit is set and the record layout is not
        // started.
        List<DetailParagraphAudio> audioList = getPresenter().getTextResultInfos().get(getPresenter().getSelectPosition()).getAudioList();
        if (audioList != null && audioList.size() > 0) {
            recordLayout.setMaxRecordTime(audioList.get(0).getAudioTime() * 1000 + 7000).start();
        }
    }


    /**
     * 保存成功之后给与提示
     */
    @Override
    public void onResultSaved() {
        // The result image may be null when the selected row is off screen, so each later step
        // checks it or falls back to refreshing the row through the adapter.
        ImageView imgResult = (ImageView) practiceAdapter.getViewByPosition(mRecyclerView, getPresenter().getSelectPosition(), R.id.img_finish_result);
        if (imgResult != null) {
            imgResult.setVisibility(View.VISIBLE);
        }
        // Nothing happens unless the row has a saved text result, because the score reaction needs
        // its total score.
        EnglishWorkQuestionTextResultInfo data = practiceAdapter.getData().get(getPresenter().getSelectPosition());
        if (data.getTextResultInfo() != null) {
            int totalScore = data.getTextResultInfo().getTotalScore();

            if (imgResult == null) {
                practiceAdapter.notifyItemChanged(getPresenter().getSelectPosition());
                return;
            }

            // Score bands pick animation and sound: 85 gives the great animation with great.wav,
            // 95 gives the perfect animation with perfect.mp3, and 70 leaves both unset.
            String musicName = null;
            if (totalScore >= 80 && totalScore < 90) {
                imgResult.setImageResource(R.drawable.norderia_animation_great);
                resultAnimation = (AnimationDrawable) imgResult.getDrawable();
                musicName = "great.wav";
            } else if (totalScore >= 90) {
                imgResult.setImageResource(R.drawable.norderia_animation_perfcet);
                resultAnimation = (AnimationDrawable) imgResult.getDrawable();
                musicName = "perfect.mp3";
            }

            // 没有动画可执行了，则刷新动态
            if (resultAnimation == null) {
                // With no animation to show, for example a score under 80, the row is simply
                // redrawn so it shows its new result.
                practiceAdapter.notifyItemChanged(getPresenter().getSelectPosition());
                return;
            }
            // 执行成功动画
            imgResult.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because the field can be cleared before
                    // the task runs.
                    if (resultAnimation != null) {
                        resultAnimation.start();
                    }
                }
            });
            // 执行成功动画声音
            AudioPlayer.getInstance().playAsset(mAppContext, musicName);

            // 动画播放结束之后执行
            int duration = 0;
            // The hide delay is the sum of every frame's duration, for example three frames of 100
            // ms give 300 ms, so the image is hidden right after the last frame.
            for (int i = 0; i < resultAnimation.getNumberOfFrames(); i++) {
                duration += resultAnimation.getDuration(i);
            }

            // After the animation ends it is stopped, rewound to frame 0 and dropped, the image is
            // hidden, and the row is redrawn with its final result.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultAnimation.stop();
                    resultAnimation.selectDrawable(0);
                    resultAnimation = null;
                    imgResult.setVisibility(View.GONE);
                    practiceAdapter.notifyItemChanged(getPresenter().getSelectPosition());
                }
            }, duration);
        }
    }


    /*************************** 数据处理相关 ***************************/

    @Override
    public void showLoadingDialog() {
        // The adapter and its listeners are created only on the first call; later calls just
        // refresh the existing list with the presenter's data.
        if (practiceAdapter == null) {
            practiceAdapter = new EngReadPracticeDetailAdapter(mAppContext, getPresenter().getTextResultInfos(),getPresenter().findFirstUnanswered());
            mRecyclerView.setAdapter(practiceAdapter);
            practiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Row taps are ignored while recording, so the selection cannot move away from
                    // the row being evaluated.
                    if (getPresenter().isRecording()) {
                        return;
                    }
                    // 录音评测的时候关闭声音的
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }
                    // Presenter and adapter selections are set together, and the whole list is
                    // refreshed so the previous row loses its highlight.
                    getPresenter().setSelectPosition(position);
                    practiceAdapter.setSelectPosition(position);
                    practiceAdapter.notifyDataSetChanged();
                    updateTitle(position + 1);
                    scrollToPositionDelayed(position);
                }
            });
            practiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getPresenter().isRecording()) {
                        return;
                    }
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Only the trumpet icon reacts here; its animation is stored so playSound can
                    // start it and the player's finish callback can stop it.
                    if (view.getId() == R.id.img_trumpet) {
                        ImageView imageview = (ImageView) view;
                        trumpetAnimation = (AnimationDrawable) imageview.getDrawable();
                        EnglishWorkQuestionTextResultInfo data = (EnglishWorkQuestionTextResultInfo)
                                adapter.getData().get(position);
                        if (data == null) {
                            return;
                        }
                        List<DetailParagraphAudio> audioList = data.getAudioList();
                        // Only the first clip in the audio list is ever played.
                        if (audioList != null && audioList.size() > 0) {
                            playSound(audioList.get(0).getAudioUrl(), true);
                        }
                    }
                }
            });
            practiceAdapter.setRecordListener(new EngReadPracticeDetailAdapter.PracticeActionListener() {
                @Override
                public void onRecordStart(View view, EnglishWorkQuestionTextResultInfo item,
                                          int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (!hasNetwork()) {
                        showCacheData(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                        return;
                    }
                    // The record button starts evaluation of this row: if the engine is not ready
                    // it is started with true, otherwise evaluate() runs directly.
                    if (view.getId() == R.id.prl) {
                        // 录音评测的时候关闭声音的
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stop();
                        }
                        getPresenter().setSelectPosition(position);

                        if(!getPresenter().isEngineReady()){
                            getPresenter().startEvaluation(true);
                        }else{
                            getPresenter().evaluate();
                        }
                    } else if (view.getId() == R.id.img_reply) {
                        // The replay button plays the student's own saved recording and runs its
                        // progress display for the saved time; rows with no saved result do
                        // nothing.
                        SubmitEnglishWorkQuestionTextResultInfo data = item.getTextResultInfo();
                        PlayRecordlayout recordlayout = (PlayRecordlayout) view;
                        if (data != null) {
                            playSound(data.getSoundUrl(), false);
                            recordlayout.setTotalTime(data.getTime()).start();
                        }
                    }
                }

                @Override
                public void onRecordEnd(View view, EnglishWorkQuestionTextResultInfo item, int position, long time) {

                }

                @Override
                public void onRecordRetry(View view, EnglishWorkQuestionTextResultInfo item, int position,
                                          long time) {
                    // Retrying on the record button stops the running evaluation and restores the
                    // animated trumpet that onRecordingStarted greyed out.
                    if (view.getId() == R.id.prl) {
                        getPresenter().stopEvaluation();
                        ImageView imageview = (ImageView) practiceAdapter.getViewByPosition(mRecyclerView, getPresenter().getSelectPosition(), R.id.img_trumpet);
                        imageview.setImageResource(R.drawable.norderia_animation_trumpet);
                    }
                }
            });
        } else {
            practiceAdapter.notifyDataSetChanged();
        }

        // 设置默认选中第一个未作答完毕的题目
        getPresenter().setSelectPosition(getPresenter().getFirstEmptyIndex() == getPresenter().getTotalCount() ? 0 : getPresenter().getFirstEmptyIndex());
        // When every item is answered the first-empty index equals the total count and selection
        // falls back to row 0; with 5 items and the first empty at 2, row 2 is selected and the
        // title shows 3.
        practiceAdapter.setSelectPosition(getPresenter().getSelectPosition());
        updateTitle(getPresenter().getSelectPosition() + 1);
        scrollToPositionDelayed(getPresenter().getSelectPosition());
    }

    /**
     * 滚动到具体位置，有缓冲
     *
     * @param position 具体位置
     */
    private void scrollToPositionDelayed(int position) {
        // The 100 ms delay gives the list time to lay out so the row's views can be found; the
        // scroll uses the presenter's selection at run time, while the highlight uses the given
        // position.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToPositionInView(mRecyclerView, getPresenter().getSelectPosition());
                highlightTrumpet(position);
            }
        }, 100);
    }


    /**
     * 高亮喇叭
     *
     * @param position
     */
    private void highlightTrumpet(final int position) {
        if (practiceAdapter == null) {
            return;
        }
        // Returns quietly when the row has no bound view on screen, so nothing is highlighted or
        // played for it.
        ImageView imageview = (ImageView) practiceAdapter.getViewByPosition(mRecyclerView, position, R.id.img_trumpet);
        if (imageview == null) {
            return;
        }
        imageview.setImageResource(R.drawable.norderia_animation_trumpet);
        trumpetAnimation = (AnimationDrawable) imageview.getDrawable();

        //自动朗读
        EnglishWorkQuestionTextResultInfo textResultInfos = practiceAdapter.getData().get(position);
        // Sample audio plays automatically only for rows with no saved result, so rows already
        // answered stay silent when selected.
        if ((textResultInfos != null) && textResultInfos.getTextResultInfo() == null) {
            List<DetailParagraphAudio> audioList = textResultInfos.getAudioList();
            if (audioList != null && audioList.size() > 0) {
                playSound(audioList.get(0).getAudioUrl(), true);
            }
        }
    }

    /**
     * 播放声音
     *
     * @param url      资源地址
     * @param isNotify 是否同时播放喇叭动画
     */
    private void playSound(String url, boolean isNotify) {
        if (isNotify && trumpetAnimation != null) {
            trumpetAnimation.start();
        }
        // The listener is set on every play, replacing any earlier one, so onFinish always stops
        // whichever trumpet animation is current, even after a replay that did not start it.
        AudioPlayer.getInstance().playPath(url);
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onProgress(int duration, int progress) {

            }

            @Override
            public void onFinish() {
                // Stopping and selecting frame 0 leaves the trumpet in its resting image.
                if (trumpetAnimation != null) {
                    trumpetAnimation.stop();
                    trumpetAnimation.selectDrawable(0);
                }
            }
        });
    }

    /**
     * 滚动item到指定位置
     *
     * @param recyclerView
     * @param selectPosition
     */
    private void scrollToPositionInView(RecyclerView recyclerView, int selectPosition) {
        // First and last visible positions come from the attached children, which is how the code
        // decides whether the target is above, inside or below the screen.
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // Above the screen a plain smooth scroll brings the row to the top edge, so no follow-up
        // alignment is needed.
        if (selectPosition < firstVisibleItemPosition) {
            // 如果目标位置在当前屏幕上移
            recyclerView.smoothScrollToPosition(selectPosition);
        } else if (selectPosition <= lastVisibleItemPosition) {
            // 如果目标位置在当前屏幕中，计算偏移量
            int i = selectPosition - firstVisibleItemPosition;
            // For a visible target the scroll distance is that child's top, for example with rows
            // 3 to 7 showing and target 5, child 2's top offset moves row 5 to the top.
            if (i >= 0 && i < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(i).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果目标位置在当前屏幕下移
            recyclerView.smoothScrollToPosition(selectPosition);
            // Below the screen the smooth scroll leaves the row at the bottom edge, so the pending
            // flag makes the scroll listener align it to the top afterwards.
            pendingPosition = selectPosition;
            scrollPending = true;
        }
    }

    /**
     * 更新标题
     *
     * @param position
     */
    private void updateTitle(int position) {
        // Callers pass a 1-based number, so the title shows the item number out of the presenter's
        // total count.
        titleBar.setTitleText(getString(R.string.norderia_title_eng_read_desc, title, position, getPresenter().getTotalCount()));
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    /**
     * 初始化list
     */
    private void initRecyclerView() {
        // A vertical linear layout manager, matching the top-based alignment done in
        // scrollToPositionInView.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 显示退出练习的dialog
     */
    private void showExitDialog() {
        DialogView headerView = new DialogView(EngReadingPracticeDetailAct.this);
        View headView = headerView.getNewHeaderView(false, getString(R.string.norderia_practice_exit_tip), true, R.drawable.common_task_li_read);
        TextView tvTitle = (TextView) headView.findViewById(R.id.title);
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvTitle.setTextSize(18F);

        DialogView footerView = new DialogView(EngReadingPracticeDetailAct.this);
        View footView = footerView.getNewFooterView(getString(R.string.norderia_exit), getString(R.string.norderia_continue));
        TextView tvCancel = (TextView) footView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(ResourceUtils.getColor(mAppContext, R.color.norderia_color_74899e));
        CommonFragmentDialog.newInstance().setHeadView(headView).setFooterView(footView).setBackgroundResource(R.drawable.norderia_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        // tv_confirm only closes the dialog and keeps the practice going;
                        // tv_cancel closes it and finishes the activity.
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                        } else if (view.getId() == R.id.tv_cancel) {
                            dialog.dismiss();
                            //退出跟读界面
                            finish();
                        }
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从系统设置页返回后仍未授权则退出
        if (requestCode == 16061 && !EasyPermissions.hasPermissions(mAppContext, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS)) {
            // Leaving the screen here means the practice cannot run without the record-audio and
            // storage permissions.
            finish();
        }
    }

    /**
     * 申请录音和存储权限
     */
    private void requestStoragePermission(int requestCode) {
        // Request code 1009 must match the check in onPermissionsGranted; any other code requests
        // nothing.
        if (requestCode == 1009) {
            performCodeWithPermission(getString(R.string.common_permission_app_storage_audio),requestCode, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        // The evaluator is started with false only when the number of granted permissions equals
        // the number requested.
        if (requestCode == 1009 && list.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
            getPresenter().startEvaluation(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a score animation still running when the screen is destroyed before the delayed
        // hide task has run.
        if (resultAnimation != null) {
            resultAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, whether the challenge button, the exit dialog or a permission refusal, goes
        // through here, so the shared player and the evaluator are released once the screen
        // closes.
        AudioPlayer.getInstance().release();
        getPresenter().releaseEvaluator();
        super.finish();

    }
    /**********************************************************
     * 以下接口方法在此页面无需处理
     **********************************************************/
    @Override
    public void onUploadComplete() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onEvaluationError() {

    }

    @Override
    public void onEvaluationFinished() {

    }
}
