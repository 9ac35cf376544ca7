/*
 * Shows a paged, pull-to-refresh list of users, either followed users or fans depending on a type
 * argument, backed by a FollowListPresenterImpl that owns the list, the selected ids and the
 * selected row position. The adapter is built once over the presenter's list and is only notified
 * afterwards, while a progress layout switches between content, empty and network-error states.
 * Refresh and load-more check connectivity before asking the presenter to load, and presenter
 * callbacks such as onListUpdated, onLoadCompleted and onFollowChanged drive the view back.
 * Outside the attention page, a bottom bar adds a multi-select mode whose checked users are
 * followed in one comma-joined request; each row's follow button either follows at once or
 * confirms an unfollow in a dialog.
 */
package com.elbevik.app.klxt.student.happyhouses.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearDividerItemDecoration;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.DrameTorFollowFans;
import com.elbevik.app.klxt.student.happyhouses.view.adapter.FollowFansAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import follow.FansStateStyle;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constant.FollowType;

import comment.FollowListContract;
import comment.FollowListPresenterImpl;

import java.util.List;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class FollowFansFragment extends BaseAppFragment<FollowListPresenterImpl> implements FollowListContract.FollowListView,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle key for the page type; newInstance writes it and createPresenter reads it back.
     */
    public static final String EXTRA_PARAM_TYPE = "extra_param_type";

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    public View llBottom;
    @BindView(R.id.cb_select_more)
    public CheckBox cbSelectMore;
    @BindView(R.id.tv_select_follow)
    public TextView tvSelectFollow;

    /**
     * Created lazily on the first onListUpdated over the presenter's list, so later updates only
     * need a notify.
     */
    public FollowFansAdapter adapter;


    /**
     * Pass a FollowType value; if the argument were missing, createPresenter would fall back to
     * the ATTENTION value.
     */
    public static FollowFansFragment newInstance(int type) {
        FollowFansFragment f = new FollowFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PARAM_TYPE, type);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.happyhouses_follow_fans;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Builds the adapter and recycler before any load, so the empty or content state is set
        // from whatever the presenter already holds.
        onListUpdated();
        mRecyclerView.setBackground(ResourceUtils.getDrawable(mAppContext,R.drawable.happyhouses_shape_selected));
        mRecyclerView.setPadding(DensityUtils.dp2px(mAppContext,10),DensityUtils.dp2px(mAppContext,5),DensityUtils.dp2px(mAppContext,10),DensityUtils.dp2px(mAppContext,5));
        // The multi-select bar is shown only when the presenter does not report the attention
        // page.
        llBottom.setVisibility(getPresenter().isAttention() ? View.GONE : View.VISIBLE);
        // The first load calls onRefresh directly, so the offline check and the clearing of
        // selections also apply on entry.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Checking turns the follow button green and clickable; unchecking greys it and makes it
        // unclickable.
        cbSelectMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                adapter.setMultiSelect(isChecked);
                tvSelectFollow.setBackground(ResourceUtils.getDrawable(mAppContext,isChecked ? R.drawable.happyhouses_solid_green_corner8:R.drawable.happyhouses_solid_gray_corner8));
                tvSelectFollow.setTextColor(ResourceUtils.getColor(mAppContext,isChecked ? R.color.happyhouses_195740:R.color.happyhouses_9a9a9a));
                tvSelectFollow.setClickable(isChecked);
                // Leaving multi-select clears the presenter's checked state, passing a null item
                // with false, and resets the count label.
                if (!isChecked){
                    getPresenter().setCheckedState(null, false);
                    updateSelectCount();
                }
            }
        });
    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Load-more starts out in the no-more-data state once the events are wired.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
    @Override
    public FollowListPresenterImpl createPresenter() {
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);
        int type =  getArguments().getInt(EXTRA_PARAM_TYPE, FollowType.ATTENTION.getValue());
        return new FollowListPresenterImpl(this, mAppContext, userInfo,type);
    }

    @Override
    public void onListUpdated() {
        // Creation happens only once; on later calls the same adapter is notified, and the empty
        // state is rechecked on both paths.
        if(adapter==null){
            adapter = new FollowFansAdapter(mAppContext, getPresenter().getFansList(),getPresenter().getPageType());
            adapter.setFollowFansItemClickListener(new FollowFansAdapter.FollowFansItemClickListener() {
                @Override
                public void onItemSelected(View view, DrameTorFollowFans item, int position) {
                    // Flips the row's flag and mirrors it into the presenter so the selected ids
                    // match; only that row is redrawn before the count label updates.
                    item.setChecked(!item.isChecked());
                    getPresenter().setCheckedState(item,  item.isChecked());
                    adapter.notifyItemChanged(position);
                    updateSelectCount();
                }

                @Override
                public void onFollowClick(View view, DrameTorFollowFans item, int position) {
                    // Drops rapid repeated taps so one row cannot send several follow or unfollow
                    // requests.
                    if(ClickUtils.isFastClick())return;
                    // Records the row position before either action; cancelling the unfollow
                    // dialog resets it to -1.
                    getPresenter().setSelectedPosition(position);
                    // Already-followed users get a confirmation dialog first; anyone else is
                    // followed immediately.
                    if(FansStateStyle.isFollowed(item.getFollowState())){
                        showCancelFollowDialog(item.getUserId());
                    }else {
                        getPresenter().followUser(item.getUserId());
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(mAppContext));
            mRecyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }


    @Override
    public void onLoadCompleted() {
        // Ends the refresh or load-more animation through the shared helper.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, stop the animation and show the retry error instead of sending a request.
        if(!DensityUtils.isNetworkConnected(mAppContext)){
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        // Selections are cleared before reloading so ids picked from the old list do not carry
        // over.
        getPresenter().getSelectedIds().clear();
        updateSelectCount();
        // true here and false in onLoadMore tells the presenter whether this is a refresh or a
        // next-page load.
        getPresenter().loadList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(!DensityUtils.isNetworkConnected(mAppContext)){
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();

            return;
        }
        getPresenter().loadList(false);
    }


    @OnClick({R.id.tv_select_follow})
    public void onClick(View view) {
        if(ClickUtils.isFastClick())return;

        if (view.getId() == R.id.tv_select_follow) {
            // With nothing selected the user gets a warning toast and no request is sent.
            List<String> list  = getPresenter().getSelectedIds();
            if(list.size()<=0){

                showToast(ToastUtils.ToastType.WARNING,getString(R.string.happyhouses_please_check_users));
                return;
            }
            // All selected ids go in one follow call, e.g. ["a", "b"] becomes "a,b".
            getPresenter().followUser(StringUtils.join(list,","));
        }
    }

    /**
     * Skips the update while the fragment is detached or its views are unbound.
     */
    public final void updateEmptyState() {
        if (!isAdded() || mProgressLayout == null) {
            return;
        }
        if (adapter.getItemCount()>0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.happyhouses_empty,
                    getString(R.string.happyhouses_empty), null);
        }
    }

    /**
     * The retry button restarts loading through MediaUtils.autoRefreshLayout on the refresh
     * layout.
     */
    public final void showNetworkError() {
        mProgressLayout.showError(R.drawable.common_net_error,
                getString(R.string.network_not_connected), null,
                getString(R.string.common_empty_btn_click_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MediaUtils.autoRefreshLayout(mRefreshLayout);
                    }
                });

    }


    @Override
    public void refreshList() {
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onFollowChanged() {

        // After a follow change the list reloads and multi-select is switched off;
        // setChecked(false) also fires the checkbox listener when the box was checked, which
        // clears the presenter's checked state.
        onRefresh(mRefreshLayout);

        adapter.setMultiSelect(false);
        cbSelectMore.setChecked(false);
        tvSelectFollow.setBackground(ResourceUtils.getDrawable(mAppContext, R.drawable.happyhouses_solid_gray_corner8));
        tvSelectFollow.setTextColor(ResourceUtils.getColor(mAppContext,  R.color.happyhouses_9a9a9a));
        tvSelectFollow.setClickable(false);
        updateSelectCount();
    }

    public final void updateSelectCount(){

        // Shows the plain label when nothing is selected, otherwise the formatted count, e.g. 3
        // selected ids fill the count string with 3.
        cbSelectMore.setText(getPresenter().getSelectedIds().size() == 0 ? getString(R.string.happyhouses_more_select) : getString(R.string.happyhouses_select_count, getPresenter().getSelectedIds().size()));
    }

    /**
     *
     * @param id 好友id or fans 用户id
     */
    public final void showCancelFollowDialog(String id){

        // Cancel resets the selected position to -1 and closes the dialog; confirm closes it and
        // then unfollows the given id.
        CommonFragmentDialog.newInstance()
                .setContentView(R.layout.happyhouses_dialog_cancel)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseFragmentDialog dialog, View v) {
                        DensityUtils.hideSoftInput(mAppContext,v);
                        if (v.getId() == R.id.iv_cancle) {
                            getPresenter().setSelectedPosition(-1);
                            dialog.dismiss();

                        } else if (v.getId() == R.id.iv_sure) {
                            dialog.dismiss();
                            getPresenter().unfollowUser(id);
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setMargin(20)

                .setOutCancel(true)
                .show(getFragmentManager());
    }

    @Override
    public boolean isViewActive() {
        // The presenter treats the view as active only while the fragment is added.
        return isAdded();
    }
}
