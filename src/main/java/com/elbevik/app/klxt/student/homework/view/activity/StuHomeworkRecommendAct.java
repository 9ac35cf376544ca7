/*
 * Shows the completed submissions for one mission and class, and lets the user praise a
 * submission, comment on it, copy or delete comments, view pictures and play video or audio.
 * createPresenter reads the user and school ids from UserStore and the mission and class ids from
 * the launch intent. initView builds the adapter and then starts the first load. Each row action
 * first stores its row index in the presenter with setSelectedIndex. The matching
 * MissionCompletedView callbacks read that index back, patch that entry of the presenter's list in
 * place and redraw only that row.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.homework.view.adapter.StuHomeworkRecommendAdapter;
import com.elbevik.app.library.audio.AudioPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.homework.mission.MissionCompletedContract;
import app.homework.mission.MissionCompletedPresenter;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class StuHomeworkRecommendAct extends BaseAppActivity<MissionCompletedPresenter> implements MissionCompletedContract.MissionCompletedView, OnLoadMoreListener, OnRefreshListener {
    /**
     * StuHomeworkRecommendAct_ViewBinding assigns this field and the two below by their R.id
     * values, and sets all three back to null on unbind.
     */
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(3990)
    public ProgressFrameLayout mProgressLayout;
    @BindView(4001)
    public RecyclerView mRecyclerView;
    /**
     * Stays null until the first showMissionList call. showError relies on that null to skip
     * choosing a layout before the list exists.
     */
    public StuHomeworkRecommendAdapter adapter;
    /**
     * refreshComplete uses this both to pick the toast text and as the isRecommend value it writes
     * to the selected row.
     */
    public boolean recommend;
    /**
     * createPresenter fills this and the three fields below before the presenter exists. Every
     * load, praise and comment request takes its ids from them.
     */
    public String missionId;
    public String classCode;
    public String orgId;
    public String userId;
    /**
     * Holds the trimmed text of the last comment sent from onItemAction. showOperationResult
     * copies it into the new Comment, so it must still hold the text of the request whose id comes
     * back.
     */
    public String commentText;
    /**
     * A single player is shared by every row. A sound tap on any row toggles this one player.
     */
    public AudioPlayer audioPlayer = new AudioPlayer();

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_stu_recommend;
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * The extra keys "missionId" and "classCode" must match the ones createPresenter reads. If
     * they are missing, the fields end up null.
     */
    public static void launch(Activity activity, String missionId, String classCode) {
        Intent intent = new Intent(activity, StuHomeworkRecommendAct.class);
        intent.putExtra("missionId", missionId);
        intent.putExtra("classCode", classCode);
        activity.startActivity(intent);
    }

    @Override
    public void initEvent() {
        // Only the left title button does anything, and it closes the screen. The other three
        // callbacks are left empty.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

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
    public void initEvent2() {
        super.initEvent2();
        // Puts the refresh layout's footer into its no-more-data state as soon as setup finishes.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 标题
        titleBar.setTitleText(getString(R.string.homework_stu_recommend_title));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // The adapter has to exist before the first load, because the presenter callbacks notify
        // it; so it is built here over the still-empty list and only then is onRefresh called.
        showMissionList();
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer.isPlaying()) {
            audioPlayer.resetWithIndicator(true);
        }
    }

    @Override
    public void onPraiseAlready() {
        try {
            int index = getPresenter().getSelectedIndex();
            MissionCompleted missionCompleted = getPresenter().getMissionCompletedList().get(index);
            List<Praise> praiseList = missionCompleted.getZanList();
            if (praiseList == null) {
                praiseList = new ArrayList<>();
            }
            Praise zan = new Praise();
            zan.setUserId(userId);
            zan.setTrueName(UserStore.getUserInfo(mAppContext).getTrueName());
            praiseList.add(zan);
            missionCompleted.setZanList(praiseList);
            missionCompleted.setIsZan("1");
            adapter.notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOperationResult(String id) {
        int index = getPresenter().getSelectedIndex();
        MissionCompleted missionCompleted = getPresenter().getMissionCompletedList().get(index);
        Comment comment = new Comment();
        comment.setContext(commentText);
        comment.setTrueName(UserStore.getUserInfo(mAppContext).getTrueName());
        comment.setUserId(userId);
        comment.setId(id);
        comment.setIsCanDetele(1);
        List<Comment> comments = missionCompleted.getCommentList();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(comment);
        missionCompleted.setCommentList(comments);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showMissionList() {
        if (null == adapter) {
            adapter = new StuHomeworkRecommendAdapter(this, getPresenter().getMissionCompletedList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setListener(new StuHomeworkRecommendAdapter.StuHomeworkRecommendListener() {
                @Override
                public void onPraiseClick(int position, MissionCompleted mission) {
                    getPresenter().setSelectedIndex(position);
                    getPresenter().sendGrowingRecord(userId,
                            orgId,
                            mission.getId(),
                            1, 1, 1017, "0", 0, "0");
                }

                @Override
                public void onVideoClick(String mVideoPath, String mVideoThumbnail, String mVideoTitle) {
                    MediaUtils.playVideo(StuHomeworkRecommendAct.this, mVideoPath, mVideoThumbnail, mVideoTitle);
                }

                @Override
                public void onSoundClick(String audioPath, ImageView ivSoundAnim) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.resetWithIndicator(true);
                    } else {
                        audioPlayer.playAnimated(audioPath, ivSoundAnim, false);
                    }
                }

                @Override
                public void onCommentClick(int position, int commentPosition, Comment comment) {
                    List<DialogItemInfo> infos = new ArrayList<>();
                    infos.add(new DialogItemInfo(R.color.common_color_333333, "\u590d\u5236", 0, 0));
                    if (comment.isCanDelete()) {
                        infos.add(new DialogItemInfo(R.color.common_color_f46337, "\u5220\u9664", 0, 0));
                    }
                    showMenuDialog(position, commentPosition, comment, infos);
                }

                @Override
                public void onItemAction(int position, String comment, MissionCompleted mission) {
                    getPresenter().setSelectedIndex(position);
                    // A null or empty comment becomes ""; any other text is trimmed, so "  ok "
                    // becomes "ok". It is stored before sending so that showOperationResult can
                    // use it.
                    commentText = StringUtils.isEmpty(comment) ? "" : comment.trim();
                    getPresenter().sendComment(mission.getId(),
                            orgId,
                            userId, "", commentText, "1", "1", 1015);
                }

                @Override
                public void onPictureClick(List<String> picPathList, int position, int itemPosition, boolean isPigAi) {
                    getPresenter().setSelectedIndex(itemPosition);
                    // The list is cast to ArrayList, so the adapter must pass an ArrayList or this
                    // throws ClassCastException.
                    AppPhotoViewAct.start(StuHomeworkRecommendAct.this, (ArrayList<String>) picPathList, position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        showError();
    }

    @Override
    public void stopRefreshing() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showError() {
        if (mProgressLayout != null && adapter != null) {
            if (adapter.getItemCount() > 0) {
                mProgressLayout.showContent();
            } else {
                mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
            }
        }
    }

    @Override
    public void refreshComplete() {
        int index = getPresenter().getSelectedIndex();
        showToast(ToastUtils.ToastType.SUCCESS2, getString(recommend ? R.string.homework_recommend_success : R.string.homework_cancel_success));
        getPresenter().getMissionCompletedList().get(index).setIsRecommend(recommend);
        showMissionList();
    }

    @Override
    public void onRefresh(final RefreshLayout layout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(layout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(layout);
                }
            });
            return;
        }
        // true here, for a pull-to-refresh; onLoadMore passes false.
        getPresenter().loadRecommendedMissions(missionId, classCode, userId, true, 1010);

    }

    @Override
    public void onLoadMore(final RefreshLayout layout) {
        // Same offline handling as onRefresh, for the load-more path.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(layout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(layout);
                }
            });
            return;
        }
        // Same request as onRefresh, but the false flag asks for the next page.
        getPresenter().loadRecommendedMissions(missionId, classCode, userId, false, 1010);
    }

    @Override
    public MissionCompletedPresenter createPresenter() {
        orgId = UserStore.getSchoolCode(mAppContext);
        userId = UserStore.getUserId(mAppContext);
        missionId = getIntent().getStringExtra("missionId");
        classCode = getIntent().getStringExtra("classCode");
        return new MissionCompletedPresenter(this, mAppContext, UserStore.getUserInfo(mAppContext));
    }

    @Override
    public void updateMissionItem(int type, MissionCompleted mission) {

    }

    @Override
    public void onDeleteSuccess() {
        int pos = getPresenter().getSelectedIndex();
        getPresenter().getMissionCompletedList().get(pos).getCommentList().remove(getPresenter().getCommentIndex());
        adapter.notifyItemChanged(pos);
    }

    /**
     * Shows a list-style dialog of the given items. A tap matches the item's text against the
     * resource strings. Delete stores the row and comment index and then requests the deletion.
     * Copy puts the comment text on the clipboard. The dialog is dismissed after every tap, even
     * one with no model.
     */
    public final void showMenuDialog(final int position, final int commentPosition, final Comment comment, List<DialogItemInfo> infos) {
        CommonFragmentDialog.newInstance().setIsListHolder(true).setData(infos).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int pos, Object model, BaseFragmentDialog dialog) {
                DialogItemInfo infoItem = (DialogItemInfo) model;
                if (infoItem != null) {
                    String infoTitle = infoItem.getText();
                    if (infoTitle.equals(getString(R.string.common_delete_text))) {
                        getPresenter().setSelectedIndex(position);
                        getPresenter().setCommentIndex(commentPosition);
                        getPresenter().deleteComment("", comment.getId(), "", 1016);
                    } else if (infoTitle.equals(getString(R.string.common_copy_text))) {
                        DensityUtils.copyToClipboard(mAppContext, comment != null ? comment.getContext() : null);
                    }
                }
                dialog.dismiss();
            }
        }).setGravity(17).show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

}
