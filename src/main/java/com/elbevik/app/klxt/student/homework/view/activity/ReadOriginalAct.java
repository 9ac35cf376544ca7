/*
 * Runs a read-aloud homework screen: the reading text is split into pages shown in a swipeable
 * pager, one OriginalPagerFragment per page, and the student records each page to have it scored.
 * It has two modes: with only a ReadRecordInfo (studentDetail null) it shows a single read-only
 * page for playback, and with a HomeWorkStudentDetail it builds every page, restores earlier
 * recordings and runs the full record, score and submit flow. The presenter owns per-page state in
 * a SparseArray of ReadPageInfo keyed by page index, plus the current index;
 * refreshAfterEvaluation and updatePagerArrows read it to swap between recorder and playback
 * controls and to lock swiping. Results reach the page fragments as RxBus event 32, and the score
 * appears as title text. createPresenter fills the fields that initView, showStudentDetail and the
 * click handlers read, so it has to run before them.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.SolveViewPager;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.klxt.student.homework.model.AnswerSourceInfo;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.ReadOriginalRxBusEvent;
import com.elbevik.app.klxt.student.homework.model.ReadPageInfo;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.app.klxt.student.homework.util.recordanimview.RecordAnimView;
import com.elbevik.app.klxt.student.homework.view.adapter.OriginalFragmentAdapter;
import com.elbevik.app.klxt.student.homework.view.fragment.OriginalPagerFragment;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;

import java.util.ArrayList;
import java.util.List;

import app.audio2.AudioPlayer;
import app.constants.AppConstants;
import app.data.ToastUtils;
import app.data.UserStore;
import homework.grade.HomeworkScoreHelper;
import app.homework.mission.ReadHomeWorkContract;
import app.homework.mission.ReadHomeWorkPresenter;
import net.galletro.DownloadListener;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 原文朗读模块
 */
public class ReadOriginalAct extends BaseAppActivity<ReadHomeWorkPresenter> implements ReadHomeWorkContract.ReadHomeWorkView {

    /**
     * Request code compared in onActivityResult; a RESULT_OK reply with this code ends or
     * re-enters edit mode.
     */
    public static final int REQUEST_PAGE_EDIT = 1;
    public String userId;
    public List<Fragment> pagerFragments = new ArrayList<>();
    public OriginalFragmentAdapter pagerAdapter;

    /**
     * Set only by startReadPage; when it is non-null, getSoundUrl plays this record's audio
     * instead of the current page's.
     */
    public ReadRecordInfo readRecord;  // 朗读详情
    /**
     * Null selects the single-record mode throughout the class; every branch on studentDetail ==
     * null depends on it.
     */
    public HomeWorkStudentDetail studentDetail;    // 学生作业详情
    /**
     * Filled by showRecordingStart from the per-page scores before the result screen opens.
     */
    public int averageScore = 0;
    /**
     * Denominator of the title counter; 0, the default when the extra is absent, means the number
     * of built pages is used instead.
     */
    public int totalPosition = 0;
    /**
     * Set and cleared only in onActivityResult; while true, goBack leads to the results instead of
     * leaving, and the title bar shows a different left icon.
     */
    public boolean editMode = false;
    /**
     * A value of 1 makes unrecorded pages receive the first image path of their text in
     * showStudentDetail.
     */
    public int showType;

    public String workId;
    public String homeWorkId;
    public String classCode;   // 班级ID

    /**
     * Pager whose setLeftable and setRightable calls gate swiping in each direction; evaluation
     * locks both, and updatePagerArrows reopens them.
     */
    @BindView(R2.id.viewPager)
    public SolveViewPager vpOriginal;

    @BindView(R2.id.record_anim_view)
    public RecordAnimView mRecordAnimView;
    @BindView(R2.id.tv_record_tip)
    public TextView tvRecordTip;
    @BindView(R2.id.layout_play_audio)
    public View layoutPlayAudio;

    @BindView(R2.id.btn_play_audio)
    public TextView btnPlayAudio;
    @BindView(R2.id.ibtn_next_pager)
    public TextView ibtnNextPager;
    @BindView(R2.id.ibtn_play_before)
    public TextView ibtnPlayBefore;

    /**
     * Opens the single-record mode: with no studentListInfo extra, studentDetail stays null and
     * workId and homeWorkId become empty strings.
     */
    public static void startReadPage(Activity act, ReadRecordInfo readPage, int position, int totalPosition) {
        Intent intent = new Intent(act, ReadOriginalAct.class);
        intent.putExtra("readPage", readPage);
        intent.putExtra("position", position);
        intent.putExtra("totalPosition", totalPosition);
        act.startActivity(intent);
    }

    /**
     * Opens the full homework mode; the caller gets its answer under request code 3002 through the
     * result set in onActivityResult.
     */
    public static void startReadPageForResult(Activity act, HomeWorkStudentDetail studentListInfo, int showType) {
        Intent mIntent = new Intent(act, ReadOriginalAct.class);
        mIntent.putExtra("studentListInfo", studentListInfo);
        mIntent.putExtra("showType", showType);
        act.startActivityForResult(mIntent, 3002);
    }

    /**
     * Because super is not called, saved view state is not applied after recreation; the pages are
     * rebuilt from the intent and the presenter.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不恢复保存的状态
    }

    @Override
    public ReadHomeWorkPresenter createPresenter() {
        // Reads every intent extra here, since the presenter built below needs workId, homeWorkId
        // and the start position.
        userId = UserStore.getUserId(mAppContext);
        readRecord = (ReadRecordInfo) getIntent().getSerializableExtra("readPage");
        studentDetail = (HomeWorkStudentDetail) getIntent().getSerializableExtra("studentListInfo");
        // Start page handed to the presenter, which then answers getPageIndex until a page change
        // or a restore moves it.
        int position = getIntent().getIntExtra("position", 0);
        totalPosition = getIntent().getIntExtra("totalPosition", 0);
        showType = getIntent().getIntExtra("showType", 0);

        workId = studentDetail == null ? "" : studentDetail.getWorkId() + "";
        homeWorkId = studentDetail == null ? "" : studentDetail.getId();
        // Without a student detail, the class id falls back to the first class stored for the
        // user.
        classCode = studentDetail == null ? UserStore.getFirstClass(mAppContext) : studentDetail.getClasscode();
        return new ReadHomeWorkPresenter(this, mAppContext, workId, homeWorkId, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_read_original;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        vpOriginal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The presenter index is updated first because every call below reads
                // getPageIndex.
                getPresenter().setCurrentPosition(position);
                // 切换页面停止播放
                if (AudioPlayer.getInstance().isPlaying() || getPresenter().isCountdownRunning()) {
                    AudioPlayer.getInstance().stop();
                    getPresenter().cancelCountdown();
                }
                updatePagerArrows();
                updateTitleCounter();
                refreshAfterEvaluation();

                // 显示切换页面的分数
                ReadPageInfo readPageInfo = getPresenter().getPageInfos().get(getPresenter().getPageIndex());
                if (readPageInfo != null) {
                    showScore(readPageInfo.getScore());
                } else {
                    showScore(-1);
                }
            }
        });

        // 下一页
        ibtnNextPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes too soon after the previous one, so one press cannot skip
                // two pages.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // 页面切换的时候要停止播放请求的声音
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                    getPresenter().cancelCountdown();
                }
                // 在最后一页点击时要检测是否有未录制的页面
                if (getPresenter().getPageIndex() == pagerFragments.size() - 1) {
                    // 先检测有没有未录制过的页面，给出提示弹框
                    String unEvaPage = getPresenter().getUnevaluatedPageNames();
                    if (!StringUtils.isEmpty(unEvaPage)) {
                        showUnAudioPageDialog(unEvaPage);
                        return;
                    }
                    // 评测失败的朗读内容
                    String noSubmitPage = getPresenter().getFailedPageNames();
                    if (!StringUtils.isEmpty(noSubmitPage)) {
                        showSomePageDialog(noSubmitPage);
                        return;
                    }
                    showRecordingStart();
                } else {
                    // Advancing the pager fires onPageSelected, which updates the presenter index
                    // and the controls.
                    vpOriginal.setCurrentItem(getPresenter().getPageIndex() + 1);
                }
            }

        });

        // 重听、再录
        ibtnPlayBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // 页面切换的时候要停止播放请求的声音
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                    getPresenter().cancelCountdown();
                }
                // Re-recording is refused offline before any page state is touched, so the old
                // result stays in place.
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                    return;
                }
                // Swaps the playback controls for the recorder at once, before evaluation begins.
                layoutPlayAudio.setVisibility(View.GONE);
                mRecordAnimView.setVisibility(View.VISIBLE);

                ReadPageInfo readPageInfo = getPresenter().getCurrentPageInfo();
                if (readPageInfo != null) {
                    // Clears the page's evaluation flags so that refreshAfterEvaluation and
                    // updatePagerArrows treat it as unevaluated until a new result arrives.
                    readPageInfo.setEvaluationed(false);
                    readPageInfo.setSubmitAudio(0);
                    readPageInfo.setSubmitScore(0);
                    readPageInfo.setDataSourceType(0);

                    readPageInfo.setScore(0);
                    showScore(-1);
                }

                startEvaluation();
            }
        });

        // 点击播放
        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasNetwork()) {
                    // The same button toggles: if audio or the countdown is running it stops both
                    // and restores the controls; otherwise it starts playback.
                    if (AudioPlayer.getInstance().isPlaying() || getPresenter().isCountdownRunning()) {
                        AudioPlayer.getInstance().stop();
                        getPresenter().cancelCountdown();
                        refreshAfterEvaluation();
                    } else {
                        String soundUrl = getSoundUrl();
                        // An empty URL leaves the button unchanged and starts no countdown.
                        if (!StringUtils.isEmpty(soundUrl)) {
                            setPlayIcon(true);
                            playAudioUrl(soundUrl);
                            // The countdown drives updateCountdown, which writes elapsed time onto
                            // this button.
                            getPresenter().startCountdown();
                        }
                    }

                } else {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                }

            }
        });
        // 点击录音
        mRecordAnimView.setMaxRecordTime(90 * 1000).setRecordListener(new DownloadListener() {
            @Override
            public void onStart() {
                // Offline, a recording start only shows a toast and no evaluation begins.
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                } else {
                    startEvaluation();
                }
            }

            @Override
            public void onBytes(long bytes) {
                hideLoading();
                // Incoming data marks that this page still needs an evaluation result.
                getPresenter().setEvaluationRequired(true);
            }

            @Override
            public void onProgress(long progress) {
                updateRecordTip(true);
            }

            @Override
            public void onFinish() {
                // Reached when the recording hits its limit: a toast is shown, the controls are
                // reset, and the evaluation-required flag is cleared.
                hideLoading();
                showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_audio_limit_tip));
                refreshAfterEvaluation();
                getPresenter().setEvaluationRequired(false);
            }
        });


    }

    @Override
    public void onEvaluationBegin() {
        // Called when evaluation starts; the recorder animation begins and swiping is locked in
        // both directions until refreshAfterEvaluation calls updatePagerArrows.
        mRecordAnimView.start();

        // 用空数组来显示当前页面是马上要录制当前页面，不显示旧数据
        ReadOriginalRxBusEvent rxBusEvent = new ReadOriginalRxBusEvent(null, getPresenter().getCurrentPageAnswers());
        rxBusEvent.setIndex(getPresenter().getPageIndex());
        RxBus.getInstance().post(32, rxBusEvent);

        vpOriginal.setRightable(false);
        vpOriginal.setLeftable(false);
    }

    @Override
    public void showUploadError() {
        // Non-cancelable dialog; only the view with id tv_no_paragraph_sure reacts, posting RxBus
        // event 7 and closing the screen.
        View v = LayoutInflater.from(this).inflate(R.layout.homework_dialog_no_english_question, null);
        TextView tvTip = v.findViewById(R.id.tv_dialog_content);
        tvTip.setText(getString(R.string.homework_oral_work_delete));

        CommonFragmentDialog.newInstance()
                .setContentView(v)
                .setBackgroundResource(R.drawable.common_bg_corner_radius_white)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_no_paragraph_sure) {
                            dialog.dismiss();
                            RxBus.getInstance().post(7, true);
                            finish();
                        }
                    }
                })
                .setMargin(20)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        // Only the left title action does anything; it follows the same goBack path as the back
        // key.
        super.initTitleBar(savedInstanceState);

        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            // Only onClickLeftCtv() acts, sending the title bar event through the same goBack path as the back
            // key.
            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title stays blank until showScore writes a score into it.
        titleBar.setTitleText("");

        // In single-record mode the page is built at once from readRecord; otherwise submitMission
        // goes to the presenter and no pages are built here.
        if (studentDetail == null) {
            showStudentDetail(studentDetail);
        } else {
            getPresenter().submitMission(homeWorkId, classCode, userId, workId);
        }

        // Sets vertical scrolling on the pager before any page is added.
        vpOriginal.setVerticalScroll(true);

        // The next button gets the variant whose two colours are both the green resource; the
        // replay and play buttons get the one pairing green with white.
        GradientDrawable drawableEvaluateEnable = ClickUtils.createBackground(mAppContext, 3, DensityUtils.dp2px(mAppContext, 20f), R.color.common_color_00C472, R.color.white);
        GradientDrawable drawableEvaluateDisable = ClickUtils.createBackground(mAppContext, 3, DensityUtils.dp2px(mAppContext, 20f), R.color.common_color_00C472, R.color.common_color_00C472);
        ibtnNextPager.setBackground(drawableEvaluateDisable);
        ibtnPlayBefore.setBackground(drawableEvaluateEnable);
        btnPlayAudio.setBackground(drawableEvaluateEnable);

        // 加载评测sdk
        getPresenter().loadVoiceSdkConfig();
    }

    @Override
    public void showStudentDetail(HomeWorkStudentDetail studentDetail) {
        // Clears any earlier pages so a repeated call rebuilds the list instead of appending to
        // it.
        pagerFragments.clear();

        // 1、没有学生作业详情时，只显示单页朗读记录
        if (this.studentDetail == null) {
            // In single-record mode a missing record leaves the pager without an adapter and shows
            // only an error toast.
            if (readRecord == null) {
                showToast(ToastUtils.ToastType.ERROR, "当页任务有误，无法正常显示！");
                return;
            }
            OriginalPagerFragment fragment = OriginalPagerFragment.newInstance(readRecord, readRecord.getPageText(), null, "", 0);
            pagerFragments.add(fragment);
            // The record's score is a string and is parsed to float for the title.
            showScore(Float.parseFloat(readRecord.getScore()));
        } else {
            // 2、按作业的朗读原文分页显示
            List<List<AnswerSourceInfo>> list = (studentDetail == null ? this.studentDetail.getHomeWorkInfo() : studentDetail.getHomeWorkInfo()).getReadTextPageArray();
            CheckDetailStudentInfo studentInfo = studentDetail == null ? this.studentDetail.getSubmitHomeWorkReadInfo() : studentDetail.getSubmitHomeWorkReadInfo();
            List<ReadRecordInfo> readRecordList = studentInfo != null ? studentInfo.getRecordList() : null;
            ReadRecordInfo record;
            for (int i = 0; i < list.size(); i++) {

                ArrayList<AnswerSourceInfo> document = (ArrayList) list.get(i);
                // Records are matched to pages by position: with 5 pages and 2 records, pages 0
                // and 1 reuse records 0 and 1, and pages 2 to 4 are built as unrecorded.
                if (readRecordList != null && i < readRecordList.size()) {
                    record = readRecordList.get(i);
                    OriginalPagerFragment fragment = OriginalPagerFragment.newInstance(record, getPresenter().joinAnswerText(document), document, "", i);
                    pagerFragments.add(fragment);
                    // Only page 0's score is written here; later pages show theirs through
                    // onPageSelected.
                    if (i == 0) {
                        showScore(Float.parseFloat(record.getScore()));
                    }
                } else {
                    // 未录制的页面，showType为1时带上第一张图片
                    String filePath = "";
                    List<String> imgs;
                    // Each check guards the next: an empty page, a null image list or an empty
                    // image list leaves filePath empty.
                    if(document!=null && document.size()>0 && (imgs=document.get(0).getImgs())!=null && imgs.size()>0){
                        filePath = imgs.get(0);
                    }
                    OriginalPagerFragment fragment = OriginalPagerFragment.newInstance(null, getPresenter().joinAnswerText(document), document, showType == 1 ? filePath : "", i);
                    pagerFragments.add(fragment);
                }

            }
            // Restores presenter state from the saved records and sets the index to the last
            // recorded page; with 3 records, page index 2 is shown.
            if (readRecordList != null && !readRecordList.isEmpty()) {
                getPresenter().restorePageInfos(readRecordList);
                //动态添加完录音数据后 需要跳转到上次录音完的位置
                getPresenter().setCurrentPosition(readRecordList.size() - 1);
            }
        }
        pagerAdapter = new OriginalFragmentAdapter(getSupportFragmentManager(), pagerFragments);
        vpOriginal.setAdapter(pagerAdapter);
        // Opens the pager at the presenter's index, which is either the start extra or the
        // restored last recorded page.
        vpOriginal.setCurrentItem(getPresenter().getPageIndex());
        // Keeps one fragment alive on each side of the current page.
        vpOriginal.setOffscreenPageLimit(1);

        refreshAfterEvaluation();
        updateTitleCounter();
    }

    @Override
    public void updateCountdown(long millisUntilFinished) {
        // Converts remaining time into elapsed time; with 85000 ms remaining, 5000 ms has elapsed
        // and is formatted onto the button, while 1000 ms or less shows 00:00.
        long time = 90000L - millisUntilFinished;
        if (btnPlayAudio != null) {
            if (time <= 1000) {
                btnPlayAudio.setText("00:00");
            } else {
                btnPlayAudio.setText(getPresenter().formatTime(time));
            }
        }
    }

    public final void startEvaluation() {
        // Both the audio and storage permissions and a started presenter are needed; otherwise a
        // permission request under code 1009 is made.
        if (canEvaluate()) {
            getPresenter().startEvaluation();
        } else {
            requestAudioPermission(1009);
        }
    }

    public boolean canEvaluate() {
        return EasyPermissions.hasPermissions(this, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS) && getPresenter().isStarted();
    }

    public final void requestAudioPermission(int requestCode) {
        // Only code 1009 is handled; any other code does nothing.
        switch (requestCode) {
            case 1009:
                performCodeWithPermission(getString(R.string.common_permission_app_storage_audio), requestCode, AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS);
                break;
            default:
                break;
        }
    }

    /**
     * 显示最终得分
     */
    @Override
    public void showEvaluationResult(EvaluationCsCnResultAtom result, List<AnswerSourceInfo> answerSourceInfos) {
        // Drops results that arrive while the activity is closing, so no event is posted and no
        // title is updated then.
        if (isFinishing()) {
            return;
        }
        // Sends the score to the page fragments tagged with the current index, then puts the
        // overall score in the title.
        ReadOriginalRxBusEvent rxBusEvent = new ReadOriginalRxBusEvent(result, answerSourceInfos);
        rxBusEvent.setIndex(getPresenter().getPageIndex());
        RxBus.getInstance().post(32, rxBusEvent);

        showScore(result.getOverall());
    }

    /**
     * 计算各页平均分并打开朗读结果页
     */
    @Override
    public void showRecordingStart() {
        // Stops playback before leaving for the result screen.
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stop();
        }
        SparseArray<ReadPageInfo> list = getPresenter().getPageInfos();
        float totalScore = 0;
        float totalSkilled = 0;
        float totalCompleteness = 0;
        // Loops over every built page, so unevaluated pages add nothing but still count in the
        // divisor; scores of 80 and 90 over three pages give 170/3 before conversion to int.
        for (int i = 0; i < pagerFragments.size(); i++) {
            ReadPageInfo readPage = list.get(i);
            if (readPage != null) {
                totalScore += readPage.getScore();
                totalSkilled += readPage.getSkilled();
                totalCompleteness += readPage.getCompleteness();
            }
        }
        // An empty page map gives 0 for all three averages instead of dividing.
        averageScore = list.size() == 0 ? 0 : StringUtils.toInt("" + totalScore / pagerFragments.size());
        int averageSkilled = list.size() == 0 ? 0 : StringUtils.toInt("" + totalSkilled / pagerFragments.size());
        int averageCompleteness = list.size() == 0 ? 0 : StringUtils.toInt("" + totalCompleteness / pagerFragments.size());
        // Opens the result screen with the three averages and the action items built for the page
        // count.
        WorkRecordDetailAct.startWithStudentDetail(this, studentDetail, getPresenter().buildActionItems(pagerFragments.size()), averageScore, averageSkilled, averageCompleteness, 1);
    }

    /**
     * Lists the unrecorded pages; confirm continues to the result screen anyway, and cancel only
     * closes the dialog.
     */
    public final void showUnAudioPageDialog(String pageNames) {
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_current_page_no_submit, pageNames), true);
        View footView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_confirm) {
                            dialog.dismiss();
                            showRecordingStart();
                        } else if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(17)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Confirms leaving; when stopRecord is true the recorder is stopped before finish, which also
     * releases the player and stops the evaluator.
     */
    public final void showBackConfirmDialog(final boolean stopRecord) {
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_read_back_notice), true);
        View footView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_confirm) {
                            dialog.dismiss();
                            if (stopRecord && mRecordAnimView != null) {
                                mRecordAnimView.stop();
                            }
                            finish();
                        } else if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(17)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Lists the pages whose evaluation failed; confirm calls stopUploading only when a network is
     * present, and otherwise shows a toast.
     */
    public final void showSomePageDialog(final String pageNames) {
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(getString(R.string.homework_some_page_no_submit, pageNames), true);
        View footView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_confirm) {
                            dialog.dismiss();
                            if(hasNetwork()){
                                getPresenter().stopUploading();
                            }else{
                                showToast(ToastUtils.ToastType.ERROR, getString(R.string.network_not_connected));
                            }

                        } else if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .setIsAddQueue(false)
                .setMargin(30)
                .setGravity(17)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 显示分数
     *
     * @param score 当前的分数
     */
    @Override
    public void showScore(float score) {
        // A negative score clears the title; any other score shows remark text, a colour from
        // HomeworkScoreHelper and a 25-size font.
        if (titleBar != null) {
            if (score < 0) {
                titleBar.setTitleText("");
            } else {
                titleBar.setTitleText(HomeworkScoreHelper.getScoreRemarkText(score));
                titleBar.getTitleCtv().setTextColor(HomeworkScoreHelper.getScoreColor(this, score));
                titleBar.getTitleCtv().setTextSize(25);
            }
        }
    }

    public final void updatePagerArrows() {

        // Single-record mode allows free swiping; in homework mode, moving left needs a
        // ReadPageInfo for the current page, while moving right is always allowed.
        if (studentDetail == null) {
            vpOriginal.setLeftable(true);
            vpOriginal.setRightable(true);
        } else {
            SparseArray<ReadPageInfo> list = getPresenter().getPageInfos();
            // 当前页没有评测记录时不能往左滑
            if (list != null && list.size() > 0) {
                ReadPageInfo readPage = list.get(getPresenter().getPageIndex());
                vpOriginal.setLeftable(readPage != null);
            } else {
                vpOriginal.setLeftable(false);
            }
            vpOriginal.setRightable(true);
        }
    }

    @Override
    public boolean isReadyToEvaluate() {
        // Reports the recorder's recording state; updateRecordTip and goBack use it to pick
        // between "end" and "start" actions.
        if (mRecordAnimView != null) {
            return mRecordAnimView.isRecording();
        }
        return false;
    }

    @Override
    public void refreshAfterEvaluation() {
        // Skips all view work once the activity is destroyed, because player callbacks can still
        // arrive afterwards.
        if (DensityUtils.isActivityDestroyed(this)) {
            return;
        }

        // Resets to the recorder layout first, then switches to playback only for single-record
        // mode or an evaluated page.
        layoutPlayAudio.setVisibility(View.GONE);
        mRecordAnimView.setVisibility(View.VISIBLE);
        mRecordAnimView.stop();

        updateRecordTip(false);
        if (studentDetail == null) {
            // Single-record mode has no recording, so only the play controls stay and the next and
            // replay buttons are hidden.
            mRecordAnimView.setVisibility(View.GONE);
            layoutPlayAudio.setVisibility(View.VISIBLE);

            ibtnNextPager.setVisibility(View.GONE);
            ibtnPlayBefore.setVisibility(View.GONE);

            setPlayIcon(false);
        } else {

            SparseArray<ReadPageInfo> list = getPresenter().getPageInfos();
            if (list != null && list.size() > 0) {
                // 如果当前页面已经完成评测了
                ReadPageInfo readPage = list.get(getPresenter().getPageIndex());
                // A stored page that is not yet evaluated keeps the recorder and shows the start
                // tip.
                if (readPage != null && readPage.isEvaluationed()) {
                    mRecordAnimView.setVisibility(View.GONE);
                    layoutPlayAudio.setVisibility(View.VISIBLE);

                    ibtnNextPager.setVisibility(View.VISIBLE);
                    ibtnPlayBefore.setVisibility(View.VISIBLE);
                    setPlayIcon(false);
                } else {
                    updateRecordTip(true);
                }
            } else {
                updateRecordTip(true);
            }
        }


        // 显示下一页还是完成
        if (getPresenter().getPageIndex() + 1 == pagerFragments.size()) {
            ibtnNextPager.setText(R.string.common_complete_text);
            ibtnNextPager.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_finished), null);
        } else {
            ibtnNextPager.setText(R.string.homework_original_next_page);
            ibtnNextPager.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_nextpage), null);
        }

        updatePagerArrows();
    }

    public final void setPlayIcon(final boolean start) {
        // runOnUiThread lets this run from player or presenter callbacks; stopping also resets the
        // label that the countdown overwrote.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable;
                if (start) {
                    drawable = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_pause);
                } else {
                    drawable = ResourceUtils.getDrawable(mAppContext, R.drawable.homework_onlinejoblist_icon_play);
                    btnPlayAudio.setText(getString(R.string.homework_original_listen_audio));
                }
                btnPlayAudio.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        });
    }

    public final void updateLeftDrawable() {
        if (editMode) {
            titleBar.setLeftDrawable(R.drawable.common_icon_del_pre);
        } else {
            titleBar.setLeftDrawable(R.drawable.common_nav_back_bg);
        }
    }

    /**
     * Visibility follows the argument, while the text always follows the recording state.
     */
    public final void updateRecordTip(boolean isStart) {
        if (isStart) {
            tvRecordTip.setVisibility(View.VISIBLE);
        } else {
            tvRecordTip.setVisibility(View.GONE);
        }
        if (isReadyToEvaluate()) {
            tvRecordTip.setText(getString(R.string.homework_original_end_record));
        } else {
            tvRecordTip.setText(getString(R.string.homework_original_start_record));
        }
    }

    public final void updateTitleCounter() {
        titleBar.showRightCtv();
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_000000));
        // With page index 1 and 4 pages, this gives "2/4"; the span from 0 to the slash enlarges
        // the "2" by 1.2 times.
        String location = (getPresenter().getPageIndex() + 1) + "/" + (totalPosition == 0 ? pagerFragments.size() : totalPosition);
        SpannableStringBuilder builder = new SpannableStringBuilder(location);
        builder.setSpan(new RelativeSizeSpan(1.2f), 0, location.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleBar.getRightCtv().setText(builder);
    }

    @Override
    public void finish() {
        // Every exit that goes through finish releases the shared player and stops the evaluator.
        AudioPlayer.getInstance().release();
        getPresenter().stopEvaluator();
        super.finish();
    }

    public final void goBack() {
        SparseArray<ReadPageInfo> list = getPresenter().getPageInfos();
        // In edit mode, back stops a running recording; otherwise it goes to the results, or lists
        // the unrecorded pages first.
        if (editMode) {
            // 调编辑界面返回，先检测有没有未录制过的页面，给出提示弹框
            if (isReadyToEvaluate()) {
                if (mRecordAnimView != null) {
                    mRecordAnimView.stop();
                }
            } else {
                String unEvaPage = getPresenter().getUnevaluatedPageNames();
                if (StringUtils.isEmpty(unEvaPage)) {
                    // 表示都录制过语音了，进入结果页
                    showRecordingStart();
                } else {
                    showUnAudioPageDialog(unEvaPage);
                }
            }
        } else {
            // 如果在录音状态提示是否退出
            if (isReadyToEvaluate()) {
                showBackConfirmDialog(true);
            } else {
                // Leaves without asking in single-record mode or when no page has data; otherwise
                // asks for confirmation first.
                if (studentDetail == null || list.size() <= 0) {
                    finish();
                } else {
                    showBackConfirmDialog(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 从后台回来要重置录音按钮
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stop();
            getPresenter().cancelCountdown();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAGE_EDIT) {
            editMode = false;
            updateLeftDrawable();

            // 从编辑后回来表示有修改，或者单个编辑页面时数据没变
            int position = data.getIntExtra("position", -1);
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            // A changed edit posts RxBus event 8 and returns isSubmit as true only when no page
            // failed evaluation, then closes.
            if (isUpdate) {
                RxBus.getInstance().post(8, true);

                Intent intent = new Intent();
                String activityIsClose = getPresenter().getFailedPageNames();
                intent.putExtra("isSubmit", StringUtils.isEmpty(activityIsClose));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (position >= 0) {
                getPresenter().setCurrentPosition(position);
                vpOriginal.setCurrentItem(position);
                editMode = true;
                updateLeftDrawable();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1009:
                // The evaluator starts only when every requested permission was granted; this does
                // not start a recording itself.
                if (perms.size() == AppConstants.RECORD_AUDIO_STORAGE_PERMISSIONS.length) {
                    getPresenter().startEvaluator();
                }
                break;
        }

    }

    public final void playAudioUrl(String url) {
        // The listener is attached after playback starts; on finish it cancels the countdown and
        // restores the controls.
        AudioPlayer.getInstance().playPath(url);
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mp) {
            }

            @Override
            public void onFinish() {
                getPresenter().cancelCountdown();
                refreshAfterEvaluation();
            }

            @Override
            public void onProgress(int bufferPercent, int allTime) {
            }
        });
    }

    public final String getSoundUrl() {
        String soundUrl = "";
        ReadPageInfo readPageInfo = getPresenter().getCurrentPageInfo();
        // A single record's URL takes priority; otherwise the page's play URL is used, with its
        // stored sound URL as a fallback when that is empty.
        if (readRecord != null) {
            soundUrl = readRecord.getSoundUrl();
        } else {
            if (readPageInfo != null) {
                soundUrl = readPageInfo.getPlaySoundUrl();
            }
            if (StringUtils.isEmpty(soundUrl) && readPageInfo != null) {
                soundUrl = readPageInfo.getSoundUrl();
            }
        }
        return soundUrl;
    }

}
