/*
 * Shows a refreshable list of completed-mission entries for one mission and class, with praise,
 * video, sound, image viewing and a copy menu on comments. createPresenter reads the user and
 * intent extras into fields, and initView then builds the list and starts the first refresh. The
 * View callbacks showList, finishLoading, resetPaging and showEmptyState update the screen. A
 * praise click records the tapped item so that showEmptyState can later mark it praised locally. A
 * single AudioPlayer serves all rows and is stopped on pause.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.homework.view.adapter.MissionCompleteAdapter;
import com.elbevik.app.library.audio.AudioPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.MediaUtils;
import app.data.UserStore;
import app.homework.mission.MissionListContract2;
import app.homework.mission.MissionListPresenter;
import app.ui.util.DensityUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MissionCompleteAct extends BaseAppActivity<MissionListPresenter> implements MissionListContract2.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * One player serves every row, so a tap on any sound button while something is playing only
     * stops playback and starts nothing new.
     */
    public AudioPlayer audioPlayer = new AudioPlayer();
    public MissionCompleteAdapter adapter;

    public String missionId;
    public String classCode;
    public UserInfo userInfo;
    public String schoolCode;
    public String userId;

    /**
     * Read once from the intent and passed unchanged to every load request, both refresh and
     * load-more.
     */
    public int totalCount;

    /**
     * With isForResult false the requestCode is ignored. For example, start(act, id, code, 30,
     * true, 5) opens this screen with requestCode 5, and leaving through back or the title bar's
     * left button returns RESULT_OK to act.
     */
    public static void start(Activity context, String missionId, String classCode, int totalCount, boolean isForResult, int requestCode) {
        Intent intent = new Intent(context, MissionCompleteAct.class);
        intent.putExtra("missionId", missionId);
        intent.putExtra("classCode", classCode);
        intent.putExtra("totalCount", totalCount);
        if (isForResult) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Runs after the base setup and puts load-more into its no-more-data state from the start.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showList() {
        // The first call, from initView, creates the adapter over the presenter's list and wires
        // the layout manager, divider and click handlers. Any later call skips that setup and only
        // redraws all rows.
        if (adapter == null) {
            adapter = new MissionCompleteAdapter(this, getPresenter().getCompletedMissions());

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(mAppContext));
            mRecyclerView.setAdapter(adapter);

            adapter.setClickListener(new MissionCompleteAdapter.OnCompleteAdapterClickListener() {
                @Override
                public void onPraiseClick(int position, MissionCompleted missionCompleted) {
                    // showEmptyState looks up this item's row when the praise request returns. A
                    // second click before then moves it to the newer row.
                    clickedPosition = position;
                    praisedMission = missionCompleted;
                        // The row is not changed here; the local update waits for showEmptyState.
                        getPresenter().queryMissions(userId, schoolCode, missionCompleted.getId(), 1, 1017);
                }

                @Override
                public void onVideoClick(String videoSource, String videoFirst, String videoSecond) {
                    MediaUtils.playVideo(MissionCompleteAct.this, videoSource, videoFirst, videoSecond);
                }

                @Override
                public void onSoundClick(String resource, ImageView bindImageView) {
                    // This toggles on the shared player rather than on the tapped row, so stopping
                    // works from any row's button.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.resetWithIndicator(true);
                    } else {
                        audioPlayer.playAnimated(resource, bindImageView, false);
                    }
                }

                @Override
                public void onCommentClick(int position, Comment comment) {
                    List<DialogItemInfo> dataList = new ArrayList<>();
                    // A one-entry menu. showCommentMenu acts on an entry only when its text equals
                    // the common_copy_text string.
                    dataList.add(new DialogItemInfo(R.color.common_color_333333, "\u590d\u5236", 0, 0));
                    showCommentMenu(position, comment, dataList);
                }

                @Override
                public void onImageClick(List<String> imgUrls, int position) {
                    AppPhotoViewAct.start(MissionCompleteAct.this, (ArrayList<String>) imgUrls, position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetPaging() {
        // Only ends the refresh or load animation on the layout; the list data is untouched here.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void finishLoading() {
        // Does nothing until showList has created the adapter. With at least one row it shows the
        // list, otherwise the empty placeholder with the common empty title.
        if (mProgressLayout != null && adapter != null) {
            if (adapter.getItemCount() > 0) {
                mProgressLayout.showContent();
            } else {
                mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain refresh_layout, progress_layout and recyclerview, because the
        // view binding requires all three.
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void goBack() {
        // Both back and the title bar's left button come here, so a caller that used start with
        // isForResult true gets RESULT_OK either way.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_others_work));
        // Only the left button reacts; the other delegate callbacks are empty.
        titleBar.hiddenRightCtv();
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
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        showList();
        // The first load runs onRefresh directly, the same path as a pull-to-refresh.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and resets its indicator when the screen leaves the foreground, so audio
        // does not keep playing behind another screen.
        if (audioPlayer.isPlaying()) {
            audioPlayer.resetWithIndicator(true);
        }
    }

    @Override
    public MissionListPresenter createPresenter() {
        // These fields are filled here because the presenter is created before initView, and onRefresh
        // needs them. A missing totalCount extra becomes 0.
        userInfo = UserStore.getUserInfo(mAppContext);
        schoolCode = userInfo.getSchoolCode();
        userId = userInfo.getUserId();

        missionId = getIntent().getStringExtra("missionId");
        classCode = getIntent().getStringExtra("classCode");
        totalCount = getIntent().getIntExtra("totalCount", 0);

        return new MissionListPresenter(this, this);
    }

    /**
     * Set to the tapped row on a praise click, then replaced in showEmptyState by the item's
     * current index in the list.
     */
    public int clickedPosition;
    /**
     * Kept by reference so its row can be found again even if the list has been reloaded or
     * shifted since the click.
     */
    private MissionCompleted praisedMission;
    @Override
    public void showEmptyState() {
        try {
            // indexOf searches the presenter's current list using equals. If the item is gone, it
            // returns -1 and nothing is changed.
            clickedPosition = getPresenter().getCompletedMissions().indexOf(praisedMission);
            if (clickedPosition < 0) {
                return;
            }
            MissionCompleted model = getPresenter().getCompletedMissions().get(clickedPosition);

            // A missing praise list is replaced by a new one, so the current user's entry can
            // still be appended.
            List<Praise> praises = model.getZanList();
            if (praises == null) {
                praises = new ArrayList<>();
            }
            Praise praise = new Praise();
            praise.setUserId(userId);
            praise.setTrueName(userInfo.getTrueName());
            praises.add(praise);
    
            model.setZanList(praises);
            model.setIsZan("1");
            // Only this row is redrawn, not the whole list.
            adapter.notifyItemChanged(clickedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline: close the refresh indicator and show an error whose retry button restarts the
        // refresh. Online: load with true, where onLoadMore passes false.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaUtils.autoRefreshLayout(refreshLayout);
                }
            });
        } else {
            // totalCount goes with every load request; here the flag is true, while onLoadMore
            // passes false.
            getPresenter().loadMissionList(missionId, classCode, userId, totalCount, true, 1010);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Offline handling matches onRefresh, including a retry button that goes through
        // autoRefreshLayout.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaUtils.autoRefreshLayout(refreshLayout);
                }
            });
        } else {
            // Same request as onRefresh, but with false in place of true.
            getPresenter().loadMissionList(missionId, classCode, userId, totalCount, false, 1010);
        }
    }

    public final void showCommentMenu(final int pos, final Comment comment, List<DialogItemInfo> infoList) {
        // The dialog closes on every tap. Text is copied only for an entry whose text equals the
        // common_copy_text string, and a null comment copies null.
        CommonFragmentDialog commonFragmentDialog = CommonFragmentDialog.newInstance().setIsListHolder(true).setData(infoList).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, Object info, BaseFragmentDialog dialog) {
                DialogItemInfo itemInfo = (DialogItemInfo) info;
                if (null != itemInfo) {
                    // Matching is by display text against the resource string, so the menu entry's
                    // text must equal that string for copy to run.
                    if (itemInfo.getText().equals(getString(R.string.common_copy_text))) {
                        String text = null;
                        if(null != comment){
                            text = comment.getContext();
                        }
                        MediaUtils.copyToClipboard(mAppContext, text);
                    }
                }
                dialog.dismiss();
            }
        });
        commonFragmentDialog.setGravity(Gravity.CENTER);
        commonFragmentDialog.show(getSupportFragmentManager());
    }
}
