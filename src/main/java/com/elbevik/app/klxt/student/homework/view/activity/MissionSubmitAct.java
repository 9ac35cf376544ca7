/*
 * Screen where a student attaches photos, one audio recording or one video to a homework mission
 * and submits it. createPresenter reads the user's school code, user id and first class id, plus
 * the extras that start writes. initView then shows any audio that was passed in and binds the
 * image list to the grid. Picking media goes through a permission request, a picker activity and
 * onActivityResult, and each step updates the fields and asks the presenter to collectUploadPaths.
 * The submit button validates by missionType and calls uploadAttachments; showUploadedPaths turns
 * the returned list into one string for submitMission.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.GridImageEditView;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.video.model.VideoInfo;

import app.audio2.AudioPlayer;
import app.constants.AppConstants;
import app.constant.ModuleType;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.inject.RouterNavigator;
import app.homework.mission.MissionSubmitContract;
import app.homework.mission.MissionSubmitPresenter;
import app.storage.StoragePaths;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交作业
 */
public class MissionSubmitAct extends BaseAppActivity<MissionSubmitPresenter> implements MissionSubmitContract.View {
    /**
     * TYPE_PHOTO and TYPE_VIDEO also serve as permission request codes: requestPermissionForType
     * passes the type as the code, and onPermissionsGranted compares against them.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_PHOTO = 2;//获取图片
    public static final int TYPE_VIDEO = 3;//获取视频

    /**
     * Declared for the ARouter syringe, which assigns it from the MainService lookup; it is null
     * until that injection has run, which is why onSubmitSuccess checks it.
     */
    @Autowired
    MainService mainService;

    @BindView(R2.id.soundLinearLayout)
    View layoutAudio;
    @BindView(R2.id.videoLinearLayout)
    View layoutVideo;
    @BindView(R2.id.gv_images)
    GridImageEditView gvImages;
    @BindView(R2.id.ivSoundCover)
    ImageView ivAudioCover;
    @BindView(R2.id.iv_mission_audio_delete)
    ImageView ivAudioDelete;
    @BindView(R2.id.ivVideoCover)
    ImageView ivVideoCover;
    @BindView(R2.id.ivVideoPlay)
    ImageView ivVideoPlay;
    @BindView(R2.id.iv_mission_video_delete)
    ImageView ivVideoDelete;
    @BindView(R2.id.tv_mission_audio_time)
    TextView tvAudioTime;
    @BindView(R2.id.tvVideoSeconds)
    TextView tvVideoTime;

    private String userId;
    private String classId;
    private String schoolCode;
    /**
     * Selected photos. showVideoPreview hands this list to gvImages, so any addition or removal
     * must update both the list and the grid.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private String audioPath;
    /**
     * Recording length in seconds: every display multiplies it by 1000 to get milliseconds for
     * DateUtils.formatDuration.
     */
    private int audioTime;
    /**
     * Picked video, kept with videoPath and videoThumbPath; showUploadStart clears all three
     * together.
     */
    private VideoInfo videoInfo;
    private String videoPath;
    private String videoThumbPath;
    /**
     * Uploaded locations joined with '|'; built in showUploadedPaths and sent with submitMission.
     */
    private String uploadedUrls;
    private String missionId;
    private String submittedMissionId;
    /**
     * Read from the start extras and null when the extra is absent. In that case submit skips
     * validation, the add button shows the photo label and onAddClick does nothing on an empty
     * grid.
     */
    private MissionPublishType missionType;
    private UserInfo userInfo;
    /**
     * Assigned only in the play branch of the audio cover click; the stop calls in that click, in
     * onFinish and in onPause all use this instance.
     */
    private AnimationDrawable audioAnimation;

    @Override
    public void showUploadStart() {
        if (!isFinishing()) {
            layoutAudio.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
            gvImages.setVisibility(View.VISIBLE);
            audioPath = null;
            videoPath = null;
            videoThumbPath = null;
            videoInfo = null;
        }
    }

    @Override
    public void showVideoPreview() {
        gvImages.setDataList(images);
    }

    @Override
    public void showImagePreview() {
        showToast(ToastUtils.ToastType.ERROR, getString(R.string.common_del_data_failure));
    }

    //打开选择
    private void requestPermissionForType(int type) {
        // The type is passed on as the permission request code so onPermissionsGranted can tell
        // photo from video. Photo asks for camera and storage, video also asks for audio, and any
        // other type requests nothing.
        if (type == TYPE_PHOTO) {
            performCodeWithPermission(getString(R.string.common_permission_app_photo), type, AppConstants.CAMERA_STORAGE_PERMISSIONS);
        } else if (type == TYPE_VIDEO) {
            performCodeWithPermission(getString(R.string.common_permission_app_local_video), type, AppConstants.CAMERA_AUDIO_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onSubmitSuccess() {
        showToast(ToastUtils.ToastType.SUCCESS, getString(R.string.common_submit_data_success));
        // The result is set before finish so a caller that used start with needFeedBack gets
        // RESULT_OK on request 1012.
        setResult(Activity.RESULT_OK);
        // Temp files made while preparing the upload are removed before leaving; the same cleanup
        // runs when the user discards edits in goBack.
        getPresenter().clearTempFiles();
        if (mainService != null) {
            // Opens the main screen on the homework module; finish then closes this one.
            mainService.openMain(mAppContext, ModuleType.HOMEWORK);
        }
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_mission_submit;
    }

    @Override
    public void goBack() {
        // Leaves at once only when no photo, audio path or video path is held; otherwise the user
        // must confirm before the selections are lost.
        if (images.size() == 0 && StringUtils.isEmpty(audioPath) && StringUtils.isEmpty(videoPath)) {
            finish();
        } else {
            if (!isFinishing()) {
                View contentView = new DialogView(this).getContentView(getString(R.string.common_cancel_edit), false);
                View headerView = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
                View footerView = new DialogView(this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");

                // Bottom-anchored, full-width confirm dialog that a tap outside also cancels.
                CommonFragmentDialog.newInstance()
                        .setContentView(contentView)
                        .setHeadView(headerView)
                        .setFooterView(footerView)
                        .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseFragmentDialog dialog, View v) {
                                dialog.dismiss();
                                // Any other footer button only dismisses, so the user stays on
                                // this screen with the media intact.
                                if (v.getId() == R.id.confirm_btn) {
                                    getPresenter().clearTempFiles();
                                    finish();
                                }
                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .setOutCancel(true)
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_submit_work));
        titleBar.setRightText(getString(R.string.common_submit_text));
        // onClickLeftCtv() routes to goBack. onClickRightCtv() checks that the media the mission type needs is present before
        // uploading.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Example: a PHOTO mission with an empty images list warns and stops. An AUDIO
                // mission passes as soon as audioPath is non-empty, whatever photos exist.
                if (missionType == MissionPublishType.PHOTO && images.size() == 0) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.homework_please_photo));
                } else if (missionType == MissionPublishType.AUDIO && StringUtils.isEmpty(audioPath)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.homework_please_audio));
                } else if (missionType == MissionPublishType.VIDEO && StringUtils.isEmpty(videoPath)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.homework_please_video));
                } else {
                    // audioTime is sent as a decimal string, e.g. 75 becomes "75"; videoInfo is
                    // null when no video was picked.
                    getPresenter().uploadAttachments(images, audioPath, videoPath, schoolCode, userId, audioTime + "", videoInfo);
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }


    @Override
    public void initEvent() {
        ivAudioCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback: a tap while playing stops both the sound and the animation and
                // restores the static icon; otherwise it plays audioPath.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                    audioAnimation.stop();
                    ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                } else {
                    ivAudioCover.setImageResource(R.drawable.voice_from_icon_anim);
                    // The animated drawable is read back from the view after setImageResource, so
                    // the same instance can be stopped later.
                    audioAnimation = (AnimationDrawable) ivAudioCover.getDrawable();
                    audioAnimation.start();
                    AudioPlayer.getInstance().playPath(audioPath);
                    // The listener is set after playPath; onFinish resets the icon when the clip
                    // ends on its own.
                    AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
                        @Override
                        public void onProgress(int currPosition, int maxDuration) {

                        }

                        @Override
                        public void onFinish() {
                            audioAnimation.stop();
                            ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                        }

                        @Override
                        public void onTick(MediaPlayer mp) {

                        }
                    });
                }
            }
        });
        ivAudioDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audio and video delete buttons share one confirm dialog, and its confirm
                // clears both kinds of media.
                showDeleteConfirm();
            }
        });
        ivVideoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });
        ivVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the local file picked under request 1004, together with its thumbnail
                // path.
                MediaUtils.playVideo(MissionSubmitAct.this, videoPath, videoThumbPath, "");
            }
        });

        gvImages.setOnItemViewClickListener(new GridImageEditView.OnItemViewClickListener() {
            @Override
            public void onAddClick() {
                // With an empty grid, the add button opens whichever picker the mission type
                // needs; once photos exist, only PHOTO missions can add more.
                if (images.size() == 0) {
                    if (missionType == MissionPublishType.PHOTO) {
                        requestPermissionForType(TYPE_PHOTO);
                    } else if (missionType == MissionPublishType.VIDEO) {
                        requestPermissionForType(TYPE_VIDEO);
                    } else if (missionType == MissionPublishType.AUDIO) {
                        // Audio goes straight to the recorder, with no permission request here.
                        AudioRecordAct.launch(MissionSubmitAct.this, AudioRecordAct.DEFAULT_LIMIT_TIME);
                    }
                } else {
                    if (missionType == MissionPublishType.PHOTO) {
                        requestPermissionForType(TYPE_PHOTO);
                    }
                }
            }

            @Override
            public void onItemClick(int index) {
                //预览大图
                ArrayList<String> files = new ArrayList<>();
                // The viewer gets plain paths in grid order, so the index from the grid points at
                // the same photo.
                for (Image img : images) {
                    files.add(img.getPath());
                }
                AppPhotoViewAct.start(MissionSubmitAct.this, files, index);
            }

            @Override
            public void onItemDelete(int index) {
                // Removes the same index from the list and from the grid so the two stay aligned.
                images.remove(index);
                gvImages.removeIndexImage(index);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The audioPath, audioTime and missionType used below come from the intent extras read in
        // createPresenter.
        RouterNavigator.injectParams(this);

        // An audio path passed in by start switches to the audio panel. For example, audioTime 75
        // gives 75000 ms to formatDuration, and the long literal keeps the product from
        // overflowing int.
        if (!StringUtils.isEmpty(audioPath)) {
            tvAudioTime.setText(DateUtils.formatDuration(audioTime * 1000L));
            gvImages.setVisibility(View.GONE);
            layoutAudio.setVisibility(View.VISIBLE);
        } else {
            // An AUDIO mission that arrives without a recording only gets a warning; the user can
            // still record through the add button.
            if (missionType == MissionPublishType.AUDIO) {
                showToast(ToastUtils.ToastType.WARNING, getString(R.string.homework_audio_fail));
            }
        }

        // Any type not listed here, including null, gets the photo label.
        if (missionType == MissionPublishType.PHOTO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_photo));
        } else if (missionType == MissionPublishType.AUDIO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_audio));
        } else if (missionType == MissionPublishType.VIDEO) {
            gvImages.setAddBtnText(getString(R.string.homework_add_video));
        } else {
            gvImages.setAddBtnText(getString(R.string.homework_add_photo));
        }
        showVideoPreview();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton obtained through getInstance, and it is released when this
        // screen is destroyed.
        AudioPlayer.getInstance().release();
        images.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super's back handling is skipped for this key, so goBack alone decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; the animation was started together
        // with it in the cover click.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            audioAnimation.stop();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // The picker opens only when the granted list is as long as the requested permission
        // array, i.e. every permission was granted; a partial grant does nothing.
        if (requestCode == TYPE_PHOTO && perms.size() == AppConstants.CAMERA_STORAGE_PERMISSIONS.length) {
            Intent intent = new Intent(MissionSubmitAct.this, AppPhotoSelectorAct.class);
            // 是否显示拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 设置选择模式，多选或者是单选
            intent.putExtra("select_count_mode", 1);
            // 打开图片编辑
            intent.putExtra("edit_image", true);
            // 图片缓存dir
            intent.putExtra("extra.imageRootDir", "medias/image/temp/");
            intent.putExtra("edit_show_clip", false);
            // 是否使用压缩
            intent.putExtra("extra_enable_compress", false);
            intent.putExtra("select_show_original", false);
            // 压缩图片缓存目录
            intent.putExtra("extra.imageCompressDir", "medias/image/temp/");

            // The current photos are passed in as the preselection because the 1001 result
            // replaces the whole list.
            if (!StringUtils.isEmptyList(images)) {
                intent.putExtra("default_list2", images);
            }
            // Request code 1001 is matched in onActivityResult.
            startActivityForResult(intent, 1001);
        } else if (requestCode == TYPE_VIDEO && perms.size() == AppConstants.CAMERA_AUDIO_STORAGE_PERMISSIONS.length) {
            //跳转到视频选择
            int duration = 180 * 1000;
            // Both limits are in milliseconds: 180 * 1000 = 180000 for duration and 60 * 1000 =
            // 60000 for minSize.
            int minSize = 60 * 1000;
            boolean restriction = false;
            boolean isCompress = true;

            // The result comes back under request 1004, with compression on and the temp video
            // folder under app storage.
            MediaUtils.openVideoSelector(this,
                    1004,
                    StoragePaths.getStoragePath(mAppContext, "medias/video/temp/"),
                    0, duration, minSize, restriction, isCompress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch updates the fields and views, then calls collectUploadPaths with the current
        // images, video and audio; a result other than RESULT_OK changes nothing.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<Image> result = (ArrayList<Image>) data.getSerializableExtra("select_result2");
                    // The selection replaces the list instead of appending to it, because the
                    // picker was given the existing photos as defaults.
                    images.clear();
                    images.addAll(result);
                    showVideoPreview();
                    getPresenter().collectUploadPaths(images, videoInfo, audioPath);
                } else {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_photo_fail));
                }
            }
        } else if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    audioPath = data.getStringExtra("audioPath");
                    // Defaults to 0 when the extra is missing.
                    audioTime = data.getIntExtra("audioTime", 0);
                    if (!StringUtils.isEmpty(audioPath)) {
                        tvAudioTime.setText(DateUtils.formatDuration(audioTime * 1000L));
                        gvImages.setVisibility(View.GONE);
                        layoutAudio.setVisibility(View.VISIBLE);
                        getPresenter().collectUploadPaths(images, videoInfo, audioPath);
                    } else {
                        showToast(ToastUtils.ToastType.WARNING, getString(R.string.homework_audio_fail));
                    }
                }
            }
        } else if (requestCode == 1004) {
            //视频回调
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<VideoInfo> result = (ArrayList<VideoInfo>) data.getSerializableExtra("extra.output.select.video");
                    // Only the first video in the result is used.
                    if (!StringUtils.isEmptyList(result) && result.size() > 0) {
                        VideoInfo av = result.get(0);
                        videoInfo = av;
                        videoPath = av.getPath();
                        videoThumbPath = av.getThumbPath();
                        if (!StringUtils.isEmpty(videoThumbPath)) {
                            if (new File(videoThumbPath).exists()) {
                                GlideImageLoader.loadWithOptions(mAppContext, "file://" + videoThumbPath, ivVideoCover, ImageOptions.plainOptions());
                            } else {
                                GlideImageLoader.loadWithOptions(mAppContext, "file://" + videoPath, ivVideoCover, ImageOptions.plainOptions());
                            }
                        } else {
                            GlideImageLoader.loadWithOptions(mAppContext, "file://" + videoPath, ivVideoCover, ImageOptions.plainOptions());
                        }
                        // The video duration is passed unscaled, unlike audioTime, which is in
                        // seconds.
                        tvVideoTime.setText(DateUtils.formatDuration(av.getDuration()));
                        gvImages.setVisibility(View.GONE);
                        layoutVideo.setVisibility(View.VISIBLE);
                        // av is the same object that was just stored in videoInfo.
                        getPresenter().collectUploadPaths(images, av, audioPath);
                    }
                }
            }
        }
    }

    @Override
    public void showUploadedPaths(List<String> list) {
        // '|' is passed to StringUtils.join as the separator, and the single string goes to
        // submitMission with the mission, class and user ids.
        uploadedUrls = StringUtils.join(list, "|");
        getPresenter().submitMission(missionType, userId, classId, missionId, submittedMissionId, uploadedUrls);
    }

    /**
     * Asks before deleting the audio or video: confirm calls showUploadStart, while cancel or a
     * tap outside leaves everything as it is.
     */
    public void showDeleteConfirm() {

        View contentView = new DialogView(MissionSubmitAct.this).getContentView(getString(R.string.homework_delete_file), false);
        View headerView = new DialogView(MissionSubmitAct.this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
        View footerView = new DialogView(MissionSubmitAct.this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");

        CommonFragmentDialog.newInstance()
                .setContentView(contentView)
                .setHeadView(headerView)
                .setFooterView(footerView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        dialog.dismiss();
                        if (v.getId() == R.id.confirm_btn) {
                            showUploadStart();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());

    }

    @Override
    public MissionSubmitPresenter createPresenter() {
        // Reads the stored user; the first class in its list becomes classId, which stays null
        // when that list is empty.
        userInfo = UserStore.getUserInfo(mAppContext);
        schoolCode = userInfo.getSchoolCode();
        userId = userInfo.getUserId();
        List<String> classIds = userInfo.getClassList();
        if (!StringUtils.isEmptyList(classIds)) {
            classId = classIds.get(0);
        }

        // These extras are the keys written by start.
        missionType = (MissionPublishType) getIntent().getSerializableExtra("missionType");
        missionId = getIntent().getStringExtra("missionId");
        submittedMissionId = getIntent().getStringExtra("submittedMissionId");
        audioPath = getIntent().getStringExtra("audioPath");
        audioTime = getIntent().getIntExtra("audioTime", 0);

        return new MissionSubmitPresenter(this, mAppContext);
    }

    /**
     * 跳转
     *
     * @param context                跳转前activity
     * @param audioPath 音频本地路径
     */
    public static void start(Activity context, String audioPath,int audioTime, MissionPublishType missionType,String missionId,String submittedMissionId,boolean needFeedBack) {
        // A null or empty audioPath keeps initView on the image grid and, for AUDIO missions,
        // shows a warning.
        Intent intent = new Intent(context, MissionSubmitAct.class);
        intent.putExtra("audioPath", audioPath);
        intent.putExtra("audioTime",audioTime);
        intent.putExtra("missionType", missionType);
        intent.putExtra("missionId", missionId);
        intent.putExtra("submittedMissionId", submittedMissionId);
        // Without needFeedBack, the screen is started with no result sent back to the caller.
        if (needFeedBack) {
            context.startActivityForResult(intent, 1012);
        } else {
            context.startActivity(intent);
        }
    }
}
