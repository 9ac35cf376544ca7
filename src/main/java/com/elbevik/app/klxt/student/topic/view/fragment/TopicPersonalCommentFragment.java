/*
 * Shows one user's comment posts in a vertical list with an empty-state layout, driven by a
 * UserBlogListPresenter that calls back through refreshList and refreshItem. The user id travels
 * in the fragment arguments from newInstanceForUser to loadUser, which starts the first load
 * during initView. A host with a pull-to-refresh control calls onRefresh or onLoadMore and passes
 * its RefreshLayout, so the next refreshList can finish that control. Tapping a card opens the
 * topic detail screen, and the more-comments action records the blog in the presenter before
 * opening the comment detail screen.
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
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.view.activity.TopicCommentDetailAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicPersonalCommentAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.topic.presenter.UserBlogListPresenter;
import app.topic.presenter.UserBlogListContract;

import app.data.MediaUtils;

import app.ui.util.DensityUtils;

/**
 * 用户评论列表
 */
public class TopicPersonalCommentFragment
        extends BaseAppFragment<UserBlogListPresenter>
        implements UserBlogListContract.View {

    /**
     * Written by newInstanceForUser and read back by loadUser, so both must use this same key.
     */
    public static final String USER_ID_KEY = "user.id";

    // UI references.
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    // Data
    public TopicPersonalCommentAdapter adapter;
    /**
     * This class assigns it only in onRefresh and onLoadMore, so it is still null when refreshList
     * passes it on after the first load.
     */
    public RefreshLayout refreshLayout;
    /**
     * Copied from the arguments by loadUser; the load methods below take the id as a parameter
     * instead of reading this field.
     */
    public String userId;



    /**
     * 创建实例
     */
    public static TopicPersonalCommentFragment newInstanceForUser(String userId) {
        TopicPersonalCommentFragment fragment = new TopicPersonalCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putString(USER_ID_KEY, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_recyclerview_with_emptylayout;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        setupRecyclerView();
        loadUser();
    }

    @Override
    public UserBlogListPresenter createPresenter() {
        return new UserBlogListPresenter(this);
    }

    // View - 刷新列表数据
    @Override
    public void refreshList() {
        MediaUtils.finishRefreshLoadDelayed(refreshLayout);
        if (adapter == null) {
            // The adapter is built once, over the presenter's blog list, on the first callback.
            // Later callbacks only notify it, so bindItemListeners also runs just once.
            adapter = new TopicPersonalCommentAdapter(mActivity, getPresenter().getBlogList());
            mRecyclerView.setAdapter(adapter);
            bindItemListeners();
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    // View - 刷新单条数据
    @Override
    public void refreshItem(int position) {
        // A single-item update that arrives before the first list has no adapter to notify and is
        // dropped.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 更新空数据
     */
    public final void updateEmptyState() {
        // Needs the adapter; refreshList calls this only after creating it. An empty list
        // replaces the loading view with the empty icon.
        if (adapter.getData().size() > 0) {
            // For example, three loaded comments show the list, while zero switch to the empty
            // layout with the common empty icon.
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
        // Adds an 8 dp gap between items, converted with DensityUtils.dp2px before the decoration
        // receives it.
        mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(DensityUtils.dp2px(mAppContext, 8.0F)) {});
        mRecyclerView.setFocusableInTouchMode(false);
    }

    /**
     * 加载用户数据
     */
    public final void loadUser() {
        // Arguments exist only when the fragment was built by newInstanceForUser. Otherwise
        // getArguments() returns null and this call fails.
        String arguments = getArguments().getString(USER_ID_KEY);
        userId = arguments;
        showLoadingAndLoad(arguments);
    }

    @SuppressWarnings("ConstantConditions")
    public final void showLoadingAndLoad(String userId) {
        // The loading view covers the list on the initial load and on every refresh. This path
        // passes true to the presenter, while onLoadMore passes false.
        mProgressFrameLayout.showLoading();
        getPresenter().loadBlogs(userId, true);
    }

    public void onRefresh(String userId, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        showLoadingAndLoad(userId);
    }

    public void onLoadMore(String userId, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Loading more keeps the current list visible: no loading view is shown, and false tells
        // the presenter this is not the refresh path.
        getPresenter().loadBlogs(userId, false);
    }

    /**
     * 绑定点击事件
     */
    public void bindItemListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the card child is handled; clicks on other child views of the item do
                // nothing here.
                if (id == R.id.cardView) {
                    // 跳转到话题详情页面
                    TopicBlogAtom blogAtom = TopicPersonalCommentFragment.this.adapter.getData().get(position);
                    TopicDetailAct.startWithTopic(getActivityOf(TopicPersonalCommentFragment.this),
                            blogAtom.getTopicId(), blogAtom.getTopicCategory());
                }
            }
        });

        adapter.setClickListener(new TopicPersonalCommentAdapter.PersonalCommentClickListener() {
            @Override
            public void onUrlClick(View view, String url) {

            }

            @Override
            public void onMoreCommentsClick(View view, int position, TopicBlogAtom blog) {
                // The blog and its position are recorded on the presenter before the comment
                // detail screen opens.
                getPresenter().setBlog(blog);
                getPresenter().setSelectedPosition(position);
                TopicCommentDetailAct.start(getHostActivity(TopicPersonalCommentFragment.this), blog);
            }
        });
    }

    public static Activity getActivityOf(TopicPersonalCommentFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getHostActivity(TopicPersonalCommentFragment fragment) {
        return fragment.mActivity;
    }
}
