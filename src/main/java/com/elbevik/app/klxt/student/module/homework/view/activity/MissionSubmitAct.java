/*
 * Screen where a student attaches photos, one audio clip or one video to a homework mission and
 * then submits it. newPresenter reads the user and the launch extras, and bindAndInit depends on
 * those values. The grid's add button picks a flow by publishType: it asks for permissions, and
 * onPermissionsGranted opens a picker or recorder with request codes 4, 6 or 7. onActivityResult
 * stores what comes back and swaps the grid for an audio or video panel. On submit the presenter
 * uploads the files and calls back onUploadImages, which sends the mission, and then
 * onSubmitSuccess, which cleans up and closes the screen.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import com.elbevik.android.app.model.ImageInfo;
import com.elbevik.android.app.model.VideoInfo;
import com.elbevik.android.app.ui.common.activity.CountDownRecorderAct;
import com.elbevik.android.app.ui.common.activity.PhotoViewAct;
import com.elbevik.android.common.util.image.ImageLoaderUtil;
import com.elbevik.android.common.util.FileUtil;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.TimeUtil;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.constant.enums.AppModuleEnum;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.util.ImageGlideOptionsUtil;
import com.elbevik.app.klxt.student.common.widget.GridImageEditView;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.view.activity.SSTImageSelectorAct;
import com.elbevik.app.klxt.student.module.homework.presenter.HomeworkSubmitContract;
import com.elbevik.app.klxt.student.module.homework.presenter.HomeworkSubmitPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 提交作业
 */
public class MissionSubmitAct extends BaseAppMVPActivity<HomeworkSubmitPresenter> implements HomeworkSubmitContract.View {

    /**
     * Photo grid with the add button. It is hidden whenever the audio or video panel is shown, and
     * clearSubmittedMedia shows it again.
     */
    @BindView(R.id.gv_images)
    GridImageEditView gvImages;
    /**
     * Audio panel, made visible once audioPath holds a recording, either from the launch extras or
     * from request code 8.
     */
    @BindView(R.id.soundLinearLayout)
    View layoutAudio;
    @BindView(R.id.ivSoundCover)
    ImageView ivAudioCover;
    @BindView(R.id.tv_mission_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.iv_mission_audio_delete)
    ImageView ivAudioDelete;
    /**
     * Video panel, made visible after a recorded video (code 6) or a video picked from the phone
     * (code 7).
     */
    @BindView(R.id.videoLinearLayout)
    View layoutVideo;
    @BindView(R.id.ivVideoCover)
    ImageView ivVideoCover;
    @BindView(R.id.ivVideoPlay)
    ImageView ivVideoPlay;
    @BindView(R.id.tvVideoSeconds)
    TextView tvVideoTime;
    @BindView(R.id.iv_mission_video_delete)
    ImageView ivVideoDelete;

    /**
     * Read from the "missionType" extra. It decides the add-button label, which add flow runs,
     * which media the submit check requires and what deleteMedia is told to remove.
     */
    private MissionPublishType publishType;
    /**
     * Photos returned by the image selector. Each selector result replaces the whole list, and the
     * list is passed to uploadFiles on every submit.
     */
    private List<ImageInfo> selectedPhotos = new ArrayList<>();

    /**
     * schoolCode and userId come from UserInfo. classId is the first entry of the user's class
     * list, or null when that list is empty. classIds receives the joined upload results in
     * onUploadImages.
     */
    private String schoolCode, userId, classId, classIds;

    /**
     * Set only when a video is picked from the phone (code 7) and handed to uploadFiles. It stays
     * null for a recorded video.
     */
    private VideoInfo selectedVideo;
    /**
     * videoRootDir and videoThumbnailPath are filled only by the recorder result (code 6). The
     * root directory is deleted when the user confirms leaving the screen.
     */
    private String audioPath, videoPath, videoThumbnailPath, videoRootDir;
    /**
     * videoSource is 1 when the user chose to record and 2 when the user chose to pick from the
     * phone. It is forwarded to deleteMedia. audioTime is sent to the upload as a string.
     */
    private int audioTime, videoSource;

    // 音频播放器
    private AudioPlayer audioPlayer = new AudioPlayer();
    //音频播放动画
    private AnimationDrawable audioAnimation;

    /**
     * Both come from the launch extras and are forwarded unchanged to submitMission.
     */
    private String missionId, submittedMissionId;
    private UserInfo userInfo;

    /**
     * Code 1 asks for camera, audio and storage and leads to the video recorder.
     */
    private final static int REQUEST_PHOTO_PERMISSION_CODE = 1;
    /**
     * Code 2 asks for camera and storage and leads to the image selector.
     */
    private final static int REQUEST_CAMERA_PERMISSION_CODE = 2;
    /**
     * Code 3 asks for storage only and leads to the phone video selector.
     */
    private final static int REQUEST_VIDEO_PERMISSION_CODE = 3;
    /**
     * Request code the caller gets back when start is called with isForResult set to true.
     */
    private static final int REQUEST_AUDIO_CODE = 80;

    /**
     * Packs the given audio, mission type and mission ids into the extras that newPresenter reads
     * back under the same keys.
     */
    public static void start(Activity context, String audioPath, int audioTime, MissionPublishType publishType, String missionId, String submittedMissionId, boolean isForResult) {
        Intent intent = new Intent(context, MissionSubmitAct.class);
        intent.putExtra("audioPath", audioPath);
        intent.putExtra("audioTime", audioTime);
        intent.putExtra("missionType", publishType);
        intent.putExtra("missionId", missionId);
        intent.putExtra("submittedMissionId", submittedMissionId);
        // Only the for-result launch lets the caller receive the RESULT_OK that onSubmitSuccess
        // sets.
        if (isForResult)
            context.startActivityForResult(intent, REQUEST_AUDIO_CODE);
        else
            context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mission_submit;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        // After the base setup, the fields filled in newPresenter decide the first state of the
        // screen.
        super.bindAndInit(savedInstanceState);
        // When a recording came in with the launch, the audio panel replaces the grid straight
        // away. For example, audioTime 15 is shown through TimeUtil.formatDuration.
        if (!StringUtils.isEmpty(audioPath)) {
            tvAudioTime.setText(TimeUtil.formatDuration((long) audioTime));
            gvImages.setVisibility(View.GONE);
            layoutAudio.setVisibility(View.VISIBLE);
        } else {
            // An AUDIO mission opened without a recording warns the user, and the grid stays
            // visible so they can record one.
            if (publishType == MissionPublishType.AUDIO) {
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_fail));
            }
        }

        // The add button's label follows the mission type. Any other type, including null, falls
        // back to the photo label.
        if (publishType == MissionPublishType.PHOTO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_photo));
        } else if (publishType == MissionPublishType.AUDIO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_audio));
        } else if (publishType == MissionPublishType.VIDEO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_video));
        } else {
            gvImages.setAddBtnText(getString(R.string.homework_add_photo));
        }

        // Fills the grid and installs its click handlers.
        refreshImageGrid();
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_submit_work));
        titleBar.setRightText(getString(R.string.submit_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // The title bar's back button goes through the same exit confirmation as the
                // system back button.
                confirmExit();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                // Only the media matching publishType is required, for example a PHOTO mission
                // with zero photos shows a toast. When the check passes, all collected media go to
                // uploadFiles, and audioTime is turned into a string, so 15 becomes "15".
                if (publishType == MissionPublishType.PHOTO && selectedPhotos.size() == 0) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_please_photo));
                } else if (publishType == MissionPublishType.AUDIO && StringUtils.isEmpty(audioPath)) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_please_audio));
                } else if (publishType == MissionPublishType.VIDEO && StringUtils.isEmpty(videoPath)) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_please_video));
                } else {
                    getPresenter().uploadFiles(selectedPhotos, audioPath, videoPath, schoolCode, userId, audioTime + "", selectedVideo);
                }

            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    protected void onPreCreate() {
        // One tap toggles playback: a tap while playing stops both the sound and the animation,
        // and a tap while idle starts both.
        ivAudioCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    // audioAnimation is set before the only play call, so it is non-null whenever
                    // the player reports that it is playing.
                    audioAnimation.stop();
                    ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                } else {
                    ivAudioCover.setImageResource(R.drawable.voice_from_icon_anim);
                    // The cast works only while voice_from_icon_anim is an animation drawable.
                    audioAnimation = (AnimationDrawable) ivAudioCover.getDrawable();
                    audioAnimation.start();

                    audioPlayer.play(audioPath);
                    // When playback completes on its own, the animation stops and the static icon
                    // returns, so the next tap starts playback again.
                    audioPlayer.setListener(new AudioPlayer.AudioPlayerListener() {
                        @Override
                        public void onComplete() {
                            audioAnimation.stop();
                            ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                        }

                        @Override
                        public void onPrepared(MediaPlayer player) {
                        }
                    });
                }
            }
        });

        // The audio and video delete buttons open the same dialog, and that dialog uses
        // publishType to decide what deleteMedia removes.
        ivAudioDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        ivVideoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        ivVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the current videoPath with the recorder's thumbnail, which is null for a
                // picked video.
                AppUtil.startVideoPlayer(MissionSubmitAct.this, videoPath, videoThumbnailPath, "");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back button asks before leaving when media is attached.
        confirmExit();
    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and its animation when the screen goes to the background, so sound does
        // not keep playing behind other screens.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioAnimation.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match the launches in this class: 4 is the image selector, 6 the recorder, 7
        // the phone video selector and 8 the audio recorder result.
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The selector was given the current picks, so its list is treated as the
                        // full new selection and replaces the old list.
                        ArrayList<ImageInfo> selectList = (ArrayList<ImageInfo>) data.getSerializableExtra("select_result2");
                        selectedPhotos.clear();
                        selectedPhotos.addAll(selectList);
                        refreshImageGrid();
                    } else {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_photo_fail));
                    }
                } else {
                    // Any result other than RESULT_OK counts as a cancel, with its own message.
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_photo_cancel));
                }
                break;

            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    // The recorder returns the video file, its working directory, a thumbnail and
                    // a length. The directory is kept so it can be deleted later.
                    videoPath = data.getStringExtra("record_video_path");
                    videoRootDir = data.getStringExtra("record_video_root_dir");
                    videoThumbnailPath = data.getStringExtra("record_video_thumbnail");
                    int videoTime = data.getIntExtra("record_video_length", 0);

                    // The thumbnail file is shown when it exists. Otherwise the video path is
                    // given directly to the image loader.
                    File file = new File(videoThumbnailPath);
                    if (file.exists()) {
                        ImageLoaderUtil.displayImage(appContext, "file://"
                                + videoThumbnailPath, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
                    } else {
                        ImageLoaderUtil.displayImage(appContext, videoPath, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
                    }

                    // The recorder's length is formatted the same way as the audio duration.
                    tvVideoTime.setText(TimeUtil.formatDuration((long) videoTime));
                    gvImages.setVisibility(View.GONE);
                    layoutVideo.setVisibility(View.VISIBLE);
                } else {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_cancel_video));
                }
                break;
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first returned video is used, so a multi-item result keeps just
                    // one.
                    List<VideoInfo> selectVideoList = (List<VideoInfo>) data.getSerializableExtra("extra.output.select.video");
                    if (!StringUtils.isEmptyCollection((Collection<?>) selectVideoList)) {
                        if (selectVideoList.size() > 0) {
                            selectedVideo = selectVideoList.get(0);
                            videoPath = selectedVideo.getPath();
                            String thumbnailPath = selectedVideo.getThumbPath();
                            if (!StringUtils.isEmpty(thumbnailPath)) {
                                File file = new File(thumbnailPath);
                                if (file.exists()) {
                                    ImageLoaderUtil.displayImage(appContext, "file://"
                                            + thumbnailPath, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
                                } else {
                                    ImageLoaderUtil.displayImage(appContext, "file://" + videoPath, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
                                }
                            } else {
                                ImageLoaderUtil.displayImage(appContext, "file://" + videoPath, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
                            }

                            // The picked video supplies its own duration, so no extra is read
                            // here.
                            tvVideoTime.setText(TimeUtil.formatDuration(selectedVideo.getDuration()));
                            gvImages.setVisibility(View.GONE);
                            layoutVideo.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_video_cancel));
                }
                break;

            case 8:
                if (resultCode == RESULT_OK && data != null) {
                    // A successful recording may still return an empty path. That case is reported
                    // as a failure and leaves the grid visible.
                    audioPath = data.getStringExtra("audioPath");
                    audioTime = data.getIntExtra("audioTime", 0);
                    if (!StringUtils.isEmpty(audioPath)) {
                        tvAudioTime.setText(TimeUtil.formatDuration((long) audioTime));
                        gvImages.setVisibility(View.GONE);
                        layoutAudio.setVisibility(View.VISIBLE);
                    } else {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_fail));
                    }
                } else {
                    // A cancelled or empty result keeps the earlier audioPath and audioTime.
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_cancel));
                }
                break;
        }
    }

    public void showDeleteDialog() {
        // Builds the body, header and footer of a bottom-anchored confirmation dialog that spans
        // the full width.
        View body = new DialogView(this).getContentView(getString(R.string.homework_delete_file), false);

        View head = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);

        View buttons = new DialogView(this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");

        CommonFragmentDialog.newInstance().setContentView(body)
                .setHeadView(head)
                .setFooterView(buttons)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog context, View view) {
                        switch (view.getId()) {
                            case R.id.cancel_btn:
                                context.dismiss();
                                break;
                            case R.id.neutral_btn:
                                context.dismiss();
                                break;
                            case R.id.confirm_btn:
                                // Only the confirm button deletes, passing the current type, paths
                                // and source. Every other button just dismisses the dialog.
                                getPresenter().deleteMedia(publishType, audioPath, videoRootDir, videoSource);
                                context.dismiss();
                                break;
                            default:
                                context.dismiss();
                                break;

                        }
                    }
                }).setGravity(Gravity.BOTTOM)
                .setOutCancel(true)
                .setWidth(-1)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    @Override
    public void confirmExit() {
        // With nothing attached, the screen closes without asking.
        if (selectedPhotos.size() == 0 && StringUtils.isEmpty(audioPath) && StringUtils.isEmpty(videoPath)) {
            finish();
        } else {
            // Keeps the dialog from being shown on an activity that is already finishing.
            if (isFinishing()) return;
            // The compress directory is cleared before the dialog appears, whatever the user then
            // picks.
            AppUtil.clearCompressDir(appContext);
            View body = new DialogView(this).getContentView(getString(R.string.cancel_edit), false);

            View head = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);

            View buttons = new DialogView(this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");

            CommonFragmentDialog.newInstance().setContentView(body)
                    .setHeadView(head)
                    .setFooterView(buttons)
                    .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseFragmentDialog context, View view) {
                            switch (view.getId()) {
                                case R.id.cancel_btn:
                                    context.dismiss();
                                    break;
                                case R.id.neutral_btn:
                                    context.dismiss();
                                    break;
                                case R.id.confirm_btn:
                                    // Only the recorder's directory is removed on confirm. A video
                                    // picked from the phone has no videoRootDir, so its file is
                                    // left alone.
                                    if (!StringUtils.isEmpty(videoRootDir)) {
                                        FileUtil.deleteDirectory(new File(videoRootDir));
                                    }
                                    context.dismiss();
                                    finish();
                                    break;
                                default:
                                    context.dismiss();
                                    break;

                            }
                        }
                    }).setGravity(Gravity.BOTTOM)
                    .setOutCancel(true)
                    .setWidth(-1)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onUploadImages(List<String> resultList) {
        // Joins the uploaded results with "|", so ["a","b"] becomes "a|b", and passes the joined
        // string as the last argument of submitMission.
        classIds = StringUtils.join(resultList, "|");
        getPresenter().submitMission(publishType, userId, classId, missionId, submittedMissionId, classIds);
    }

    @Override
    public void onSubmitSuccess() {
        // Sets RESULT_OK for a caller that used the for-result launch, then removes local media
        // and compress files before refreshing the homework unread state and closing.
        showToastWithStatus(getString(R.string.submit_data_success), true);
        setResult(RESULT_OK);
        // Uses the same arguments as the delete dialog, so recorded media is removed once it has
        // been submitted.
        getPresenter().deleteMedia(publishType, audioPath, videoRootDir, videoSource);
        AppUtil.clearCompressDir(appContext);
        AppUtil.syncModuleUnreadMessage(appContext, AppModuleEnum.HOMEWORK);
        finish();
    }

    @Override
    public void clearSubmittedMedia() {
        // Resets the screen to the empty grid and nulls every media field. selectedPhotos,
        // audioTime and videoSource are left unchanged.
        if (isFinishing()) return;
        layoutAudio.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.GONE);
        gvImages.setVisibility(View.VISIBLE);
        audioPath = null;
        videoPath = null;
        videoThumbnailPath = null;
        videoRootDir = null;
        selectedVideo = null;
    }

    @Override
    public void onDeleteFailed() {
        // Shown when removing media fails, while the panels stay as they are.
        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.del_data_failure));
    }


    @Override
    public void refreshImageGrid() {
        // Hands the grid the live list and installs a fresh listener each time it is called.
        gvImages.setDataList(selectedPhotos);
        gvImages.setOnItemViewClickListener(new GridImageEditView.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds the path list in the same order as selectedPhotos, so position points to
                // the tapped photo in the viewer.
                ArrayList<String> photoPaths = new ArrayList<>();
                for (ImageInfo photo : selectedPhotos) {
                    photoPaths.add(photo.getPath());
                }
                PhotoViewAct.start(MissionSubmitAct.this, photoPaths, true, position,
                        "medias/image/");
            }

            @Override
            public void onAddClick() {
                // With no photos yet, the flow depends on the type. Once photos exist, only a
                // PHOTO mission reopens the selector. The AUDIO flow opens the recorder without
                // any permission request here.
                if (selectedPhotos.size() == 0) {
                    if (publishType == MissionPublishType.PHOTO) {
                        requestPermission(REQUEST_CAMERA_PERMISSION_CODE);
                    } else if (publishType == MissionPublishType.VIDEO) {
                        List<DialogItemInfo> dialogItemInfos = new ArrayList<>();
                        DialogItemInfo item1 = new DialogItemInfo(R.color.common_color_333333, getString(R.string.homework_video_footage), 0, 0);
                        DialogItemInfo item2 = new DialogItemInfo(R.color.common_color_333333, getString(R.string.homework_sel_phone), 0, 0);

                        dialogItemInfos.add(item1);
                        dialogItemInfos.add(item2);

                        // Two-item bottom sheet. Item 0 records a video (source 1, code 1) and
                        // item 1 picks one from the phone (source 2, code 3).
                        CommonFragmentDialog.newInstance().setIsListHolder(true).setData(dialogItemInfos).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object o, BaseFragmentDialog context) {
                                switch (position) {
                                    case 0:
                                        videoSource = 1;
                                        requestPermission(REQUEST_PHOTO_PERMISSION_CODE);
                                        context.dismiss();
                                        break;
                                    case 1:
                                        videoSource = 2;
                                        requestPermission(REQUEST_VIDEO_PERMISSION_CODE);
                                        context.dismiss();
                                        break;
                                    default:
                                        context.dismiss();
                                        break;
                                }
                            }
                        }).setWidth(-1)
                                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setGravity(Gravity.BOTTOM)
                                .show(MissionSubmitAct.this.getSupportFragmentManager());
                    } else if (publishType == MissionPublishType.AUDIO) {
                        AudioRecordAct.start(MissionSubmitAct.this, AudioRecordAct.REQUEST_CODE_RECORD);
                    }
                } else {
                    if (publishType == MissionPublishType.PHOTO) {
                        requestPermission(REQUEST_CAMERA_PERMISSION_CODE);
                    }
                }
            }

            @Override
            public void onItemDelete(int position) {
                // Removes the same index from the list and from the grid view, so the two stay in
                // step without a full refresh.
                selectedPhotos.remove(position);
                gvImages.removeIndexImage(position);
            }
        });
    }

    @Override
    public HomeworkSubmitPresenter newPresenter() {
        // Reads the signed-in user and the launch extras before the presenter is built.
        // bindAndInit and the submit flow read these fields.
        userInfo = UserInfoManager.getUserInfo(appContext);
        schoolCode = userInfo.getSchoolCode();
        userId = userInfo.getUserId();
        List<String> classList = userInfo.getClassList();
        // When the class list is empty, classId stays null and is sent to submitMission as null.
        if (!StringUtils.isEmptyCollection((Collection<?>) classList))
            classId = classList.get(0);
        publishType = (MissionPublishType) getIntent().getSerializableExtra("missionType");
        missionId = getIntent().getStringExtra("missionId");
        submittedMissionId = getIntent().getStringExtra("submittedMissionId");
        audioPath = getIntent().getStringExtra("audioPath");
        audioTime = getIntent().getIntExtra("audioTime", 0);
        return new HomeworkSubmitPresenter(this, appContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the photo list when the screen is destroyed.
        selectedPhotos.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes straight to confirmExit and skips super.onKeyDown. Every other key
        // keeps the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Maps each code to its rationale text and permission set. A code that is not listed requests
     * nothing.
     */
    private void requestPermission(int code) {
        switch (code) {
            case REQUEST_PHOTO_PERMISSION_CODE:
                requestPermissionsSafely(getString(R.string.permission_app_camera), code, CommonConst.PERMISSION_CAMERA_AUDIO_STORAGE);
                break;
            case REQUEST_CAMERA_PERMISSION_CODE:
                requestPermissionsSafely(getString(R.string.permission_app_photo), code, CommonConst.PERMISSION_CAMERA_STORAGE);
                break;
            case REQUEST_VIDEO_PERMISSION_CODE:
                requestPermissionsSafely(getString(R.string.permission_app_local_video), code, CommonConst.PERMISSION_STORAGE);
                break;
        }
    }

    /**
     * Each branch goes on only when the number of granted permissions equals the size of the set
     * that was requested, so a partial grant opens nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            // Opens the image selector with the camera on and a limit of 9. The result comes back
            // in case 4.
            if (perms.size() == CommonConst.PERMISSION_CAMERA_STORAGE.length) {
                Intent intent = new Intent(MissionSubmitAct.this, SSTImageSelectorAct.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("edit_image", true);
                intent.putExtra("extra.imageRootDir", "medias/image/");
                intent.putExtra("edit_show_clip", false);
                intent.putExtra("extra_enable_compress", false);
                intent.putExtra("select_show_original", false);
                intent.putExtra("extra.imageCompressDir", "medias/image/compress/");
                // The current picks are sent along, so the list in case 4 can replace
                // selectedPhotos without losing them.
                if (!StringUtils.isEmptyCollection((Collection<?>) selectedPhotos)) {
                    intent.putExtra("default_list2", (ArrayList<ImageInfo>) selectedPhotos);
                }
                startActivityForResult(intent, 4);
            }
        } else if (requestCode == REQUEST_PHOTO_PERMISSION_CODE) {
            if (perms.size() == CommonConst.PERMISSION_CAMERA_AUDIO_STORAGE.length) {
                // Opens the recorder with code 6, so its extras are read in case 6.
                CountDownRecorderAct.start(this, 6);
            }
        } else if (requestCode == REQUEST_VIDEO_PERMISSION_CODE) {
            if (perms.size() == CommonConst.PERMISSION_STORAGE.length) {
                // Opens the phone video selector with code 7 and a storage directory under
                // "medias/video/". The result is read in case 7.
                AppUtil.startVideoSelector(MissionSubmitAct.this,
                        7,
                        DebugConfig.getDirPath(this.appContext, "medias/video/"),
                        0L,
                        60000L,
                        false,
                        false);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Only the base handling runs, so a denied request simply leaves the screen unchanged.
        super.onPermissionsDenied(requestCode, perms);
    }
}
