/*
 * Runs the member search screen. A keyword entered with the keyboard's search action is sent to
 * FollowerListPresenter, and each load result arrives in onFollowersLoaded. On the first result
 * the adapter is built from the presenter's member list; later results only refresh it.
 * Pull-to-refresh and load-more check for a network connection and a non-empty keyword before
 * asking the presenter for a restart (true) or the next page (false). A tap on a row's follow
 * button stores the row position in the presenter, and the follow-state callbacks read that
 * position back to update the same entry.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicSearchMemberListAdapter;
import com.elbevik.app.library.support.widget.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constant.FollowState;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import java.util.ArrayList;
import java.util.List;

import app.topic.presenter.FollowerListContract;
import app.topic.presenter.FollowerListPresenter;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

/**
 * @desc : 搜索成员页
 */
public class TopicSearchMemberAct extends BaseAppActivity<FollowerListPresenter> implements FollowerListContract.FollowerListView, OnRefreshListener, OnLoadMoreListener {

    /**
     * These four views are assigned by TopicSearchMemberAct_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mFrameLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    /**
     * Stays null until the first onFollowersLoaded, so initAdapterListeners and updateEmptyState
     * may only run after a load has completed.
     */
    private TopicSearchMemberListAdapter adapter;

    /**
     * Starts the screen with no extras, so the search box is empty and no search runs until the
     * user submits one.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TopicSearchMemberAct.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_search_member;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only the layout manager and the refresh listeners are set here; the adapter is attached
        // later, when the first result arrives.
        initRecyclerView();
        initRefreshListener();
    }

    /**
     * 设置RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
    }

    /**
     * 设置刷新控件
     */
    private void initRefreshListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only IME_ACTION_SEARCH is handled. Other editor actions return false so the editor's
        // default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    DensityUtils.hideSoftInput(TopicSearchMemberAct.this, v);
                    String content = etSearch.getText().toString().trim();
                    // The keyboard is hidden before this check, so an empty submission closes the
                    // keyboard and shows a toast, but sends no request.
                    if (StringUtils.isEmpty(content)) {
                        showToast(ToastUtils.ToastType.TEXT, getString(R.string.topic_content_empty));
                        return false;
                    }
                    //显示加载页面
                    showLoading();
                    // true selects the same restart mode that pull-to-refresh uses. The loading
                    // view shown just before this stays up until onFollowersLoaded calls
                    // updateEmptyState.
                    getPresenter().loadFollowers(content, true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Before any search, the load-more footer is put into its no-more-data state, so the empty
     * list does not try to page.
     */
    @Override
    public void initEvent2() {
        super.initEvent2();
        //显示没有更多数据
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public FollowerListPresenter createPresenter() {
        // The presenter is given the stored user at creation time, which relies on mAppContext
        // already being set when createPresenter runs.
        final UserInfo user = UserStore.getUserInfo(mAppContext);
        return new FollowerListPresenter(this, user);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        // The keyboard is hidden through etSearch before finishing, so it does not stay open over
        // the previous screen.
        if (view.getId() == R.id.tv_cancel) {
            DensityUtils.hideSoftInput(mAppContext, etSearch);
            finish();
        }
    }

    /**
     * 是否已关注（已关注或互相关注）
     */
    private boolean isFollowed(TopicAttentionMemberAtom atom) {
        // FOLLOWED and MUTUAL both count as followed. Any other state, NOFOLLOW included, makes
        // the button send a follow request.
        return atom.getFollowState() == FollowState.FOLLOWED.getValue() || atom.getFollowState() == FollowState.MUTUAL.getValue();
    }

    /**
     * 初始化适配器事件监听器
     */
    private void initAdapterListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before branching because onFollowStateUpdated and the
                // list update depend on it. It is also stored for taps on child views other than
                // tv_attention.
                getPresenter().setSelectedPosition(position);
                TopicAttentionMemberAtom atom = (TopicAttentionMemberAtom) adapter.getData().get(position);
                if (view.getId() == R.id.tv_attention) {
                    if (isFollowed(atom)) {
                        // Unfollowing goes through a confirmation dialog, while following is
                        // requested at once.
                        cancelAttention(atom.getUserId());
                    } else {
                        getPresenter().follow(atom.getUserId());
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself opens that member's personal homepage, passing the id,
                // name and avatar taken from the clicked entry.
                TopicAttentionMemberAtom atom = (TopicAttentionMemberAtom) adapter.getData().get(position);
                //跳转到个人主页
                TopicPersonalHomepageAct.launch(TopicSearchMemberAct.this, atom.getUserId(), atom.getTrueName(), atom.getUserAvatar());
            }
        });
    }

    @Override
    public void onFollowStateUpdated(Integer newFollowState) {
        // The entry is looked up in the presenter's list through the position saved by the last
        // follow-button tap.
        TopicAttentionMemberAtom atom = getPresenter().getMemberList().get(getPresenter().getSelectedPosition());
        // A non-null value other than NOFOLLOW is stored as the new state with a success toast;
        // for example, MUTUAL makes the button show as followed. Null or NOFOLLOW resets the entry
        // to NOFOLLOW with the unfollow-success toast.
        if (newFollowState != null && newFollowState != FollowState.NOFOLLOW.getValue()) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_attention_success));
            atom.setFollowState(newFollowState);
        } else {
            atom.setFollowState(FollowState.NOFOLLOW.getValue());
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_cancel_attention_success));
        }
        // Only the changed row is rebound, not the whole list.
        adapter.notifyItemChanged(getPresenter().getSelectedPosition());
    }

    @Override
    public void onFollowError(Integer newFollowState) {
        // Null or NOFOLLOW gives the follow-failed message; any other value gives the
        // cancel-failed message.
        if (newFollowState == null || newFollowState == FollowState.NOFOLLOW.getValue()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_attention_failed));
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_cancel_attention_failed));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh and outside follow-state notifications share one path, which re-runs the
        // search for the current keyword.
        onFollowStateChanged();
    }

    /**
     * 刷新列表
     */
    @Override
    public void onFollowStateChanged() {
        // When offline, the refresh animation is ended and the error page is shown. Its retry
        // button calls MediaUtils.autoRefreshLayout on the refresh layout.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        String keyword = etSearch.getText().toString().trim();
        // An empty keyword also has to end the refresh animation; otherwise the spinner would keep
        // waiting for a load that is never requested.
        if (StringUtils.isEmpty(keyword)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showToast(ToastUtils.ToastType.TEXT, getString(R.string.topic_content_empty));
            return;
        }
        getPresenter().loadFollowers(keyword, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the same guards as onFollowStateChanged, but passes false so the presenter
        // continues the current search instead of restarting it.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        String keyword = etSearch.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showToast(ToastUtils.ToastType.TEXT, getString(R.string.topic_content_empty));
            return;
        }
        getPresenter().loadFollowers(keyword, false);
    }

    @Override
    public void onFollowersLoaded() {
        // The refresh or load-more animation is ended first, whatever the result.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        // The first result creates the adapter over the presenter's member list and attaches the
        // click listeners once; later results only notify the adapter.
        if (adapter == null) {
            adapter = new TopicSearchMemberListAdapter(this, getPresenter().getMemberList());
            mRecyclerView.setAdapter(adapter);
            initAdapterListeners();
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows the list when the adapter has data, or the no-member placeholder when the result is
     * empty, which also replaces the loading view.
     */
    private void updateEmptyState() {
        if (adapter.getData().size() > 0) {
            mFrameLayout.showContent();
        } else {
            mFrameLayout.showEmpty(R.drawable.topic_search_empty, getString(R.string.topic_no_member), null);
        }
    }

    /**
     * 取消关注
     *
     * @param userId
     */
    private void cancelAttention(final String userId) {
        // The dialog has one list item, the confirm text; cancelling is done through the footer
        // button.
        List<DialogItemInfo> list = new ArrayList<>();
        DialogItemInfo item1 = new DialogItemInfo(R.color.common_color_333333, getString(R.string.topic_confirm), 0, 0);
        list.add(item1);
        View view = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_header_title_text, null);
        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.topic_attention_desc));
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        tvTitle.setGravity(Gravity.CENTER);
        // A list item click dismisses the dialog first, then sends the unfollow request only if
        // the item's text equals the confirm string. The footer cancel button only dismisses the
        // dialog.
        BaseFragmentDialog dialog = CommonFragmentDialog.newInstance().setHeadView(view).setFooterView(R.layout.common_dialog_bottom_cancle).setIsListHolder(true).setData(list).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj, BaseFragmentDialog mDialogFragment) {
                mDialogFragment.dismiss();
                String text = null;
                // If obj is not a DialogItemInfo, the cast fails, text stays null and the click
                // ends without a request.
                try {
                    DialogItemInfo info = (DialogItemInfo) obj;
                    text = info.getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (text == null) {
                    return;
                }
                // The item is matched by its text rather than its position, so it must carry
                // exactly the string built at 274.
                if (getString(R.string.topic_confirm).equals(text)) {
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
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Replaces the content with the network-error page. Its retry button starts a refresh, which
     * comes back through onRefresh.
     */
    public void showNetworkError() {
        mFrameLayout.showError(R.drawable.common_net_error, getString(R.string.topic_network_not_connected), null,
                getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaUtils.autoRefreshLayout(mRefreshLayout);
                    }
                });
    }

    @Override
    public void showLoading() {
        mFrameLayout.showLoading();
    }
}
