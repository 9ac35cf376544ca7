/*
 * Lists other students' completions of one mission, with paging, praising, copying a comment's
 * text and opening images, video or audio. start passes the mission id, class code and total count
 * as extras, optionally for a result, and createPresenter reads them together with the user's
 * school code and id. onDataLoaded attaches the refresh and load-more listeners and starts an
 * automatic refresh. Both listeners call loadCompletedList with the same arguments, except for the
 * boolean flag: true for a refresh, false for load-more. The presenter answers through
 * initAdapter, addPraise, stopRefresh and showContent. Leaving by the back key or the title bar
 * always returns RESULT_OK to the caller.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.app.ui.common.activity.PhotoViewAct;
import com.elbevik.android.common.media.AudioPlayer;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.module.account.manager.AccountManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.model.Comment;
import com.elbevik.app.klxt.student.module.homework.presenter.MissionCompleteContract;
import com.elbevik.app.klxt.student.module.homework.presenter.MissionCompletePresenter;
import com.elbevik.app.klxt.student.module.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.module.homework.model.Praise;
import com.elbevik.app.klxt.student.module.homework.view.adapter.MissionCompleteAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务其他完成情况
 */

public class MissionCompleteAct extends BaseAppMVPActivity<MissionCompletePresenter> implements MissionCompleteContract.View, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MissionCompleteAdapter adapter;
    private UserInfo userInfo;
    /**
     * Set once in createPresenter and then reused for every load and praise request.
     */
    private String schoolCode, userId, missionId, classCode;
    /**
     * praisedMission holds the item of the last praise click, and addPraise looks up its current
     * row index into position when the presenter reports success.
     */
    private int totalCount, position;
    private MissionCompleted praisedMission;
    /**
     * One player is shared by all rows, so only one clip plays at a time; onPause stops it.
     */
    private AudioPlayer mediaPlayer = new AudioPlayer();

    /**
     * The request code is used only when forResult is true. The literal extra keys here must match
     * the ones read in createPresenter.
     */
    public static void start(Activity activity, String missionId, String classCode, int totalCount, boolean forResult, int requestCodeForResult) {
        Intent intent = new Intent(activity, MissionCompleteAct.class);
        intent.putExtra("missionId", missionId);
        intent.putExtra("classCode", classCode);
        intent.putExtra("totalCount", totalCount);
        if (forResult) {
            activity.startActivityForResult(intent, requestCodeForResult);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar_refresh_recyclerview;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);

    }

    /**
     * No listeners are set up here; onDataLoaded attaches them.
     */
    @Override
    protected void onPreCreate() {

    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_others_work));
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // onClickLeftCtv() reports RESULT_OK to the caller before closing.
                finishWithResult();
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
    protected void onPause() {
        super.onPause();
        // Stops any playing clip when the screen leaves the foreground, so audio does not keep
        // playing behind another screen.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishWithResult, the same as onClickLeftCtv().
        finishWithResult();
    }

    @Override
    protected void onDataLoaded() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // This automatic refresh performs the first load of the list.
        AppUtil.autoRefreshUI(mRefreshLayout);
    }

    @Override
    public MissionCompletePresenter createPresenter() {
        userInfo = AccountManager.getUserInfo(mAppContext);
        // The user info is dereferenced directly, so a logged-in user must exist. A missing
        // totalCount extra gives 0.
        schoolCode = userInfo.getSchoolCode();
        userId = userInfo.getUserId();
        missionId = getIntent().getStringExtra("missionId");
        classCode = getIntent().getStringExtra("classCode");
        totalCount = getIntent().getIntExtra("totalCount", 0);
        return new MissionCompletePresenter(this, mAppContext);
    }

    @Override
    public void initAdapter() {
        // The adapter and its divider are created once over the presenter's list; later calls only
        // refresh, so a second decoration is never added.
        if (adapter == null) {
            adapter = new MissionCompleteAdapter(this, getPresenter().getCompletedList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setListener(new MissionCompleteAdapter.Listener() {

                @Override
                public void onPraiseClick(int position, MissionCompleted missionCompleted) {
                    // Both the index and the item are saved, because addPraise later looks the
                    // item up again by identity in case the list changed before the reply arrived.
                    MissionCompleteAct.this.position = position;
                    praisedMission = missionCompleted;
                    // The praise request sends the row's id; the constants 1 and 34 are passed
                    // through unchanged.
                    getPresenter().praise(userId, schoolCode, missionCompleted.getId(), 1, 34);
                }

                @Override
                public void onCommentClick(int position, Comment comment) {
                    // The dialog offers a single text item.
                    List<DialogItemInfo> list = new ArrayList<>();
                    list.add(new DialogItemInfo(R.color.common_color_333333, "\u590d\u5236", 0, 0));
                    showCopyDialog(position, comment, list);
                }

                @Override
                public void onImageClick(List<String> imageUrls, int position) {
                    // imageUrls is cast to ArrayList for PhotoViewAct, so the adapter must supply
                    // an ArrayList, or a ClassCastException follows.
                    PhotoViewAct.start(MissionCompleteAct.this, (ArrayList<String>) imageUrls, true, position, "medias/image/");
                }

                @Override
                public void onVideoClick(String title, String videoUrl, String videoPhotoUrl) {
                    AppUtil.startVideoPlayer(MissionCompleteAct.this, title, videoUrl, videoPhotoUrl);
                }

                @Override
                public void onAudioClick(String audioUrl, ImageView imageView) {
                    // A tap while any clip is playing only stops it, even when another row was
                    // tapped; a second tap then starts the tapped clip.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop(true);
                    } else {
                        mediaPlayer.play(audioUrl, imageView, false);
                    }
                }
            });
        } else {
            adapter.refresh();
        }
    }

    /**
     * Shows a centred list dialog built from the given items. Tapping an item whose text matches
     * the common_copy_text string copies the comment's text through AppUtil.copyText, passing null
     * when the comment is null. Any tap closes the dialog.
     */
    private void showCopyDialog(final int position, final Comment comment, List<DialogItemInfo> list) {
        CommonFragmentDialog.newInstance()
                .setIsListHolder(true)
                .setData(list)
                .setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
                    @Override
                    public void onItemClick(int viewId, Object obj, BaseFragmentDialog fragmentDialog) {
                        DialogItemInfo itemInfo = (DialogItemInfo) obj;
                        if (itemInfo != null) {
                            // The match is made by the visible text, so the item text built in
                            // onCommentClick must equal this resource string, or nothing is
                            // copied.
                            if (itemInfo.getText().equals(getString(R.string.common_copy_text))) {
                                String content = null;
                                if (comment != null) {
                                    content = comment.getContext();
                                }
                                AppUtil.copyText(mAppContext, content);
                            }
                        }
                        fragmentDialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }


    @Override
    public void stopRefresh() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void addPraise() {
        try {
            // The praise is applied locally instead of reloading. The current user is added to the
            // row's praise list, the praised flag is set, and only that row is redrawn. An item no
            // longer in the list is skipped; any exception is printed and ignored.
            position = getPresenter().getCompletedList().indexOf(praisedMission);
            // A negative index means the praised item is no longer in the list, for example after
            // a refresh, so nothing is updated.
            if (position < 0) {
                return;
            }
            MissionCompleted missionCompleted = (MissionCompleted) getPresenter().getCompletedList().get(position);
            List<Praise> praises = missionCompleted.getZanList();
            // A row without a praise list gets a new one, which setZanList then stores on the row.
            if (praises == null) {
                praises = new ArrayList<>();
            }
            Praise praise = new Praise();
            praise.setUserId(userId);
            praise.setTrueName(userInfo.getTrueName());
            praises.add(praise);

            missionCompleted.setZanList(praises);
            missionCompleted.setIsZan("1");

            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK is set on every exit, even when nothing was praised.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showContent() {
        // Both checks guard calls made before initAdapter has created the adapter, or before the
        // views are bound.
        if (mProgressLayout != null && adapter != null) {
            if (adapter.getItemCount() > 0) {
                mProgressLayout.showContent();
            } else {
                mProgressLayout.showEmpty(R.drawable.icon_empty, getString(R.string.empty_title_text), null);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When offline, the load-more spinner is stopped and an error page is shown. Its retry
        // runs AppUtil.autoRefreshUI, the same call used for the first load, rather than repeating
        // the load-more.
        if (!CommonUtils.isNetworkConnected(mAppContext)) {
            AppUtil.onRefreshComplete(refreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null, getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.autoRefreshUI(refreshLayout);
                }
            });
            return;
        }
        // false requests the next page; totalCount and 17 are passed through unchanged.
        getPresenter().loadCompletedList(missionId, classCode, userId, totalCount, false, 17);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline handling matches onLoadmore: the spinner is stopped and an error page with retry
        // is shown.
        if (!CommonUtils.isNetworkConnected(mAppContext)) {
            AppUtil.onRefreshComplete(refreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected), null, getString(R.string.empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.autoRefreshUI(refreshLayout);
                }
            });
            return;
        }
        // true requests a fresh first page instead of the next one.
        getPresenter().loadCompletedList(missionId, classCode, userId, totalCount, true, 17);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // Marks the list as having no more data, so load-more does not continue after the view is
        // detached.
        mRefreshLayout.finishLoadmoreWithNoMoreData();
    }
}
