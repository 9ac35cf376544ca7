/*
 * Records microphone audio to an mp3 file for the JavaScript bridge, reports each result as JSON
 * through CallBackFunction, and can upload the file. One shared instance holds the session state.
 * prepareRecording picks a path and the time bounds, and the permission check then starts
 * AudioRecorder together with a RecordCountDownTimer whose ticks update recordedMillis.
 * stopRecording either discards a take that is too short or finishes the file on a background
 * task. Calls go start, then stop, then optionally uploadAudio; release ends the session, drops
 * the singleton and hands every temp path collected so far over for deletion.
 */
package com.elbevik.app.klxt.student.common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.model.RecodeVoiceH5;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.api.ApiClient;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.constants.AppConstants;
import audio.AudioRecorder;
import app.audio2.AudioPlayer;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.ServiceLauncher;
import app.data.UserStore;
import app.storage.StoragePaths;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import callback.ApiUploadListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import json.JsonUtil;
import app.timer.countdown.CountDownTimer2;
import widget.LoadingDialog;
import app.data.ToastUtils;

/**
 * 音频录制组件
 *
 */
public class AudioRecordUtil implements EasyPermissions.PermissionCallbacks {
    public static final String TAG = "AudioRecordUtil";
    /**
     * release nulls recorder, and only a new instance built by getInstance creates a fresh one.
     */
    public AudioRecorder recorder;
    public final Activity activity;
    /**
     * volatile so that the unsynchronized first null check in getInstance sees a fully built
     * object.
     */
    public static volatile AudioRecordUtil instance;
    public String audioPath; // 录音文件路径
    /**
     * Elapsed milliseconds, written only by RecordCountDownTimer.onTick and reset to 0 in
     * prepareRecording.
     */
    public int recordedMillis;// 录音文件时长
    public RecordCountDownTimer countDownTimer;
    public RecordCallback callback;
    public LoadingDialog waitDialog;
    public String uploadedUrl;// 上传后的url
    /**
     * minAudioTime is kept in seconds while maxAudioTime is kept in milliseconds: stopRecording
     * compares the former with whole seconds, and the timer counts down the latter.
     */
    public int minAudioTime;
    public int maxAudioTime;
    /**
     * Guards against a second prepareRecording; it is set in onPermissionsGranted and cleared by
     * stopRecording, onPermissionsDenied and release.
     */
    public boolean recording = false;
    /**
     * Every path handed out by prepareRecording, kept until release passes them all on for
     * deletion.
     */
    public final HashSet<String> tempPaths = new HashSet<>();
    public final ApiClient fileService;

    /**
     * Double-checked lazy singleton: the Activity passed on the first call is kept, and later
     * arguments are ignored until release clears instance.
     */
    public static AudioRecordUtil getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AudioRecordUtil.class) {
                if (instance == null) {
                    instance = new AudioRecordUtil(activity);
                }
            }
        }
        return instance;
    }

    public AudioRecordUtil(Activity activity) {
        this.activity = activity;
        fileService = ApiClient.getInstance();
        recorder = new AudioRecorder(activity);
    }

    /**
     * 录音开始
     *
     * @param longStr       录音限制（最小时间）
     * @param longer        录音限制（最长时间）
     * @param recordCallback
     */
    public void startRecording(int longStr, int longer, RecordCallback recordCallback) {
        // The callback is stored before the permission check because onPermissionsGranted and
        // onPermissionsDenied report through it.
        this.callback = recordCallback;
        prepareRecording("", longStr, longer);
    }

    /**
     * 录音开始
     *
     * @param path      录音地址，加后缀mp3
     * @param longStr       录音限制（最小时间）
     * @param longer        录音限制（最长时间）
     */
    public void prepareRecording(String path, int longStr, int longer) {
        // A session that is already running is left alone, and the user is told to stop it first.
        if (recording) {
            ToastUtils.show(activity,activity.getString(R.string.common_stop_audio),false);
            return;
        }
        recordedMillis = 0;
        minAudioTime = longStr;//最小时间
        // Example: longStr 3 and longer 60 give minAudioTime 3 and maxAudioTime 60000, so the
        // timer runs for one minute.
        maxAudioTime = longer * 1000;
        //如果path为空，就按模板生成
        if (StringUtils.isEmpty(path)) {
            String targetDir = StoragePaths.getStoragePath(activity.getApplicationContext(), "medias/audio/temp/");
            // A fresh AUDIO_*.mp3 temp file under the app's medias/audio/temp/ directory.
            audioPath = FileUtils.createTempFile("AUDIO_", ".mp3", new File(targetDir))
                    .getPath();
        } else {
            audioPath = path;
        }
        //需要将临时文件全部移除
        tempPaths.add(audioPath);
        // Recording does not start here. It starts in onPermissionsGranted, either right away when
        // the permission is already held or after the user answers the system prompt.
        requestMicrophonePermission(REQUEST_CODE_AUDIO);
    }

    public void stopRecording(final CallBackFunction jsCallback) {
        RecodeVoiceH5 recodeVoice = new RecodeVoiceH5();
        if (recording) {
            // Integer division truncates: 2900 ms gives 2 s, which fails a minimum of 3.
            int recordSecond = recordedMillis / 1000;
            if (recordSecond < minAudioTime) {
                // 录音时间不足，删除录音
                recorder.cancelRecord();
                cancelCountDown();
                if (jsCallback != null) {
                    // The discarded take is still reported, with ret 0, its truncated seconds and
                    // its path.
                    recodeVoice.setRet(0);
                    recodeVoice.setTime(recordedMillis / 1000);
                    recodeVoice.setFilename(audioPath);
                    jsCallback.onCallBack(JsonUtil.toJSONString(recodeVoice));
                }
            } else {
                showWaitDialog(activity.getString(R.string.common_create_audio), false);
                // The path and timer are copied now because recording is cleared right after
                // scheduling, so a new session may replace audioPath and countDownTimer before
                // onComplete runs.
                final String stopPath = audioPath;
                final RecordCountDownTimer stopTimer = countDownTimer;
                TaskExecutor.getInstance()
                        .execute(new BackgroundTask<Boolean>() {
                            @Override
                            public Boolean doInBackground() {
                                // stopRecord runs off the main thread, and its boolean becomes ret
                                // 1 or 0.
                                return recorder.stopRecord(stopPath);
                            }

                            @Override
                            public void onComplete(Boolean ret) {
                                dismissWaitDialog();
                                if (jsCallback != null) {
                                    if (ret) {
                                        recodeVoice.setRet(1);
                                    } else {
                                        recodeVoice.setRet(0);
                                    }
                                    // The timer keeps ticking until the cancel below, so this
                                    // reads recordedMillis as of completion.
                                    recodeVoice.setTime(recordedMillis / 1000);
                                    recodeVoice.setFilename(stopPath);
                                    jsCallback.onCallBack(JsonUtil.toJSONString(recodeVoice));
                                }
                                if (stopTimer != null) {
                                    stopTimer.cancel();
                                }
                                // The field is cleared only if no newer session has installed its
                                // own timer in the meantime.
                                if (countDownTimer == stopTimer) {
                                    countDownTimer = null;
                                }
                            }
                        });

            }
            // Cleared in both branches once the stop is decided, before the background stop has
            // finished.
            recording = false;
        }
    }

    /**
     * Does nothing without a prepared path; otherwise it stops the shared AudioPlayer.
     */
    public void startPlayback(){
        if(TextUtils.isEmpty(audioPath)) return;
        AudioPlayer.getInstance().stop();
    }

    public void playAudio(){
        if(TextUtils.isEmpty(audioPath)) return;
        AudioPlayer.getInstance().playPath(audioPath);
    }

    public void uploadAudio(final String filePath, final CallBackFunction jsCallback) {
        final RecodeVoiceH5 recodeVoice = new RecodeVoiceH5();
        // The single path is wrapped in a list because uploadFiles takes several files.
        List<String> filelist = new ArrayList<>();
        filelist.add(filePath);
        // recordedMillis is sent as a string and belongs to the latest recording, whatever
        // filePath names. jsCallback is used without a null check in every branch, so callers must
        // pass one.
        fileService.uploadFiles("AudioRecordUtil", UploadType.FILE,
                filelist, null, UserStore.getUserId(activity), recordedMillis
                        + "", new ApiUploadListener<ApiResponseInfo<List<String>>>() {

                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onError(int code, String exception,
                                        String message) {
                        dismissWaitDialog();
                        recodeVoice.setRet(0);
                        recodeVoice.setMsg("上传文件失败" + message);
                        jsCallback.onCallBack(JsonUtil.toJSONString(recodeVoice));
                        Log.d(TAG, activity
                                .getString(R.string.common_upolad_audio_fail)
                                + message);
                    }

                    @Override
                    public void onResponse(ApiResponseInfo<List<String>> data) {
                        dismissWaitDialog();

                        // Only the first returned URL is used. An empty or null result lands in
                        // the catch, which logs and reports ret 0 to jsCallback.
                        try {
                            uploadedUrl = data.getValue().get(0);
                            Log.d(TAG, activity
                                    .getString(R.string.common_upolad_audio_success)
                                    + uploadedUrl);
                            recodeVoice.setUrl(uploadedUrl);
                            recodeVoice.setRet(1);
                            recodeVoice.setMsg("上传文件成功");
                            recodeVoice.setFilename(filePath);
                            jsCallback.onCallBack(JsonUtil.toJSONString(recodeVoice));
                        } catch (Exception e) {
                            Log.d(TAG,
                                    activity.getString(R.string.common_upolad_audio_fail)
                                            + Log.getStackTraceString(e));
                            recodeVoice.setRet(0);
                            recodeVoice.setMsg("上传文件失败");
                            jsCallback.onCallBack(JsonUtil.toJSONString(recodeVoice));
                        }
                    }

                    @Override
                    public void onStart() {
                        // Opens the wait dialog that onError and onResponse later dismiss.
                        showWaitDialog(
                                activity.getString(R.string.common_upolad_audio_start),
                                false);

                    }
                });
    }

    public final void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            // Nulled so that the next showWaitDialog builds a new dialog.
            waitDialog = null;
        }
    }

    public void release() {
        // 关闭播放器
        AudioPlayer.getInstance().release();
        // 停止录音
        if (recorder != null) {
            recorder.release();
            // Once this is nulled, this instance cannot record again; because instance is also
            // cleared below, getInstance builds a new one.
            recorder = null;
        }
        // 取消定时器
        cancelCountDown();
        // 销毁
        if (instance != null) {
            instance = null;
        }
        recording = false;
        // Deletion is delegated to ServiceLauncher.deleteBasicData, and the set is then emptied so
        // that no path is passed twice.
        ServiceLauncher.deleteBasicData(activity,tempPaths);
        tempPaths.clear();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A non-static inner class, so each tick writes straight into the outer recordedMillis and
     * reads audioPath and callback.
     */
    public class RecordCountDownTimer extends CountDownTimer2 {

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Only notifies: it neither stops the recorder nor clears recording, so ending the
            // session is left to whoever handles onFinish.
            if (callback != null) {
                callback.onFinish(audioPath);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 录音中
            recordedMillis = (int) (maxAudioTime - millisUntilFinished);
            if (callback != null) {
                callback.onProgress(recordedMillis);
            }
        }
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getRecordedMillis() {
        return recordedMillis;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    /**
     * Session events: onStart after the recorder starts, onProgress with elapsed ms on each tick,
     * onFinish when the time limit runs out, and onCancel when a permission is denied.
     */
    public interface RecordCallback {
        void onStart(String audioPath);

        void onProgress(int millis);

        void onFinish(String audioPath);

        void onCancel();
    }

    public final void showWaitDialog(String content, boolean isCancel) {
        if (!activity.isFinishing()) {
            // One dialog is reused, and setMessage is applied after show; nothing happens while
            // the activity is finishing.
            if (waitDialog == null) {
                waitDialog = new LoadingDialog(activity);
            }
            waitDialog.show();
            waitDialog.setMessage(content);
            waitDialog.setCancelable(isCancel);
        }
    }

    public final void requestPermissions(@NonNull String rationale, final int requestCode, @NonNull String[] permissions) {
        // When the permissions are already held, the grant callback runs synchronously with the
        // full list, so its size check passes.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
        }
    }

    /**
     * Request code that ties the permission result back to the recording flow.
     */
    private static final int REQUEST_CODE_AUDIO = 1010;// 录音

    public final void requestMicrophonePermission(int tag) {
        // Other tags are ignored, so no recording starts for them.
        if (tag == REQUEST_CODE_AUDIO) {
            requestPermissions(activity.getString(R.string.common_permission_app_microphone), REQUEST_CODE_AUDIO, AppConstants.STORAGE_AUDIO_PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denied permission ends the session and notifies onCancel.
        if (perms != null && perms.size() > 0) {
            recording = false;
            if (null != callback) {
                callback.onCancel();
            }
        }
    }

    /**
     * 运行时权限授予回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Every permission in STORAGE_AUDIO_PERMISSIONS is required; a partial grant yields a
        // smaller list and starts nothing.
        if (requestCode == REQUEST_CODE_AUDIO && perms.size() == AppConstants.STORAGE_AUDIO_PERMISSIONS.length
                ) {
            // 开始录制
            recording = true;
            // The timer is built before startRecord but started only after onStart, so no tick can
            // arrive before the callback has been given the path.
            countDownTimer = new RecordCountDownTimer(maxAudioTime, 1000);
            recorder.startRecord();
            if (null != callback) {
                callback.onStart(audioPath);
            }
            countDownTimer.start();
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The host's permission result reaches this object only through this method, which lets
        // EasyPermissions call onPermissionsGranted or onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void showPermissionSettingsDialog(String message, int tag) {
        // tag becomes the settings dialog's request code; nothing is shown while the activity is
        // finishing.
        if (!activity.isFinishing()) {
            new AppSettingsDialog.Builder(activity)
                    .setRationale(message)
                    .setTitle(activity.getString(R.string.permission_deny_again_title))
                    .setPositiveButton(activity.getString(R.string.permission_deny_again_positive))
                    .setNegativeButton(activity.getString(R.string.permission_deny_again_nagative))
                    .setRequestCode(tag)
                    .build()
                    .show();
        }
    }
}
