/*
 * Runs a read-aloud screen in one of two modes, chosen by whether a StudentListInfo extra is
 * present. Without it, the screen shows one page of an earlier recording whose sound can be
 * replayed. With it, each homework text page gets a ReadPageFragment in a ViewPager, where the
 * student records a reading, sees its evaluation and finally submits. initPresenter copies the
 * launch extras into the fields that every mode check reads, and builds the ReadPresenter that
 * holds recording state, per-page ReadPageInfo results and submission. Taps, page changes,
 * countdown end and permission results all lead to updateControls and updatePageNavigation, which
 * recompute button visibility and pager swiping from currentPosition and the presenter's results.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSON;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.ViewUtils;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.CountDownTimeLayout;
import com.elbevik.app.klxt.student.common.widget.SolveViewPager;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.homework.presenter.ReadContract;
import com.elbevik.app.klxt.student.module.homework.presenter.ReadPresenter;
import com.elbevik.app.klxt.student.module.homework.model.AnswerSourceInfo;
import com.elbevik.app.klxt.student.module.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.module.homework.model.ChiVoxResultInfo;
import com.elbevik.app.klxt.student.module.homework.model.ReadPageInfo;
import com.elbevik.app.klxt.student.module.homework.model.ReadRecordInfo;
import com.elbevik.app.klxt.student.module.homework.model.StudentListInfo;
import com.elbevik.app.klxt.student.module.homework.view.adapter.ReadPagerAdapter;
import com.elbevik.app.klxt.student.module.homework.view.fragment.ReadPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ReadView methods overridden below (setupPages, updateControls, showPageResult,
 * showEvaluation, onSubmitSuccess, finishIfRequested and others) are the view side of ReadContract
 * and drive the pager and buttons.
 */
public class ReadOriginalAct extends BaseAppMVPActivity implements ReadContract.ReadView {

    @BindView(R.id.vp_original_page)
    SolveViewPager vpOriginal;
    @BindView(R.id.layout_daojishi)
    CountDownTimeLayout layoutDaoJiShi;
    @BindView(R.id.ibtn_read)
    ImageButton ibtnRead;
    @BindView(R.id.ibtn_play_before)
    ImageButton ibtnPlayBefore;
    @BindView(R.id.ibtn_next_page)
    ImageButton ibtnNextPager;

    private UserInfo userInfo;
    /**
     * Identifiers passed to the presenter for loading and submitting. In playback mode workId and
     * homeWorkId are empty strings, and classCode is the user's first class or an empty string.
     */
    private String userId, workId, homeWorkId, classCode;
    private ReadPagerAdapter pagerAdapter;
    /**
     * The recording shown in playback mode, taken only from the "readPage" extra.
     */
    private ReadRecordInfo readRecordInfo;
    /**
     * Non-null means homework mode; this null check is the mode switch used throughout the class.
     */
    private StudentListInfo studentListInfo;
    private AudioPlayer audioPlayer;
    /**
     * One ReadPageFragment per page, in page order. setupPages clears and rebuilds it and hands it
     * to the adapter, so its size is the page count used by every last-page check.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The pager listener writes currentPosition and every button handler reads it. totalScore is
     * the rounded average from the last showScoreDialog; it stays 0 if that dialog never ran, and
     * onSubmitSuccess saves it.
     */
    private int currentPosition = 0, totalScore = 0;
    /**
     * Set when the user confirms leaving while recording, so that a later finishIfRequested call
     * closes the screen. It is cleared before finish, so it acts once.
     */
    private boolean exitAfterSave = false;

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        // Delegates to initPresenter, which also fills the fields read from the intent.
        return initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_read_original;
    }

    /**
     * Opens playback mode for one recording. The page index only sets the title number and the
     * initial pager item, because that mode builds a single page.
     */
    public static void start(Activity activity, ReadRecordInfo readRecordInfo, int currPageIndex) {
        Intent intent = new Intent(activity, ReadOriginalAct.class);
        intent.putExtra("readPage", readRecordInfo);
        intent.putExtra("position", currPageIndex);
        activity.startActivity(intent);
    }

    /**
     * Opens homework mode. Request code 294 pairs with the RESULT_OK and "isSubmit" extra set in
     * onSubmitSuccess. No "position" extra is put, so currentPosition starts at 0.
     */
    public static void startForResult(Activity activity, StudentListInfo studentListInfo) {
        Intent intent = new Intent(activity, ReadOriginalAct.class);
        intent.putExtra("studentListInfo", studentListInfo);
        activity.startActivityForResult(intent, 294);
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // Playback mode builds its single page right away. Homework mode instead asks the
        // presenter to load the reading detail, using the ids prepared in initPresenter.
        if (studentListInfo == null) {
            vpOriginal.setLeftable(true);
            setupPages(studentListInfo);
        } else {
            vpOriginal.setLeftable(false);
            ((ReadPresenter) getPresenter()).loadReadDetail(homeWorkId, classCode, userId, workId);
        }

        vpOriginal.setRightable(true);
        audioPlayer = new AudioPlayer();

        // Both small round buttons get the same GradientDrawable instance, so a change to that
        // drawable shows on both.
        GradientDrawable shape = ClickUtils.createShapeDrawable(appContext, 1, CommonUtils.dp2px(appContext, 25.0F), R.color.common_color_6D8CAB, R.color.common_color_6D8CAB);
        ibtnNextPager.setBackground(shape);
        ibtnPlayBefore.setBackground(shape);

        GradientDrawable shape2 = ClickUtils.createShapeDrawable(appContext, 1, CommonUtils.dp2px(appContext, 35.0F), R.color.nav_action_color, R.color.nav_action_color);
        ibtnRead.setBackground(shape2);
        // The read button's idle icon depends on the mode; updateControls restores the same two
        // icons.
        ibtnRead.setImageResource(studentListInfo == null ? R.drawable.task_icon_man_big : R.drawable.task_icon_byx);

        if (studentListInfo == null) {
            titleBar.setTitleText(getString(R.string.common_text_page, currentPosition + 1));
        } else {
            // Java evaluates left to right, so currentPosition + 1 is added as integers before the
            // string is joined. Position 0 with 5 pages gives "1/5".
            titleBar.setTitleText(currentPosition + 1 + "/" + studentListInfo.getHomeWorkInfo().getReadTextPageArray().size());
        }
        updateControls();
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        // The left title item goes through handleBack, the same path as the system back key, so
        // recording and page results trigger the same prompts.
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                handleBack();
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

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Page changes are where currentPosition follows swipes. Any player or recording playback
        // is stopped first so audio from the old page does not keep playing.
        vpOriginal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ReadOriginalAct.this.currentPosition = position;
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                if (((ReadPresenter) getPresenter()).isPlayingRecord()) {
                    ((ReadPresenter) getPresenter()).stopPlayRecord();
                }
                if (studentListInfo == null) {
                    titleBar.setTitleText(getString(R.string.common_text_page, currentPosition + 1));
                } else {
                    // In homework mode the swipe flags are recomputed for the new page;
                    // updateControls below recomputes them again for both modes.
                    titleBar.setTitleText(position + 1 + "/" + studentListInfo.getHomeWorkInfo().getReadTextPageArray().size());
                    updatePageNavigation();
                }

                updateControls();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ibtnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils.isFastClick reports as too quick are dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The secondary buttons are hidden as soon as reading or playback starts. They
                // only reappear through updateControls.
                ReadOriginalAct.this.ibtnPlayBefore.setVisibility(View.GONE);
                ReadOriginalAct.this.ibtnNextPager.setVisibility(View.GONE);
                if (studentListInfo == null) {
                    // In playback mode a tap during playback does nothing. The animated icon is
                    // replaced by the idle one when playback finishes.
                    if (!audioPlayer.isPlaying()) {
                        ibtnRead.setImageResource(R.drawable.homework_reading_anim);
                        AnimationDrawable anim = (AnimationDrawable) ibtnRead.getDrawable();
                        anim.start();

                        String url = readRecordInfo.getSoundUrl();
                        audioPlayer.play(url);

                        // The listener is registered after play is called. Its callback restores
                        // the idle icon only if both the recording and the button still exist.
                        audioPlayer.setOnPlayListener(new AudioPlayer.AudioPlayerListener() {
                            @Override
                            public void onPlayFinished() {
                                if (readRecordInfo != null && ibtnRead != null) {
                                    ibtnRead.setImageResource(R.drawable.task_icon_man_big);
                                }
                            }

                            @Override
                            public void onPlayerPrepared(MediaPlayer mediaPlayer) {

                            }
                        });
                    }
                } else {
                    ((ReadPresenter) getPresenter()).setRecording(!((ReadPresenter) getPresenter()).isRecording());
                    // The recording flag has just been flipped, and any record playback is
                    // stopped. A flip to recording only requests permission code 9, and recording
                    // itself begins in onPermissionsGranted. A flip off hides and stops the
                    // countdown and stops the recorder.
                    if (((ReadPresenter) getPresenter()).isPlayingRecord()) {
                        ((ReadPresenter) getPresenter()).stopPlayRecord();
                    }
                    if (((ReadPresenter) getPresenter()).isRecording()) {
                        requestPermissionsFor(9);
                    } else {
                        layoutDaoJiShi.setVisibility(View.GONE);
                        layoutDaoJiShi.stopTimeCount();
                        ((ReadPresenter) getPresenter()).stopRecord();
                    }
                }
            }
        });

        ibtnNextPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }

                if (((ReadPresenter) getPresenter()).isPlayingRecord()) {
                    ((ReadPresenter) getPresenter()).stopPlayRecord();
                }

                // On the last page (index fragments.size() - 1), an empty unsubmitted-pages string
                // from the presenter leads to the score dialog. Any other string leads to the
                // unfinished dialog, which names those pages. On earlier pages setCurrentItem
                // advances the pager, which fires onPageSelected.
                if (currentPosition == fragments.size() - 1) {
                    if (StringUtils.isEmpty(((ReadPresenter) getPresenter()).getUnsubmittedPages(fragments.size()))) {
                        showScoreDialog();
                    } else {
                        showUnfinishedDialog();
                    }
                } else {
                    vpOriginal.setCurrentItem(currentPosition + 1);
                }
            }
        });

        ibtnPlayBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reads the current page's ReadPageInfo without a null check; updateControls only
                // shows this button when that entry exists. A non-empty sound URL toggles the
                // player; otherwise the presenter's recording playback is toggled.
                String soundUrl = ((ReadPresenter) getPresenter()).getReadPageInfos().get(currentPosition).getSoundUrl();
                if (StringUtils.isNotEmpty(soundUrl)) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    } else {
                        audioPlayer.play(soundUrl);
                    }
                } else {
                    if (((ReadPresenter) getPresenter()).isPlayingRecord()) {
                        ((ReadPresenter) getPresenter()).stopPlayRecord();
                    } else {
                        ((ReadPresenter) getPresenter()).playRecord();
                    }
                }
            }
        });

        // Only the finish event is handled, and it goes to onCountDownFinish.
        layoutDaoJiShi.setOnTimeChangeListener(new CountDownTimeLayout.OnTimeChangeListener() {
            @Override
            public void onTimeChange(long millisUntilFinished) {

            }

            @Override
            public void onCountFinish() {
                onCountDownFinish();
            }
        });
    }

    /**
     * Reads user info and intent extras before the presenter exists; bindAndInit and the listeners
     * depend on the fields set here. UserInfoManager must return a user, because getUserId is
     * called on the result directly.
     */
    public ReadPresenter initPresenter() {
        userInfo = UserInfoManager.getUserInfo(appContext);
        userId = userInfo.getUserId();

        List<String> userInfoClass = userInfo.getClassList();
        readRecordInfo = (ReadRecordInfo) getIntent().getSerializableExtra("readPage");
        studentListInfo = (StudentListInfo) getIntent().getSerializableExtra("studentListInfo");
        // Defaults to 0 when the extra is absent, as it is for startForResult.
        currentPosition = getIntent().getIntExtra("position", 0);

        // Concatenating with "" turns the work id into text. Both ids are empty strings in
        // playback mode.
        workId = studentListInfo == null ? "" : studentListInfo.getWorkId() + "";
        homeWorkId = studentListInfo == null ? "" : studentListInfo.getId();
        // Homework mode takes the class code from the homework info. Playback mode uses the user's
        // first class, or "" when the class list is empty.
        classCode = studentListInfo == null ? (StringUtils.isEmptyList(userInfoClass) ? "" : userInfoClass.get(0)) : studentListInfo.getClasscode();

        return new ReadPresenter(this, this, workId, homeWorkId);
    }

    @Override
    public void setupPages(StudentListInfo userSubmitHistoryInfo) {
        // Clearing first lets repeated calls rebuild the pages instead of appending duplicates.
        fragments.clear();
        if (studentListInfo == null) {
            // Playback mode ignores the argument and builds one page from readRecordInfo and its
            // page text, with no word list.
            ReadPageFragment readPageFragment = ReadPageFragment.newInstance(readRecordInfo, readRecordInfo.getPageText(), null);
            fragments.add(readPageFragment);
        } else {
            // Submission history, when given, takes precedence over the launch StudentListInfo for
            // both the page texts and the earlier records.
            List<List<AnswerSourceInfo>> readTextPageArray = userSubmitHistoryInfo == null ?
                    studentListInfo.getHomeWorkInfo().getReadTextPageArray() : userSubmitHistoryInfo.getHomeWorkInfo().getReadTextPageArray();
            CheckDetailStudentInfo submitHomeWorkReadInfo = userSubmitHistoryInfo == null ?
                    studentListInfo.getSubmitHomeWorkReadInfo() : userSubmitHistoryInfo.getSubmitHomeWorkReadInfo();
            List<ReadRecordInfo> readRecordInfos = submitHomeWorkReadInfo != null ? submitHomeWorkReadInfo.getRecordList() : null;

            // Records pair with pages by index. With 4 pages and 2 records, pages 0 and 1 open
            // with their recordings and pages 2 and 3 with null. The cast requires each page's
            // list to be an ArrayList at runtime.
            for (int i = 0; i < readTextPageArray.size(); i++) {
                if (readRecordInfos != null && i < readRecordInfos.size()) {
                    ReadPageFragment readPageFragment = ReadPageFragment.newInstance(readRecordInfos.get(i), ((ReadPresenter) getPresenter()).getPageText(readTextPageArray.get(i)), (ArrayList<AnswerSourceInfo>) readTextPageArray.get(i));
                    fragments.add(readPageFragment);
                } else {
                    ReadPageFragment readPageFragment = ReadPageFragment.newInstance(null, ((ReadPresenter) getPresenter()).getPageText(readTextPageArray.get(i)), (ArrayList<AnswerSourceInfo>) readTextPageArray.get(i));
                    fragments.add(readPageFragment);
                }
            }
            // Earlier records, when present, are handed to the presenter, and the swipe flags are
            // then recomputed for the current page.
            if (readRecordInfos != null) {
                ((ReadPresenter) getPresenter()).setRecordList(readRecordInfos);
                updatePageNavigation();
            }
        }

        // Each call builds a new adapter around the rebuilt list and then restores the saved
        // index. An off-screen limit of 1 keeps only the neighbouring pages alive next to the
        // visible one.
        pagerAdapter = new ReadPagerAdapter(getSupportFragmentManager(), fragments);
        vpOriginal.setAdapter(pagerAdapter);
        vpOriginal.setCurrentItem(currentPosition);
        vpOriginal.setOffscreenPageLimit(1);
        updateControls();
    }

    @Override
    public boolean isTimeEnough() {
        // Returns false when the countdown view is not bound, instead of throwing.
        return layoutDaoJiShi != null && layoutDaoJiShi.isTimeEnough();
    }

    @Override
    public void finishIfRequested() {
        // The flag is cleared first, so a second call does nothing.
        if (exitAfterSave) {
            exitAfterSave = false;
            finish();
        }
    }

    private void updatePageNavigation() {
        // Left swiping is allowed only when the presenter holds a result for the current page; a
        // null or empty result array disables it. Right swiping is always enabled.
        SparseArray<ReadPageInfo> temp = ((ReadPresenter) getPresenter()).getReadPageInfos();
        if (temp != null && temp.size() > 0) {
            if (temp.get(currentPosition) != null) {
                vpOriginal.setLeftable(true);
            } else {
                vpOriginal.setLeftable(false);
            }
        } else {
            vpOriginal.setLeftable(false);
        }
        vpOriginal.setRightable(true);
    }

    @Override
    public void updateControls() {
        // Every call first resets all three buttons, so visibility from an earlier page does not
        // carry over.
        ibtnNextPager.setVisibility(View.GONE);
        ibtnPlayBefore.setVisibility(View.GONE);
        ibtnRead.setVisibility(View.VISIBLE);
        if (studentListInfo == null) {
            ibtnRead.setImageResource(R.drawable.task_icon_man_big);
        } else {
            ibtnRead.setImageResource(R.drawable.task_icon_byx);
            SparseArray<ReadPageInfo> readPageInfos = ((ReadPresenter) getPresenter()).getReadPageInfos();
            if (readPageInfos != null && readPageInfos.size() > 0) { //只有评测过的才能够再回听样练
                if (readPageInfos.get(currentPosition) != null) {
                    ibtnNextPager.setVisibility(View.VISIBLE);
                    ibtnPlayBefore.setVisibility(View.VISIBLE);
                }
            }
        }

        // With 3 pages, index 2 gives 2 + 1 == 3 and the tick icon, so the button reads as
        // finishing rather than advancing.
        if (currentPosition + 1 == fragments.size()) {
            ibtnNextPager.setImageResource(R.drawable.task_icon_tick);
        } else {
            ibtnNextPager.setImageResource(R.drawable.task_icon_play);
        }

        updatePageNavigation();
    }

    @Override
    public void showPageResult(ReadPageInfo readPageInfo) {
        // Both JSON strings stored in the page info are parsed with fastjson. Any parse or display
        // failure is only logged at debug level, and the page then shows no result.
        try {
            showEvaluation(JSON.parseObject(readPageInfo.getJson(), ChiVoxResultInfo.class),
                    JSON.parseArray(readPageInfo.getPageTextArray(), AnswerSourceInfo.class));
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onCountDownFinish() {
        layoutDaoJiShi.setVisibility(View.GONE);
        // When the countdown reports too little time, a toast is shown. In either case the icon
        // returns to idle and the swipe flags are recomputed.
        if (!isTimeEnough()) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.homework_audio_limit_tip));
            if (((ReadPresenter) getPresenter()).getReadPageInfos().get(currentPosition) != null) {
            }
        }
        ibtnRead.setImageResource(R.drawable.task_icon_byx);
        updatePageNavigation();
    }

    @Override
    public void onVolumeChanged(double volume) {
    }

    @Override
    public void showEvaluation(ChiVoxResultInfo chiVoxResultInfo, List<AnswerSourceInfo> articleArr) {
        // The fragment is found by the pager's current item, not by currentPosition. A missing or
        // detached fragment skips the display.
        ReadPageFragment f = (ReadPageFragment) pagerAdapter.getFragment(vpOriginal.getCurrentItem());
        if (f != null && !f.isDetached()) {
            f.showResult(chiVoxResultInfo, articleArr);
            int total = chiVoxResultInfo.getDetails().size();
            // Completeness is the percentage of detail entries that were read: 20 details with 5
            // unread give (20 - 5) / 20 * 100 = 75. Because the division is in float, an empty
            // details list yields a non-numeric value such as NaN rather than an exception.
            float completeness = (total - ((float) chiVoxResultInfo.getUnReadWordCount())) / ((float) total) * 100;
            f.showScore(chiVoxResultInfo.getOverall(), chiVoxResultInfo.getFluency().getOverall(), completeness, true);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Records through AppSpUtil that this user's homework changed, together with totalScore
        // from the last score dialog.
        AppSpUtil.setUserHomeWorkChanged(appContext, userId, true);
        AppSpUtil.setUserHomeWorkScore(appContext, userId, totalScore);
        Intent intent = new Intent();
        // isSubmit is true only when the presenter reports no unsubmitted pages across all
        // fragments.
        intent.putExtra("isSubmit", StringUtils.isEmpty(((ReadPresenter) getPresenter()).getUnsubmittedPages(fragments.size())));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void requestAudioPermission() {
        // Code 16 asks for the microphone only; onPermissionsGranted and onPermissionsDenied react
        // only to code 9.
        requestPermissionsFor(16);
    }

    private void handleBack() {
        // Without a StudentListInfo from the presenter, back closes the screen at once.
        if (((ReadPresenter) getPresenter()).getStudentListInfo() == null) {
            finish();
            return;
        }

        // While recording, enough elapsed time leads to the save-and-leave prompt; otherwise the
        // screen closes directly. When not recording but at least one page has a result, a plain
        // leave prompt is shown instead.
        if (((ReadPresenter) getPresenter()).isRecording()) {
            if (layoutDaoJiShi.isTimeEnough()) {
                showBackDialog(true);
            } else {
                finish();
            }
        } else if (studentListInfo != null && ((ReadPresenter) getPresenter()).getReadPageInfos().size() > 0) {
            showBackDialog(false);
        } else {
            finish();
        }
    }

    /**
     * Lists the pages still missing. Cancel turns into the plain leave prompt, and confirm submits
     * anyway with the same final argument 1 as the score dialog.
     */
    private void showUnfinishedDialog() {
        View headView = new DialogView(appContext).getHeaderView(true, null, false, R.drawable.task_li_read);
        View contentView = new DialogView(appContext).getContentView(getString(R.string.homework_some_page_no_submit, ((ReadPresenter) getPresenter())
                .getUnsubmittedPages(fragments.size())), true);
        View footView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_submit_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                fragment.dismiss();
                                showBackDialog(false);
                                break;
                            case R.id.tv_confirm:
                                fragment.dismiss();
                                ((ReadPresenter) getPresenter()).submitRead(userId, workId, classCode, homeWorkId, 1);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * With goonSubmit true, confirm stops recording the same way the read button does: it flips
     * the flag, hides and stops the countdown and stops the recorder. It also sets exitAfterSave
     * so finishIfRequested can close the screen later. With goonSubmit false, confirm closes at
     * once. Cancel only dismisses.
     */
    private void showBackDialog(boolean goonSubmit) {
        View headView = new DialogView(appContext).getHeaderView(true, null, false, R.drawable.task_li_read);
        View contentView = new DialogView(appContext).getContentView(getString(R.string.homework_read_back_notice), true);
        View footView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                fragment.dismiss();
                                break;
                            case R.id.tv_confirm:
                                fragment.dismiss();
                                if (goonSubmit) {
                                    exitAfterSave = true;
                                    ((ReadPresenter) getPresenter()).setRecording(!((ReadPresenter) getPresenter()).isRecording());
                                    layoutDaoJiShi.setVisibility(View.GONE);
                                    layoutDaoJiShi.stopTimeCount();
                                    ((ReadPresenter) getPresenter()).stopRecord();
                                } else {
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void showScoreDialog() {
        View headerView = new DialogView(appContext).getHeaderView(true, null, false, R.drawable.task_li_read);
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.layout_read_work_score_center, null);
        TextView tvAllScore = (TextView) contentView.findViewById(R.id.tv_all_sum);
        TextView tvAllLiuLi = (TextView) contentView.findViewById(R.id.tv_all_liuli);
        TextView tvAllWanZheng = (TextView) contentView.findViewById(R.id.tv_all_wanz);

        // Sums score, skilled and completeness over the pages that have a result, then divides
        // each by result.size(), the number of stored results. Three pages scoring 80, 90 and 70
        // give 240 / 3 = 80. The text of each float average is passed to StringUtils.toInt to get
        // the shown integer.
        SparseArray<ReadPageInfo> result = ((ReadPresenter) getPresenter()).getReadPageInfos();
        float fluency = 0;
        float score = 0;
        float completeness = 0;
        for (int i = 0; i < fragments.size(); i++) {
            ReadPageInfo pageInfo = result.get(i);
            if (pageInfo != null) {
                score += pageInfo.getScore();
                fluency += pageInfo.getSkilled();
                completeness += pageInfo.getCompleteness();
            }
        }

        this.totalScore = StringUtils.toInt(score / result.size() + "");
        // Each value's colour comes from AppUtil's rule applied to the float average, not to the
        // converted integer.
        tvAllScore.setTextColor(AppUtil.getTextColorByRule(appContext, score / result.size()));
        tvAllScore.setText("" + totalScore);

        tvAllLiuLi.setTextColor(AppUtil.getTextColorByRule(appContext, fluency / result.size()));
        tvAllLiuLi.setText(" " + StringUtils.toInt(fluency / result.size() + ""));

        tvAllWanZheng.setTextColor(AppUtil.getTextColorByRule(appContext, completeness / result.size()));
        tvAllWanZheng.setText(" " + StringUtils.toInt(completeness / result.size() + ""));

        View footerView = LayoutInflater.from(appContext).inflate(R.layout.dialog_footer_work_radius_button, null);
        TextView tvCancel = (TextView) footerView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) footerView.findViewById(R.id.tv_confirm);
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);

        // The cancel button is relabelled to check again; it only dismisses, leaving the student
        // on the last page.
        tvCancel.setText(getString(R.string.homework_read_check_again));
        tvCancel.setTextColor(ViewUtils.getColor(appContext, R.color.nav_action_color));
        tvConfirm.setText(getString(R.string.complete_text));

        int radius = CommonUtils.dp2px(appContext, 25.0F);
        GradientDrawable shape = ClickUtils.createShapeDrawable(appContext, 2, radius, R.color.nav_action_color, R.color.nav_action_color);
        GradientDrawable shape2 = ClickUtils.createShapeDrawable(appContext, 2, radius, R.color.nav_action_color, R.color.white);
        ViewUtils.setBackground(tvConfirm, shape);
        ViewUtils.setBackground(tvCancel, shape2);

        CommonFragmentDialog.newInstance()
                .setHeadView(headerView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                fragment.dismiss();
                                break;
                            case R.id.tv_confirm:
                                fragment.dismiss();
                                // Without a network a toast is shown and nothing is submitted; the
                                // dialog has already been dismissed.
                                if (!CommonUtils.isNetworkAvailable(appContext)) {
                                    showToast(getString(R.string.network_not_connected));
                                    return;
                                }
                                ((ReadPresenter) getPresenter()).submitRead(userId, workId, classCode, homeWorkId, 1);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // The back key shares handleBack with the title bar's left item.
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The countdown is destroyed and the player stopped and released before super.onDestroy,
        // so neither keeps running after the screen is gone.
        if (layoutDaoJiShi != null) {
            layoutDaoJiShi.destroy();
        }

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        super.onDestroy();
    }

    // 9: microphone and storage, 16: microphone only
    private void requestPermissionsFor(int requestCode) {
        // Any other request code asks for nothing.
        if (requestCode == 9) {
            requestPermissionsSafely(getString(R.string.permission_app_microphone), requestCode, CommonConst.PERMISSION_AUDIO_STORAGE);
        } else if (requestCode == 16) {
            requestPermissionsSafely(getString(R.string.permission_app_microphone), requestCode, CommonConst.PERMISSION_AUDIO);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial ends the request; the read button goes back to idle, so its next tap asks again.
        if (requestCode == 9) {
            ((ReadPresenter) getPresenter()).setRecording(false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Recording starts only when code 9's callback lists every permission in
        // PERMISSION_AUDIO_STORAGE and the presenter has homework info; a partial grant does
        // nothing here.
        if (requestCode == 9 && perms.size() == CommonConst.PERMISSION_AUDIO_STORAGE.length
                && ((ReadPresenter) getPresenter()).getStudentListInfo() != null) {
            // Recording begins in this order: the animated icon, then the visible countdown, then
            // clearing the current page's result display by passing a null result with its word
            // list, and finally the presenter's recorder for the current page and index.
            ibtnRead.setImageResource(R.drawable.homework_reading_anim);
            AnimationDrawable anim = (AnimationDrawable) ibtnRead.getDrawable();
            anim.start();

            layoutDaoJiShi.setVisibility(View.VISIBLE);
            // When this countdown finishes, it comes back through onCountDownFinish.
            layoutDaoJiShi.startTimeCount(136000, 1000);

            ((ReadPageFragment) fragments.get(currentPosition)).showResult(null,
                    ((ReadPresenter) getPresenter()).getStudentListInfo().getHomeWorkInfo().getReadTextPageArray().get(currentPosition));

            ((ReadPresenter) getPresenter()).startRecord(studentListInfo.getHomeWorkInfo().getReadTextPageArray().get(currentPosition), currentPosition);
        }
    }
}
