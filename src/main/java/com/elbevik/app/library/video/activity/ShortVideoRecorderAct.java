/*
 * Records one short video with the camera, lets the user preview it, and returns its path,
 * thumbnail and duration to the caller as an activity result. A long press on the capture layout
 * starts writing a new temp .mp4 into the caller's target directory. Releasing stops it, and the
 * camera listener then plays the clip in the preview layout. Confirming runs VideoInfoTask off the
 * main thread to grab a frame and the duration before the result is set; cancelling, a too-short
 * take or pressing back deletes the file. The recording flag is shared between the capture
 * callbacks and the camera listener, and it decides whether a finished clip is kept or discarded.
 */
package com.elbevik.app.library.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elbevik.app.library.video.R;
import com.elbevik.app.library.video.model.VideoInfo;
import com.elbevik.app.library.video.widget.CaptureLayout;
import com.elbevik.app.library.video.widget.VideoLayout;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.VideoCodec;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import listener.CaptureListener;
import listener.ConfirmCancelListener;

import media.PermissionChecker;

import app.storage.StoragePaths;

import app.ui.util.BitmapFileUtil;
import app.ui.util.CacheFileUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtils;

import video.compress.VideoCompressor;

/**
 *  短视频录制中心
 */
public class ShortVideoRecorderAct extends BaseActivity {

    /** 视频文件存放路径 */
    public static final String EXTRA_TARGET_DIR = "extra.media.targetDir";
    /** 视频录制时间 */
    public static final String EXTRA_MAX_RECORD_TIME = "extra.media.maxRecordTime";
    /**
     * Request code passed to performCodeWithPermission for each request made through
     * requestRecordPermissions.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x01;

    /** 默认可录制10s */
    public static final int DEFAULT_MAX_RECORD_TIME = 10 * 1000;
    /** 最小可录制3秒 */
    public static final int MIN_RECORD_DURATION = 3 * 1000;

    /** 为true时丢弃录制完成的视频文件 */
    public boolean recording;

    /** 视频录制 */
    public CameraView cameraView;

    /** 视频预览 */
    public VideoLayout videoLayout;

    /** 闪光灯 */
    public ImageView flashButton;

    /** 切换镜头 */
    public ImageView switchButton;

    /** 拍摄布局 */
    public CaptureLayout captureLayout;

    /**
     * File of the current take: replaced by startRecording, reassigned from the camera result in
     * onVideoTaken, and read by confirm, the preview and deleteVideoFile.
     */
    public File videoFile;
    /**
     * Directory taken from the launch intent; processLogic finishes the activity when it is empty,
     * so startRecording can rely on it being set.
     */
    public String targetDir;
    /**
     * Limit in milliseconds after processLogic adds one second to the requested value, e.g. the
     * default 10000 becomes 11000; used both as the capture layout's duration and as the camera's
     * maximum video length.
     */
    public int maxRecordTime;

    /**
     * Starts the recorder for a result with the given limit in milliseconds and target directory,
     * sliding it in from below; the caller receives the extras set in returnVideoResult under
     * requestCode.
     */
    public static void launchForResult(Activity act, int requestCode, int maxRecordTime, String targetDir) {
        Intent intent = new Intent(act, ShortVideoRecorderAct.class);
        intent.putExtra(EXTRA_TARGET_DIR, targetDir);
        intent.putExtra(EXTRA_MAX_RECORD_TIME, maxRecordTime);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.video_recorder_translate_up, 0);
    }

    /**
     * Same as launchForResult with the 10 second default limit.
     */
    public static void launchDefaultForResult(Activity act, int requestCode, String targetDir) {
        launchForResult(act, requestCode, DEFAULT_MAX_RECORD_TIME, targetDir);
    }

    /**
     * Fragment variant: the result goes to the fragment's onActivityResult, while the enter
     * animation is applied through its host activity, so the fragment must be attached.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode, int maxRecordTime, String targetDir) {
        Intent intent = new Intent(fragment.getActivity(), ShortVideoRecorderAct.class);
        intent.putExtra(EXTRA_TARGET_DIR, targetDir);
        intent.putExtra(EXTRA_MAX_RECORD_TIME, maxRecordTime);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.video_recorder_translate_up, 0);
    }

    public static void launchDefaultFromFragment(Fragment fragment, int requestCode, String targetDir) {
        launchFromFragment(fragment, requestCode, DEFAULT_MAX_RECORD_TIME, targetDir);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_act_short_video_recorder;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        cameraView = findViewById(R.id.camera_view);
        videoLayout = findViewById(R.id.video_layout);
        flashButton = findViewById(R.id.iv_recorder_flash);
        switchButton = findViewById(R.id.iv_recorder_switch);
        captureLayout = findViewById(R.id.capture_layout);
        // The preview stays hidden until a take finishes and the flash button starts hidden; the
        // switch button only appears when the device reports a front camera.
        videoLayout.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        switchButton.setVisibility(CameraUtils.hasCameraFacing(this, Facing.FRONT) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                super.onCameraOpened(options);
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
            }

            // A camera failure while the take is marked for discarding removes the partial file; a
            // take that is being kept is left on disk.
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);

                if (recording) {
                    deleteVideoFile();
                }
            }

            // With recording true the take was cancelled or too short, so the file is deleted;
            // otherwise the camera view is hidden and the file is played back for the user to
            // confirm.
            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                videoFile = result.getFile();
                if (recording) {
                    deleteVideoFile();
                } else {
                    cameraView.setVisibility(View.GONE);
                    showRecordedVideo();
                }
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                toggleFlash();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                cameraView.toggleFacing();
            }
        });

        captureLayout.setTypeLisenter(new ConfirmCancelListener() {
            @Override
            public void cancel() {
                postResetCaptureLayout();
                hideVideoPreview();
                cameraView.setVisibility(View.VISIBLE);
                cameraView.stopVideo();

                // Marking the take as discarded before deleting means any later onVideoTaken also
                // deletes the file rather than showing a preview.
                recording = true;
                deleteVideoFile();
            }

            @Override
            public void confirm() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                hideVideoPreview();
                // videoFile must already have been set by onVideoTaken; the task reports back
                // through returnVideoResult, or through closeAndFinish on failure.
                new VideoInfoTask(ShortVideoRecorderAct.this, videoFile.getAbsolutePath()).execute();
            }

            @Override
            public void onBackClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        captureLayout.setCaptureLisenter(new CaptureListener() {
            @Override
            public void onZoom(float percentage) {

            }

            @Override
            public void onCaptureStart() {
                // A new take is kept by default; a later cancel or too-short callback flips the
                // flag so the file is discarded.
                recording = false;
                startRecording();
            }

            @Override
            public void onCaptureTooShort(long time) {
                // The flag is set before stopVideo so the resulting onVideoTaken deletes the file
                // instead of previewing it; the UI reset is posted onto the layout's queue, and
                // the file is also deleted at once.
                recording = true;
                cameraView.stopVideo();
                captureLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        captureLayout.setTextWithAnimation("录制时间过短");
                        captureLayout.resetCaptureLayout();
                    }
                });
                deleteVideoFile();
            }

            @Override
            public void onPermissionMissing() {
                showToast("请授权后重新拍摄");
                requestRecordPermissions(StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS);
            }

            // Releasing the press keeps the take: stopVideo leads to onVideoTaken, which shows the
            // preview.
            @Override
            public void onCaptureStop(long currentRecordedTime) {
                recording = false;
                if (cameraView != null) {
                    cameraView.stopVideo();
                }
            }
        });
    }

    @Override
    public void processLogic() {
        // Without a target directory there is nowhere to write, so the activity closes straight
        // away.
        targetDir = getIntent().getStringExtra(EXTRA_TARGET_DIR);
        if (TextUtils.isEmpty(targetDir)) {
            showToast("参数[extra.media.targetDir]必传");
            finish();
            return;
        }

        maxRecordTime = getIntent().getIntExtra(EXTRA_MAX_RECORD_TIME, DEFAULT_MAX_RECORD_TIME);
        maxRecordTime += 1000;
        captureLayout.setTip("长按拍摄");
        captureLayout.setMinDuration(MIN_RECORD_DURATION);
        captureLayout.setDuration(maxRecordTime);

        // Below Android 6.0 permissions are granted at install time, so only the cache directories
        // are prepared; from 6.0 on, the runtime request for camera, audio and storage runs
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CacheFileUtils.initDirs();
        } else {
            requestRecordPermissions(StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS);
        }
    }

    /**
     * Discards any unconfirmed take before closing, and closes the camera first if it is still
     * open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteVideoFile();
        closeAndFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
        videoLayout.onDestroyVideoLayout();
    }

    /**
     * The camera is closed whenever the activity leaves the foreground and reopened in onResume,
     * and the preview player is paused and resumed alongside it.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraView.close();
        videoLayout.onPauseVideoLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyWindowStyle(this);
        cameraView.open();
        videoLayout.onResumeVideoLayout();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    /**
     * Permanently denied permissions lead to a prompt to open the app settings; otherwise only the
     * denied ones are asked for again. The list is joined with commas and split back into an
     * array, e.g. [CAMERA, RECORD_AUDIO] becomes "CAMERA,RECORD_AUDIO" and then the same two
     * entries.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms == null || perms.size() <= 0) {
            return;
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            alertAppSetPermission(getString(R.string.permission_not_ask_again), requestCode);
        } else {
            StringBuilder permission = new StringBuilder();
            for (String s : perms) {
                permission.append(s);
                if (perms.indexOf(s) != perms.size() - 1) {
                    permission.append(",");
                }
            }
            requestRecordPermissions(permission.toString().split(","));
        }
    }

    /**
     * Deletes the previous take first so an earlier file is not left behind, then creates a
     * VIDEO_*.mp4 file in targetDir. If the file cannot be created, the method shows a toast and
     * returns without recording.
     */
    public final void startRecording() {
        deleteVideoFile();
        videoFile = FileUtils.createTempFile("VIDEO_", ".mp4", new File(targetDir));
        if (!videoFile.exists()) {
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("未授予SDcard 权限或磁盘错误");
                return;
            }
        }
        // Encoding settings are applied before every take: H.264 video capped at maxRecordTime,
        // mono AAC audio at 48000 bits per second and an exact 25 fps preview rate; takeVideo then
        // writes into videoFile.
        cameraView.setVideoCodec(VideoCodec.H_264);
        cameraView.setVideoMaxDuration(maxRecordTime);
        cameraView.setAudioCodec(AudioCodec.AAC);
        cameraView.setAudioBitRate(48000);
        cameraView.setAudio(Audio.MONO);
        cameraView.setPreviewFrameRateExact(true);
        cameraView.setPreviewFrameRate(25);
        cameraView.setVideoBitRate(PermissionChecker.bitrateFor(656640));
        cameraView.takeVideo(videoFile);
    }

    public final void showRecordedVideo() {
        videoLayout.setVisibility(View.VISIBLE);
        videoLayout.setPathOrUrl(Uri.fromFile(videoFile).toString());
    }

    /**
     * Hiding the preview also tears down its player before the file is processed or deleted.
     */
    public final void hideVideoPreview() {
        videoLayout.setVisibility(View.GONE);
        videoLayout.onDestroyVideoLayout();
    }

    /**
     * Only OFF and ON alternate: any mode other than OFF counts as on and is switched to OFF.
     * After each switch the button gets the drawable named for the opposite state.
     */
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
     * The extras record_video_path, record_video_thumbnail and record_video_length (duration in
     * milliseconds as read from the metadata) go back with RESULT_OK before the activity closes.
     */
    public final void returnVideoResult(String videoFilePath, String videoFileThumbnail, int videoDuration) {
        Intent data = new Intent();
        data.putExtra("record_video_path", videoFilePath);
        data.putExtra("record_video_thumbnail", videoFileThumbnail);
        data.putExtra("record_video_length", videoDuration);
        setResult(RESULT_OK, data);
        closeAndFinish();
    }

    /**
     * Does nothing when there is no take or the file is already gone, so each discard path can
     * call it without checking first.
     */
    public final void deleteVideoFile() {
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }
    }

    /**
     * Closes the camera only if it is open, then finishes with the slide-down exit animation.
     */
    public final void closeAndFinish() {
        if (cameraView.isOpened()) {
            cameraView.close();
        }
        finish();
        overridePendingTransition(0, R.anim.translate_down);
    }

    /**
     * The reset is posted to the layout's queue so it runs on the UI thread after the current
     * callback returns.
     */
    public final void postResetCaptureLayout() {
        captureLayout.post(new Runnable() {
            @Override
            public void run() {
                captureLayout.resetCaptureLayout();
            }
        });
    }

    public final void requestRecordPermissions(String[] permissions) {
        performCodeWithPermission("录制视频需要摄像头，声音，SD卡权限", REQUEST_CODE_PERMISSION, permissions);
    }

    /**
     * Runs metadata extraction off the main thread, with a loading message before and the result
     * delivered after. The weak reference lets a closed activity be collected, and each UI step is
     * skipped when the activity is gone or finishing.
     */
    public static class VideoInfoTask extends AsyncTask<Void, Void, VideoInfo> {

        public WeakReference<ShortVideoRecorderAct> activityRef;
        public String videoPath;

        public VideoInfoTask(ShortVideoRecorderAct mAct, String videoPath) {
            activityRef = new WeakReference<>(mAct);
            this.videoPath = videoPath;
        }

        @Override
        public void onPreExecute() {
            ShortVideoRecorderAct act = activityRef.get();
            if (act != null && !act.isFinishing()) {
                act.showLoading(act.getString(R.string.record_camera_processing));
            }
        }

        @Override
        public VideoInfo doInBackground(Void... voids) {
            // The thumbnail sits next to the video with its extension swapped, e.g.
            // /dir/VIDEO_1.mp4 becomes /dir/VIDEO_1.jpg; replace changes every occurrence of .mp4
            // in the path.
            String temp = videoPath.replace(".mp4", ".jpg");
            return extractVideoInfo(videoPath, temp);
        }

        @Override
        public void onPostExecute(VideoInfo videoInfo) {
            // A null result means extraction failed; the user is told and the recorder closes
            // without setting a result.
            ShortVideoRecorderAct act = activityRef.get();
            if (act != null && !act.isFinishing()) {
                if (videoInfo == null) {
                    act.showToast("视频处理失败");
                    act.closeAndFinish();
                    return;
                }
                act.returnVideoResult(videoInfo.getPath(), videoInfo.getThumbPath(), (int) videoInfo.getDuration());
            }
        }

        /**
         * Reads a frame and the duration, saves the frame at quality 100 to the thumbnail path and
         * fills a VideoInfo. Any RuntimeException, including a missing or non-numeric duration,
         * leaves the result null.
         */
        public VideoInfo extractVideoInfo(String videoFilePath, String videoFileThumbnail) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            VideoInfo info = null;
            try {
                mmr.setDataSource(videoFilePath);
                Bitmap bitmap = mmr.getFrameAtTime();
                int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                BitmapFileUtil.saveBitmap(videoFileThumbnail, bitmap, 100);

                info = new VideoInfo();
                info.setPath(videoFilePath);
                info.setThumbPath(videoFileThumbnail);
                info.setDuration(duration);
                info.setSelect(false);
                info.setSize(FileUtils.getFileSize(videoFilePath));
            } catch (RuntimeException ex) {
                //ignore
            } finally {
                // The retriever is released whether or not extraction succeeded, and release
                // errors are ignored.
                try {
                    mmr.release();
                } catch (RuntimeException | java.io.IOException ex) {
                    // ignore
                }
            }

            // Runs even when extraction failed and info is null.
            VideoCompressor.getInstance().writeVersionTag(videoFilePath);
            return info;
        }
    }

}
