/*
 * Lets the user record one audio clip, play it back, delete it, and return it to the launching
 * activity. An integer state in recordState (1 idle, 2 recording, 3 playing or paused playback)
 * decides what each button tap does. Recording is started, stopped and completed through the
 * presenter, while this activity owns the file path in audioPath and counts elapsed time in
 * recordedMillis through updateRecordTime. A recording starts by going from the tap to the
 * permission request, then to onPermissionsGranted and startRecording. The title bar's right
 * action hands the path and the length in whole seconds back with RESULT_OK.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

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

import com.elbevik.android.common.callback.MediaPlayerCallback;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.FileUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.TimeUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.module.homework.presenter.AudioRecordContract;
import com.elbevik.app.klxt.student.module.homework.presenter.AudioRecordPresenter;

import java.io.File;
import java.util.List;

public class AudioRecordAct extends BaseAppMVPActivity<AudioRecordPresenter> implements AudioRecordContract.RecordView {
    @BindView(R.id.iv_mission_record)
    ImageView ivRecord;
    @BindView(R.id.iv_mission_play)
    ImageView ivPlay;
    @BindView(R.id.tv_mission_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.tv_mission_delete)
    TextView tvDelete;

    /**
     * Created in bindAndInit. Its completion callback returns the activity to the idle state.
     */
    private AudioPlayer player;
    /**
     * recordState values used in this class: 1 (defaultState) is idle, 2 is recording, and 3 is
     * playing or paused playback.
     */
    private final int defaultState = 1;
    private int recordState = defaultState;
    /**
     * Elapsed recording time in milliseconds. updateRecordTime advances it in 200 ms steps, and
     * resetTimer sets it back to zero.
     */
    private int recordedMillis = 0;
    /**
     * Path of the current clip. startRecording sets it, and deletion clears it to an empty string.
     * An empty value means there is nothing to play, delete, return or confirm on exit.
     */
    private String audioPath;
    private static final String LIMIT_TIME_EXTRA = "limittime";

    /**
     * Recording limits in seconds that callers can pass to start. The value 600 is also the
     * fallback when the extra is missing.
     */
    public static int defaultLimitSeconds = 600;
    public static int shortLimitSeconds = 60;

    private int limitSeconds;

    /**
     * Launches the recorder with request code 8. The caller's onActivityResult should match 8 and
     * read the "audioPath" and "audioTime" extras on RESULT_OK.
     */
    public static void start(Activity from, int limitSeconds) {
        Intent intent = new Intent(from, AudioRecordAct.class);
        intent.putExtra(LIMIT_TIME_EXTRA, limitSeconds);
        from.startActivityForResult(intent, 8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_audio_record;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // When playback ends, the play icon is restored and the state drops to idle, so the next
        // play tap starts from the beginning instead of resuming. ivPlay is null-checked because
        // the view binding sets it to null on unbind.
        player = new AudioPlayer(new MediaPlayerCallback(this) {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (ivPlay != null) {
                    ivPlay.setImageResource(R.drawable.icon_audio_play_bg);
                }
                recordState = defaultState;
            }
        });
        resetTimer();
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setRightText(getString(R.string.complete_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                if (!ClickUtils.isFastClick()) {
                    confirmExit();
                }
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Finishing requires a clip and no recording in progress, and checkRecordingState
                // also stops any playback. audioTime is recordedMillis / 1000 using integer
                // division, so 12400 ms is returned as 12 seconds.
                if (!ClickUtils.isFastClick()) {
                    if (StringUtils.isEmpty(audioPath)) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_first));
                        return;
                    }
                    if (!checkRecordingState()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("audioPath", audioPath);
                    intent.putExtra("audioTime", recordedMillis / 1000);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void onPreCreate() {
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // In the idle state, a tap starts a fresh recording once permission is
                    // granted. During playback (state 3), playback is stopped first and then
                    // recording is requested. While recording (state 2), the tap stops the
                    // recording.
                    if (recordState == defaultState) {
                        // The timer is zeroed before the permission request, so a denied request
                        // still leaves the display showing its start text.
                        resetTimer();
                        requestRecordPermission();
                    } else if (recordState == 3) {
                        // 音频在播放状态下，开始录音需要重置播放状态
                        player.stop();
                        ivPlay.setImageResource(R.drawable.icon_audio_play_bg);
                        resetTimer();
                        requestRecordPermission();
                    } else {
                        stopRecording();
                    }
                }
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    if (StringUtils.isEmpty(audioPath)) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_first));
                        return;
                    }
                    // A playing clip is paused through pauseOrResume. recordState stays 3, so the
                    // next tap resumes the clip rather than restarting it.
                    if (player.isPlaying()) {
                        player.pauseOrResume();
                        ivPlay.setImageResource(R.drawable.icon_audio_play_bg);
                        return;
                    }

                    if (recordState == 2) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_stop_audio_first));
                        return;
                    }

                    // Reaching this point in state 3 means playback is paused, so pauseOrResume
                    // resumes it. From idle, the clip is played from the start.
                    if (recordState == 3) {
                        player.pauseOrResume();
                    } else {
                        player.play(audioPath);
                        recordState = 3;
                    }
                    ivPlay.setImageResource(R.drawable.icon_audio_pause_bg);
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // Deletion is refused while recording, and any active playback is stopped
                    // before the confirm dialog appears.
                    if (!checkRecordingState()) {
                        return;
                    }
                    if (StringUtils.isEmpty(audioPath)) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_first));
                        return;
                    }
                    if (!isFinishing()) {
                        // The dialog is assembled from separate header, content and footer views.
                        // Only confirm_btn deletes the clip; every other button just dismisses the
                        // dialog.
                        View contentView = new DialogView(AudioRecordAct.this).getContentView(getString(R.string.homework_delete_file), false);
                        View headerView = new DialogView(AudioRecordAct.this).getHeaderView(false, getString(R.string.common_tip_text),
                                false, -1);
                        String[] btnTxtArr;
                        btnTxtArr = new String[2];
                        btnTxtArr[0] = getString(R.string.common_cancel_text);
                        btnTxtArr[1] = getString(R.string.common_sure_text);
                        View footerView = new DialogView(AudioRecordAct.this).getFooterView(false, false, false, btnTxtArr[0], btnTxtArr[1], "");
                        CommonFragmentDialog.newInstance()
                                .setContentView(contentView)
                                .setHeadView(headerView)
                                .setFooterView(footerView)
                                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                                    @Override
                                    public void onClick(BaseFragmentDialog fragment, View view) {
                                        switch (view.getId()) {
                                            case R.id.cancel_btn:
                                                fragment.dismiss();
                                                break;
                                            case R.id.neutral_btn:
                                                fragment.dismiss();
                                                break;
                                            case R.id.confirm_btn:
                                                // A missing file is treated as already gone: the
                                                // path is cleared and the timer reset, just as after
                                                // a successful delete. If delete() returns false,
                                                // the path and timer are kept, so the clip can still
                                                // be returned.
                                                File audioFile = new File(audioPath);
                                                if (!audioFile.exists()) {
                                                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.file_not_exit));
                                                    resetTimer();
                                                    audioPath = "";
                                                    fragment.dismiss();
                                                    break;
                                                }
                                                if (audioFile.delete()) {
                                                    showToastWithStatus(getString(R.string.file_delete_success), true);
                                                    audioPath = "";
                                                    resetTimer();
                                                } else {
                                                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.file_delete_failure));
                                                }
                                                fragment.dismiss();
                                                break;
                                            default:
                                                fragment.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .setGravity(Gravity.BOTTOM)
                                .setOutCancel(true)
                                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .show(getHostFragmentManager());
                    }
                }
            }
        });
    }

    /**
     * Asks for the permissions in CommonConst.PERMISSION_AUDIO_STORAGE with request code 16.
     * Recording only starts from onPermissionsGranted.
     */
    private void requestRecordPermission() {
        requestPermissionsSafely(getString(R.string.permission_app_microphone),
                16,
                CommonConst.PERMISSION_AUDIO_STORAGE);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The back key is consumed here and routed to confirmExit, so leaving by that key with a clip
     * goes through the confirmation dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Recording starts only when the granted list is as long as the requested permission
        // array, meaning all of them were granted in this callback. A partial grant does nothing,
        // and requestCode is not checked.
        if (perms.size() == CommonConst.PERMISSION_AUDIO_STORAGE.length) {
            startRecording();
        }
    }

    /**
     * The state becomes 2 before a new file path is generated for this take. The same audioPath is
     * later passed to completeRecord when recording stops.
     */
    @Override
    public void startRecording() {
        getPresenter().startRecord();
        recordState = 2;
        ivRecord.setImageResource(R.drawable.btn_audio_record_pause_bg);
        audioPath = FileUtils.createFilePath(appContext, "medias/audio/");
    }

    /**
     * Stops through the presenter, returns to idle, and then asks the presenter to complete the
     * take at audioPath. updateRecordTime also calls it when the time limit is reached.
     */
    @Override
    public void stopRecording() {
        getPresenter().stopRecord();

        recordState = defaultState;
        ivRecord.setImageResource(R.drawable.btn_audio_record_begin_bg);
        getPresenter().completeRecord(audioPath);
    }

    @Override
    public void resetTimer() {
        recordedMillis = 0;
        tvAudioTime.setText(getString(R.string.homework_audio_start_time));
    }

    /**
     * With no clip, or when the activity is already finishing, it exits at once. Otherwise a
     * confirm dialog is shown, and confirming calls finish() without setResult, so the caller
     * receives RESULT_CANCELED and the recorded file is left in place.
     */
    @Override
    public void confirmExit() {
        if (StringUtils.isEmpty(audioPath) || isFinishing()) {
            finish();
            return;
        }
        View contentView = new DialogView(AudioRecordAct.this).getContentView(getString(R.string.homework_cancel_audio), false);
        View headerView = new DialogView(AudioRecordAct.this).getHeaderView(false, getString(R.string.common_tip_text),
                false, -1);
        String[] btnTxtArr;
        btnTxtArr = new String[2];
        btnTxtArr[0] = getString(R.string.common_cancel_text);
        btnTxtArr[1] = getString(R.string.common_sure_text);
        View footerView = new DialogView(AudioRecordAct.this).getFooterView(false, false, false, btnTxtArr[0], btnTxtArr[1], "");
        CommonFragmentDialog.newInstance()
                .setContentView(contentView)
                .setHeadView(headerView)
                .setFooterView(footerView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View view) {
                        switch (view.getId()) {
                            case R.id.cancel_btn:
                                fragment.dismiss();
                                break;
                            case R.id.neutral_btn:
                                fragment.dismiss();
                                break;
                            case R.id.confirm_btn:
                                fragment.dismiss();
                                finish();
                                break;
                            default:
                                fragment.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getHostFragmentManager());
    }

    /**
     * Returns false with a prompt while recording. Otherwise it stops active playback and resets
     * to idle before returning true; a paused clip is left in state 3.
     */
    @Override
    public boolean checkRecordingState() {
        if (recordState == 2) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_stop_audio_first));
            return false;
        }
        if (player.isPlaying()) {
            player.stop();
            recordState = defaultState;
            ivPlay.setImageResource(R.drawable.icon_audio_play_bg);
        }
        return true;
    }

    /**
     * Each call adds 200 ms whether or not recording is in progress, and once recordedMillis
     * passes limitSeconds * 1000, further calls do nothing. While recording, it runs a UI-thread
     * update that shows the time and stops the recording when the counter equals the limit. Steps
     * of 200 from 0 hit every multiple of 1000 exactly; for example, 60 s becomes 60000 ms after
     * 300 calls.
     */
    @Override
    public void updateRecordTime() {
        if (recordedMillis > limitSeconds * 1000) {
            return;
        }
        if (recordState == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvAudioTime != null) {
                        tvAudioTime.setText(TimeUtils.formatMillis(recordedMillis));
                    }
                    if (recordedMillis == limitSeconds * 1000) {
                        stopRecording();
                    }
                }
            });
        }
        recordedMillis += 200;
    }

    @Override
    protected boolean isLoggedIn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    /**
     * The player is released whenever the activity stops, and onDestroy releases it as well.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.release();
        }
    }

    /**
     * limitSeconds is read from the launching intent here, defaulting to defaultLimitSeconds (600)
     * when the extra is missing.
     */
    @Override
    public AudioRecordPresenter createPresenter() {
        limitSeconds = getIntent().getIntExtra(LIMIT_TIME_EXTRA, defaultLimitSeconds);
        return new AudioRecordPresenter(this, this);
    }
}
