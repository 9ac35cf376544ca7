/*
 * Shows a refreshable topic list for one sort order, loading pages through TopicListPresenter and
 * posting list state on RxBus. createPresenter reads the order and derives eventKey; initView
 * builds the adapter and starts a refresh. The presenter answers with notifyTopicsChanged or
 * hideRefreshing, which post STATE_HAS_DATA, STATE_NONE or STATE_ERROR under eventKey. Item taps
 * open topic detail, except for visitors, who are sent to registration.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicAdapter;
import com.elbevik.app.library.rxbus.RxBus;

import app.data.UserStore;
import app.inject.RouterNavigator;
import app.topic.presenter.TopicListContract;
import app.topic.presenter.TopicListPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import constant.TopicType;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.util.DensityUtils;

/**
 * 话题内容列表页面
 */
public class TopicContentFragment extends BaseAppFragment<TopicListPresenter> implements TopicListContract.TopicListView, OnRefreshListener, OnLoadMoreListener {
    public static final String TOPIC_ORDER_KEY = "extra_topic_order";
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerview;

    public TopicAdapter topicAdapter;
    /**
     * State codes posted on RxBus under eventKey for this list.
     */
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_NONE = -1;
    public static final int STATE_HAS_DATA = 5;
    public int topicOrder;
    /**
     * Set to topicOrder + 128, e.g. order 2 gives 130, so each order posts on its own key.
     */
    public int eventKey;

    @Autowired
    public AccountService accountService;

    /**
     * Stores the order in arguments, which createPresenter reads back.
     */
    public static TopicContentFragment newInstance(int order) {
        TopicContentFragment fragment = new TopicContentFragment();
        Bundle args = new Bundle();
        args.putInt(TOPIC_ORDER_KEY, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent2() {
        RxBus.getInstance().post(eventKey, STATE_COMPLETE);
    }

    /**
     * Installed after every notify; the placeholder height is screen height minus getHeaderHeight
     * so it fills the rest of the screen.
     */
    public void showEmptyView() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.topic_view_empty, null);
        TextView textView = inflate.findViewById(R.id.tv_empty);
        textView.setText(getString(R.string.topic_empty));
        Drawable emptyIcon = ContextCompat.getDrawable(mActivity, R.drawable.common_icon_empty);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIcon, null, null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(mActivity) - getHeaderHeight()));
        topicAdapter.setEmptyView(inflate);
    }

    @Override
    public void notifyTopicsChanged() {
        // First call builds the adapter on the presenter's topic list and wires the recycler;
        // later calls only refresh it.
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(mAppContext, getPresenter().getTopicItems());
            mRecyclerview.setLayoutManager(new LinearLayoutManager(mAppContext));
            topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A visitor's tap opens registration and goes no further.
                    if (tryOpenAccount()) return;
                    TopicList topicList = getPresenter().getTopicItems().get(position);
                    TopicDetailAct.startWithTopic(mActivity, topicList.getTopicId(), topicList.getTopicCategory());
                }
            });
            mRecyclerview.setAdapter(topicAdapter);
        } else {
            topicAdapter.notifyDataSetChanged();
        }
        showEmptyView();
        // Posts STATE_HAS_DATA when the adapter reports at least one item, otherwise STATE_NONE.
        RxBus.getInstance().post(eventKey, topicAdapter.getItemCount() >= 1 ? STATE_HAS_DATA : STATE_NONE);
    }

    @Override
    public void hideRefreshing() {
        // Also called by onRefresh when offline, so listeners get STATE_ERROR there too.
        RxBus.getInstance().post(eventKey, STATE_ERROR);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ignores calls once detached or before a presenter exists.
        if (!isAdded() || getPresenter() == null) {
            return;
        }
        // Offline with no topics shows the network placeholder and stops; offline with topics
        // still tries loadTopics.
        if (!DensityUtils.isNetworkAvailable(mAppContext) && getPresenter().getTopicItems().size() <= 0) {
            showNetworkErrorView();
            hideRefreshing();
            return;
        }

        // true here and false in onLoadMore tell the presenter refresh from load-more.
        getPresenter().loadTopics(true, TopicType.ALLTOPICTYPE.getValue(), topicOrder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_layout_fragment_content;
    }

    @Override
    public void initView(View mContentView) {
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        // The adapter must exist before onRefresh, whose offline path installs the error view on
        // it.
        notifyTopicsChanged();
        onRefresh(null);
    }

    public void showNetworkErrorView() {
        // Keeps the list visible when topics are already shown.
        if (getPresenter().getTopicItems().size() > 0) {
            return;
        }
        LinearLayout errorView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.topic_view_empty, null);
        TextView textView = errorView.findViewById(R.id.tv_empty);

        textView.setText(getString(R.string.topic_network_not_connected));
        Drawable errorIcon = ContextCompat.getDrawable(mActivity, R.drawable.common_net_error);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, errorIcon, null, null);
        errorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(mActivity) - getHeaderHeight()));
        topicAdapter.setEmptyView(errorView);
    }

    /**
     * Ad height plus three title bars plus three dp_10 gaps, truncated: 150 + 3×48 + 3×10 gives
     * 324.
     */
    public int getHeaderHeight() {
        return (int) (getResources().getDimension(R.dimen.topic_top_ad_height)
                + getResources().getDimension(R.dimen.common_nav_titlebar_height) * 3
                + getResources().getDimension(R.dimen.dp_10) * 3);

    }

    /**
     * 返回是否已打开登录或注册界面
     */
    public final boolean tryOpenAccount() {
        boolean isVisitor = UserStore.isWhereFromVisitor(mAppContext);
        // Without an injected accountService a visitor is not redirected and the tap proceeds.
        if (isVisitor && accountService != null) {
            accountService.openRegister(mActivity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!isAdded() || getPresenter() == null) {
            return;
        }
        getPresenter().loadTopics(false, TopicType.ALLTOPICTYPE.getValue(), topicOrder);
    }

    @Override
    public TopicListPresenter createPresenter() {
        // Falls back to order 2 when the argument is missing.
        topicOrder = getArguments().getInt(TOPIC_ORDER_KEY, 2);
        eventKey = topicOrder + 128;
        return new TopicListPresenter(this, UserStore.getUserInfo(mAppContext));
    }
}
