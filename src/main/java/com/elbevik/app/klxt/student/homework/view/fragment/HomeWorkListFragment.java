/*
 * Shows a pull-to-refresh list of one user's homework, filtered by an integer state, and routes
 * row taps to the right activity. A HomeWorkStatePresenter, given this fragment as its view, holds
 * the homework and student lists that the adapter and click handler read. initView wires the
 * refresh listeners, builds the adapter through showContent, asks for storage permission, starts
 * the first refresh and subscribes to two RxBus events that trigger later refreshes.
 * Pull-to-refresh and load-more each check the network and then call the presenter's
 * onPageChanged. Pausing releases the audio and video players, and scrolling a playing video's row
 * off screen releases that video.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentListInfo;
import com.elbevik.app.klxt.student.homework.view.activity.EnglishWorkReportAct;
import com.elbevik.app.klxt.student.homework.view.activity.KeHouHomeworkH5Act;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.ReadingPreviewAct;
import com.elbevik.app.klxt.student.homework.view.activity.SpokenEnglishWorkAct;
import com.elbevik.app.klxt.student.homework.view.activity.WorkRecordDetailAct;
import com.elbevik.app.klxt.student.homework.view.adapter.HomeWorkListAdapter;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.video2.VideoPlayerHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.data.MediaUtils;

import app.homework.mission.ReviewContract;
import app.homework.mission.HomeWorkStatePresenter;

import app.audio2.AudioPlayer;

import app.ui.util.DensityUtils;

import app.constants.AppConstants;

public class HomeWorkListFragment extends BaseAppFragment<HomeWorkStatePresenter> implements ReviewContract.ReviewView, OnRefreshListener, OnLoadMoreListener {

    public static final String EXTRA_FROM = "extra.from";
    /**
     * Bundle keys written by newInstance and read back in createPresenter.
     */
    public static final String EXTRA_ACCOUNT = "extra.account";
    public static final String EXTRA_STATE = "extra.state";

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public UserInfo account;
    public HomeWorkListAdapter adapter;
    /**
     * Status filter passed to both the presenter and the adapter; getStatusText maps 0, 1 and 3 to
     * labels and any other value to an empty string.
     */
    public int state;

    /**
     * 选中的作业
     */
    public int selectedPosition;

    /**
     * Stores the user and state as fragment arguments instead of setting fields, so the values are
     * still there when createPresenter reads them.
     */
    public static HomeWorkListFragment newInstance(UserInfo userInfo, int state) {
        HomeWorkListFragment fragment = new HomeWorkListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ACCOUNT, userInfo);
        args.putInt(EXTRA_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isEmpty() {
        // Returns true whenever the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void initEvent2() {
        // Marks load-more as finished with no more data, so the refresh layout stops offering
        // further pages.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public HomeWorkStatePresenter createPresenter() {
        // getArguments() must hold what newInstance stored; a fragment created without arguments
        // throws a NullPointerException here.
        account = (UserInfo) getArguments().getSerializable(EXTRA_ACCOUNT);
        state = getArguments().getInt(EXTRA_STATE);
        return new HomeWorkStatePresenter(this, mAppContext, account, state);
    }

    public final void registerRxBusEvents() {
        // Event code 7 carrying true refreshes the list through MediaUtils.autoRefreshLayout;
        // false is ignored.
        RxBus.getInstance().register(this, 7, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            }
        });

        // Refreshes only if the adapter exists, the value is true, the list holds selectedPosition
        // and the item there is non-null. selectedPosition starts at 0 until an item is
        // clicked.
        RxBus.getInstance().register(this, 8, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) throws Exception {
                if (adapter != null) {
                    if (aBoolean) {
                        List<HomeWorkListInfo> homeWorkInfoList = getPresenter().getHomeWorkList();
                        if (homeWorkInfoList != null && homeWorkInfoList.size() > selectedPosition) {
                            HomeWorkListInfo homeWorkInfo = homeWorkInfoList.get(selectedPosition);
                            if (homeWorkInfo != null) {
                                MediaUtils.autoRefreshLayout(mRefreshLayout);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Releases the shared AudioPlayer singleton; onPause calls it so audio does not keep playing
     * once the page is left.
     */
    public final void releaseHelper() {
        AudioPlayer.getInstance().release();
    }

    /**
     * Builds the adapter and listeners on the first call and again for a recreated view. Later calls
     * only rebind rows from the presenter's list.
     */
    @Override
    public void showContent() {
        if (adapter == null || mRecyclerView.getAdapter() != adapter) {
            adapter = new HomeWorkListAdapter(mAppContext, getPresenter().getHomeWorkList(), state);
            // Captured by the scroll listener below, which uses it to find the first and last
            // visible rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mAppContext);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnClickItemListener(new HomeWorkListAdapter.OnClickItemListener() {
                @Override
                public void onItemClick(HomeWorkListInfo info, int position) {
                    // Kept so the event 8 handler can later check that the tapped row still exists
                    // in the presenter's list.
                    selectedPosition = position;
                    List<HomeWorkStudentListInfo> studentList = getPresenter().getStudentList();
                    // Reading homework needs a non-empty student list and finds the entry whose
                    // homework id matches the tapped id. Finished work opens the record detail;
                    // unfinished work opens the preview only if a match was found. With a null or
                    // empty student list the chain ends and nothing opens.
                    if (info.isReadHomeWork()) {
                        if (studentList != null && studentList.size() > 0) {
                            HomeWorkStudentListInfo workStudentListInfo = null;
                            for (HomeWorkStudentListInfo studentListInfo : studentList) {
                                HomeWorkListInfo homeWorkInfo = studentListInfo.getHomeWorkInfo();
                                if (homeWorkInfo != null && homeWorkInfo.getId() == info.getId()) {
                                    workStudentListInfo = studentListInfo;
                                    break;
                                }
                            }
                            if (info.isFinishState()) {
                                WorkRecordDetailAct.startWithHomeWork(mActivity, info, "");
                            } else {
                                if (workStudentListInfo != null) {
                                    ReadingPreviewAct.start(mActivity, info, workStudentListInfo);
                                }
                            }
                            return;
                        }
                    } else if(info.isSpokenEnglish()){
                        if (info.isFinishState()) {
                            EnglishWorkReportAct.start(mActivity, info);
                        } else {
                            SpokenEnglishWorkAct.start(mActivity, info);
                        }
                    } else if(info.isKeHouWork()){
                        // This kind opens KeHouHomeworkH5Act whether or not it is finished.
                        KeHouHomeworkH5Act.startWithWork(mActivity, info);
                    } else {
                        // Any other kind opens the mission detail with the id as a string (id 42
                        // becomes "42"). userMissionId is added only when the student list is
                        // non-empty.
                        Intent intent = new Intent(mActivity, PublishedMissionDetailAct.class);
                        intent.putExtra("missionId", info.getId() + "");
                        if (studentList != null && studentList.size() > 0) {
                            intent.putExtra("userMissionId", info.getUserMissionId());
                        }
                        // The result comes back to onActivityResult, which refreshes on RESULT_OK
                        // with data whatever the request code.
                        startActivityForResult(intent, 1011);
                    }
                }

                @Override
                public void onDoWorkClick(HomeWorkListInfo info, int position) {

                }

            });

            // Releases an inline video once its row scrolls out of the visible range.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public int firstVisible;
                public int lastVisible;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //当前RecyclerView显示出来的最后一个的item的position
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    lastVisible = layoutManager.findLastVisibleItemPosition();

                    // Acts only when the helper reports a non-negative position and its current
                    // url equals the string "HomeworkViewHolder".
                    if (VideoPlayerHelper.getInstance().getCurrentPosition() >= 0) {
                        int playPosition = VideoPlayerHelper.getInstance().getCurrentPosition();
                        if ("HomeworkViewHolder".equals(VideoPlayerHelper.getInstance().getCurrentUrl())) {
                            // Example: rows 3 to 8 are visible and the video plays at row 10, so
                            // 10 > lastVisible and the video is released unless handleBackPress
                            // returns true.
                            if ((playPosition < firstVisible || (playPosition > lastVisible))) {
                                //如果滑动出屏幕并且不是全屏时
                                if (!VideoPlayerHelper.handleBackPress(mActivity)) {
                                    //释放掉视频
                                    VideoPlayerHelper.clearFullscreen();
                                    // Rebinds the played row after fullscreen is cleared.
                                    adapter.notifyItemChanged(playPosition);
                                }
                            }
                        }
                    }

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Switches between the list and the empty view according to the adapter's item count.
        showError();
    }

    @Override
    public void finishRefresh() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showError() {
        // Requires that showContent has already built the adapter. Example: with no items and
        // state 1, the empty text is built from homework_list_empty with "已完成" inserted.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.homework_list_empty, getStatusText()), null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, stops the refresh animation and shows the network error view, whose retry
        // button starts a new refresh; the presenter is not called.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected)
                    , null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MediaUtils.autoRefreshLayout(mRefreshLayout);
                        }
                    });
            return;
        }
        // true asks the presenter for a refresh of the list; onLoadMore passes false instead.
        getPresenter().onPageChanged(true, state);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_refresh_recyclerview;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Runs before onRefresh so the adapter exists when results arrive; the RxBus subscriptions
        // are added last.
        showContent();
        requestStoragePermission();
        onRefresh(mRefreshLayout);
        registerRxBusEvents();
    }

    public void requestStoragePermission() {
        // Request code 1009 is the one onPermissionsGranted checks.
        performCodeWithPermission(getString(R.string.common_permission_app_storage),
                1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the started activity returned RESULT_OK together with a result
        // Intent.
        if (data != null && resultCode == Activity.RESULT_OK) {
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerHelper.clearFullscreen();
    }

    @Override
    public void onDestroyView() {
        // Removes both subscriptions before the view goes away, since their handlers use
        // mRefreshLayout.
        RxBus.getInstance().unRegister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseHelper();
        // Besides audio, releases every video player, so nothing keeps playing in the background.
        VideoPlayerHelper.releaseAll();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1009:
                // Resets the presenter only when every requested storage permission was granted,
                // for example 2 of 2 but not 1 of 2.
                if (AppConstants.STORAGE_PERMISSIONS.length == perms.size()) {
                    getPresenter().reset();

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerHelper.onResume();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected)
                    , null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry button here calls onRefresh, which requests a refresh
                            // rather than continuing with the next page.
                            onRefresh(mRefreshLayout);
                        }
                    });
            return;
        }
        getPresenter().onPageChanged(false, state);
    }

    /**
     * Gives the status word put into the empty-list message; state 2 and any unlisted value give
     * an empty string.
     */
    public final String getStatusText() {
        String statusText;
        switch (state) {
            case 0:
                statusText = "未完成";
                break;
            case 1:
                statusText = "已完成";
                break;
            case 3:
                statusText = "未按时完成";
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }
}
