/*
 * Shows a plain reading homework before the student reads it aloud: the answer text in a list, a
 * button that plays the original audio and a button that opens the reading screen. createPresenter
 * reads the StudentListInfo extra and its homework, and bindAndInit then derives the audio file
 * name, fills the list and creates the player. Playback looks for the audio in a cache folder; if
 * the file is absent, storage permission is requested and, once it is granted, the presenter is
 * asked to download the file. Player progress callbacks drive the seek bar, time text and
 * play/pause icon, while seek bar drags send positions back to the player.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.DateUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ViewUtils;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.module.homework.presenter.HomeWorkContract;
import com.elbevik.app.klxt.student.module.homework.presenter.ReadingPreviewPresenter;
import com.elbevik.app.klxt.student.module.homework.model.HomeWorkList;
import com.elbevik.app.klxt.student.module.homework.model.StudentListInfo;
import com.elbevik.app.klxt.student.module.homework.view.adapter.AnswerListAdapter;

import java.io.File;
import java.util.List;

/**
 * @类 名：普通阅读作业
 */
public class ReadingPreviewAct extends BaseAppMVPActivity implements HomeWorkContract.HomeWorkView {

    @BindView(R.id.layout_read_root)
    View layoutRoot;
    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;
    @BindView(R.id.player_seekbar)
    SeekBar sbPlayer;
    @BindView(R.id.tv_play_original)
    TextView tvPlayOriginal;
    @BindView(R.id.tv_start_read)
    TextView tvStartRead;
    @BindView(R.id.lv_page_text)
    ListView lvText;

    /**
     * Created once by setupAnswerList; any later call only refreshes it.
     */
    private AnswerListAdapter answerAdapter;

    /**
     * Cache folder ending in medias/audio/, set in createPresenter; the audio is both looked for
     * and downloaded here.
     */
    private String audioDir;
    /**
     * Stays null when the homework has no sound URL, which makes the play button do nothing.
     */
    private String audioFileName;
    /**
     * Created in bindAndInit, then released and nulled in onDestroy.
     */
    private AudioPlayer audioPlayer;
    private StudentListInfo studentInfo;
    private HomeWorkList homeWork;


    /**
     * The record travels as a serializable extra under the key that createPresenter reads back.
     */
    public static void start(Activity activity, StudentListInfo studentListInfo) {
        Intent intent = new Intent(activity, ReadingPreviewAct.class);
        intent.putExtra("studentListInfo", studentListInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_reading_preview;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        tvPlayOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) return;

                // This check runs before any use of audioPlayer, which is also null whenever
                // bindAndInit returned early for a missing homework.
                if (audioFileName == null) return;
                File audioFile = new File(audioDir, audioFileName);
                // One tap toggles the state: it pauses while playing, resumes while paused, and
                // otherwise starts the cached file from the beginning.
                if (audioFile.exists()) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    } else if (audioPlayer.isPaused()) {
                        audioPlayer.resume();
                    } else {
                        playAudio(audioFile);
                    }
                } else {
                    // When the file is missing, only the permission request happens here. The
                    // download follows in onPermissionsGranted, and the user has to tap again to
                    // play it.
                    requestStoragePermission();
                }
            }
        });

        tvStartRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) return;

                // Playback is paused before leaving, so it does not keep sounding behind the
                // reading screen.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }

                // Offline, only a toast is shown and the reading screen is not opened.
                if (CommonUtils.isNetworkConnected(context)) {
                    ReadOriginalAct.start(ReadingPreviewAct.this, studentInfo);
                } else {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
                }
            }
        });

        sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so progress set by onProgressUpdate does not seek
                // the player again. Because the bar's max is the media duration, progress passes
                // straight to seekTo as a position.
                if (fromUser) {
                    seekBar.setProgress(progress);
                    audioPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is held while the thumb is dragged and resumed on release, only if it
                // was playing when the drag began.
                wasPlaying = audioPlayer.isPlaying();
                if (wasPlaying) {
                    audioPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // isPaused is checked too, so a player that stopped or completed during the drag
                // is not resumed.
                if (wasPlaying && audioPlayer.isPaused()) {
                    audioPlayer.resume();
                }
            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // homeWork is assigned only in createPresenter. If the extra was missing, the screen stays
        // hidden, because layoutRoot is made visible only at the end of this method.
        if (homeWork == null) {
            showToast("当前作业有误");
            return;
        }
        if (!StringUtils.isEmpty(homeWork.getSoundUrl())) {
            // The slash is kept: a URL ending in /audio/a1.mp3 gives "/a1.mp3" as the name joined
            // to audioDir.
            audioFileName = homeWork.getSoundUrl().substring(homeWork.getSoundUrl().lastIndexOf("/"));
        }
        setupAnswerList();
        titleBar.setTitleText(homeWork.getDescription());

        audioPlayer = new AudioPlayer();

        // Both buttons share a 25dp corner radius. Their drawables differ only in the last color
        // argument: the action color for start, white for play.
        int radius = CommonUtils.dip2px(context, 25);
        GradientDrawable startBg = ClickUtils.createRoundDrawable(context, 2, radius, R.color.nav_action_color, R.color.nav_action_color);
        ViewUtils.setBackground(tvStartRead, startBg);

        GradientDrawable playBg = ClickUtils.createRoundDrawable(context, 2, radius, R.color.nav_action_color, R.color.white);
        ViewUtils.setBackground(tvPlayOriginal, playBg);

        layoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // When request 294 returns isSubmit true, the student state changes from 3 to 2, and
            // any other value becomes 1. The record detail screen then opens with an empty
            // studentId, meaning the current user's own record, and this screen closes.
            if (requestCode == 294 && data.getBooleanExtra("isSubmit", false)) {
                HomeWorkList homeWorkListInfo = studentInfo.getHomeWorkInfo();
                if (homeWorkListInfo.getStudentState() == 3) {
                    homeWorkListInfo.setStudentState(2);
                } else {
                    homeWorkListInfo.setStudentState(1);
                }
                WorkRecordDetailAct.start(this, homeWorkListInfo, "");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release lets the null check in the start-read listener see that the player
        // is gone.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenRightCtv();
        // Only onClickLeftCtv() acts, and it closes this screen. The other callbacks are left empty.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                ReadingPreviewAct.this.finish();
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

    public ReadingPreviewPresenter createPresenter() {
        // Besides building the presenter, this fills the cache path, the student record and its
        // homework, all of which bindAndInit and the listeners read.
        audioDir = DebugConfig.getCachePath(context, "medias/audio/");
        studentInfo = (StudentListInfo) getIntent().getSerializableExtra("studentListInfo");
        if (studentInfo != null) {
            homeWork = studentInfo.getHomeWorkInfo();
        }
        return new ReadingPreviewPresenter(this, context);
    }

    @Override
    public BaseMvpContract.BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void playAudio(File audioFile) {
        // The seek bar and time text appear when playback starts and are hidden again in
        // onPlayComplete.
        tvProgressTime.setVisibility(View.VISIBLE);
        sbPlayer.setVisibility(View.VISIBLE);
        audioPlayer.setDataSource(audioFile.getAbsolutePath());
        audioPlayer.setListener(new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onPlayComplete() {
                // Skipped while the activity is finishing, so views of a closing screen are not
                // touched.
                if (isFinishing()) return;
                tvProgressTime.setVisibility(View.GONE);
                sbPlayer.setVisibility(View.GONE);
                tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(getPlayIcon(false), null, null, null);
            }

            @Override
            public void onProgressUpdate(MediaPlayer mediaPlayer) {
                // The max is reset on every update to the duration, which keeps the bar's range in
                // the player's position units.
                sbPlayer.setMax(mediaPlayer.getDuration());

                // The text is the current position and the duration, each formatted as mm:ss and
                // joined by a slash. It is left unchanged when the player is neither playing nor
                // paused.
                String timeText = DateUtils.format(mediaPlayer.getCurrentPosition(), "mm:ss")
                        + "/" + DateUtils.format(mediaPlayer.getDuration(), "mm:ss");
                if (audioPlayer.isPlaying()) {
                    tvProgressTime.setText(getString(R.string.homework_original_playing, timeText));
                } else if (audioPlayer.isPaused()) {
                    tvProgressTime.setText(getString(R.string.homework_original_pause, timeText));
                }
                // Shows the pause icon while playing and the play icon otherwise, through
                // getPlayIcon.
                tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(getPlayIcon(audioPlayer.isPlaying()), null, null, null);
                sbPlayer.setProgress(mediaPlayer.getCurrentPosition());
            }
        });
    }

    private Drawable getPlayIcon(boolean isPlay) {
        return isPlay ? ViewUtils.getDrawable(context, R.drawable.task_btn_pause) : ViewUtils.getDrawable(context, R.drawable.task_btn_play);
    }

    /*音频服务获取权限*/
    private void requestStoragePermission() {
        requestPermissionsSafely(getString(R.string.permission_app_storage), 9, CommonConst.PERMISSION_STORAGE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);

        // The download starts only when the number of granted permissions equals the length of
        // CommonConst.PERMISSION_AUDIO_STORAGE. It saves to audioDir under audioFileName, the
        // exact path the play button checks.
        if (perms.size() == CommonConst.PERMISSION_AUDIO_STORAGE.length) {
            ((ReadingPreviewPresenter) getPresenter()).downloadAudio(homeWork.getSoundUrl(), audioDir, audioFileName);
        }
    }

    /**
     * 答题文本
     */
    private void setupAnswerList() {
        // The adapter keeps the homework's answers list, so a later call only notifies it of
        // changes to that list.
        if (answerAdapter == null) {
            answerAdapter = new AnswerListAdapter(context, homeWork.getAnswers());
            lvText.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

}
