/*
 * Lists the topics one user has posted, with an empty-state layout, driven by a
 * UserTopicListPresenter that calls back through onTopicsLoaded. initView reads the user id from
 * the arguments and starts the first load for all topic types. A host with a pull-to-refresh
 * control calls onRefresh or onLoadMore and hands over its RefreshLayout, so the next callback can
 * finish it. Tapping a row opens the topic detail screen for that topic.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicPersonalListAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import constant.TopicType;

import app.topic.presenter.UserTopicListContract;
import app.topic.presenter.UserTopicListPresenter;

import app.data.MediaUtils;

/**
 * 个性主页 : 话题
 */
public class TopicPersonalFragment extends BaseAppFragment<UserTopicListPresenter>
                                implements UserTopicListContract.TopicListView {

    /**
     * Shared between newInstanceForUser, which writes the id, and loadUser, which reads it.
     */
    public static final String USER_ID_KEY = "user.id";

    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    // Data
    public TopicPersonalListAdapter adapter;
    /**
     * Null until onRefresh or onLoadMore stores one, so it is still null on the initial load.
     */
    public RefreshLayout refreshLayout;
    public String userId;

    public static TopicPersonalFragment newInstanceForUser(String userId) {
        TopicPersonalFragment fragment = new TopicPersonalFragment();
        Bundle arguments = new Bundle();
        arguments.putString(USER_ID_KEY, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public UserTopicListPresenter createPresenter() {
        return new UserTopicListPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_recyclerview_with_emptylayout;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        loadUser();
        setupRecyclerView();
    }

    // View - 话题加载完成
    @Override
    public void onTopicsLoaded() {
        MediaUtils.finishRefreshLoadDelayed(refreshLayout);
        if (adapter == null) {
            // The adapter is created once, over the presenter's topic list, on the first callback.
            // Afterwards only notifyDataSetChanged runs, so the item click listener is attached a
            // single time.
            adapter = new TopicPersonalListAdapter(mActivity, getPresenter().getTopicList());
            mRecyclerView.setAdapter(adapter);
            setupItemClickListener();
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public void onRefresh(String userId, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        loadTopicsWithLoading(userId);
    }

    public void onLoadMore(String userId, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Load-more passes false and shows no loading view, while the initial load and refresh
        // pass true through loadTopicsWithLoading. Both ask for ALLTOPICTYPE.
        getPresenter().loadTopics(userId, TopicType.ALLTOPICTYPE.getValue(), false);
    }


    /**
     * 绑定Item监听
     */
    public final void setupItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter is untyped, so the row is cast to TopicList
                // before its id and category are passed on.
                TopicList topic = (TopicList) adapter.getData().get(position);
                TopicDetailAct.startWithTopic(getHostActivity(TopicPersonalFragment.this),
                        topic.getTopicId(), topic.getTopicCategory());
            }
        });
    }

    /**
     * 更新空数据
     */
    public final void updateEmptyState() {
        // For example, an empty result switches to the empty icon, while one or more topics show
        // the list. The adapter must already exist when this runs.
        if (adapter.getData().size() > 0) {
            mProgressFrameLayout.showContent();
        } else {
            mProgressFrameLayout.showEmpty(R.drawable.common_icon_empty, null, null);
        }
    }

    /**
     * 初始化RecyclerView
     */
    public final void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    /**
     * 加载用户数据
     */
    public final void loadUser() {
        // Arguments exist only when the fragment was built by newInstanceForUser. Otherwise
        // getArguments() returns null and this call fails.
        String userId = getArguments().getString(USER_ID_KEY);
        this.userId = userId;
        loadTopicsWithLoading(userId);
    }

    @SuppressWarnings("ConstantConditions")
    public final void loadTopicsWithLoading(String userId) {
        // The loading view stays up until the next onTopicsLoaded calls updateEmptyState.
        mProgressFrameLayout.showLoading();
        getPresenter().loadTopics(userId, TopicType.ALLTOPICTYPE.getValue(), true);
    }

    public static Activity getHostActivity(TopicPersonalFragment fragment) {
        return fragment.mActivity;
    }
}
