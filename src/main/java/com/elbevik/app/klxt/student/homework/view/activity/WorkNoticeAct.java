/*
 * Lists homework notices from HomeWorkListPresenter. Tapping a notice marks it read and opens the
 * detail for the student entry at the same position. initView injects the routed mainService,
 * builds the adapter, asks for storage permission and starts the first refresh. Refresh and
 * load-more call presenter.onLoadFinished with true or false, but only when the network is up. A
 * scroll listener and the lifecycle methods keep the shared VideoPlayerHelper and AudioPlayer in
 * step with the screen.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentListInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.WorkNoticeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.video2.VideoPlayerHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constant.ModuleType;

import java.util.List;

import app.inject.RouterNavigator;

import app.data.MediaUtils;
import app.data.UserStore;

import app.constants.AppConstants;

import app.homework.mission.HomeWorkListPresenter;
import app.homework.mission.MissionListContract;

import app.audio2.AudioPlayer;

import app.ui.util.DensityUtils;

public class WorkNoticeAct extends BaseAppActivity<HomeWorkListPresenter> implements MissionListContract.MissionListView,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled in by the ARouter injector that RouterNavigator.injectParams triggers. It can still
     * be null, so onItemClick checks it before use.
     */
    @Autowired
    public MainService mainService;
    @BindView(4003)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(3990)
    public ProgressFrameLayout mProgressLayout;
    @BindView(4001)
    public RecyclerView mRecyclerView;
    public WorkNoticeAdapter adapter;
    public UserInfo userInfo;
    /**
     * The position of the last tapped row, used to redraw it after it is marked read.
     */
    public int currentPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WorkNoticeAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void initEvent2() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injects mainService before the rest of the setup. The adapter is then built before
        // onRefresh, so that the first results have a list to update.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        showMissionList();
        requestStoragePermission();
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onLoadMore(final RefreshLayout layout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
            return;
        }
        // The false flag marks this as load-more; onRefresh passes true.
        getPresenter().onLoadFinished(false);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
            return;
        }
        getPresenter().onLoadFinished(true);
    }

    @Override
    public boolean isRefreshing() {
        return isFinishing();
    }

    @Override
    public void stopRefresh() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showMissionList() {
        if (null == adapter) {
            adapter = new WorkNoticeAdapter(mAppContext, getPresenter().getHomeWorkList());
            mRecyclerView.setAdapter(adapter);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mAppContext);
            mRecyclerView.setLayoutManager(layoutManager);
            adapter.setItemClickListener(new WorkNoticeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeWorkListInfo item, int position) {
                    currentPosition = position;
                    if(!item.isRead()){
                        if (mainService != null) {
                            mainService.openMain(mAppContext, ModuleType.HOMEWORK, ModuleType.HOMEWORK_NOTICE);
                        }
                        item.setIsRead(1);
                        adapter.notifyItemChanged(currentPosition);
                        adapter.notifyItemRangeChanged(currentPosition,adapter.getItemCount());
                    }
                    List<HomeWorkStudentListInfo> list = getPresenter().getStudentList();
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    HomeWorkStudentListInfo studentListInfo = list.get(position);
                    if (studentListInfo == null) {
                        return;
                    }
                    PublishedMissionDetailAct.launch(WorkNoticeAct.this, item.getId() + "", studentListInfo.getId(), true);
                }

                @Override
                public void onMenuClick(HomeWorkListInfo item, int position) {
                }
            });
            // Stops inline video playback once the playing row scrolls out of view.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public int lastVisiblePosition;
                public int firstVisiblePosition;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    //获取可视的第一个view
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    //获取可视的最后一个view
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A negative position means no video is playing. Only a video whose current
                    // play tag equals "WorkNoticeViewHolder" is handled, and only once its row has
                    // scrolled out of the visible range.
                    if (VideoPlayerHelper.getInstance().getCurrentPosition() >= 0) {
                        int playPosition = VideoPlayerHelper.getInstance().getCurrentPosition();
                        if ("WorkNoticeViewHolder".equals(VideoPlayerHelper.getInstance().getCurrentUrl())) {
                            if (playPosition < firstVisiblePosition || playPosition > lastVisiblePosition) {
                                // If handleBackPress reports that it handled the press, the method
                                // returns without clearing fullscreen or redrawing.
                                if (VideoPlayerHelper.handleBackPress(WorkNoticeAct.this)) {
                                    return;
                                }
                                VideoPlayerHelper.clearFullscreen();
                                // Redraws the row that held the player after fullscreen is
                                // cleared.
                                adapter.notifyItemChanged(playPosition);
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        showEmptyView();
    }

    @Override
    public void showEmptyView() {
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public HomeWorkListPresenter createPresenter() {
        userInfo = UserStore.getUserInfo(mAppContext);
        return new HomeWorkListPresenter(this, mAppContext, userInfo);
    }

    public void requestStoragePermission() {
        // The request code 1009 is the same one onPermissionsGranted checks.
        performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Resets only when every storage permission was granted. For example, if two are requested
        // and only one is granted, the sizes differ and nothing happens.
        if (requestCode == 1009 && AppConstants.STORAGE_PERMISSIONS.length == perms.size()) {
            getPresenter().reset();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any screen that returns OK triggers a fresh load through
        // auto-refresh.
        if (resultCode == -1) {
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player singleton and clears any video left in fullscreen when
        // the screen goes away.
        AudioPlayer.getInstance().release();
        VideoPlayerHelper.clearFullscreen();
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.homework_notice_title));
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
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared video player along with the screen.
        VideoPlayerHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all video playback whenever the screen is paused.
        VideoPlayerHelper.releaseAll();
    }

}
