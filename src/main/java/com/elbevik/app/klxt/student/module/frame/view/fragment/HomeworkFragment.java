/*
 * Shows the student's homework list in a pull-to-refresh RecyclerView, where the presenter holds
 * the homework and student lists and this fragment renders them and routes taps to detail screens.
 * View setup asks for storage permission, and once every requested storage permission is granted
 * the presenter is told and a refresh is started, which asks the presenter for the first page.
 * Tapping an item stores its index in position, and onResume later reads a per-user changed flag
 * and score from shared preferences to patch just that row before clearing the flag. Video players
 * are released when the fragment is hidden and when a row detaches from the window.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elbevik.android.app.ui.common.activity.PhotoViewAct;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.widget.video.VideoPlayerAware;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMvpFragment;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.frame.presenter.HomeworkContract;
import com.elbevik.app.klxt.student.module.frame.presenter.HomeworkPresenter;
import com.elbevik.app.klxt.student.module.frame.view.adapter.HomeworkAdapter;
import com.elbevik.app.klxt.student.module.homework.model.HomeWorkList;
import com.elbevik.app.klxt.student.module.homework.model.StudentListInfo;
import com.elbevik.app.klxt.student.module.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.module.homework.view.activity.ReadingPreviewAct;
import com.elbevik.app.klxt.student.module.homework.view.activity.WorkRecordDetailAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract view and as the refresh and load-more listener of its own
 * SmartRefreshLayout, which is wired up in initListeners.
 */
public class HomeworkFragment extends BaseAppMvpFragment<HomeworkContract.View, HomeworkPresenter> implements
        HomeworkContract.View, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created once on the first setupList call and reused afterwards, so a null adapter means the
     * list has never been shown.
     */
    private HomeworkAdapter adapter;
    /**
     * Filled in newPresenter, so it is set before onResume, the click handlers and the preference
     * lookups read the user id from it.
     */
    private UserInfo userInfo;
    /**
     * Index of the last tapped item, which onResume uses to find the row whose state and score
     * should be patched; it starts at 0.
     */
    private int position = 0;

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        // Goes through newPresenter so that userInfo is cached as a side effect of presenter
        // creation.
        return newPresenter();
    }

    public static HomeworkFragment newInstance() {
        HomeworkFragment view = new HomeworkFragment();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_include_refresh_recyclerview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Only the permission request happens here; the automatic first refresh in this class
        // comes from onPermissionsGranted.
        requestStoragePermission();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before setupList has run there is no row to patch, so the preference flag is left
        // untouched for a later resume.
        if (adapter != null) {
            // The flag and the score are stored per user id, so a change saved for another user is
            // not applied here.
            if (AppSpUtil.getUserHomeWorkChanged(mAppContext, userInfo.getUserId())) {
                HomeWorkList dto = getPresenter().getHomeWorkList().get(position);
                // State 3 becomes 2 and any other state becomes 1; for example a tapped item with
                // state 0 comes back as 1.
                if (dto.getStudentState() == 3) {
                    dto.setStudentState(2);
                } else {
                    dto.setStudentState(1);
                }
                dto.setScore(AppSpUtil.getUserHomeWorkScore(mAppContext, userInfo.getUserId()));
                // Only the tapped row is rebound, not the whole list.
                adapter.notifyItemChanged(position);
                // The flag is cleared after the patch so the next resume does not apply the same
                // change again.
                AppSpUtil.setUserHomeWorkChanged(mAppContext, userInfo.getUserId(), false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Releases every player through VideoPlayerAware and then the adapter's own video; nothing
        // is restarted when the fragment is shown again.
        if (hidden) {
            VideoPlayerAware.releaseAll();
            if (adapter != null) {
                adapter.releaseVideo();
            }
        }
    }

    public HomeworkPresenter newPresenter() {
        userInfo = UserInfoManager.getUserInfo(mAppContext);
        return new HomeworkPresenter(this, mActivity, userInfo);
    }

    @Override
    public void finishRefresh() {
        AppUtil.onRefreshComplete(mRefreshLayout);
    }

    @Override
    public void setupList() {
        // The first call builds the adapter, layout manager, click listener and detach listener,
        // and later calls only notify the existing adapter.
        if (adapter == null) {
            adapter = new HomeworkAdapter(mAppContext, getPresenter().getHomeWorkList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeworkAdapter.OnItemClickListener() {
                @Override
                public void onImageClick(ArrayList<String> images, int index) {
                    // Taps are ignored while a refresh is running, so no screen is opened while
                    // the list is being reloaded.
                    if (!isRefreshing()) {
                        PhotoViewAct.start(mActivity, images, true, index, "medias/image/");
                    }
                }

                @Override
                public void onItemClick(HomeWorkList dto, int index) {
                    if (!isRefreshing()) {
                        // Saved before any screen opens so onResume can patch this row when the
                        // user returns.
                        position = index;
                        // The student list is read at the same index as the tapped homework item,
                        // so the code assumes both lists line up by position.
                        List<StudentListInfo> userMissions = getPresenter().getStudentList();
                        // For reading homework a finished item opens its record detail and an
                        // unfinished one opens the reading preview; when the student list is null
                        // or empty nothing opens.
                        if (dto.isReadHomeWork()) {
                            if (userMissions != null && userMissions.size() > 0) {
                                StudentListInfo info = userMissions.get(index);
                                if (dto.isFinishState()) {
                                    WorkRecordDetailAct.start(mActivity, dto, "");
                                } else if (info != null) {
                                    ReadingPreviewAct.start(mActivity, info);
                                }
                            }
                        } else {
                            // Other homework opens the mission detail with the id as a string and,
                            // when a matching student entry exists, its user mission id as well.
                            Intent intent = new Intent(mActivity, PublishedMissionDetailAct.class);
                            intent.putExtra("missionId", dto.getId() + "");
                            if (userMissions != null && userMissions.size() > 0) {
                                StudentListInfo info = userMissions.get(index);
                                if (info != null) {
                                    intent.putExtra("userMissionId", info.getId());
                                }
                            }
                            // Request code 18 is not checked in onActivityResult, which reacts to
                            // any result that carries data.
                            startActivityForResult(intent, 18);
                        }
                    }
                }
            });
            // Each row that leaves the window has its video released, so players in rows scrolled
            // off screen do not keep playing.
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    VideoPlayerAware.releaseOnChildViewDetachedFromWindow(view);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Runs on both paths so that the empty state is updated after the first build and after
        // every later change.
        showContentState();
    }

    @Override
    public void showContentState() {
        // An adapter with zero items switches the layout to its empty view with the empty-list
        // text.
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.icon_empty, getString(R.string.homework_list_empty), null);
        }
    }

    @Override
    public void showNoMoreData() {
        super.showNoMoreData();
        // Tells the refresh layout that no further page exists, so load-more stops firing.
        mRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent starts a refresh, whatever the request or result code; a result
        // without data leaves the list as it is.
        if (data != null) {
            AppUtil.autoRefreshUI(mRefreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline the refresh indicator is stopped and an error page is shown whose retry
        // button calls autoRefreshUI again.
        if (!CommonUtils.isNetworkConnected(mAppContext)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected),
                    null, getString(R.string.empty_btn_click_retry),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppUtil.autoRefreshUI(mRefreshLayout);
                        }
                    });
        } else {
            // Refresh and load-more make the same call and differ only in the first argument, true
            // here and false for load-more.
            getPresenter().requestHomeWorkList(true, 0);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!CommonUtils.isNetworkConnected(mAppContext)) {
            AppUtil.onRefreshComplete(mRefreshLayout);
            mProgressLayout.showError(R.drawable.ic_no_network, getString(R.string.network_not_connected),
                    null, getString(R.string.empty_btn_click_retry),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppUtil.autoRefreshUI(mRefreshLayout);
                        }
                    });
        } else {
            getPresenter().requestHomeWorkList(false, 0);
        }
    }

    private boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    // 权限处理
    public void requestStoragePermission() {
        // Request code 9 is the one onPermissionsGranted checks before loading the list.
        requestPermission(getString(R.string.permission_app_storage), 9, CommonConst.PERMISSION_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 9) {
            // The list is loaded only when the number of granted permissions equals the number
            // requested; with two requested and one granted, nothing happens.
            if (CommonConst.PERMISSION_STORAGE.length == perms.size()) {
                getPresenter().onStoragePermissionGranted();
                AppUtil.autoRefreshUI(mRefreshLayout);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Denial only goes to the base class, so no list load is started from here.
        super.onPermissionsDenied(requestCode, perms);
    }
}
