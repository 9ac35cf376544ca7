/*
 * Shows a reading assignment before the student records it. The work id comes from the intent and
 * goes to the presenter, and showWorkDetail then fills the title, quality label and text list
 * before revealing the root layout. The reference audio plays through the shared AudioPlayer
 * singleton, and its tick callback keeps the seek bar and time label in step. If the audio file is
 * not on disk yet, storage permission is requested and the presenter downloads it. Tapping start
 * opens ReadOriginalAct, and a submitted result (request 3002) moves on to WorkRecordDetailAct.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkTeacherDetail;
import com.elbevik.app.klxt.student.homework.view.adapter.PreviewTextAdapter;

import app.constants.AppConstants;
import app.data.ToastUtils.ToastType;
import app.data.UserStore;
import app.audio2.AudioPlayer;
import app.homework.mission.WorkDetailContract;
import app.homework.mission.WorkDetailPresenter;
import app.storage.StoragePaths;
import app.subject.QualityUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * @ClassName: ReadingPreviewAct
 */
public class ReadingPreviewAct extends BaseAppActivity<WorkDetailPresenter> implements WorkDetailContract.WorkDetailView {
    @BindView(R2.id.layout_read_root)
    public View layoutRoot;
    @BindView(R2.id.tv_progress_time)
    public TextView tvProgressTime;
    @BindView(R2.id.player_seekbar)
    public SeekBar sbPlayer;
    @BindView(R2.id.tv_play_original)
    public TextView tvPlayOriginal;
    @BindView(R2.id.tv_start_read)
    public TextView tvStartRead;
    @BindView(R2.id.lv_page_text)
    public RecyclerView lvText;
    @BindView(R2.id.tv_work_quality)
    public TextView tvWorkQuality;
    /**
     * Work id sent with the detail request; it comes from the "workId" extra, but the id of a
     * passed homework replaces it.
     */
    public String workId;
    /**
     * Folder for the reference audio under app storage "medias/audio/"; it is joined with
     * soundFileName both to check for the file and as the download target.
     */
    public String audioDir;
    /**
     * Holds the current user id, which is passed to requestWorkDetail.
     */
    public String saveDir;
    /**
     * Set in bindViewData from the sound URL; it stays null when the URL is empty, and the play
     * button then shows the no-audio toast.
     */
    public String soundFileName;
    /**
     * Taken from the intent, or from studentListInfo, or built in showWorkDetail when neither
     * arrived; its student state is rewritten when a reading is submitted.
     */
    public HomeWorkListInfo homeWork;
    public HomeWorkStudentListInfo studentListInfo;
    public HomeWorkStudentDetail studentDetail;
    public HomeWorkTeacherDetail teacherDetail;
    public PreviewTextAdapter textAdapter;
    /**
     * Display mode handed to the text adapter and to the reading screen; the teacher detail's
     * value replaces the one taken from the intent.
     */
    public int showType = 0;

    /**
     * Opens the screen with a homework and a student list entry; in createPresenter the student
     * entry's homework takes precedence.
     */
    public static void start(Activity activity, HomeWorkListInfo homeWorkInfo, HomeWorkStudentListInfo studentInfo) {
        Intent intent = new Intent(activity, ReadingPreviewAct.class);
        intent.putExtra("homework", homeWorkInfo);
        intent.putExtra("studentListInfo", studentInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen from a bare work id; homework then stays null until showWorkDetail builds
     * one.
     */
    public static void startByWorkId(Activity activity, String workId) {
        Intent intent = new Intent(activity, ReadingPreviewAct.class);
        intent.putExtra("workId", workId);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_reading_preview;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // Hides the right action and caps the title at 250dp, so a long description is cut with an
        // ellipsis at the end.
        titleBar.hiddenRightCtv();
        titleBar.setTitleCtvMaxWidth(DensityUtils.dp2px(mAppContext, 250f));
        titleBar.getTitleCtv().setEllipsize(TextUtils.TruncateAt.END);
        // Of the title bar actions, only the left (back) one does anything: it closes the screen.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickLeftCtv() {//返回
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without a work id there is nothing to load, so the user is told and the screen closes.
        if (!StringUtils.isEmpty(workId)) {
            // The first argument is an empty string, the class is the user's stored first class,
            // and saveDir carries the user id.
            getPresenter().requestWorkDetail("", UserStore.getFirstClass(mAppContext), saveDir, workId);
        } else {
            showToast(ToastType.ERROR, "当前任务有误");
            finish();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //播放原音
        tvPlayOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps, so one burst of clicks cannot toggle playback several
                // times.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (StringUtils.isEmpty(soundFileName)) {
                    showToast(ToastType.ERROR, getString(R.string.homework_oral_pager_no_audio));
                    return;
                }
                File file = new File(audioDir, soundFileName);
                // Player state picks the action: while playing it pauses and shows the play icon,
                // while paused it resumes and shows the pause icon, and otherwise it starts fresh
                // playback.
                if (file.exists()) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(createPlayIcon(false), null, null, null);
                        AudioPlayer.getInstance().pause();
                    } else if (AudioPlayer.getInstance().isPaused()) {
                        tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(createPlayIcon(true), null, null, null);
                        AudioPlayer.getInstance().resume();
                    } else {
                        //播放音频
                        showAudioFile(file);
                    }
                } else {
                    // A missing local file starts the permission request, and onPermissionsGranted
                    // then downloads it to this same path.
                    requestStoragePermission();
                }
            }
        });
        //开始朗读
        tvStartRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Pauses the reference audio so it does not keep running over the reading screen.
                if (AudioPlayer.getInstance() != null && AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().pause();
                }

                // Reading needs a connection; when offline the screen warns the user and stays
                // here.
                if (!DensityUtils.isNetworkConnected(mAppContext)) {
                    showToast(ToastType.WARNING, getString(R.string.common_network_not_connected));
                    return;
                }

                // showEmptyState is what opens the reading screen.
                showEmptyState();
            }
        });
        //音频播放事件
        sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers, for the length of one drag, whether audio was playing when the drag
            // began.
            private boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set from onTick arrives with fromUser false, so
                // it does not feed back into seekTo. Progress is in milliseconds because the max
                // is the duration.
                if (fromUser) {
                    seekBar.setProgress(progress);
                    AudioPlayer.getInstance().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing while dragging stops playback from moving on under the thumb. Releasing
                // resumes only if the player was playing when the drag began.
                wasPlaying = AudioPlayer.getInstance().isPlaying();
                if (wasPlaying) {
                    AudioPlayer.getInstance().pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Also checks isPaused, so it resumes only if the player is still in the paused
                // state when the drag ends.
                if (wasPlaying && AudioPlayer.getInstance().isPaused()) {
                    AudioPlayer.getInstance().resume();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 3002:
                        boolean isSubmit = data.getBooleanExtra("isSubmit", false);
                        // A submitted reading turns state 3 into 2 and any other state into 1; for
                        // example, state 0 becomes 1. The screen then opens the record detail and
                        // closes itself.
                        if (isSubmit) {
                            if (homeWork.getStudentWorkState() == 3) {
                                homeWork.setStudentWorkState(2);
                            } else {
                                homeWork.setStudentWorkState(1);
                            }
                            WorkRecordDetailAct.startWithHomeWork(this, homeWork, "");
                            finish();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stop();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Downloads only when the granted list is as long as the full storage permission set; the
        // file goes to audioDir under soundFileName, the same path the play button checks.
        if (perms.size() == AppConstants.STORAGE_PERMISSIONS.length) {
            getPresenter().downloadAudio(teacherDetail.getSoundUrl(), audioDir, soundFileName);
        }
    }

    @Override
    public WorkDetailPresenter createPresenter() {
        // All intent inputs are read here. The studentListInfo homework overrides the "homework"
        // extra, and a homework id overrides the "workId" extra.
        saveDir = UserStore.getUserId(mAppContext);
        audioDir = StoragePaths.getStoragePath(mAppContext, "medias/audio/");
        homeWork = (HomeWorkListInfo) getIntent().getSerializableExtra("homework");
        studentListInfo = (HomeWorkStudentListInfo) getIntent().getSerializableExtra("studentListInfo");
        if (studentListInfo != null) {
            homeWork = studentListInfo.getHomeWorkInfo();
        }
        workId = getIntent().getStringExtra("workId");
        if (homeWork != null) {
            // Adding "" turns the id into a String.
            workId = homeWork.getId() + "";
            showType = homeWork.getShowType();
        }
        return new WorkDetailPresenter(this, mAppContext);
    }


    @Override
    public void showEmptyState() {
        // Opens the reading page with the loaded student detail and the current showType.
        ReadOriginalAct.startReadPageForResult(this, studentDetail, showType);
    }

    @Override
    public void showWorkDetail(HomeWorkStudentDetail studentInfo) {
        // A null detail is treated as a broken task, so the screen shows a toast and closes.
        if (studentInfo != null) {
            studentDetail = studentInfo;
            teacherDetail = studentInfo.getHomeWorkInfo();
            // When the screen was started by work id only, a minimal homework is built from the
            // detail so that submit handling has one. The state string must parse as an int, or
            // parseInt throws.
            if (homeWork == null) {
                homeWork = new HomeWorkListInfo();
                homeWork.setDescription(teacherDetail.getDescription());
                homeWork.setId(teacherDetail.getId());
                homeWork.setUserMissionId(studentInfo.getId());
                homeWork.setStudentWorkState(Integer.parseInt(studentInfo.getState()));
            }
            showType = teacherDetail.getShowType();
            bindViewData();
        } else {
            showToast(ToastType.ERROR, "当前任务有误");
            finish();
        }
    }

    @Override
    public void showAudioFile(File audioFile) {
        // Shows the progress views, starts playback, and then registers the listener that keeps
        // them updated.
        tvProgressTime.setVisibility(View.VISIBLE);
        sbPlayer.setVisibility(View.VISIBLE);
        AudioPlayer.getInstance().playPath(audioFile.getAbsolutePath());
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onFinish() {
                // Skips view updates once the screen is finishing.
                if (ReadingPreviewAct.this.isFinishing()) {
                    return;
                }
                tvProgressTime.setVisibility(View.GONE);
                sbPlayer.setVisibility(View.GONE);
                tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(createPlayIcon(false), null, null, null);
            }

            @Override
            public void onTick(MediaPlayer mediaPlayer) {
                // Each tick resets the max to the duration and formats both values as mm:ss; for
                // example, 65000 ms of 180000 ms gives 01:05/03:00.
                final int duration = mediaPlayer.getDuration();
                final int progress = mediaPlayer.getCurrentPosition();
                sbPlayer.setMax(duration);
                String timeText = DateUtils.formatTime(progress, "mm:ss") + "/" + DateUtils.formatTime(duration, "mm:ss");
                // The label uses the playing or the paused template; if the player is in neither
                // state, the text is left as it was.
                if (AudioPlayer.getInstance().isPlaying()) {
                    tvProgressTime.setText(getString(R.string.homework_original_playing, timeText));
                } else if (AudioPlayer.getInstance().isPaused()) {
                    tvProgressTime.setText(getString(R.string.homework_original_pause, timeText));
                }
                tvPlayOriginal.setCompoundDrawablesWithIntrinsicBounds(createPlayIcon(AudioPlayer.getInstance().isPlaying()), null, null, null);
                sbPlayer.setProgress(progress);
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });
    }

    /**
     * Returns the pause image while playing and the play image otherwise, so the icon shows the
     * action the next tap will take.
     */
    public final Drawable createPlayIcon(boolean isPlay) {
        Drawable pauseLeftDraw;
        if (isPlay) {
            pauseLeftDraw = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_task_btn_pause);
        } else {
            pauseLeftDraw = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_task_btn_play);
        }
        return pauseLeftDraw;
    }

    public final void bindViewData() {
        // The file name is the tail of the URL, cut at its last slash.
        if (!StringUtils.isEmpty(teacherDetail.getSoundUrl())) {
            soundFileName = teacherDetail.getSoundUrl().substring(teacherDetail.getSoundUrl().lastIndexOf("/"));
        }
        titleBar.setTitleText(teacherDetail.getDescription());
        tvWorkQuality.setText(getString(R.string.homework_work_quality, QualityUtils.getQualityName(teacherDetail.getWorkQuality(), false)));
        refreshTextAdapter();
        // Both buttons share a 25dp corner radius and the action color; the start button uses that
        // color for both slots, and the play button pairs it with white.
        int radius = DensityUtils.dp2px(mAppContext, 25f);
        GradientDrawable startBg = ClickUtils.createBackground(mAppContext, 2, radius, R.color.common_nav_action_color, R.color.common_nav_action_color);
        ResourceUtils.setBackground(tvStartRead, startBg);
        GradientDrawable playBg = ClickUtils.createBackground(mAppContext, 2, radius, R.color.common_nav_action_color, R.color.white);
        ResourceUtils.setBackground(tvPlayOriginal, playBg);
        // The root becomes visible only after the data is bound.
        layoutRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新列表
     */
    public final void refreshTextAdapter() {
        // The first call builds the adapter over the teacher's answers with the current showType;
        // later calls only signal a data change and do not set showType again.
        if (textAdapter == null) {
            textAdapter = new PreviewTextAdapter(mAppContext, teacherDetail.getAnswers());
            textAdapter.setShowType(showType);
            lvText.setLayoutManager(new LinearLayoutManager(mAppContext));
            lvText.setAdapter(textAdapter);
        } else {
            textAdapter.notifyDataSetChanged();
        }
    }

    public final void requestStoragePermission() {
        // Uses request code 1009, with the storage permission message as the rationale text.
        performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
    }


}
