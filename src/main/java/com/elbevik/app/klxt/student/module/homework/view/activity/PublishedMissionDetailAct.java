/*
 * Shows a student the detail of a published mission and the student's own submitted work. From
 * this screen the student can praise the work, leave messages, toggle the need-explain switch and
 * open the submit flow. initPresenter builds the presenter from the signed-in user and the
 * intent's ids, and each pull-to-refresh reloads the detail. The presenter then drives the screen
 * through the view callbacks below, which choose layouts by mission media type and submission
 * state. Mission media comes from one lazily inflated ViewStub, while the student's work uses
 * fixed share views with praise and comment lists. Leaving through the title bar or the back key
 * returns RESULT_OK only when missionChanged or commentChanged is set.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.app.ui.common.activity.PhotoViewAct;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.DateUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.image.ImageLoader;
import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.android.common.widget.CustomListView;
import com.elbevik.android.common.widget.switchbutton.SwitchButton;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import com.elbevik.app.klxt.student.common.constant.enums.MissionStateEnum;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.util.ImageGlideOptionsUtil;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListAdapter;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListView;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.model.Comment;
import com.elbevik.app.klxt.student.module.common.view.adapter.MissionCommentAdapter;
import com.elbevik.app.klxt.student.module.homework.model.Praise;
import com.elbevik.app.klxt.student.module.homework.presenter.MissionDetailContract;
import com.elbevik.app.klxt.student.module.homework.presenter.PublishedMissionDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情Activity
 */
public class PublishedMissionDetailAct extends BaseAppMVPActivity<PublishedMissionDetailPresenter> implements MissionDetailContract.MissionDetailView, OnRefreshListener {
    /**
     * The annotated fields below are filled by ButterKnife from the
     * act_mission_detail_of_published layout.
     */
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.tv_mission_type)
    TextView tvType;
    @BindView(R.id.iv_mission_type)
    ImageView ivType;
    @BindView(R.id.tv_mission_date)
    TextView tvDate;
    @BindView(R.id.tv_mission_content)
    TextView tvContent;
    /**
     * Single placeholder for the mission's media. A ViewStub can be inflated only once, so
     * whichever of showMissionImages, showMissionAudio or showMissionVideo runs first decides the
     * layout it holds.
     */
    @BindView(R.id.viewstub_difference)
    ViewStub viewStub;
    @BindView(R.id.tv_mission_upload)
    TextView tvUpload;
    @BindView(R.id.layot_mission_comment)
    View layoutMessages;
    @BindView(R.id.list_comment)
    CustomListView lvMessages;
    @BindView(R.id.compose)
    CommentView mCommentView;
    @BindView(R.id.layout_mission_not_submitted)
    View layoutNotSubmitted;
    @BindView(R.id.layout_submitted_mission)
    View layoutSubmittedMission;
    @BindView(R.id.tv_mission_viewed)
    TextView tvViewed;
    @BindView(R.id.tv_mission_view_classmates)
    TextView tvViewClassmates;
    @BindView(R.id.layout_mission_word_only)
    View layoutWordOnly;
    @BindView(R.id.iv_mission_state)
    ImageView ivState;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.sb_mission_need_explain)
    SwitchButton sbNeedExplain;
    @BindView(R.id.tv_mission_explain)
    TextView tvTeacherNeedExplain;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_mission_pubdetail_lasttime)
    LinearLayout llLastTime;
    @BindView(R.id.iv_sel_time)
    ImageView ivSelTime;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.iv_state_stop)
    ImageView ivStateStop;
    /**
     * Pull-to-refresh container. Its refresh callback is this activity's onRefresh, which reloads
     * the whole detail.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    //    share trends common view
    @BindView(R.id.gv_share_picture)
    MultiImageView gvShareImages;
    /**
     * These share views show the student's own work and are filled from
     * getPresenter().getMyWork(), not from the mission.
     */
    @BindView(R.id.iv_share_music)
    ImageView ivShareAudioCover;
    @BindView(R.id.iv_share_video)
    ImageView ivShareCover;
    @BindView(R.id.iv_video_play)
    ImageView ivSharePlay;
    @BindView(R.id.gv_shcare_single_picture)
    ImageView ivShareSingleImage;
    /**
     * Praise button. Its background changes together with tvPraiseText in showPraiseState.
     */
    @BindView(R.id.iv_share_pop)
    ImageView ivSharePop;
    @BindView(R.id.ll_music)
    View layoutShareAudio;
    @BindView(R.id.ll_schre_picture)
    View layoutSharePhoto;
    @BindView(R.id.rl_video)
    View layoutShareVideo;
    @BindView(R.id.ll_praisecomment)
    View layoutPraiseAndComment;
    /**
     * Divider between praises and comments. It is shown only when both lists are non-empty.
     */
    @BindView(R.id.line)
    View PraiseAndCommentDividLine;
    /**
     * Shown and hidden together with lvMessages in updateMessageVisibility.
     */
    @BindView(R.id.line_one)
    View LineOne;

    @BindView(R.id.iv_trends_usericon)
    CircleImageView ivhead;
    @BindView(R.id.tv_schare_name)
    TextView tvShareName;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_mission_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_praise_text)
    TextView tvPraiseText;

    /**
     * Comments on the student's work. They are kept apart from lvMessages, which lists messages on
     * the mission itself.
     */
    @BindView(R.id.lv_comment)
    CustomListView lvComments;

    @BindView(R.id.flv_trends_like)
    FavortListView flvPraise;

    /**
     * Views found inside the inflated ViewStub. Each stays null until its show method inflates the
     * stub, so the hide and pause paths check them for null.
     */
    private View picturesContainer;
    private MultiImageView picturesView;
    private ImageView ivAudioCover;
    private ImageView ivVideoPlay;
    private ImageView ivVideoCover;
    private View soundContainer;
    private View layoutVideo;
    /**
     * Animation of whichever audio cover started playing last. Both cover click handlers and
     * onPause stop it through this one field.
     */
    private AnimationDrawable audioAnimation;
    private UserInfo userInfo;
    /**
     * These ids are copied from the user and the intent in initPresenter and passed to presenter
     * requests. missionId and userMissionId are replaced in onUserMissionLoaded once the user
     * mission is known.
     */
    private String schoolCode;
    private String userId;
    private String classCode;
    private String missionId;
    private String userMissionId;
    /**
     * One player is shared by the mission audio and the work audio, so starting one replaces
     * whatever was playing.
     */
    private AudioPlayer audioPlayer = new AudioPlayer();
    // 待删除的评论id
    private String deleteCommentId;
    // 回复内容
    private String commentContent;
    // 回复目标 id
    private String replyTargetUserId = "";
    /**
     * Name shown with a reply. After every send attempt, success or failure, it is reset to empty
     * together with replyTargetUserId.
     */
    private String replyTargetName;
    // 评论列表适配器
    private MissionCommentAdapter commentAdapter;
    // 作业跟评列表适配器
    private MissionCommentAdapter commentsAdapter;
    // 点赞列表适配器
    private FavortListAdapter praiseAdapter;
    // 返回时是否回传 RESULT_OK
    private boolean commentChanged = false;
    /**
     * Set when a result with request code 80 comes back as RESULT_OK, after which the detail is
     * reloaded.
     */
    private boolean missionChanged = false;
    /**
     * Last switch value chosen by the user and sent through updateNeedExplain.
     */
    private boolean needExplain;
    // 首次设置开关状态时不提交
    private boolean explainInitializing = true;

    /**
     * Delegates to initPresenter, which also fills the id fields, so they are set before the
     * presenter exists.
     */
    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * The extra keys written here must match the ones initPresenter reads back from the intent.
     */
    public static void startActivity(Activity activity, String missionId, String userMissionId) {
        Intent i = new Intent(activity, PublishedMissionDetailAct.class);
        i.putExtra("userMissionId", userMissionId);
        i.putExtra("missionId", missionId);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mission_detail_of_published;
    }

    /**
     * The message input stays hidden until showWordOnlyLayout reveals it. Load-more is turned off
     * because a refresh reloads the whole detail at once.
     */
    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        layoutMore.setVisibility(View.GONE);
        mCommentView.setTextHint(getString(R.string.homework_note));
        mCommentView.setVisibility(View.GONE);
        // While praiseAdapter is still null, this call only creates and attaches the adapter.
        // Later calls from showPraiseAndComments then take the branch that sets data.
        setupPraiseAdapter(null);
        tvTeacherNeedExplain.setText(getString(R.string.homework_need_explain));
        sbNeedExplain.setVisibility(View.VISIBLE);
        ivState.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.detail_text));
        titleBar.hiddenRightCtv();
        // The left title button behaves like the back key: it hides the keyboard, sets RESULT_OK
        // if anything changed, and finishes.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                if (mCommentView != null) {
                    mCommentView.hideKeyboard();
                }
                if (missionChanged || commentChanged) {
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                }
                finish();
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

    /**
     * Attaches the interactive listeners. Most handlers read the presenter's mission or myWork
     * when tapped, so they depend on the detail having loaded.
     */
    @Override
    protected void onPreCreate() {
        sbNeedExplain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // setChecked in showNeedExplain fires this listener while the flag is still true,
                // so the loaded value is not sent back. Only later taps by the user call
                // updateNeedExplain.
                if (!explainInitializing) {
                    needExplain = checked;
                    getPresenter().updateNeedExplain(missionId, userId, needExplain);
                }
            }
        });

        ivSharePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.startVideoPlayer(PublishedMissionDetailAct.this, getPresenter().getMyWork().getVideoUrl(), "", "");
            }
        });

        gvShareImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // isFastClick drops a repeated tap so the preview does not open twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                List<String> data = getPresenter().getMyWork().getImages();
                previewImages(data, i);
            }
        });

        ivShareSingleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                List<String> data = getPresenter().getMyWork().getImages();
                previewImages(data, 0);
            }
        });

        tvViewClassmates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                List<String> userClasses = userInfo.getClassList();
                // Opens classmates' work for the user's first class, or for an empty class code
                // when the user has no classes. The number 292 passed here is the same one
                // onActivityResult checks to mark the work as praised.
                MissionCompleteAct.start(PublishedMissionDetailAct.this, missionId, StringUtils.isEmpty(userClasses) ? "" : userClasses.get(0), 0, true, 292);
            }
        });

        ivShareAudioCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap toggles playback. If audio is playing, it stops and the static icon comes
                // back. Otherwise it starts the animation and plays the work's sound URL.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    audioAnimation.stop();
                    ivShareAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                } else {
                    ivShareAudioCover.setImageResource(R.drawable.voice_from_icon_anim);
                    // The drawable set from voice_from_icon_anim is cast to AnimationDrawable, so
                    // that resource has to be an animation list.
                    audioAnimation = (AnimationDrawable) ivShareAudioCover.getDrawable();
                    audioAnimation.start();
                    audioPlayer.play(getPresenter().getMyWork().getSoundUrl());
                    // Set after play. onComplete stops the animation and restores the static icon,
                    // and the null check covers the case where the view is already gone.
                    audioPlayer.setAudioPlayerListener(new AudioPlayer.AudioPlayerListener() {
                        @Override
                        public void onComplete() {
                            audioAnimation.stop();
                            if (ivShareAudioCover != null) {
                                ivShareAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                            }
                        }

                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                        }
                    });
                }
            }
        });

        ivSharePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A praise is sent only when isZan equals "0". Any other value, null included,
                // makes the tap do nothing, which stops a second praise.
                if ("0".equals(getPresenter().getMyWork().getIsZan())) {
                    getPresenter().praise(userId, schoolCode, getPresenter().getMyWork().getId(), 1);
                }
            }
        });

        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendText(String content) {
                // Whitespace-only input trims to empty, so "  " shows the hint toast instead of
                // sending a message.
                commentContent = StringUtils.isEmpty(content) ? "" : content.trim();
                if (StringUtils.isEmpty(commentContent)) {
                    showToast(R.drawable.bg_prompt_tip, getString(R.string.edittext_hint));
                } else {
                    sendComment();
                }
            }

            @Override
            public void onSendImageClicked(View view) {

            }

            @Override
            public void onSendLocationClicked(View view) {

            }

            @Override
            public void onSendVoice(String voiceBase64Str, int timeLen) {

            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Audio missions open the recorder first. Every other type opens MissionSubmitAct
                // directly with no audio (null path, length 0) and the current user mission id.
                if (getPresenter().getPublishType() == MissionPublishType.AUDIO) {
                    AudioRecordAct.start(PublishedMissionDetailAct.this, AudioRecordAct.REQUEST_AUDIO_RECORD_CODE);
                } else {
                    MissionSubmitAct.start(PublishedMissionDetailAct.this, null, 0, getPresenter().getPublishType(), missionId, getPresenter().getUserMission().getId(), true);
                }
            }
        });
    }

    @Override
    protected void onDataLoaded() {
        // Passes the initial load to the refresh-layout helper. The detail request itself is made
        // in onRefresh.
        AppUtil.autoRefreshUI(mRefreshLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result here marks the mission as changed, so the caller later gets
        // RESULT_OK, and reloads the detail with the current ids.
        if (requestCode == 80 && resultCode == RESULT_OK) {
            missionChanged = true;
            getPresenter().loadDetail(userMissionId, classCode, userId, missionId);
        }
        // Marks the work as praised locally without reloading. The null check covers a result that
        // arrives before the work has loaded.
        if (requestCode == 292 && resultCode == RESULT_OK) {
            if (getPresenter().getMyWork() != null) {
                getPresenter().getMyWork().setIsZan("1");
            }
            showPraiseState(true);
        }
        // Forwards the recorded audio path and its duration (0 when missing) to MissionSubmitAct.
        // If no user mission is loaded, the user's own id is passed in its place.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            MissionSubmitAct.start(this, data.getStringExtra("audioPath"),
                    data.getIntExtra("audioTime", 0), getPresenter().getPublishType(), missionId,
                    getPresenter().getUserMission() == null ? userInfo.getUserId() : getPresenter().getUserMission().getId(), true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the calling activity receives it.
        if (missionChanged || commentChanged) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped when the screen leaves the foreground. Both covers are reset because
        // the shared player does not record which one started it.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioAnimation.stop();
            if (ivAudioCover != null) {
                ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
            }
            if (ivShareAudioCover != null) {
                ivShareAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once when the stored flag is set, then clears the flag so the next resume does
        // not reload again.
        if (Boolean.valueOf(AppSpUtil.getIsXiaoXueRead(context))) {
            getPresenter().loadDetail(userMissionId, classCode, userId, missionId);
            AppSpUtil.setIsXiaoXueRead(context, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void previewImages(List<String> images, int position) {
        // The raw cast requires the list to be an ArrayList at runtime.
        PhotoViewAct.start(this, (ArrayList) images, true, position, "medias/image/");
    }

    private void sendComment() {
        // An empty replyTargetUserId sends a plain message, and a non-empty one sends a reply.
        // commentContent is already trimmed by onSendText.
        getPresenter().addComment(missionId, schoolCode, userId, replyTargetUserId, commentContent, 1);
    }

    /**
     * Reads the signed-in user and the intent extras into fields before the presenter is built, so
     * the presenter's first requests have ids to use.
     */
    public PublishedMissionDetailPresenter initPresenter() {
        userInfo = UserInfoManager.getUserInfo(context);
        schoolCode = userInfo.getSchoolCode();
        userId = userInfo.getUserId();
        List<String> userClassList = userInfo.getClassList();
        // classCode stays null when the user has no classes.
        if (!StringUtils.isEmpty(userClassList)) {
            classCode = userClassList.get(0);
        }
        missionId = getIntent().getStringExtra("missionId");
        userMissionId = getIntent().getStringExtra("userMissionId");
        return new PublishedMissionDetailPresenter(this, context);
    }

    @Override
    public void showNotSubmitted() {
        // Swaps to the not-submitted layout and takes the state icon from the loaded user mission.
        // getUserMission() must be non-null at this point.
        layoutSubmittedMission.setVisibility(View.GONE);
        layoutNotSubmitted.setVisibility(View.VISIBLE);
        ivState.setImageResource(getPresenter().getUserMission().getStudentItemViewStateIcon());
    }

    @Override
    public void showExtraViews() {

    }

    @Override
    public void showWordOnlyLayout() {
        // Word-only missions show the message input and the message area and hide the state icon.
        mCommentView.setVisibility(View.VISIBLE);
        layoutWordOnly.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.VISIBLE);
        ivState.setVisibility(View.GONE);
        // Fills homework_read_num with the mission's browse count and join-user count, each turned
        // into a string.
        tvViewed.setText(StringUtils.isEmpty(getPresenter().getMission().getBrowseCount() + "") ? "" :
                getString(R.string.homework_read_num, getPresenter().getMission().getBrowseCount() + "",
                        getPresenter().getMission().getJoinUserCount() + ""));
    }

    @Override
    public void hideWordOnlyLayout() {
        mCommentView.setVisibility(View.GONE);
        layoutWordOnly.setVisibility(View.GONE);
    }

    @Override
    public void showOptionalViews() {
    }

    @Override
    public void onDeleteCommentSuccess() {
        showToast(getString(R.string.del_data_success), true);
        // For word missions, the mission's comment list is replaced with the adapter's list. That
        // list already lacks the deleted item, because showCommentDialog removes it before the
        // request is sent.
        if (getPresenter().getPublishType() == MissionPublishType.WORD) {
            getPresenter().getMission().setCommentList(commentAdapter.getDataList());
            updateMessageVisibility(getPresenter().getMission().getCommentList());
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPraiseState(boolean toBePraise) {
        // true shows the praised icon and text, and false shows the default ones.
        if (toBePraise) {
            ivSharePop.setBackgroundResource(R.drawable.icon_details_like);
            tvPraiseText.setText(getString(R.string.praise_already_text));
        } else {
            ivSharePop.setBackgroundResource(R.drawable.btn_like_detail_def_small);
            tvPraiseText.setText(getString(R.string.praise_text));
        }
    }

    @Override
    public void onPraiseSuccess() {
        // Updates the work, the icon and the praise list on the spot, without reloading.
        getPresenter().getMyWork().setIsZan("1");
        showPraiseState(true);
        List<Praise> praiseList = getPresenter().getMyWork().getZanList();
        if (praiseList == null) {
            praiseList = new ArrayList<>();
        }

        // Appends the current user as a new praiser and redraws the praise and comment block.
        Praise p = new Praise();
        p.setUserId(userId);
        p.setTrueName(userInfo.getTrueName());
        praiseList.add(p);
        showPraiseAndComments(getPresenter().getMyWork().getCommentList(), praiseList);
    }

    @Override
    public void showMissionImages() {
        // The stub is inflated and the click listener attached only on the first call. Later calls
        // just update the list and visibility.
        if (picturesContainer == null) {
            viewStub.setLayoutResource(R.layout.list_item_trends_image);
            View inflate = viewStub.inflate();
            picturesContainer = inflate.findViewById(R.id.ll_trends_image_root);
            picturesView = (MultiImageView) inflate.findViewById(R.id.miv_trends_pic);
            picturesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The image list is read when the item is clicked, so a reload changes what
                    // gets previewed.
                    List<String> data = getPresenter().getImageList();
                    previewImages(data, i);
                }
            });
        }
        picturesView.setList(getPresenter().getImageList(), getPresenter().getImageList().size());
        picturesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSharePhotoLayout(boolean visiable) {
        if (visiable) {
            layoutSharePhoto.setVisibility(View.VISIBLE);
        } else {
            layoutSharePhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShareAudioLayout(boolean visiable) {
        if (visiable) {
            layoutShareAudio.setVisibility(View.VISIBLE);
        } else {
            layoutShareAudio.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShareVideo(boolean visiable, String imageUrl) {
        if (visiable) {
            layoutShareVideo.setVisibility(View.VISIBLE);
            // Uses imageUrl as the cover when it is present. Otherwise the video URL itself is
            // handed to ImageLoader as the cover source.
            String videoUrl = getPresenter().getMyWork().getVideoUrl();
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoader.displayImage(context, imageUrl, ivShareCover, ImageGlideOptionsUtil.optImageBig());
            } else {
                ImageLoader.displayImage(context, videoUrl, ivShareCover, ImageGlideOptionsUtil.optImageBig());
            }
        } else {
            layoutShareVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideMissionImages() {
        // The stub may never have been inflated for images, so the container can be null.
        if (picturesContainer != null) {
            picturesContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    /**
     * Clears the input and the reply target just as a success does, so the next message starts as
     * a plain one.
     */
    @Override
    public void onCommentFailed() {
        showToast("留言失败");
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.homework_note));
        replyTargetUserId = "";
        replyTargetName = "";
    }

    @Override
    public void onCommentSuccess(String commentId) {
        // Builds a local copy of the sent message with the server id and a current timestamp
        // formatted as yyyy-MM-dd HH:mm:ss, then shows it without a reload.
        Comment comment = new Comment();
        comment.setId(commentId);
        comment.setUserAvatar(userInfo.getAvatar());
        comment.setContext(commentContent);
        comment.setTrueName(userInfo.getTrueName());
        comment.setUserId(userId);
        comment.setTargetUserId(replyTargetUserId);
        comment.setTargetUserName(replyTargetName);
        comment.setCreateDate(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        List<Comment> currentList = getPresenter().getMission().getCommentList();
        // With no list yet, a new list and a new adapter are created. Otherwise the comment is
        // inserted at index 0 so the newest appears first.
        if (currentList == null) {
            currentList = new ArrayList<>();
            currentList.add(comment);
            getPresenter().getMission().setCommentList(currentList);
            setupMessageAdapter(getPresenter().getMission().getCommentList());
        } else {
            currentList.add(0, comment);
        }
        updateMessageVisibility(currentList);
        // Hides the keyboard and resets the input hint and reply target after a successful send.
        CommonUtils.hideSoftInput(this, mCommentView);
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.homework_note));
        replyTargetUserId = "";
        replyTargetName = "";
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleShareImage(List<String> picUrls) {
        ivShareSingleImage.setVisibility(View.VISIBLE);
        gvShareImages.setVisibility(View.GONE);
        // Only the first URL is shown. An empty or null list leaves the image view visible with
        // nothing loaded.
        if (null != picUrls && picUrls.size() > 0) {
            String url = picUrls.get(0);
            ImageLoader.displayImage(context, url, ivShareSingleImage, ImageGlideOptionsUtil.optImageBigUncompressed());
        }
    }

    @Override
    public void showMultiShareImages(List<String> picUrls) {
        ivShareSingleImage.setVisibility(View.GONE);
        gvShareImages.setVisibility(View.VISIBLE);
        gvShareImages.setList(picUrls, picUrls.size());

        // The grid width is the screen width minus 70 dp. For example, at density 3 that margin is
        // about 210 px, so a 1080 px screen gives a grid about 870 px wide.
        int width = CommonUtils.getScreenWidth(PublishedMissionDetailAct.this) - CommonUtils.dip2px(PublishedMissionDetailAct.this, 70.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        gvShareImages.setLayoutParams(layoutParams);
    }

    @Override
    public void hideShareImages(List<String> picUrls) {
        ivShareSingleImage.setVisibility(View.GONE);
        gvShareImages.setVisibility(View.GONE);
    }

    @Override
    public void showMissionAudio(boolean visiable) {
        // Inflates the audio layout only on the first call. Its cover plays the mission's sound
        // URL, unlike the share cover, which plays the work's.
        if (soundContainer == null) {
            viewStub.setLayoutResource(R.layout.list_item_pubulished_mission_detail_sound);
            View inflate = viewStub.inflate();
            soundContainer = inflate.findViewById(R.id.soundLinearLayout);
            ivAudioCover = (ImageView) inflate.findViewById(R.id.iv_audio_cover);
            ivAudioCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        audioAnimation.stop();
                        ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                    } else {
                        ivAudioCover.setImageResource(R.drawable.voice_from_icon_anim);
                        audioAnimation = (AnimationDrawable) ivAudioCover.getDrawable();
                        audioAnimation.start();
                        audioPlayer.play(getPresenter().getMission().getSoundUrl());
                        audioPlayer.setAudioPlayerListener(new AudioPlayer.AudioPlayerListener() {
                            @Override
                            public void onComplete() {
                                audioAnimation.stop();
                                if (ivAudioCover != null) {
                                    ivAudioCover.setImageResource(R.drawable.chatfrom_voice_playing);
                                }
                            }

                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                            }
                        });
                    }
                }
            });
        }

        if (visiable) {
            soundContainer.setVisibility(View.VISIBLE);
        } else {
            soundContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMissionVideo(boolean visiable, String coverUrl) {
        // Inflates the video layout only on the first call. The cover comes from coverUrl and
        // falls back to the mission's video URL when coverUrl is empty.
        if (layoutVideo == null) {
            viewStub.setLayoutResource(R.layout.list_item_pubulished_mission_detail_video);
            View inflate = viewStub.inflate();
            layoutVideo = inflate.findViewById(R.id.layout_mission_video);
            ivVideoCover = (ImageView) inflate.findViewById(R.id.iv_mission_video_cover);
            ivVideoPlay = (ImageView) inflate.findViewById(R.id.iv_mission_play);
            ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.startVideoPlayer(PublishedMissionDetailAct.this, getPresenter().getMission().getVideoUrl(), "", "");
                }
            });
        }

        if (visiable) {
            layoutVideo.setVisibility(View.VISIBLE);
            String videoUrl = getPresenter().getMission().getVideoUrl();
            if (!StringUtils.isEmpty(coverUrl)) {
                ImageLoader.displayImage(context, coverUrl, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
            } else {
                ImageLoader.displayImage(context, videoUrl, ivVideoCover, ImageGlideOptionsUtil.optImageBig());
            }

        } else {
            layoutVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMissionContent(boolean visiable, String url) {
        if (visiable) {
            tvContent.setVisibility(View.VISIBLE);
            // The string passed in is shown as HTML through AppUtil.setTextByHtml.
            AppUtil.setTextByHtml(this, tvContent, "", url);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showTeacherName(String teacherName) {
        if (tvTeacher != null) {
           // The displayed name is read from the loaded mission.
           tvTeacher.setText(getPresenter().getMission().getTrueName());
        }
    }

    @Override
    public void showMissionDate(String missionDate) {
        tvDate.setText(missionDate);
    }

    @Override
    public void showNeedExplainText(String attachment) {
        tvTeacherNeedExplain.setText(getString(R.string.homework_need_explain));
    }

    @Override
    public void showNeedExplain(boolean needExplain) {
        // The switch state is read from the mission. The flag is cleared only after setChecked, so
        // the listener ignores this change and reacts to the next one.
        sbNeedExplain.setChecked(getPresenter().getMission().isIsAddWorkExplained());
        explainInitializing = false;
    }

    @Override
    public void showMissionType(MissionPublishType type) {
        // Stores the type on the mission. The type's value is used as a drawable resource for the
        // icon, and its name as the label.
        getPresenter().getMission().setMissionType(type);
        ivType.setImageResource(type.getValue());
        tvType.setText(type.getName());
    }

    @Override
    public void updateMessageVisibility(List<Comment> commentList) {
        // A null or empty list hides both the message list and its divider line.
        boolean canVisibleMessages = !StringUtils.isEmpty(commentList);
        lvMessages.setVisibility(canVisibleMessages ? View.VISIBLE : View.GONE);
        LineOne.setVisibility(canVisibleMessages ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupMessageAdapter(List<Comment> commentList) {
        // Message adapter for the mission. Clicks and long clicks compare user ids with their
        // first character removed, so "s1001" and "t1001" count as the same user.
        commentAdapter = new MissionCommentAdapter(this, commentList);
        commentAdapter.setOnCommentActionListener(new MissionCommentAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(int position, Comment comment) {
                // The tapped comment's text is stored in commentContent, and onSendText overwrites
                // it before any send.
                commentContent = StringUtils.isEmpty(comment.getContent()) ? "" : comment.getContent().trim();
                getPresenter().getMission().setCommentList(commentAdapter.getDataList());
                // Tapping another user's message sets up a reply to them. Tapping one's own
                // message clears the target, so the next send is a plain message.
                if (!userId.substring(1).equals(comment.getUserId().substring(1))) {
                    replyTargetUserId = comment.getUserId();
                    // 回复某人姓名
                    replyTargetName = comment.getTrueName();
                    mCommentView.setTextHint(getString(R.string.homework_reply_other, comment.getTrueName()));
                } else {
                    replyTargetUserId = "";
                    replyTargetName = "";
                    mCommentView.setTextHint(getString(R.string.homework_note));
                }
                mCommentView.requestFocus(true);
            }

            @Override
            public void onCommentLongClick(int position, Comment comment) {
                final List<DialogItemInfo> dialogDataList = new ArrayList<DialogItemInfo>();
                dialogDataList.add(new DialogItemInfo(R.color.common_color_333333, "复制", 0, 0));
                // Copy is always offered, and Delete only for messages by the current user.
                if (userId.substring(1).equals(comment.getUserId().substring(1))) {
                    dialogDataList.add(new DialogItemInfo(R.color.common_color_f46337, "删除", 0, 0));
                }
                showCommentDialog(position, comment, dialogDataList, commentList);
            }
        });
        lvMessages.setAdapter(commentAdapter);
    }

    /**
     * 作业跟评
     */
    @Override
    public void setupCommentAdapter(List<Comment> commentList) {
        // Adapter for comments on the work. Its click and long-click actions do nothing, so these
        // comments are read-only here.
        commentsAdapter = new MissionCommentAdapter(this, commentList);
        commentsAdapter.setOnCommentActionListener(new MissionCommentAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(int position, Comment comment) {

            }

            @Override
            public void onCommentLongClick(int position, Comment comment) {

            }
        });
        lvComments.setAdapter(commentsAdapter);
    }

    @Override
    public void showLastTime() {
        // The time row is shown but disabled, so it does not respond to taps. Ended missions get a
        // grey time and the stop icon, and any other state gets the darker colour.
        llLastTime.setEnabled(false);
        llLastTime.setVisibility(View.VISIBLE);
        tvLastTime.setText(getPresenter().getMission().getStateTime());
        if (getPresenter().getMission().getState() == MissionStateEnum.STATE_END.getValue()) {
            tvLastTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_cccccc));
            ivStateStop.setVisibility(View.VISIBLE);
        } else {
            tvLastTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_666666));
        }
    }

    private void showCommentDialog(final int position, final Comment comment, List<DialogItemInfo> dialogDataList,
                                   final List<Comment> commentList) {
        // Centred list dialog built from dialogDataList. The chosen item is matched by its display
        // text.
        CommonFragmentDialog.newInstance().setIsListHolder(true).setData(dialogDataList).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int which, Object obj, BaseFragmentDialog baseFragmentDialog) {
                DialogItemInfo item = (DialogItemInfo) obj;
                if (item != null) {
                    String text = item.getText();
                    // The match depends on common_delete_text and common_copy_text holding the
                    // same text as the "删除" and "复制" literals used to build the items.
                    if (text.equals(getString(R.string.common_delete_text))) {
                        deleteCommentId = comment.getId();
                        // The item is removed from the list by position before the request is
                        // sent, and onDeleteCommentSuccess then redraws it.
                        commentList.remove(position);
                        getPresenter().deleteComment("", deleteCommentId, "");
                    } else if (text.equals(getString(R.string.common_copy_text))) {
                        String content = comment != null ? comment.getContext() : null;
                        AppUtil.copyText(context, content);
                    }
                }
                baseFragmentDialog.dismiss();
            }
        }).setGravity(Gravity.CENTER).show(getSupportFragmentManager());
    }

    @Override
    public void showMyWorkHeader() {
        // The avatar comes from the signed-in user, while the name and time come from the loaded
        // work.
        ImageLoader.displayImage(context, userInfo.getAvatar(), ivhead, ImageGlideOptionsUtil.optDefaultUserHead());
        tvShareName.setText(getPresenter().getMyWork().getTrueName());
        tvShareTitle.setText(getString(R.string.homework_my_work));
        tvShareTime.setText(DateUtils.getFriendlyTime(getPresenter().getMyWork().getCreateDate()));
        // INVISIBLE keeps the delete label's space in the layout while hiding it.
        tvDelete.setVisibility(View.INVISIBLE);
        tvPraiseText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubmitted(int count) {
        tvViewClassmates.setVisibility(View.VISIBLE);
        // A negative count is clamped, so -1 is shown as 0.
        tvViewClassmates.setText(getString(R.string.homework_look_others, count < 0 ? 0 : count));
        ivState.setImageResource(getPresenter().getUserMission().getStudentItemViewStateIcon());
        layoutSubmittedMission.setVisibility(View.VISIBLE);
        layoutNotSubmitted.setVisibility(View.GONE);
    }

    /**
     * 评论列表数据拼接
     *
     * @param commentList
     * @param praiseList
     */
    @Override
    public void showPraiseAndComments(List<Comment> commentList, List<Praise> praiseList) {
        // Both lists present: show both and the divider. Only one present: show that one and hide
        // the other. Neither present: hide the whole block and the arrow.
        boolean hasComments = !StringUtils.isEmpty(commentList);
        boolean hasPraises = !StringUtils.isEmpty(praiseList);
        if (hasComments && hasPraises) {
            lvComments.setVisibility(View.VISIBLE);
            flvPraise.setVisibility(View.VISIBLE);
            setupPraiseAdapter(praiseList);
            PraiseAndCommentDividLine.setVisibility(View.VISIBLE);
            layoutPraiseAndComment.setVisibility(View.VISIBLE);
        } else {
            PraiseAndCommentDividLine.setVisibility(View.GONE);
            layoutPraiseAndComment.setVisibility(View.VISIBLE);
            if (hasComments) {
                lvComments.setVisibility(View.VISIBLE);
                flvPraise.setVisibility(View.GONE);
            }
            if (hasPraises) {
                flvPraise.setVisibility(View.VISIBLE);
                setupPraiseAdapter(praiseList);
                lvComments.setVisibility(View.GONE);
            }
            if (!hasComments && !hasPraises) {
                layoutPraiseAndComment.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                flvPraise.setVisibility(View.GONE);
                lvComments.setVisibility(View.GONE);
            }
        }
    }

    private void setupPraiseAdapter(List<Praise> praiseList) {
        // The first call only creates and attaches an empty adapter. Each later call replaces its
        // data and needs praiseList to be non-null, since its size is read.
        if (praiseAdapter == null) {
            praiseAdapter = new FavortListAdapter(PublishedMissionDetailAct.this, 0);
            flvPraise.setAdapter(praiseAdapter);
        } else {
            praiseAdapter.setDatas(praiseList, praiseList.size());
            praiseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserMissionLoaded() {
        // Replaces the ids with those of the loaded user mission, so later refreshes and submits
        // use them.
        missionId = getPresenter().getUserMission().getWorkId();
        userMissionId = getPresenter().getUserMission().getId();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull reloads the full detail with the current ids. The presenter ends the refresh
        // through refreshComplete.
        getPresenter().loadDetail(userMissionId, classCode, userId, missionId);
    }
}
