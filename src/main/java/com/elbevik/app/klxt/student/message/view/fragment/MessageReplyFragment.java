/*
 * Shows the user's message replies in a pull-to-refresh list and lets them answer one through a
 * reusable comment dialog. The presenter owns the reply list and the loading, and the fragment
 * builds one adapter over that list. The ReplyView callbacks (onDataChanged, onLoadFinished,
 * onListEmpty, onReplySuccess/onReplyError, onDataReceived) redraw it and switch between the
 * content, empty, loading and offline views. initView sets listeners and builds the adapter before
 * requesting storage permission. Only the matching permission grant starts the first load.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentDialog;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.R2;
import com.elbevik.app.klxt.student.message.model.MessageReply;
import com.elbevik.app.klxt.student.message.view.adapter.MessageReplyAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constants.AppConstants;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import app.inject.RouterNavigator;
import app.constant.ModuleType;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import java.util.List;

import message.presenter.ReplyContract;
import message.presenter.ReplyPresenterImpl;

public class MessageReplyFragment extends BaseAppFragment<ReplyPresenterImpl> implements ReplyContract.ReplyView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from UserStore in createPresenter; its user id is stamped on each reply sent from the
     * comment dialog.
     */
    public UserInfo userInfo;
    public MessageReplyAdapter adapter;
    /**
     * One dialog serves every reply; showCommentDialog binds its send listener to the chosen reply
     * each time it opens.
     */
    public CommentDialog commentDialog;

    @Autowired
    public TopicService topicService;

    @Autowired
    public MainService mainService;

    public static Fragment newInstance() {
        Fragment fragment = new MessageReplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_refresh_recyclerview;
    }

    @Override
    public void initView(View mContentView) {
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        commentDialog = new CommentDialog(mActivity);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter must exist before the permission request below, since the grant path calls
        // showLoading, which reads adapter.getItemCount().
        onDataChanged();
        requestStoragePermission();
    }

    @Override
    public ReplyPresenterImpl createPresenter() {
        // Kept in a field as well as passed on, because the send listener later reads
        // userInfo.getUserId().
        userInfo = UserStore.getUserInfo(mAppContext);
        return new ReplyPresenterImpl(this, mAppContext, userInfo);
    }

    @Override
    public void onDataChanged() {
        // Only the first call builds the adapter, on the list from getPresenter().getReplies(),
        // with a vertical LinearLayoutManager. Later calls just tell the existing adapter to
        // redraw.
        if (adapter == null) {
            adapter = new MessageReplyAdapter(mAppContext, getPresenter().getReplies());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            mRecyclerView.setAdapter(adapter);
            adapter.openLoadAnimation();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Position indexes the presenter's reply list, the same list the adapter was
                    // built on; a null entry is ignored.
                    final MessageReply reply = getPresenter().getReplies().get(position);
                    if (reply == null) {
                        return;
                    }
                    if (view.getId() == R.id.layout_root) {

                    } else if (view.getId() == R.id.btn_reply) {
                        showCommentDialog(reply);
                    } else if (view.getId() == R.id.tv_from) {
                        // Opening a topic needs the routed TopicService, so without one the tap
                        // does nothing. Any open comment dialog is closed before the topic detail
                        // opens.
                        if (null != topicService) {
                            if (commentDialog.isShowing()) {
                                commentDialog.dismiss();
                            }
                            topicService.openTopicDetail(mActivity, reply.getTopicId(), reply.getTopicCategory());
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Each data change ends by choosing content or empty view from the item count. For
        // example, 0 items shows the empty icon and text, and 3 items shows the list.
        onLoadError();
    }

    @Override
    public void showLoading() {
        // The full loading view appears only for an empty list, so a reload keeps existing items
        // on screen.
        if (adapter.getItemCount() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    /**
     * Also the last step of onDataChanged; the choice between showContent and showEmpty rests only
     * on the adapter's item count.
     */
    @Override
    public void onLoadError() {
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, "暂无内容", null);
        }
    }

    @Override
    public void onLoadFinished() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Offline, this stops the spinner and shows the network error instead of calling the
        // presenter. Online it loads with true, where onLoadMore passes false.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            onListEmpty();
        } else {
            getPresenter().loadPage(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            // Offline load-more replaces the list with the error view even when items exist; its
            // retry button starts a pull refresh, not another load-more.
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
        } else {
            getPresenter().loadPage(false);
        }
    }

    /**
     * Called by onRefresh when offline; the retry button starts a refresh again through
     * MediaUtils.autoRefreshLayout.
     */
    @Override
    public void onListEmpty() {
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.autoRefreshLayout(mRefreshLayout);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16061 reloads the list; resultCode and data are not checked, and the
        // loading view shows only if the list is empty.
        if (requestCode == 16061) {
            showLoading();
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        }
    }

    public void requestStoragePermission() {
        // Request code 1009 must match the check in onPermissionsGranted.
        performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // load only once every requested storage permission was granted
        if (requestCode == 1009 && AppConstants.STORAGE_PERMISSIONS.length == perms.size()) {
            // Example: if STORAGE_PERMISSIONS holds two entries and only one is granted,
            // perms.size() is 1 and this load is skipped. On a full grant, loadData runs and then
            // onRefresh, which checks the network first.
            showLoading();
            getPresenter().loadData();
            onRefresh(mRefreshLayout);
        }
    }

    public final void showCommentDialog(final MessageReply reply) {
        // While the dialog is open, a further reply tap is ignored, so the send listener keeps
        // pointing at the reply being edited.
        if (!commentDialog.isShowing()) {
            commentDialog.setOnClickSendListener(new CommentDialog.OnClickSendListener() {
                @Override
                public void onClickSend(String content) {
                    // Blank or whitespace-only input only warns and leaves the dialog open;
                    // otherwise the untrimmed text is sent.
                    if (TextUtils.isEmpty(content.trim())) {
                        showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                        return;
                    }
                    // The reply is the entry held in the presenter's list, so its content and user
                    // code are overwritten there before sendReply.
                    reply.setContent(content);
                    reply.setUserCode(userInfo.getUserId());
                    getPresenter().sendReply(reply);
                }
            });
            commentDialog.setTextHint(getString(R.string.message_write_comment));
            commentDialog.show();
        }
    }

    /**
     * Success and failure both show a toast and then close the dialog, so a retry means opening it
     * again.
     */
    @Override
    public void onReplySuccess() {
        showCommentResult(true);
        dismissCommentDialog();
    }

    @Override
    public void onReplyError() {
        showCommentResult(false);
        dismissCommentDialog();
    }

    public final void showCommentResult(boolean isSuccess) {
        if (isSuccess) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.message_add_comment_success));
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.message_add_comment_fail));
        }
    }

    /**
     * Opens the main screen on the MESSAGE_TOPIC module when MainService was injected; without it
     * this callback does nothing.
     */
    @Override
    public void onDataReceived() {
        if (null != mainService) {
            mainService.openMain(mAppContext, ModuleType.MESSAGE_TOPIC);
        }
    }

    public final void dismissCommentDialog() {
        if (commentDialog.isShowing()) {
            // Restores the same write-comment hint that showCommentDialog sets, then closes the
            // dialog; nothing happens if the dialog is already hidden.
            commentDialog.setTextHint(getString(R.string.message_write_comment));
            commentDialog.dismiss();
        }
    }
}
