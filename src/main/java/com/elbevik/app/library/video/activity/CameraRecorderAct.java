/*
 * Records a video with the CameraView library and returns its path, thumbnail and duration to the
 * caller through setResult. A launcher passes a target directory and an optional maximum length;
 * initView reads them and finishes at once if the directory is missing. The first tap on the shoot
 * button requests permissions, onPermissionsGranted starts the recording and the countdown, and a
 * second tap stops it once at least MIN_RECORD_DURATION has passed. The camera's onVideoTaken
 * callback hands the file to VideoInfoTask, which reads its metadata off the main thread and calls
 * returnVideoResult, which closes the screen. The countdown timer, outputFile and recordedDuration
 * are shared state between these steps.
 */
package com.elbevik.app.library.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elbevik.app.library.video.R;
import com.elbevik.app.library.video.model.VideoInfo;
import com.elbevik.app.library.video.widget.ShootButton;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.VideoCodec;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import video.compress.VideoCompressor;

import media.PermissionChecker;

import pub.devrel.easypermissions.EasyPermissions;

import app.storage.StoragePaths;

import android.os.CountDownTimer;

import app.ui.util.BitmapFileUtil;
import app.ui.util.CacheFileUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtils;

/** 相机录像主界面 */
public class CameraRecorderAct extends BaseActivity {
  public static final String EXTRA_MEDIA_TARGET_DIR = "extra.media.targetDir";
  public static final String EXTRA_MEDIA_MAX_RECORD_TIME = "extra.media.maxRecordTime";
  public static final int REQUEST_CAMERA_PERMISSION = 1;
  public static final long MIN_RECORD_DURATION = 3000;
  /**
   * 60 * 3 * 1000 = 180000 ms, that is three minutes, used when the caller passes no maximum.
   */
  public static final long DEFAULT_MAX_RECORD_DURATION = 60 * 3 * 1000;

  public String targetDir;
  public long maxRecordDuration;
  /**
   * Milliseconds elapsed in the current recording, written only by the countdown's onTick and
   * compared against MIN_RECORD_DURATION when the user taps stop.
   */
  public long recordedDuration;
  public CountDownTimer countDownTimer;

  /**
   * Holds the file of the current or last recording; startRecording replaces it, and onBackPressed
   * uses it being non-null as one condition for asking before leaving.
   */
  public File outputFile;

  public CameraView cameraView;
  public ShootButton shootButton;
  public TextView timerText;
  public ImageView backButton;
  public ImageView flashButton;
  public ImageView switchButton;

  /** @param maxRecordTime 毫秒 */
  public static void launchFromActivity(Activity act, int requestCode, long maxRecordTime,
      String targetDir) {
    Intent intent = new Intent(act, CameraRecorderAct.class);
    intent.putExtra(EXTRA_MEDIA_TARGET_DIR, targetDir);
    intent.putExtra(EXTRA_MEDIA_MAX_RECORD_TIME, maxRecordTime);
    act.startActivityForResult(intent, requestCode);
    // The enter animation slides the screen up; exitRecorder plays the matching slide-down when it
    // closes.
    act.overridePendingTransition(R.anim.video_recorder_translate_up, 0);
  }

  /** @param maxRecordTime 毫秒 */
  public static void launchFromFragment(Fragment fragment, int requestCode, long maxRecordTime,
      String targetDir) {
    Intent intent = new Intent(fragment.getActivity(), CameraRecorderAct.class);
    intent.putExtra(EXTRA_MEDIA_TARGET_DIR, targetDir);
    intent.putExtra(EXTRA_MEDIA_MAX_RECORD_TIME, maxRecordTime);
    fragment.startActivityForResult(intent, requestCode);
    // Calls startActivityForResult on the fragment, not on its activity, so the result is
    // delivered to the fragment's onActivityResult.
    fragment.getActivity().overridePendingTransition(R.anim.video_recorder_translate_up, 0);
  }

  @Override public int getLayoutResId() {
    return R.layout.video_act_camera_recorder;
  }

  @Override public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    targetDir = getIntent().getStringExtra(EXTRA_MEDIA_TARGET_DIR);
    // Without a target directory startRecording could not build a file, so the screen closes
    // before any view is bound and cameraView stays null.
    if (TextUtils.isEmpty(targetDir)) {
      showToast("参数[extra.media.targetDir]必传");
      finish();
      return;
    }
    maxRecordDuration =
        getIntent().getLongExtra(EXTRA_MEDIA_MAX_RECORD_TIME, DEFAULT_MAX_RECORD_DURATION);

    cameraView = findViewById(R.id.camera);
    shootButton = findViewById(R.id.sb_recorder_shoot);
    timerText = findViewById(R.id.tv_recorder_timer);
    backButton = findViewById(R.id.iv_recorder_back);
    flashButton = findViewById(R.id.iv_recorder_flash);
    switchButton = findViewById(R.id.iv_recorder_switch);
    // Binding the camera to this activity's lifecycle lets CameraView open and close itself with
    // the activity, alongside the explicit open and close calls in onResume and onPause.
    cameraView.setLifecycleOwner(this);
    cameraView.setMode(Mode.VIDEO);
    // Passing the full maximum as time remaining shows the whole allowed length on the timer and
    // sets the progress to 0 before recording starts.
    updateTimerDisplay(maxRecordDuration, true);
    // 未确认录音权限时的额外处理
    if (Build.VERSION.SDK_INT < 23) {
      CacheFileUtils.checkRecordAudio();
    } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
      CacheFileUtils.checkRecordAudio();
    }
  }

  @Override public void processLogic() {
  }

  @Override public void initEvent() {
    // Guards against the early finish in initView, where no views were bound.
    if (cameraView == null) {
      return;
    }
    cameraView.addCameraListener(new CameraListener() {

      @Override public void onCameraClosed() {
        super.onCameraClosed();
      }

      @Override public void onCameraError(@NonNull CameraException exception) {
        super.onCameraError(exception);
        showToast("相机初始化错误，请尝试关闭相机或应用后重启！");
      }

      @Override public void onCameraOpened(@NonNull CameraOptions options) {
        super.onCameraOpened(options);
      }

      @Override public void onVideoTaken(@NonNull VideoResult result) {
        // Reached both after a tap on stop and when the camera stops on its own at
        // setVideoMaxDuration; the file is then processed in the background.
        outputFile = result.getFile();
        new VideoInfoTask(CameraRecorderAct.this, outputFile.getAbsolutePath()).execute();
      }
    });
    shootButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }
        // Center mode 0 means idle: recording starts only from onPermissionsGranted; a denial or
        // a file error puts the button back to 0.
        if (shootButton.getCenterMode() == 0) {
          shootButton.setCenterMode(1);
          requestCameraPermission();
        } else {
          // With a 180000 ms limit, recordedDuration reaches 3000 once onTick sees 177000 ms
          // remaining; taps before that only show a toast and recording continues.
          if (recordedDuration < MIN_RECORD_DURATION) {
            showToast("视频录制时间太短！");
            return;
          }
          // The countdown is stopped before the camera so no further tick changes the timer or
          // progress after the stop.
          cancelCountDown();
          cameraView.stopVideo();
          shootButton.setCenterMode(0);
        }
      }
    });
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }
        onBackPressed();
      }
    });
    flashButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }
        toggleFlash();
      }
    });
    switchButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }
        cameraView.toggleFacing();
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    DensityUtils.applyWindowStyle(this);
    cameraView.open();
  }

  @Override public void onPause() {
    super.onPause();
    cameraView.close();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (cameraView != null) {
      cameraView.destroy();
    }
    cancelCountDown();
  }

  @Override public void onBackPressed() {
    // The dialog appears only while a recording is in progress; otherwise the screen closes at
    // once without deleting anything.
    if (outputFile != null && cameraView.isTakingVideo()) {
      showExitDialog();
    } else {
      exitRecorder();
    }
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    super.onPermissionsGranted(requestCode, perms);
    startRecording();
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    super.onPermissionsDenied(requestCode, perms);
    // A denial ends the request; the next tap on the shoot button asks again.
    shootButton.setCenterMode(0);
  }

  public final void requestCameraPermission() {
    performCodeWithPermission("录制视频需要摄像头，声音，SD卡权限", REQUEST_CAMERA_PERMISSION,
        StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS);
  }

  public final void showExitDialog() {
    // The negative button labelled sure discards the recording and leaves, while the positive
    // button labelled cancel just dismisses the dialog and recording continues.
    new AlertDialog.Builder(this).setTitle(getString(R.string.app_tips_title))
        .setMessage(R.string.record_camera_exit_dialog_message)
        .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (cameraView.isOpened()) {
              cameraView.close();
            }
            deleteOutputFile();
            exitRecorder();
          }
        })
        .setPositiveButton(R.string.cancel, null)
        .setCancelable(false)
        .show();
  }

  // 开始录制
  public final void startRecording() {
    // Removes any earlier file from this session so each start leaves at most one file behind.
    deleteOutputFile();
    outputFile = FileUtils.buildFile("VIDEO_", ".mp4", new File(targetDir));
    if (!outputFile.exists()) {
      try {
        outputFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        showToast("未授予SDcard 权限或磁盘错误");
        shootButton.setCenterMode(0);
        return;
      }
    }
    cameraView.setVideoCodec(VideoCodec.H_264);
    // The camera stops itself at the same limit the countdown uses; a 180000 ms limit fits in an
    // int after the cast.
    cameraView.setVideoMaxDuration((int) maxRecordDuration);
    cameraView.setAudioCodec(AudioCodec.AAC);
    cameraView.setAudioBitRate(48000);
    cameraView.setAudio(Audio.MONO);
    cameraView.setPreviewFrameRateExact(true);
    cameraView.setPreviewFrameRate(25);
    int frameSize = 656640;
    // The video bitrate is derived by PermissionChecker.bitrateFor from the fixed frameSize value
    // above.
    cameraView.setVideoBitRate(PermissionChecker.bitrateFor(frameSize));
    cameraView.takeVideo(outputFile);
    shootButton.setCenterMode(1);
    // Cancels any running timer first so that only one countdown updates the display.
    cancelCountDown();
    startCountDown();
  }

  // 开始倒计时，计算录制的时长
  public final void startCountDown() {
    // Ticks every 100 ms across the whole maximum duration, so its end matches the camera's own
    // stop at setVideoMaxDuration.
    countDownTimer = new CountDownTimer(maxRecordDuration, 100) {
      @Override public void onTick(long millisUntilFinished) {
        // 计算得到已录制时长
        recordedDuration = maxRecordDuration - millisUntilFinished;
        updateTimerDisplay(millisUntilFinished, true);
      }

      @Override public void onFinish() {
        // Only resets the display to zero; stopping the recording at the limit is left to the
        // camera.
        updateTimerDisplay(0, true);
      }
    };
    countDownTimer.start();
  }

  // 取消计时
  public final void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      // Clearing the field makes repeated calls, such as from exitRecorder and then onDestroy, do
      // nothing.
      countDownTimer = null;
    }
  }

  // 更新计时显示
  public final void updateTimerDisplay(long millisUntilFinished, boolean isTiming) {
    // The text and its visibility change only when the remaining milliseconds are even, while the
    // progress below changes on every call.
    if (millisUntilFinished % 2 == 0) {
      timerText.setVisibility(isTiming ? View.VISIBLE : View.GONE);
      timerText.setText(DateUtils.formatDuration(millisUntilFinished));
    }
    // Progress is a percentage of elapsed time, for example (180000 - 90000) * 100 / 180000 = 50
    // with 90000 ms left.
    shootButton.setProgress((maxRecordDuration - millisUntilFinished) * 100f / maxRecordDuration);
  }

  // 删除录制好的视频
  public final void deleteOutputFile() {
    if (outputFile != null && outputFile.exists()) {
      outputFile.delete();
    }
  }

  // 返回视频录制结果
  public final void returnVideoResult(VideoInfo videoInfo) {
    hideLoading();
    // A null result means metadata extraction failed; the screen stays open and the recorded file
    // is kept.
    if (videoInfo == null) {
      showToast("视频信息获取失败");
      return;
    }
    Intent data = new Intent();
    // Callers read the recording back under these three extra keys from the result intent.
    data.putExtra("record_video_path", videoInfo.getPath());
    data.putExtra("record_video_thumbnail", videoInfo.getThumbPath());
    data.putExtra("record_video_length", videoInfo.getDuration());
    setResult(RESULT_OK, data);
    exitRecorder();
  }

  // 退出录像界面
  public final void exitRecorder() {
    cancelCountDown();
    finish();
    overridePendingTransition(0, R.anim.translate_down);
  }

  // 切换闪光灯
  public final void toggleFlash() {
    if (cameraView.getFlash() == Flash.OFF) {
      cameraView.setFlash(Flash.ON);
      flashButton.setImageResource(R.drawable.video_ic_flash_off);
    } else {
      cameraView.setFlash(Flash.OFF);
      flashButton.setImageResource(R.drawable.video_ic_flash_on);
    }
  }

  /**
   * Static, and holds the activity only through a WeakReference, so the task does not keep a
   * closed screen in memory; results are dropped if the activity is gone or finishing.
   */
  public static class VideoInfoTask extends AsyncTask<Void, Void, VideoInfo> {

    public WeakReference<CameraRecorderAct> activityRef;
    public String videoPath;

    public VideoInfoTask(CameraRecorderAct mAct, String videoPath) {
      this.activityRef = new WeakReference<>(mAct);
      this.videoPath = videoPath;
    }

    @Override public void onPreExecute() {
      CameraRecorderAct act = this.activityRef.get();
      if (null != act && !act.isFinishing()) {
        act.showLoading(act.getString(R.string.record_camera_processing));
      }
    }

    @Override public VideoInfo doInBackground(Void... voids) {
      String videoFilePath = videoPath;
      // The thumbnail is written next to the video with the same name, for example VIDEO_x.mp4
      // becomes VIDEO_x.jpg; every ".mp4" in the path is replaced, not only the extension.
      String videoFileThumbnail = videoFilePath.replace(".mp4", ".jpg");
      return extractVideoInfo(videoFilePath, videoFileThumbnail);
    }

    @Override public void onPostExecute(VideoInfo video) {
      CameraRecorderAct act = this.activityRef.get();
      if (null != act && !act.isFinishing()) {
        act.returnVideoResult(video);
      }
    }

    /**
     * Builds a VideoInfo from the first retrievable frame, the duration metadata and the file
     * size, or returns null if any step throws a runtime exception.
     */
    public VideoInfo extractVideoInfo(String videoFilePath, String videoFileThumbnail) {
      VideoInfo video = null;
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(videoFilePath);
        Bitmap bitmap = retriever.getFrameAtTime();
        // If the duration key is missing, parseInt throws a NumberFormatException, a subclass of
        // IllegalArgumentException, so the method returns null.
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        BitmapFileUtil.saveBitmap(videoFileThumbnail, bitmap, 100);
        video = new VideoInfo();
        video.setPath(videoFilePath);
        video.setThumbPath(videoFileThumbnail);
        video.setDuration(duration);
        video.setSelect(false);
        video.setSize(FileUtils.getFileSize(videoFilePath));
      } catch (IllegalArgumentException e) {
        // ignored
      } catch (RuntimeException e) {
        // ignored
      } finally {
        try {
          // Released in finally so the retriever's native resources are freed on success and on
          // failure alike.
          retriever.release();
        } catch (RuntimeException | java.io.IOException ignored) {
        }
      }
      // Runs whether or not extraction succeeded, before the result is returned to onPostExecute.
      VideoCompressor.getInstance().writeVersionTag(videoFilePath);
      return video;
    }
  }
}
