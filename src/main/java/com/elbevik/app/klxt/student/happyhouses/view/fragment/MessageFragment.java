/*
 * Shows a user's message board as an expandable list of messages with nested comments, plus a
 * compose box for posting a message or a reply. A CommentListPresenter built from the
 * "extra.userId" argument owns the comment list, the reply type and target, and a shared row
 * position. The fragment records that position before each row action so presenter callbacks such
 * as onFollowStateChanged can find the affected message. Refresh and load-more check connectivity
 * before calling loadComments; onListUpdated builds the adapter once and re-expands it on later
 * updates. After a comment is sent or a follow state changes, the reply state is reset and the
 * input hint goes back to the plain-message text.
 */
package com.elbevik.app.klxt.student.happyhouses.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.klxt.student.happyhouses.view.activity.MessageCommentDetailAct;
import com.elbevik.app.klxt.student.happyhouses.view.adapter.MessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import follow.FansStateStyle;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import comment.CommentListPresenter;
import comment.InteractionContract;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;

public class MessageFragment extends BaseAppFragment<CommentListPresenter> implements InteractionContract.ViewActions,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.compose)
    public CommentView mCommentView;

    public MessageAdapter adapter;


    /**
     * Stores the user id under "extra.userId"; createPresenter reads the same key back.
     */
    public static MessageFragment newInstance(String userId) {

        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("extra.userId",userId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.happyhouses_frag_message;
    }

    @Override
    public CommentListPresenter createPresenter() {
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);
        String userId = getArguments().getString("extra.userId");
        return new CommentListPresenter(this, mAppContext, userInfo,userId);
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        mRecyclerView.setBackground(ResourceUtils.getDrawable(mAppContext,R.drawable.happyhouses_shape_selected));
        mRecyclerView.setPadding(DensityUtils.dp2px(mAppContext,15),DensityUtils.dp2px(mAppContext,5),DensityUtils.dp2px(mAppContext,15),DensityUtils.dp2px(mAppContext,5));

        // Sets the hint from the presenter's reply type before the first load.
        updateCommentHint();
        onListUpdated();

        // The first load goes through the refresh layout's auto-refresh rather than a direct
        // onRefresh call.
        MediaUtils.autoRefreshLayout(mRefreshLayout);
        mCommentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendText(String s) {
                if(!isAdded())return;
                // Null or empty input becomes "", and anything else is trimmed, so whitespace-only
                // text also gets the warning toast.
                final String trim = StringUtils.isEmpty(s) ?"" : s.trim();
                if(StringUtils.isEmpty(trim)){
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                    return;
                }

                // The presenter builds the request from the trimmed text; onCommentSubmitted then
                // clears the box.
                getPresenter().submitComment(getPresenter().buildCommentParams(trim));
            }

            // Image, voice and location actions from the compose view are ignored here.
            @Override
            public void onSendImageClicked(View view) {

            }

            @Override
            public void onSendVoice(String s, int i) {

            }

            @Override
            public void onSendLocationClicked(View view) {

            }
        });
    }

    @Override
    public void onListUpdated() {
        if(adapter==null){
            adapter = new MessageAdapter(mAppContext, getPresenter().getComments(),getPresenter().isSelf());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext, RecyclerView.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            // All entries are expanded so nested comments appear; the else branch expands again on
            // every later update.
            adapter.expandAll();

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter1, View view, int i) {
                    if(ClickUtils.isFastClick())return;

                    // Praise is skipped when the message is already praised; otherwise the
                    // position is recorded and the praise is sent.
                    if(view.getId()==R.id.tv_praise_count){//点赞

                        MessageEntity entity = (MessageEntity) adapter1.getData().get(i);

                        if(entity.getIsPraise())return;

                        getPresenter().setPraisePosition(i);
                        getPresenter().praiseComment(entity.getMessageId());

                    }else if(view.getId()==R.id.tv_reply_count){//回复

                        // A reply records the message as target and sets reply type 1, which
                        // switches the hint to the comment text once the keyboard opens.
                        MessageEntity entity = (MessageEntity) adapter1.getData().get(i);

                        getPresenter().setPraisePosition(i);
                        getPresenter().setReplyTarget(entity);
                        getPresenter().setReplyType(1);

                        mCommentView.showKeyboard();
                        updateCommentHint();
                    }else if(view.getId()==R.id.tv_delete){//删除

                        // Deletion always goes through the confirmation dialog.
                        getPresenter().setPraisePosition(i);
                        MessageEntity entity = (MessageEntity) adapter1.getData().get(i);
                        showConfirmDialog(true,entity);


                    }else if(view.getId()==R.id.tv_comment||view.getId()==R.id.tv_comment_more){//进入评论详情
                        // Comment rows are children, so the owning MessageEntity is found through
                        // the parent position; the detail screen starts with request code 1011.
                        int parentPosition = adapter1.getParentPosition((MessageCommentEntity) adapter1.getData().get(i));
                        MessageEntity entity = (MessageEntity) adapter1.getData().get(parentPosition);

                        MessageCommentDetailAct.startForResult(getActivity(),entity,getPresenter().isSelf(),1011);

                    }else if(view.getId()==R.id.tv_follow){//关注 ||取关
                        // Following happens immediately, while unfollowing needs confirmation;
                        // both pass the current follow state to the presenter.
                        getPresenter().setPraisePosition(i);
                        MessageEntity entity = (MessageEntity) adapter1.getData().get(i);
                        if(FansStateStyle.isFollowed(entity.getFollowSate())){
                            showConfirmDialog(false,entity);
                        }else {
                            getPresenter().changeFollowState(entity.getFollowSate(),entity.getSend_UserId());
                        }
                    }
                }
            });

        }else {
            adapter.expandAll();
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    @Override
    public void onCommentSubmitted() {
        // After sending: hide the keyboard, reload, clear the text and reset the reply state so
        // the next send is a plain message again.
        mCommentView.hideKeyboard();
        MediaUtils.autoRefreshLayout(mRefreshLayout);

        mCommentView.clearText();

        getPresenter().resetReplyState();
        updateCommentHint();
    }

    @Override
    public void onFollowStateChanged(int followState) {

        // Uses the position recorded before the follow action to update that one entity locally
        // instead of reloading the list.
        MessageEntity entity = (MessageEntity) getPresenter().getComments().get(getPresenter().getPraisePosition());
        entity.setFollowSate(followState);
        adapter.notifyDataSetChanged();
        getPresenter().resetReplyState();
        updateCommentHint();
    }

    @Override
    public void onLoadFinished() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }


    @Override
    public void hideLoading() {
        // Hiding the loader also ends any refresh or load-more animation.
        super.hideLoading();
        onLoadFinished();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(!DensityUtils.isNetworkConnected(mAppContext)){
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();

            return;
        }
        getPresenter().loadComments(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(!DensityUtils.isNetworkConnected(mAppContext)){
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();

            return;
        }
        getPresenter().loadComments(false);
    }

    @Override
    public void showLoading() {
        // The full-screen loader appears only when the list is empty, so existing rows stay
        // visible during a reload.
        if(adapter.getData().size()<=0){
            mProgressLayout.showLoading();
        }

    }

    /**
     * Reply type 0 keeps the message hint and 1 selects the comment hint; any other value keeps
     * the default message hint.
     */
    public final void updateCommentHint(){
        String hint = getString(R.string.happyhouses_write_message);
         if(getPresenter().getReplyType() == 0) hint = getString(R.string.happyhouses_write_message);
         else if(getPresenter().getReplyType() == 1)hint = getString(R.string.happyhouses_write_comment);

        mCommentView.setTextHint(hint);

    }

    /**
     * Skips the update while the fragment is detached or its views are unbound.
     */
    public final void updateEmptyState() {
        if (!isAdded() || mProgressLayout == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.happyhouses_empty,
                    getString(R.string.happyhouses_empty), null);
        }
    }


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


    /**
     * isDelete picks both the dialog text and the confirmed action. Cancel resets the recorded
     * position to -1; confirm deletes the message by id or changes the follow state of its sender.
     */
    public final void showConfirmDialog(final boolean isDelete, final MessageEntity entity){

        LayoutInflater inflater = LayoutInflater.from(mAppContext);
        // Inflated without a parent because the dialog hosts the view; the label is changed before
        // the dialog is shown.
        View headView = inflater.inflate(R.layout.happyhouses_dialog_cancel, null);

        TextView textView = headView.findViewById(R.id.tv_cancel);

        textView.setText(getString(isDelete? R.string.happyhouses_delete_message: R.string.happyhouses_cancel_follow_friends));



        CommonFragmentDialog.newInstance()
                .setContentView(headView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseFragmentDialog dialog, View v) {
                        DensityUtils.hideSoftInput(mAppContext,v);
                        if (v.getId() == R.id.iv_cancle) {
                            getPresenter().setPraisePosition(-1);
                            dialog.dismiss();

                        } else if (v.getId() == R.id.iv_sure) {
                            dialog.dismiss();
                            if(isDelete){
                                getPresenter().deleteComment(entity.getMessageId());
                            }else {
                                getPresenter().changeFollowState(entity.getFollowSate(),entity.getSend_UserId());
                            }
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setMargin(20)

                .setOutCancel(true)
                .show(getFragmentManager());
    }

}
