/*
 * Shows a paged list of members of the type passed in the launch intent, and lets the user follow
 * or unfollow each one. initView reads the type, sets up the list and starts an automatic refresh.
 * Refresh and load-more ask AttentionPresenter for pages, and the presenter answers through
 * refreshMembers, updateAttentionState or showAttentionError. The adapter is built on the first
 * refreshMembers from the presenter's member list. Every tap first records the row index in the
 * presenter, and the later result callbacks read that index back.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicAttentionMemberListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.constant.FollowState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constant.FollowType;

import java.util.ArrayList;
import java.util.List;

import app.topic.presenter.AttentionContract;
import app.topic.presenter.AttentionPresenter;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

/**
 * 我的成员
 */
public class TopicAttentionMemberAct extends BaseAppActivity<AttentionPresenter> implements AttentionContract.AttentionView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Intent key for the member type; readMemberType falls back to 0 when the key is absent.
     */
    public static final String EXTRA_DATA_MEMBER_TYPE = "extra.data.member.type";

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mFrameLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;


    /**
     * Null until the first refreshMembers. That null check decides whether to build the adapter,
     * header and listeners, or only refresh them.
     */
    public TopicAttentionMemberListAdapter adapter;
    /**
     * Assigned in initHeaderView, so updateAttentionCount needs the first refreshMembers to have
     * built the header before it runs.
     */
    public TextView attentionCountView;
    public int memberType;


    public static void launch(Activity activity, int memberType) {
        Intent data = new Intent(activity, TopicAttentionMemberAct.class);
        data.putExtra(EXTRA_DATA_MEMBER_TYPE, memberType);
        activity.startActivity(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_attention_member;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.topic_mine_member));
        titleBar.setRightDrawable(R.drawable.topic_search_icon);
        // onClickLeftCtv() closes the screen and onClickRightCtv() opens member search. The other callbacks do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                TopicSearchMemberAct.start(TopicAttentionMemberAct.this);
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Order matters here. The member type is read before initRefresh, whose autoRefresh leads
        // to onRefresh and a load that uses memberType. The layout manager is also set before any
        // adapter arrives.
        readMemberType();
        initRecyclerLayout();
        initRefresh();
    }

    public final void initRefresh() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Starts the refresh animation, which calls onRefresh and so performs the first load.
        mRefreshLayout.autoRefresh();
    }

    public final void initRecyclerLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public AttentionPresenter createPresenter() {
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);
        return new AttentionPresenter(this, userInfo);
    }

    /**
     * True only for the FOLLOWED and MUTUAL states; any other state, NOFOLLOW included, counts as
     * not following.
     */
    public final boolean isFollowing(TopicAttentionMemberAtom atom) {
        return atom.getFollowState() == FollowState.FOLLOWED.getValue() || atom.getFollowState() == FollowState.MUTUAL.getValue();
    }


    /**
     * onRefresh reloads from the start (true) and onLoadMore loads the next page (false). When offline, the spinner
     * is stopped and the error view is shown, and no request is made.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        getPresenter().loadMembers(memberType, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        getPresenter().loadMembers(memberType, true);

    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Marks load-more as having no more data straight after the base setup.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    public final void initItemListeners() {

        // Only taps on the tv_attention child do anything. A member already followed gets a
        // confirmation dialog before unfollowing, while anyone else is followed at once using the
        // current user's id. The position is stored first so the result callback knows which row
        // to update.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getPresenter().setSelectedPosition(position);
                // The listener's position indexes the data list, which excludes the header row, so
                // it is used with getData directly.
                TopicAttentionMemberAtom atom = (TopicAttentionMemberAtom) adapter.getData().get(position);
                if (view.getId() == R.id.tv_attention) {
                    if (isFollowing(atom)) {
                        showAttentionConfirmDialog(atom.getUserId());
                    } else {
                        getPresenter().follow(UserStore.getUserId(mAppContext), atom.getUserId());
                    }
                }
            }
        });

        // A row tap opens that member's personal homepage, passing their id, real name and avatar.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getPresenter().setSelectedPosition(position);
                TopicAttentionMemberAtom atom = (TopicAttentionMemberAtom) TopicAttentionMemberAct.this.adapter.getData().get(position);
                TopicPersonalHomepageAct.launch(TopicAttentionMemberAct.this, atom.getUserId(), atom.getTrueName(), atom.getUserAvatar());
            }
        });

    }

    /**
     * Picks the count label by member type: FollowType.ATTENTION uses the attention-count string
     * and every other type uses the fans-count string. Both labels show the presenter's total
     * count as text.
     */
    public final void updateAttentionCount() {
        if (memberType == FollowType.ATTENTION.getValue()) {
            attentionCountView.setText(this.getString(R.string.topic_attention_member_count, String
                    .valueOf(getPresenter().getTotalCount())));
        } else {
            attentionCountView.setText(this.getString(R.string.topic_fans_member_count, String
                    .valueOf(getPresenter().getTotalCount())));
        }
    }

    public final void readMemberType() {
        memberType = getIntent().getIntExtra(EXTRA_DATA_MEMBER_TYPE, 0);
    }

    @Override
    public void updateAttentionState(Integer i) {
        // A non-null state other than NOFOLLOW means a follow succeeded; null or NOFOLLOW means an
        // unfollow succeeded. Example: on an ATTENTION list, unfollowing the member at data row 2
        // removes that row and notifies adapter item 3.
        if (i != null && i != FollowState.NOFOLLOW.getValue()) {
            if (memberType == FollowType.ATTENTION.getValue()) {
                this.updateAttentionCount();
            }
            showToast(ToastUtils.ToastType.SUCCESS2, this.getString(R.string.topic_attention_success));
            // Stores the new state on the selected row so that the range refresh below redraws its
            // button.
            adapter.getData().get(getPresenter().getSelectedPosition()).setFollowState(i);
        } else {
            showToast(ToastUtils.ToastType.SUCCESS2, this.getString(R.string.topic_cancel_attention_success));
            if (memberType == FollowType.ATTENTION.getValue()) {
                // 取消关注成功，更新总数并且删除自己
                this.updateAttentionCount();
                getPresenter().removeMember(getPresenter().getSelectedPosition());
                // Adapter positions include the single header row added in initHeaderView, so the
                // data index is shifted by one for the notify calls.
                adapter.notifyItemRemoved(getPresenter().getSelectedPosition() + 1);
            } else {
                // On a list that is not ATTENTION, the row stays and is only marked unfollowed; a
                // null state is replaced by NOFOLLOW.
                adapter.getData().get(getPresenter().getSelectedPosition()).setFollowState(i == null ? FollowState.NOFOLLOW.getValue() : i);
            }
        }
        // Redraws everything from the selected row to the end, shifted by one for the header,
        // which also covers rows that moved up after a removal.
        adapter.notifyItemRangeChanged(getPresenter().getSelectedPosition() + 1, adapter.getItemCount());
    }

    @Override
    public void refreshMembers() {
        // 停止刷新和加载
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (adapter == null) {
            adapter = new TopicAttentionMemberListAdapter(this, getPresenter().getMembers());
            initHeaderView();
            initItemListeners();
            mRecyclerView.setAdapter(adapter);
        } else {
            // Later loads keep the existing adapter and header and only refresh the count and the
            // rows.
            updateAttentionCount();
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    @Override
    public void showAttentionError(Integer i) {
        // Uses the same test as updateAttentionState: a non-null state other than NOFOLLOW reports
        // that the unfollow failed, and otherwise reports that the follow failed.
        if (i != null && i != FollowState.NOFOLLOW.getValue()) {
            showToast(ToastUtils.ToastType.ERROR2, this.getString(R.string.topic_cancel_attention_failed));
        } else {
            showToast(ToastUtils.ToastType.ERROR2, this.getString(R.string.topic_attention_failed));
        }
    }

    public final void updateEmptyState() {
        // Counts only data rows, not the header, so the empty view shows whenever no member has
        // loaded.
        if (adapter.getData().size() > 0) {
            mFrameLayout.showContent();
        } else {
            mFrameLayout.showEmpty(R.drawable.common_icon_empty, this.getString(R.string.topic_no_member), null);
        }
    }

    /**
     * Asks for confirmation before unfollowing userId. The dialog has a single item, and tapping
     * it dismisses the dialog, then unfollows only when that item's text equals the confirm
     * string. The footer's cancel button only dismisses the dialog.
     */
    public final void showAttentionConfirmDialog(final String userId) {
        List<DialogItemInfo> data = new ArrayList<DialogItemInfo>();
        data.add(new DialogItemInfo(R.color.common_color_333333, this.getString(R.string.topic_confirm), 0, 0));

        View headView = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_header_title_text, null);
        TextView title = headView.findViewById(R.id.title);
        title.setText(this.getString(R.string.topic_attention_desc));
        title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        title.setGravity(Gravity.CENTER);

        CommonFragmentDialog.newInstance().setHeadView(headView).setFooterView(R.layout.common_dialog_bottom_cancle)
                .setIsListHolder(true)
                .setData(data).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, final Object itemData, BaseFragmentDialog dialog) {
                dialog.dismiss();
                String itemValue = null;
                // A failed cast leaves itemValue null, and the null check below then ignores the
                // tap.
                try {
                    itemValue = ((DialogItemInfo) itemData).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (itemValue == null) return;

                if (TopicAttentionMemberAct.this.getString(R.string.topic_confirm).equals(itemValue)) {
                    getPresenter().unfollow(userId);
                }
            }
        }).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                if (view.getId() == R.id.btn_action_cancel) {
                    dialog.dismiss();
                }
            }
        }).show(getSupportFragmentManager());
    }


    /**
     * Builds the count header once and adds it to the adapter, which places it before all member
     * rows and so shifts every adapter position by one.
     */
    public final void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.topic_layout_attention_member, null);
        attentionCountView = headerView.findViewById(R.id.tv_attention_count);
        updateAttentionCount();
        adapter.addHeaderView(headerView);
    }

    public void showNetworkError() {
        mFrameLayout.showError(R.drawable.common_net_error, this.getString(R.string.topic_network_not_connected),
                null, this.getString(R.string.common_empty_btn_click_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the refresh layout, which goes back through onRefresh and
                        // its network check.
                        MediaUtils.autoRefreshLayout(mRefreshLayout);
                    }
                });
    }
}
