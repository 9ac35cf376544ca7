/*
 * Records one microphone clip into a new temp file and lets the user play it back or delete it. On
 * completion it returns the file path and length in whole seconds to the caller through the
 * activity result. Recording starts only after the microphone and storage permissions are granted.
 * From then on, presenter ticks advance a millisecond counter that drives the time label and stops
 * recording at the limit. Each stop hands the file path to the presenter's uploadAudio. The
 * player, the state field and the counter are shared by the click handlers, the lifecycle
 * callbacks and the tick handler.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.library.audio.AudioPlayer;

import java.io.File;
import java.util.List;

import listener.CompletionListener;

import app.homework.mission.AudioRecordContract;
import app.homework.mission.AudioRecordPresenter;

import app.constants.AppConstants;
import app.data.ToastUtils;
import app.storage.StoragePaths;

import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

/**
 * Records one audio file, plays it back, deletes it, and returns its path and length. recordState
 * moves 1 to 2 on start, 2 to 1 on stop, 1 to 3 on play, back to 1 on completion, and in onStop
 * to 4 while recording, otherwise to 1.
 */
public class AudioRecordAct extends BaseAppActivity<AudioRecordPresenter> implements AudioRecordContract.AudioRecordView {
    private AudioPlayer player;
    private int recordState = 1; // 1空闲，2录制中，3播放中，4已停止
    private String audioPath;
    /**
     * Limit in seconds. onTimerTick compares it with elapsedMillis scaled by 1000, so the default
     * of 10 * 60 means 600000 ms.
     */
    private int limitTime;
    /**
     * Milliseconds counted by onTimerTick in steps of 200. showRecordPrompt resets it to zero.
     */
    private int elapsedMillis = 0;
    public static final String EXTRA_LIMIT_TIME = "limittime";
    public static int DEFAULT_LIMIT_TIME = 10 * 60; // 默认十分钟限制

    @BindView(R2.id.tv_mission_delete)
    TextView tvDelete;
    @BindView(R2.id.tv_mission_audio_time)
    TextView tvAudioTime;
    @BindView(R2.id.iv_mission_record)
    ImageView ivRecord;
    @BindView(R2.id.iv_mission_play)
    ImageView ivPlay;

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_audio_record;
    }

    @Override
    public AudioRecordPresenter createPresenter() {
        limitTime = getIntent().getIntExtra(EXTRA_LIMIT_TIME, DEFAULT_LIMIT_TIME);
        return new AudioRecordPresenter(this, this);
    }

    public static void launch(Activity activity, int limitTime) {
        Intent intent = new Intent(activity, AudioRecordAct.class);
        intent.putExtra(EXTRA_LIMIT_TIME, limitTime);
        // Callers must handle request code 1005 and read the "audioPath" and "audioTime" extras
        // from the result.
        activity.startActivityForResult(intent, 1005);
    }

    @Override
    public void goBack() {
        boolean isEmpty = StringUtils.isEmpty(audioPath) ? true : false;
        // With no recorded file, or when already finishing, the screen closes without asking.
        if (isEmpty || isFinishing()) {
            finish();
            return;
        }

        // 退出录音弹框
        View v1 = new DialogView(this).getContentView(getString(R.string.homework_cancel_audio), false);
        View v2 = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
        View v3 = new DialogView(this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");
        CommonFragmentDialog.newInstance().setContentView(v1).setHeadView(v2).setFooterView(v3).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                dialog.dismiss();
                // Only the confirm button closes the screen, and the recorded file is left on
                // disk. Any other button just dismisses the dialog.
                if (view.getId() == R.id.confirm_btn) {
                    finish();
                }
            }
        }).setGravity(Gravity.BOTTOM).setOutCancel(true).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).show(getSupportFragmentManager());
    }

    /**
     * Returns false and shows a warning while recording (state 2). Otherwise it stops any
     * playback, resets the state to 1 and returns true, which callers take as permission to
     * proceed.
     */
    @Override
    public boolean isRecording() {
        if (recordState == 2) {
            showCacheData(ToastUtils.ToastType.WARNING, getString(R.string.homework_stop_audio_first));
            return false;
        }
        if (player.isPlaying()) {
            player.reset();
            ivPlay.setImageResource(R.drawable.homework_icon_audio_play_bg);
            recordState = 1;
        }
        return true;
    }

    @Override
    public void onRecordStart() {
        getPresenter().startRecordTimer();
        recordState = 2;
        ivRecord.setImageResource(R.drawable.homework_btn_audio_record_pause_bg);
        // Every recording gets a fresh temp file under medias/audio/temp/, and audioPath is
        // replaced with that file's path.
        String path = StoragePaths.getStoragePath(getApplicationContext(), "medias/audio/temp/");
        audioPath = FileUtils.createTempFile("AUDIO_", ".mp3", new File(path)).getPath();
    }

    @Override
    public void onRecordStop() {
        getPresenter().stopRecordTimer();
        recordState = 1;
        ivRecord.setImageResource(R.drawable.homework_btn_audio_record_begin_bg);
        // The presenter receives the file path on every stop, including the automatic stop at the
        // time limit.
        getPresenter().uploadAudio(audioPath);
    }

    @Override
    public void showRecordPrompt() {
        elapsedMillis = 0;
        tvAudioTime.setText(getString(R.string.homework_audio_start_time));
    }

    @Override
    public void onTimerTick() {
        // Ticks past the limit do nothing. With the default limit, the tick at 600000 ms still
        // runs, but once the counter reaches 600200 every later tick returns here.
        if (elapsedMillis > limitTime * 1000) {
            return;
        }
        if (recordState == 2) {
            // The value is captured before the increment below, so the runnable shows the time
            // this tick started at.
            final int tickMillis = elapsedMillis;
            // The label update and the stop are posted to the UI thread, whatever thread delivers
            // the tick.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvAudioTime != null)
                        tvAudioTime.setText(DateUtils.formatDuration(tickMillis));
                    // The test needs exact equality. It is reached because the counter starts at 0
                    // and moves in steps of 200, and limitTime * 1000 is always a multiple of 200.
                    // For example, a 60 s limit stops on the tick that shows 60000.
                    if (tickMillis == limitTime * 1000) {
                        onRecordStop();
                    }
                }
            });
        }
        elapsedMillis += 200;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setRightText(getString(R.string.common_complete_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (StringUtils.isEmpty(audioPath)) {
                    showCacheData(ToastUtils.ToastType.WARNING, getString(R.string.homework_audio_first));
                    return;
                }
                if (isRecording()) {
                    Intent i = new Intent();
                    i.putExtra("audioPath", audioPath);
                    // Integer division drops the remainder, so 12600 ms is returned as 12.
                    i.putExtra("audioTime", elapsedMillis / 1000);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }

            @Override
            public void onClickLeftCtv() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                goBack();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public void initEvent() {
        // 录音
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // From idle, the counter is reset and permission is requested. The recording
                // itself only begins in onPermissionsGranted.
                if (recordState == 1) {
                    showRecordPrompt();
                    requestMicrophonePermission();
                } else if (recordState == 3) {
                    // 播放中
                    player.reset();
                    ivPlay.setImageResource(R.drawable.homework_icon_audio_play_bg);
                    showRecordPrompt();
                    requestMicrophonePermission();
                } else {
                    // 录音中
                    onRecordStop();
                }
            }
        });
        // 播放
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (StringUtils.isEmpty(audioPath)) {
                    showCacheData(ToastUtils.ToastType.WARNING, getString(R.string.homework_audio_first));
                    return;
                }
                // Pausing keeps recordState at 3. The next tap therefore takes the togglePlayPause
                // branch below and resumes, instead of restarting playback with play().
                if (player.isPlaying()) {
                    player.togglePlayPause();
                    ivPlay.setImageResource(R.drawable.homework_icon_audio_play_bg);
                } else {
                    if (recordState == 2) {
                        // 录制中
                        showCacheData(ToastUtils.ToastType.WARNING, getString(R.string.homework_stop_audio_first));
                        return;
                    }
                    if (recordState == 3) {
                        player.togglePlayPause();
                    } else {
                        // From idle, playback starts from the beginning of the file.
                        player.play(audioPath);
                        recordState = 3;
                    }
                    ivPlay.setImageResource(R.drawable.homework_icon_audio_pause_bg);
                }
            }
        });
        // 删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Deleting is refused while recording, and any playback is stopped first.
                if (!isRecording()) {
                    return;
                }
                if (StringUtils.isEmpty(audioPath)) {
                    showCacheData(ToastUtils.ToastType.WARNING, getString(R.string.homework_audio_first));
                    return;
                }

                // 弹框提示
                if (isFinishing()) {
                    return;
                }
                View v1 = new DialogView(AudioRecordAct.this).getContentView(getString(R.string.homework_delete_file), false);
                View v2 = new DialogView(AudioRecordAct.this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
                View v3 = new DialogView(AudioRecordAct.this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");
                CommonFragmentDialog.newInstance().setContentView(v1).setHeadView(v2).setFooterView(v3).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.confirm_btn) {
                            // 确定删除
                            File file = new File(audioPath);
                            // A file that is already gone still clears audioPath and resets the
                            // counter, so the screen goes back to having nothing recorded.
                            if (!file.exists()) {
                                showCacheData(ToastUtils.ToastType.ERROR, getString(R.string.common_file_not_exit));
                                showRecordPrompt();
                                audioPath = "";
                                return;
                            }

                            boolean isSucess = file.delete();
                            if (isSucess) {
                                showCacheData(ToastUtils.ToastType.SUCCESS, getString(R.string.common_file_delete_success));
                                audioPath = "";
                                showRecordPrompt();
                            } else {
                                // If the delete fails, audioPath is kept, so the clip can still be
                                // returned or deleted again.
                                showCacheData(ToastUtils.ToastType.ERROR, getString(R.string.common_file_delete_failure));
                            }
                        }
                    }
                }).setGravity(Gravity.BOTTOM).setOutCancel(true).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // When playback ends, the play icon comes back and the state returns to idle. ivPlay is
        // checked for null because the callback may arrive after the views are unbound.
        player = new AudioPlayer(new CompletionListener(AudioRecordAct.this) {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (ivPlay != null) {
                    ivPlay.setImageResource(R.drawable.homework_icon_audio_play_bg);
                }
                recordState = 1;
            }
        });

        // Shows the start time before anything has been recorded.
        showRecordPrompt();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Recording starts only when every permission in RECORD_AUDIO_STORAGE_PERMISSIONS is in
        // the granted list. A partial grant leaves the state unchanged.
        if (perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
            onRecordStart();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops playback; a recording in progress is marked stopped (4),
        // otherwise the state returns to idle (1).
        if (player != null) {
            player.reset();
            ivPlay.setImageResource(R.drawable.homework_icon_audio_play_bg);
            recordState = recordState == 2 ? 4 : 1;
        }
    }

    @Override
    public void onDestroy() {
        // Any loading indicator is hidden before the superclass tears the activity down.
        hideLoading();
        super.onDestroy();
        if (player != null) {
            // The player is released last, after super.onDestroy.
            player.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as the title bar's left button, and the
        // superclass handler is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestMicrophonePermission() {
        // Request code 1010. A successful grant reaches onPermissionsGranted, which starts the
        // recording.
        performCodeWithPermission(getString(R.string.common_permission_app_microphone), 1010, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
    }
}
