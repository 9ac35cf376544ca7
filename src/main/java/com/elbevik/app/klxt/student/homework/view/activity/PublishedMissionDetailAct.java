/*
 * Shows a student's view of one published homework mission: the teacher's assignment (type,
 * deadline, text, audio, video or photos), the student's submitted work in a RecyclerView, and a
 * comment thread with a reply box. HomeWorkDetailPresenter does the network work and calls back
 * the view methods here, which then read the presenter's shared state (teacher detail, student
 * detail, comments, completed list, selected mission) to render. A refresh starts with
 * receiveMission and loadTeacherList; setExplainCount then requests the work list, and
 * showEmptyList builds or refreshes the submission adapter. One ViewStub hosts the teacher media,
 * and the singleton AudioPlayer plays both teacher and submission audio. The audioCover and
 * audioAnim fields track whichever speaker icon is currently animating. When the screen closes, it
 * returns RESULT_OK if a refresh was flagged.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio2.AudioPlayer;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.homework.mission.HomeWorkDetailContract;
import app.homework.mission.HomeWorkDetailPresenter;
import com.elbevik.app.klxt.student.common.constant.enums.MissionStateEnum;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.homework.view.adapter.CommentAdapter;
import com.elbevik.app.klxt.student.homework.view.adapter.PublishedMissionDetailAdapter;
import com.elbevik.app.library.support.widget.CustomListView;
import com.elbevik.app.library.support.widget.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublishedMissionDetailAct extends BaseAppActivity<HomeWorkDetailPresenter>
        implements HomeWorkDetailContract.HomeWorkDetailView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled in createPresenter from UserStore and the launch intent; onRefresh and the click
     * handlers send these ids with every presenter request, so they must be set before the first
     * refresh.
     */
    public UserInfo userInfo;
    public String schoolId;
    public String userId;
    public String classId;
    public String missionId;
    public String userMissionId;
    /**
     * Either this flag or isNeedRefresh makes the back arrow and the back key set RESULT_OK before
     * closing, so the caller knows to reload.
     */
    public boolean isDataChanged = false;
    /**
     * Stays true until setExplainEnabled has synced the switch from server data, so that this
     * first programmatic setChecked does not send an explainWork request.
     */
    public boolean isFirstLoad = true;
    /**
     * Set when a returned result with request code 1012 triggers an auto refresh.
     */
    public boolean isNeedRefresh = false;

    @BindView(4024)
    public View rootView;
    @BindView(3787)
    public View layoutWordOnly;
    @BindView(3723)
    public ImageView ivType;
    @BindView(3740)
    public ImageView ivSelTime;
    @BindView(3745)
    public ImageView ivStateStop;
    @BindView(3819)
    public CustomListView lvMessages;
    @BindView(3459)
    public CommentView mCommentView;
    @BindView(4001)
    public RecyclerView mRecyclerView;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(3785)
    public View layoutNotSubmitted;
    @BindView(3841)
    public View layoutSubmittedMission;
    @BindView(3831)
    public LinearLayout llLastTime;
    @BindView(3835)
    public LinearLayout llRecommend;
    @BindView(3830)
    public LinearLayout llPubNow;
    @BindView(4036)
    public SwitchButton sbNeedExplain;
    @BindView(4261)
    public TextView tvContent;
    @BindView(4266)
    public TextView tvState;
    @BindView(4267)
    public TextView tvTeacher;
    @BindView(4272)
    public TextView tvWillPubTime;
    @BindView(4294)
    public TextView tvPublishNow;
    @BindView(4268)
    public TextView tvType;
    @BindView(4271)
    public TextView tvViewed;
    @BindView(4270)
    public TextView tvViewClassmates;
    @BindView(4269)
    public TextView tvUpload;
    @BindView(4264)
    public TextView tvTeacherNeedExplain;
    @BindView(4262)
    public TextView tvDate;
    @BindView(4250)
    public TextView tvLastTime;
    @BindView(4393)
    public ViewStub viewStub;

    /**
     * Teacher media views, found lazily when the ViewStub is inflated; they stay null until the
     * matching show method runs.
     */
    public View soundLayout;
    public ImageView audioCover;
    public TextView audioLength;
    /**
     * Shared by teacher and submission audio: stopVoiceAnim resets whichever icon audioCover
     * points to last, so starting a new clip must first retarget audioCover.
     */
    public AnimationDrawable audioAnim;

    public MultiImageView trendsPicView;
    public View trendsImageRoot;
    public View videoLayout;
    public ImageView videoCover;
    public ImageView missionPlay;

    public String commentContent;
    /**
     * An empty string means the next comment is a plain note rather than a reply; the comment item
     * click sets a user here, and a successful send or a failure clears it again.
     */
    public String targetUserId = "";
    public String targetUserName;
    public PublishedMissionDetailAdapter missionAdapter;
    public CommentAdapter commentAdapter;
    public boolean isWordHomeWork;
    public boolean explainUpdating;
    public int missionState;
    public Date endDate;
    public Date beginDate;

    /**
     * Opens the detail screen for a non-word mission.
     */
    public static void startActivity(Activity mActivity, String missionId, String userMissionId) {
        launch(mActivity, missionId, userMissionId, false);
    }

    /**
     * The three extra keys must match the ones read back in createPresenter; a missing boolean
     * there defaults to false.
     */
    public static void launch(Activity mActivity, String missionId, String userMissionId, boolean isWordHomeWork) {
        Intent intent = new Intent(mActivity, PublishedMissionDetailAct.class);
        intent.putExtra("userMissionId", userMissionId);
        intent.putExtra("missionId", missionId);
        intent.putExtra("isWordHomeWork", isWordHomeWork);
        mActivity.startActivity(intent);
    }

    @Override
    public HomeWorkDetailPresenter createPresenter() {
        userInfo = UserStore.getUserInfo(mAppContext);
        schoolId = UserStore.getSchoolCode(mAppContext);
        userId = UserStore.getUserId(mAppContext);
        classId = UserStore.getFirstClass(mAppContext);
        missionId = getIntent().getStringExtra("missionId");
        userMissionId = getIntent().getStringExtra("userMissionId");
        isWordHomeWork = getIntent().getBooleanExtra("isWordHomeWork", false);
        return new HomeWorkDetailPresenter(this, mAppContext);
    }

    @Override
    public void initEvent() {
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                if (mCommentView != null) {
                    mCommentView.hideKeyboard();
                }
                if (isNeedRefresh || isDataChanged) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

        sbNeedExplain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirstLoad) {
                    explainUpdating = isChecked;
                    getPresenter().explainWork(missionId, userId, explainUpdating);
                }
            }
        });

        tvViewClassmates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too quickly after the previous one, so a double tap does
                // not open the screen twice; the same guard appears on the other launch and
                // preview handlers.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Request code 3001 comes back to onActivityResult, which then marks the loaded
                // mission as praised.
                MissionCompleteAct.start(PublishedMissionDetailAct.this, missionId, getPresenter().getStudentDetail().getClasscode(), 0, true, 3001);
            }
        });

        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendImageClicked(View view) {

            }

            @Override
            public void onSendText(String content) {
                // Null input becomes an empty string and other input is trimmed, so text made only
                // of whitespace is rejected with a warning instead of being sent.
                commentContent = StringUtils.isEmpty(content) ? "" : content.trim();
                if (StringUtils.isEmpty(commentContent)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                    return;
                }
                submitComment();
            }

            @Override
            public void onSendLocationClicked(View view) {

            }

            @Override
            public void onSendVoice(String localPath, int duration) {

            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Audio missions open the recorder first, and its result reaches MissionSubmitAct
                // through onActivityResult; every other category goes straight to the submit
                // screen with no audio path and a length of 0.
                if (getPresenter().getCategory() == MissionPublishType.AUDIO) {
                    AudioRecordAct.launch(PublishedMissionDetailAct.this, AudioRecordAct.DEFAULT_LIMIT_TIME);
                } else {
                    MissionSubmitAct.start(PublishedMissionDetailAct.this, null, 0, getPresenter().getCategory(), missionId, getPresenter().getStudentDetail().getId(), true);
                }
            }
        });

        tvPublishNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Same routing as the upload button; this one is the resubmit button that
                // showEmptyList reveals.
                if (getPresenter().getCategory() == MissionPublishType.AUDIO) {
                    AudioRecordAct.launch(PublishedMissionDetailAct.this, AudioRecordAct.DEFAULT_LIMIT_TIME);
                } else {
                    MissionSubmitAct.start(PublishedMissionDetailAct.this, null, 0, getPresenter().getCategory(), missionId, getPresenter().getStudentDetail().getId(), true);
                }
            }
        });

        llRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StuHomeworkRecommendAct.launch(PublishedMissionDetailAct.this, missionId, getPresenter().getStudentDetail().getClasscode());
            }
        });
    }

    @Override
    public void initEvent2() {
        super.initEvent2();

        // Starts with load-more shown as exhausted; stopRefresh through MediaUtils later ends the
        // refresh and load animations.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_detail_text));
        mCommentView.setTextHint(getString(R.string.homework_note));
        // The comment box stays hidden until hideScore reveals it.
        mCommentView.setVisibility(View.GONE);

        tvTeacherNeedExplain.setText(getString(R.string.homework_need_explain));
        sbNeedExplain.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        initRecyclerView();
        initRecommendBackground();
        // Runs the first load directly instead of waiting for a pull gesture.
        onRefresh(mRefreshLayout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_mission_detail_of_published;
    }

    public final void initRecommendBackground() {
        // Rounded background with a 10 dp radius converted to pixels for this screen's density,
        // using the same color for both colour arguments.
        llRecommend.setBackground(ClickUtils.createBackground(mAppContext,
                0,
                DensityUtils.dp2px(mAppContext, 10f),
                R.color.homework_color_fff8d9,
                R.color.homework_color_fff8d9
        ));
    }

    public final void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so the submissions scroll together with the surrounding
        // page instead of on their own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Loads the student's copy of the mission and the first page of teacher data; the results
        // come back through the view callbacks below.
        getPresenter().receiveMission(userMissionId, classId, userId, missionId);
        getPresenter().loadTeacherList(true, userId, schoolId, missionId);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // The false flag asks for a further page instead of a reset. Word homework has no
        // submission list, so for it only the loading indicator is stopped.
        getPresenter().loadTeacherList(false, userId, schoolId, missionId);
        if (!isWordHomeWork) {
            getPresenter().loadWorkList(missionId, classId, false, userId, 0, false);
        } else {
            stopRefresh();
        }

    }

    @Override
    public void showExplainSuccess() {
        // After a successful explain toggle, later requests use the work id and record id from the
        // student detail.
        missionId = getPresenter().getStudentDetail().getWorkId();
        userMissionId = getPresenter().getStudentDetail().getId();
    }

    @Override
    public void showLoadFailure() {
        // If the detail cannot load, this screen closes because it has nothing to show.
        finish();
    }

    @Override
    public void showContentText(String jsonVal) {
        // Builds the new comment locally from the server-returned id in jsonVal plus the current
        // user and the reply target, so no reload is needed to show it.
        Comment comment = new Comment();
        comment.setId(jsonVal);
        comment.setUserAvatar(userInfo.getAvatar());
        comment.setContext(commentContent);
        comment.setTrueName(userInfo.getTrueName());
        comment.setUserId(userId);
        comment.setTargetUserId(targetUserId);
        comment.setTargetUserName(targetUserName);
        comment.setCreateDate(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        // Inserted at index 0 so the new comment appears first; showContent then creates the
        // adapter if it is missing, so the notify below has an adapter to act on.
        getPresenter().getComments().add(0, comment);
        showContent();
        DensityUtils.hideSoftInput(this, mCommentView);
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.homework_note));
        // Resets the reply target so the next send is a plain note again.
        targetUserId = "";
        targetUserName = "";
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSendFailure() {
        // Only the input and the reply target are reset; commentContent keeps the failed text.
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.homework_note));
        targetUserId = "";
        targetUserName = "";
    }

    @Override
    public void showContent() {
        // The adapter is created once over the presenter's comment list. Later calls only notify
        // it, so changes to that list become visible through notifyDataSetChanged.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, getPresenter().getComments());
            commentAdapter.setItemClickListener(new CommentAdapter.OnCommentItemClickListener() {
                @Override
                public void onItemClick(int position, Comment comment) {
                    // Tapping a comment sets up a reply: when someone else wrote it, the hint
                    // names that author and replies target them; when the user taps their own
                    // comment, the reply target is cleared.
                    commentContent = StringUtils.isEmpty(comment.getContent()) ? "" : comment.getContent().trim();
                    getPresenter().getTeacherDetail().setCommentList(commentAdapter.getDataList());
                    // user ids are compared without their first character
                    if (!userId.substring(1).equals(comment.getUserId().substring(1))) {
                        targetUserId = comment.getUserId();
                        targetUserName = comment.getTrueName();
                        mCommentView.setTextHint(getString(R.string.homework_reply_other, comment.getTrueName()));
                    } else {
                        targetUserId = "";
                        targetUserName = "";
                        mCommentView.setTextHint(getString(R.string.homework_note));
                    }
                    mCommentView.requestFocus();
                }

                @Override
                public void onItemLongClick(int position, Comment comment) {
                    List<DialogItemInfo> list = new ArrayList<>();
                    // Copy is always offered, and delete is added only when the comment's author
                    // matches the current user under the same first-character-insensitive id
                    // comparison.
                    list.add(new DialogItemInfo(R.color.common_color_333333, "复制", 0, 0));
                    if (userId.substring(1).equals(comment.getUserId().substring(1))) {
                        list.add(new DialogItemInfo(R.color.common_color_f46337, "删除", 0, 0));
                    }
                    showCommentMenuDialog(position, comment, list);
                }
            });
            lvMessages.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        showCommentHint();
    }

    @Override
    public void showCommentHint() {
        // Hides the comment list completely when it is empty rather than showing an empty area.
        lvMessages.setVisibility(getPresenter().getComments().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopRefresh() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void setExplainEnabled(boolean enabled) {
        // The enabled argument is not read; the switch takes its state from the teacher detail.
        // Because isFirstLoad is still true at this point, this sync does not trigger explainWork.
        sbNeedExplain.setChecked(getPresenter().getTeacherDetail().getIsAddWorkExplained());
        isFirstLoad = false;
    }

    @Override
    public void setExplainCount(int explainCount) {
        // The explainCount argument is not read here. This callback switches the page to the
        // submitted layout, shows the classmates button only when the teacher allows it, then asks
        // for the work list with a final flag of true.
        if (getPresenter().getTeacherDetail().isAllowClassmate()) {
            tvViewClassmates.setVisibility(View.VISIBLE);
        } else {
            tvViewClassmates.setVisibility(View.GONE);
        }
        tvViewClassmates.setText(getString(R.string.homework_look_others));

        // state 2 is shown as a late submission
        if (Integer.parseInt(getPresenter().getStudentDetail().getState()) == 2) {
            setStateResubmitted(false);
        }

        layoutSubmittedMission.setVisibility(View.VISIBLE);
        layoutNotSubmitted.setVisibility(View.GONE);

        getPresenter().loadWorkList(missionId, classId, false, userId, 0, true);
    }

    @Override
    public void showExplainFailure() {
        // Not-submitted branch: the submit area is shown only for non-word homework, and the
        // resubmit row stays hidden.
        layoutSubmittedMission.setVisibility(View.GONE);
        if (!isWordHomeWork) {
            layoutNotSubmitted.setVisibility(View.VISIBLE);
        } else {
            layoutNotSubmitted.setVisibility(View.GONE);
        }
        llPubNow.setVisibility(View.GONE);
        if (Integer.parseInt(getPresenter().getStudentDetail().getState()) == 2) {
            setStateResubmitted(false);
        }
    }

    @Override
    public void showCategoryType(MissionPublishType type) {
        llLastTime.setEnabled(false);
        // Word homework has no deadline row. The row is disabled, so it only displays the date.
        llLastTime.setVisibility(type == MissionPublishType.WORD ? View.GONE : View.VISIBLE);
        endDate = DateUtils.parseDate(getPresenter().getTeacherDetail().getEndDate());
        beginDate = DateUtils.parseDate(getPresenter().getTeacherDetail().getBeginDate());

        // A begin date in year 9999 or later is not used as shown; the mission's create date takes
        // its place.
        Calendar c = Calendar.getInstance();
        c.setTime(beginDate);
        int year = c.get(Calendar.YEAR);
        if (year >= 9999) {
            beginDate = DateUtils.parseDate(getPresenter().getTeacherDetail().getCreateDate());
        }

        // Missions without an end date show a fixed label in place of a formatted "MM月dd日 HH:mm"
        // time.
        tvLastTime.setText(getPresenter().getTeacherDetail().isNoEndData() ? "未设置" : DateUtils.formatDate(endDate, "MM月dd日 HH:mm"));
        missionState = getPresenter().getTeacherDetail().getState();
        // An ended mission greys out the deadline and shows the stop marker; otherwise the
        // deadline keeps normal text color.
        if (missionState == MissionStateEnum.STATE_END.getValue()) {
            tvLastTime.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_color_cccccc));
            ivStateStop.setVisibility(View.VISIBLE);
        } else {
            tvLastTime.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_color_666666));
        }
    }

    @Override
    public void setCategory(MissionPublishType type) {
        getPresenter().getTeacherDetail().setMissionType(type);
        titleBar.setTitleText(getString(R.string.homework_detail_text));

        // Non-word types show the type's own icon resource and name with the teacher's name below.
        // Word homework instead reuses those two views for the teacher's name and avatar and hides
        // the separate teacher label.
        if (type != MissionPublishType.WORD) {
            ivType.setImageResource(type.getValue());
            tvType.setText(type.getName());
            if (tvTeacher != null) {
                tvTeacher.setVisibility(View.VISIBLE);
                tvTeacher.setText(getPresenter().getTeacherDetail().getTrueName());
            }
        } else {
            if (tvTeacher != null) {
                tvTeacher.setVisibility(View.GONE);
            }
            tvType.setText(getPresenter().getTeacherDetail().getTrueName());
            GlideImageLoader.loadWithOptions(mAppContext, getPresenter().getTeacherDetail().getUserAvatar(), ivType, ImageOptions.avatarOptions());
        }
    }

    @Override
    public void setPublicCheck(boolean publicCheck) {

    }

    @Override
    public void showTeacherName(String teacherName) {

    }

    @Override
    public void showPublishTime(String publishTime) {
        tvDate.setText(publishTime);
    }

    @Override
    public void showDescription(boolean isShow, String text) {
        if (isShow) {
            tvContent.setVisibility(View.VISIBLE);
            // The empty first argument passes no name, so only the description text is set.
            MediaUtils.setNameAndContentText(this, tvContent, "", text);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showImages() {

    }

    @Override
    public void showSound(boolean isShow) {
        if (soundLayout == null) {
            viewStub.setLayoutResource(R.layout.homework_list_item_pubulished_mission_detail_sound);
            View v = viewStub.inflate();
            soundLayout = v.findViewById(R.id.soundLinearLayout);
            audioCover = v.findViewById(R.id.iv_audio_cover);
            audioLength = v.findViewById(R.id.tv_audio_length);
            audioCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while anything is playing stops it, whether teacher or submission
                    // audio. Otherwise audioCover is retargeted to this icon before the animated
                    // drawable is started, so stopVoiceAnim later resets the right view.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                        stopVoiceAnim();
                    } else {
                        audioCover = (ImageView) v;
                        audioCover.setImageResource(R.drawable.voice_from_icon_anim);
                        audioAnim = (AnimationDrawable) audioCover.getDrawable();
                        audioAnim.start();

                        AudioPlayer.getInstance().playPath(getPresenter().getTeacherDetail().getSoundUrl());
                        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
                            @Override
                            public void onFinish() {
                                // When playback finishes, the animation stops and the static
                                // speaker icon is restored.
                                audioAnim.stop();
                                if (audioCover != null) {
                                    audioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                                }
                            }

                            @Override
                            public void onTick(MediaPlayer mediaPlayer) {

                            }

                            @Override
                            public void onProgress(int duration, int progress) {

                            }
                        });
                    }
                }
            });
        }
        // The length label is hidden when the teacher detail has no audio length.
        audioLength.setVisibility(TextUtils.isEmpty(getPresenter().getTeacherDetail().getAudioLen()) ? View.GONE : View.VISIBLE);
        audioLength.setText(getPresenter().getTeacherDetail().getAudioLen());
        soundLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVideoCover(boolean isShow, String image) {
        if (videoLayout == null) {
            viewStub.setLayoutResource(R.layout.homework_list_item_pubulished_mission_detail_video);
            View v = viewStub.inflate();
            videoLayout = v.findViewById(R.id.layout_mission_video);
            videoCover = v.findViewById(R.id.iv_mission_video_cover);

            missionPlay = v.findViewById(R.id.iv_mission_play);
            missionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two empty strings are passed as the extra arguments of playVideo.
                    MediaUtils.playVideo(PublishedMissionDetailAct.this, getPresenter().getTeacherDetail().getVideoUrl(), "", "");
                }
            });
        }

        if (isShow) {
            videoLayout.setVisibility(View.VISIBLE);
            String videoUrl = getPresenter().getTeacherDetail().getVideoUrl();
            // If no cover image is given, the video URL itself is loaded into the cover view as
            // the image source.
            if (StringUtils.isEmpty(image)) {
                GlideImageLoader.loadWithOptions(mAppContext, videoUrl, videoCover, ImageOptions.bigPlaceholderOptions());
            } else {
                GlideImageLoader.loadWithOptions(mAppContext, image, videoCover, ImageOptions.bigPlaceholderOptions());
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExplainNum(String explainNum) {
        tvTeacherNeedExplain.setText(getString(R.string.homework_need_explain));
    }

    @Override
    public void showPhotos() {
        if (trendsImageRoot == null) {
            viewStub.setLayoutResource(R.layout.homework_list_item_trends_image);
            View v = viewStub.inflate();
            trendsImageRoot = v.findViewById(R.id.ll_trends_image_root);
            trendsPicView = v.findViewById(R.id.miv_trends_pic);
            trendsPicView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The presenter's current photo list is read at tap time, so a preview shows
                    // the latest photos, not the ones from when the view was built.
                    List<String> list = getPresenter().getPhotoList();
                    previewImages(list, position);
                }
            });
        }
        // The photo count passed is the full list size, so every photo is given to the grid.
        trendsPicView.setList(getPresenter().getPhotoList(), getPresenter().getPhotoList().size());
        trendsImageRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePhotos() {
        if (trendsImageRoot != null) {
            trendsImageRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommentSuccess() {
        // Called after a successful praise: the selected mission is marked as praised locally and
        // the current user is appended to its praise list, which is created when it was null and
        // stored back, so the row updates without a reload.
        getPresenter().getSelectedMission().setIsZan("1");
        List<Praise> zanList = getPresenter().getSelectedMission().getZanList();
        if (zanList == null) {
            zanList = new ArrayList<>();
        }
        Praise praise = new Praise();
        praise.setUserId(userId);
        praise.setTrueName(userInfo.getTrueName());
        zanList.add(praise);

        List<Comment> commentList = getPresenter().getSelectedMission().getCommentList();
        MissionCompleted mc = getPresenter().getSelectedMission();
        mc.setCommentList(commentList);
        mc.setZanList(zanList);
        missionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyList() {
        // The adapter is created once; each call re-registers both listeners, which replace the
        // previous ones.
        if (missionAdapter == null) {
            missionAdapter = new PublishedMissionDetailAdapter(mAppContext, getPresenter().getCompletedList(), getPresenter().getCategory(), getPresenter().isPublicTeacherCheck());
            mRecyclerView.setAdapter(missionAdapter);
        } else {
            missionAdapter.notifyDataSetChanged();
        }

        missionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                MissionCompleted mc = (MissionCompleted) adapter.getData().get(position);
                // Each child click first records the tapped item as the presenter's selected
                // mission, which showCommentSuccess and the praise request depend on.
                getPresenter().setSelectedMission(mc);
                if (view.getId() == R.id.iv_video_play) {
                    MediaUtils.playVideo(PublishedMissionDetailAct.this, mc.getVideoUrl(), "", "");
                } else if (view.getId() == R.id.gv_shcare_single_picture) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    List<String> list = mc.getImages();
                    previewImages(list, 0);
                } else if (view.getId() == R.id.gv_teacher_shcare_single_picture) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    List<String> list = mc.getTeacherImages();
                    previewImages(list, 0);
                } else if (view.getId() == R.id.iv_share_music) {
                    // A tap while audio plays only stops it. Otherwise audioCover is pointed at
                    // this row's speaker icon, any playback is stopped, and the row's clip starts;
                    // onFinish resets the icon.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();

                        stopVoiceAnim();
                    } else {
                        audioCover = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.iv_share_music);
                        AudioPlayer.getInstance().stop();
                        startVoiceAnim();
                        AudioPlayer.getInstance().playPath(mc.getSoundUrl());
                        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
                            @Override
                            public void onFinish() {
                                stopVoiceAnim();
                                ImageView imageView = (ImageView) view;
                                if (imageView != null) {
                                    imageView.setImageResource(R.drawable.chatfrom_voice_playing);
                                }
                            }

                            @Override
                            public void onTick(MediaPlayer mediaPlayer) {

                            }

                            @Override
                            public void onProgress(int duration, int progress) {

                            }
                        });
                    }
                } else if (view.getId() == R.id.iv_share_pop) {
                    // Praise is sent only while the item is not yet praised ("0"), so repeated
                    // taps do not send duplicate praises; a null isZan would throw here.
                    if (mc.getIsZan().equals("0")) {
                        getPresenter().evaluateWork(userId, schoolId, mc.getId(), 1);
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    showDeleteConfirm(position, mc);
                }
            }
        });

        missionAdapter.setOnImageClickListener(new PublishedMissionDetailAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> list, int position, int singlePosition) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                previewImages(list, position);
            }
        });

        // An empty list falls back to the not-submitted layout. Otherwise the resubmit button is
        // shown when the first item has state -1 or the mission has not ended.
        if (missionAdapter.getData().size() == 0) {
            showExplainFailure();
        } else {
            if (missionAdapter.getData().size() > 0) {
                MissionCompleted mc = missionAdapter.getData().get(0);
                if (mc.getState() == -1) {
                    llPubNow.setVisibility(View.VISIBLE);
                    tvWillPubTime.setVisibility(View.GONE);
                    tvPublishNow.setText(getString(R.string.homework_resubmit));
                }
            }

            if (missionState != MissionStateEnum.STATE_END.getValue()) {
                llPubNow.setVisibility(View.VISIBLE);
                tvWillPubTime.setVisibility(View.GONE);
                tvPublishNow.setText(getString(R.string.homework_resubmit));
            }
        }
    }

    @Override
    public void showSubmitSuccess() {
        // Removes the entry at the position stored by the delete dialog, so showDeleteConfirm must
        // set that position before sending the request.
        missionAdapter.getData().remove(getPresenter().getSelectedPosition());
        missionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteSuccess() {
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.common_del_data_success));
        showContent();
    }

    public final void showDeleteConfirm(final int position, final MissionCompleted mc) {
        // Builds a confirm dialog from DialogView parts. Confirm stores the position, then sends
        // the removal, so showSubmitSuccess can drop the right row; cancel only dismisses.
        final View view = new DialogView(this).getContentView(getString(R.string.homework_delete_content), false);
        View headView = new DialogView(this).getHeaderView(false, getString(R.string.homework_delete_tip), false, -1);
        View footView = new DialogView(this).getFooterView(getString(R.string.cancel), getString(R.string.sure));
        CommonFragmentDialog.newInstance().setContentView(view)
                .setHeadView(headView)
                .setFooterView(footView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseFragmentDialog, View v) {
                        if (v.getId() == R.id.tv_cancel) {
                            baseFragmentDialog.dismiss();
                        } else if (v.getId() == R.id.tv_confirm) {
                            getPresenter().setSelectedPosition(position);
                            getPresenter().submitMission(userId, mc.getId());
                            baseFragmentDialog.dismiss();
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    public final void previewImages(List<String> list, int position) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        AppPhotoViewAct.start(this, (ArrayList<String>) list, position);
    }

    public final void showCommentMenuDialog(final int index, final Comment comment, List<DialogItemInfo> list) {
        CommonFragmentDialog.newInstance().setIsListHolder(true).setData(list).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, Object mObject, BaseFragmentDialog mDialog) {
                DialogItemInfo dialogItemInfo = (DialogItemInfo) mObject;
                if (dialogItemInfo != null) {
                    String text = dialogItemInfo.getText();
                    // Menu items are matched by their display text against string resources.
                    // Delete removes the comment from the presenter list right away, before the
                    // server responds, and showDeleteSuccess then refreshes the list.
                    if (text.equals(getString(R.string.common_delete_text))) {
                        getPresenter().getComments().remove(index);
                        getPresenter().deleteWork("", comment.getId(), "");
                    } else if (text.equals(getString(R.string.common_copy_text))) {
                        String copyStr = comment != null ? comment.getContext() : null;
                        DensityUtils.copyToClipboard(mAppContext, copyStr);
                    }
                }
                mDialog.dismiss();
            }
        }).setGravity(Gravity.CENTER).show(getSupportFragmentManager());
    }

    public final void submitComment() {
        // The trailing 1 is passed with every comment, and an empty targetUserId sends a plain
        // note instead of a reply.
        getPresenter().sendComment(missionId, schoolId, userId, targetUserId, commentContent, 1);
    }

    /**
     * The animated drawable must be set before getDrawable so the cast to AnimationDrawable
     * succeeds; both steps do nothing while audioCover is null.
     */
    public final void startVoiceAnim() {
        if (audioCover != null) {
            audioCover.setImageResource(R.drawable.voice_from_icon_anim);
        }
        if (audioCover != null) {
            audioAnim = (AnimationDrawable) audioCover.getDrawable();
        }
        if (audioAnim != null) {
            audioAnim.start();
        }
    }

    /**
     * Puts the static icon back on the last animated view and stops the animation; this runs when
     * playback is stopped or finishes.
     */
    public final void stopVoiceAnim() {
        if (audioCover != null) {
            audioCover.setImageResource(R.drawable.chatfrom_voice_playing);
        }
        if (audioAnim != null) {
            audioAnim.stop();
        }
    }

    public final void setStateResubmitted(boolean isPublic) {
        // The isPublic argument is not read; the badge always gets the timeout background, a fixed
        // label and grey text.
        tvState.setBackgroundResource(R.drawable.homework_bg_homewor_timeout);
        tvState.setText("已补交");
        tvState.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_color_cccccc));
    }

    @Override
    public void showScoreView() {
        mCommentView.setVisibility(View.GONE);
        layoutWordOnly.setVisibility(View.GONE);
    }

    @Override
    public void hideScore() {
        // Shows the comment box and word-only area and replaces the state badge with a read count.
        // For example, a browse count of 12 and a join count of 30 become the two format arguments
        // 12 and 30.
        mCommentView.setVisibility(View.VISIBLE);
        layoutWordOnly.setVisibility(View.VISIBLE);
        lvMessages.setVisibility(View.VISIBLE);

        tvState.setVisibility(View.GONE);
        tvViewed.setVisibility(View.VISIBLE);
        int readCount = getPresenter().getTeacherDetail().getBrowseCount();
        int totalCount = getPresenter().getTeacherDetail().getJoinUserCount();
        tvViewed.setText(getString(R.string.homework_read_num_student, readCount, totalCount));
        tvViewed.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_cccccc));
        // Clears any compound drawables on the read count so only its text is shown.
        tvViewed.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1012 flags the refresh for the caller and re-runs loading here; code 3001 marks the
        // loaded mission as praised.
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            isNeedRefresh = true;
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            if (getPresenter().getMissionCompleted() != null) {
                getPresenter().getMissionCompleted().setIsZan("1");
            }
            setPublicCheck(true);
        }

        // Takes the recorded file path and its length (default 0) from the result and opens the
        // submit screen. It uses the user's own id when no student detail has loaded yet.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            String audioPath = data.getStringExtra("audioPath");
            int recordLen = data.getIntExtra("audioTime", 0);
            MissionSubmitAct.start(this,
                    audioPath,
                    recordLen,
                    getPresenter().getCategory(),
                    missionId,
                    getPresenter().getStudentDetail() == null ? userInfo.getUserId() : getPresenter().getStudentDetail().getId(), true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (isNeedRefresh || isDataChanged) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
        finish();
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
        // Stops playback when the screen goes to the background and resets the icon, so audio does
        // not keep playing while the screen is not visible.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            stopVoiceAnim();
        }
    }
}
