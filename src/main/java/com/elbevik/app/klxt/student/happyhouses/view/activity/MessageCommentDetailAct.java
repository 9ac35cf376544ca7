/*
 * Shows one message with its comments and lets the user comment, reply to a comment, praise,
 * follow the sender and delete. The activity is the view for CommentPresenterImpl. createPresenter
 * reads the intent extras. initView paints the header from the presenter's message, builds the
 * list adapter and loads the first page. Each click handler stores reply state in the presenter
 * (reply type, reply position, reply target) before it calls a presenter action. The matching
 * callbacks (onFollowStateChanged, onCommentDeleted, onCommentAdded, onPraised) read that state
 * back and then reset it. hasChanged records edits so that finishWithResult can post an RxBus
 * event before closing.
 */
package com.elbevik.app.klxt.student.happyhouses.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.R2;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.klxt.student.happyhouses.view.adapter.MessageCommentDetailAdapter;
import com.elbevik.app.library.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import comment.CommentPresenterImpl;
import comment.DrameTorCommentContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import follow.FansStateStyle;
import follow.FollowStateText;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;

import app.glide.util.GlideImageLoader;

import app.time.TimeUtils;

import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

/**
 * Acts as the presenter's view and also as the refresh and load-more listener of the
 * SmartRefreshLayout, so both pull gestures go straight to onRefresh and onLoadMore below.
 */
public class MessageCommentDetailAct extends BaseAppActivity<CommentPresenterImpl> implements DrameTorCommentContract.CommentView2, OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent keys written by startForResult and read back in createPresenter.
     */
    public static final String EXTRA_DATA = "extra.data";
    public static final String EXTRA_IS_MINE_BOARD = "extra.data.isMineBoard";
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.compose)
    public CommentView mCommentView;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R2.id.img_user_avatar)
    public ImageView imgUserAvatar;
    @BindView(R2.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R2.id.tv_blog_date)
    public TextView tvBlogDate;
    @BindView(R2.id.tv_blog_content)
    public TextView tvBlogContent;
    @BindView(R2.id.tv_praise_count)
    public TextView tvPraiseCount;
    @BindView(R2.id.tv_reply_count)
    public TextView tvReplyCount;
    @BindView(R2.id.tv_reply)
    public TextView tvReply;
    @BindView(R2.id.tv_message_reply_count)
    public TextView tvMessageReplyCount;
    @BindView(R2.id.ll_level)
    public LinearLayout llLevelBg;
    @BindView(R2.id.tv_level)
    public TextView tvLevel;
    @BindView(R2.id.iv_role)
    public ImageView ivRole;
    @BindView(R2.id.tv_delete)
    public TextView tvDelete;
    @BindView(R2.id.tv_follow)
    public TextView tvFollow;

    /**
     * Filled from the intent in createPresenter, with false as the default. It decides whether the
     * header delete button shows and is passed to the adapter.
     */
    public boolean isMineBoard;
    /**
     * Set to true after a comment is added or deleted and after a praise. onFollowStateChanged
     * replaces it with isOperate. finishWithResult reads it to decide whether to post the change
     * event.
     */
    public boolean hasChanged;
    /**
     * Null until the first updateEmptyState call. showLoading and onDataChanged dereference it, so
     * they depend on initView having built it first.
     */
    public MessageCommentDetailAdapter adapter;

    /**
     * The message goes in as a Serializable extra, because createPresenter reads it back with
     * getSerializableExtra. The caller gets the result through requestCode.
     */
    public static void startForResult(Activity activity, MessageEntity message, boolean isMineBoard, int requestCode) {
        Intent intent = new Intent(activity, MessageCommentDetailAct.class);
        intent.putExtra(EXTRA_DATA, message);
        intent.putExtra(EXTRA_IS_MINE_BOARD, isMineBoard);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.happyhouses_act_message_comment_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setBackgroundColor(ResourceUtils.getColor(mAppContext, R.color.happyhouses_00CE86));
        titleBar.setTitleText(getString(R.string.happyhouses_message_detail));
        titleBar.getTitleCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        titleBar.setLeftDrawable(R.drawable.happyhouses_close);
        titleBar.hiddenRightCtv();
        // The left (close) button goes through finishWithResult, the same path as the back key, so
        // a pending change event is still posted.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finishWithResult();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {

            @Override
            public void onSendText(String content) {
                mCommentView.hideKeyboard();
                content = StringUtils.isEmpty(content) ? "" : content.trim();
                if (!StringUtils.isEmpty(content)) {
                    getPresenter().addComment(getPresenter().buildCommentParams(content));
                } else {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                }
            }


            @Override
            public void onSendImageClicked(View view) {
            }

            @Override
            public void onSendVoice(String recordPath, int recordDuration) {
            }

            @Override
            public void onSendLocationClicked(View view) {
            }
        });
    }

    @Override
    public void showNoMoreData() {
        super.showNoMoreData();
        // Marks the list as fully loaded, so the layout stops offering load-more.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The header binding below dereferences the message on every line, so a missing extra
        // closes the screen before anything is bound.
        if (getPresenter().getMessage() == null) {
            finish();
            return;
        }
        // The input box stays hidden until openReplyInput shows it for a chosen reply target.
        mCommentView.setVisibility(View.GONE);
        bindMessageData();
        updateEmptyState();
        // Calls onRefresh directly to request the first page without the pull animation; the
        // network check there still applies.
        onRefresh(mRefreshLayout);
    }

    @OnClick({R2.id.tv_delete, R2.id.tv_praise_count, R2.id.tv_reply_count, R2.id.tv_follow})
    public void onClick(View view) {
        // An extra guard on top of the debouncing listener installed by the binding class.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_delete) {

            showDeleteDialog();

        } else if (view.getId() == R.id.tv_praise_count) {

            // Once the message is marked as praised, further taps send no request, so a praise can
            // only be added.
            if (getPresenter().getMessage().getIsPraise()) {
                return;
            }
            getPresenter().praise();

        } else if (view.getId() == R.id.tv_reply_count) {

            // Reply type 1: comment on the message itself
            getPresenter().setReplyType(1);
            mCommentView.clearText();
            mCommentView.showKeyboard();
            openReplyInput();

        } else if (view.getId() == R.id.tv_follow) {
            // A position of -1 marks the header author as the follow target, so
            // onFollowStateChanged repaints tvFollow instead of a list row.
            getPresenter().setReplyPosition(-1);
            getPresenter().toggleFollow(getPresenter().getMessage().getFollowSate(), getPresenter().getMessage().getSend_UserId());
        }
    }

    @Override
    public void onDestroy() {
        hasChanged = false;
        super.onDestroy();
    }

    @Override
    public void updateLoadMore() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only while the list is empty, so a refresh over
        // existing rows keeps them visible.
        if (adapter.getData().size() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public void onLoadFailed() {
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts an animated refresh, which in turn calls onRefresh.
                MediaUtils.autoRefreshLayout(mRefreshLayout);
            }
        });
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void updateEmptyState() {
        // The first call wires the adapter, layout manager and row-child clicks. Later calls only
        // notify the existing adapter. Both paths end in onDataChanged.
        if (adapter == null) {
            adapter = new MessageCommentDetailAdapter(mAppContext,  getPresenter().getComments(), isMineBoard);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(adapter);
            // Nested scrolling is turned off, which leaves scrolling to the enclosing refresh
            // layout.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (view.getId() == R.id.tv_reply) {
                        // A row reply stores the tapped comment and its index. Reply type 2 makes
                        // openReplyInput build a hint with that comment sender's name.
                        MessageCommentEntity comment = (MessageCommentEntity) adapter.getData().get(position);
                        getPresenter().setReplyTarget(comment);
                        getPresenter().setReplyPosition(position);
                        // Reply type 2: reply to a single comment
                        getPresenter().setReplyType(2);
                        mCommentView.clearText();
                        mCommentView.showKeyboard();
                        openReplyInput();

                    } else if (view.getId() == R.id.tv_delete) {
                        // Storing a non-negative position tells onCommentDeleted to remove this
                        // row rather than close the screen. The request is sent with the comment's
                        // getMessageId value.
                        getPresenter().setReplyPosition(position);
                        MessageCommentEntity comment = (MessageCommentEntity) adapter.getData().get(position);
                        getPresenter().deleteComment(comment.getMessageId());
                    } else if (view.getId() == R.id.tv_follow) {
                        // The row index lets onFollowStateChanged update just this comment's
                        // follow state.
                        getPresenter().setReplyPosition(position);
                        MessageCommentEntity target = (MessageCommentEntity) adapter.getData().get(position);
                        getPresenter().toggleFollow(target.getFollowSate(), target.getSend_UserId());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        // Any row at all shows the content; an empty list shows the empty placeholder.
        if (adapter.getData().size() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.happyhouses_empty, getString(R.string.happyhouses_empty), null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network no request is made: the refresh animation is ended and the error view
        // with a retry button is shown. onLoadMore does the same.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            onLoadFailed();
            return;
        }
        getPresenter().loadComments(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            onLoadFailed();
            return;
        }
        getPresenter().loadComments(false);
    }

    @Override
    public void showCommentCount() {
        // The header count uses the message's own count string, and the footer line fills the raw
        // count into a format resource.
        tvReplyCount.setText(getPresenter().getMessage().getCommentCountStr(getPresenter().getMessage().getCommentCount()));
        tvMessageReplyCount.setText(getString(R.string.happyhouses_comment_reply_count, getPresenter().getMessage().getCommentCount()));
    }

    @Override
    public void onFollowStateChanged(boolean isOperate, int type) {
        // bindMessageData calls this with isOperate false for the first paint, so showing the
        // initial follow state does not count as a change.
        this.hasChanged = isOperate;
        // A non-negative position updates that comment row's follow state. Any other value repaints
        // the header button from type.
        if (getPresenter().getReplyPosition() >= 0) {
            getPresenter().getComments().get(getPresenter().getReplyPosition()).setFollowSate(type);
            adapter.notifyDataSetChanged();
        } else {
            // The header button's shape has a 17dp corner radius, a transparent fill colour and a
            // colour taken from the follow state; the text and text colour also come from type.
            GradientDrawable followBg = ClickUtils.createBackground(mAppContext, 0, DensityUtils.dp2px(mAppContext, 17.0F),
                    R.color.transparent, FansStateStyle.getFollowColorRes(type));
            ResourceUtils.setBackground(tvFollow, followBg);
            tvFollow.setText(FollowStateText.getName(type));
            tvFollow.setTextColor(ResourceUtils.getColor(mAppContext, FansStateStyle.getFollowTextColorRes(type)));
        }
        // Reply state and the input hint return to their defaults after every follow result,
        // whichever target it was for.
        getPresenter().resetReplyState();
        mCommentView.setTextHint(getString(R.string.happyhouses_write_comment));
    }

    @Override
    public void onCommentDeleted() {
        // A negative position routes to deletion of the whole message: event 73 is posted with
        // payload 0 and the screen closes through finishWithResult. A position such as 2 removes
        // the third row from the presenter's comments and marks hasChanged.
        if (getPresenter().getReplyPosition() < 0) {
            // The message itself was deleted
            RxBus.getInstance().post(73, 0);
            finishWithResult();
        } else {
            this.hasChanged = true;
            getPresenter().getComments().remove(getPresenter().getReplyPosition());
            adapter.notifyDataSetChanged();
        }
        getPresenter().resetReplyState();
    }

    @Override
    public void onCommentAdded() {
        this.hasChanged = true;
        // Clears the input and resets the reply target, then reopens the input with the hint for
        // the reset type. The animated refresh then reloads the list so the new comment appears.
        mCommentView.clearText();
        getPresenter().resetReplyState();
        openReplyInput();
        MediaUtils.autoRefreshLayout(mRefreshLayout);
    }

    @Override
    public void onPraised() {
        this.hasChanged = true;
        // Only the praise count and icon are repainted; the list is not reloaded.
        refreshPraiseCount();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    public final void finishWithResult() {
        // Event 80 carrying TRUE is posted only when hasChanged is set. Both the back key and the
        // close button end here.
        if (hasChanged) {
            // Tell listeners that something on this message changed
            RxBus.getInstance().post(80, Boolean.TRUE);
        }
        finish();
    }

    @Override
    public CommentPresenterImpl createPresenter() {
        UserInfo user = UserStore.getUserInfo(mAppContext);
        MessageEntity message = (MessageEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        // isMineBoard is assigned here as a side effect of building the presenter, next to the
        // message it comes with.
        isMineBoard = getIntent().getBooleanExtra(EXTRA_IS_MINE_BOARD, false);
        return new CommentPresenterImpl(this, mAppContext, message, user);
    }

    public final void openReplyInput() {
        // Reply type 1, and any type other than 1 or 2, keeps the default "write comment" hint.
        // Type 2 fills the reply target's sender name into the format string, so a target named
        // Ann yields that format with Ann. The hint is set before the box is made visible.
        String hint = getString(R.string.happyhouses_write_comment);
        int type = getPresenter().getReplyType();
        if (type == 1) {
            hint = getString(R.string.happyhouses_write_comment);
        } else if (type == 2) {
            hint = String.format(getString(R.string.happyhouses_comment_reply_format1), getPresenter().getReplyTarget().getSend_UserTrueName());
        }
        mCommentView.setTextHint(hint);
        mCommentView.setVisibility(View.VISIBLE);
    }

    public final void refreshPraiseCount() {
        tvPraiseCount.setText(getPresenter().getMessage().getPraiseCountStr(getPresenter().getMessage().getPraiseCount()));
        // The left icon switches between the praised and unpraised drawables according to the
        // message's isPraise flag.
        tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(getPresenter().getMessage().getIsPraise() ? R.drawable.happyhouses_praised : R.drawable.happyhouses_praise, 0, 0, 0);
    }

    public final void bindMessageData() {
        MessageEntity message = getPresenter().getMessage();
        GlideImageLoader.loadWithOptions(this, message.getSend_UserAvter(),
                imgUserAvatar, ImageOptions.avatarOptions());

        tvUserName.setText(message.getSend_UserTrueName());
        tvBlogDate.setText(getCreateDateText());
        MediaUtils.setBlackHtmlText(this, tvBlogContent, message.getMessageContent());

        showCommentCount();

        refreshPraiseCount();

        // The follow button is hidden on the user's own message.
        tvFollow.setVisibility(getPresenter().isOwnMessage() ? View.GONE : View.VISIBLE);

        // Sets -1 before the follow callback so it paints the header button instead of indexing
        // into the comment list.
        getPresenter().setReplyPosition(-1);
        onFollowStateChanged(false, message.getFollowSate());

        bindLevelAndRole(message);

        // Delete is offered when the board is the user's own or when the message is the user's
        // own; the header reply link is always hidden.
        tvDelete.setVisibility((isMineBoard || getPresenter().isOwnMessage()) ? View.VISIBLE : View.GONE);

        tvReply.setVisibility( View.GONE);
    }

    public final String getCreateDateText() {
        String createTime = getPresenter().getMessage().getCreateDate();
        // A null or empty create date yields empty text. Any other value is parsed and shown as a
        // relative time.
        if (StringUtils.isEmpty(createTime)) {
            return "";
        }
        return TimeUtils.formatRelativeTime(DateUtils.parseDate(createTime));
    }

    public final void bindLevelAndRole(MessageEntity message) {
        int levelBgRes = FansStateStyle.getLevelDrawableRes(message.getSend_Level());
        // A resource id above zero means the level has a badge, so it is shown with the level
        // text. Otherwise the badge row is hidden. The role icon follows the same rule.
        if (levelBgRes > 0) {
            llLevelBg.setVisibility(View.VISIBLE);
            tvLevel.setText(getString(R.string.happyhouses_level, message.getLevelStr(message.getSend_Level())));
            llLevelBg.setBackground(ResourceUtils.getDrawable(mAppContext, levelBgRes));
        } else {
            llLevelBg.setVisibility(View.GONE);
        }

        if (FansStateStyle.getRoleDrawableRes(message.getSend_RoleType()) > 0) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageDrawable(ResourceUtils.getDrawable(mAppContext, FansStateStyle.getRoleDrawableRes(message.getSend_RoleType())));
        } else {
            ivRole.setVisibility(View.GONE);
        }
    }

    public final void showDeleteDialog() {
        View cancelView = View.inflate(mAppContext, R.layout.happyhouses_dialog_cancel, null);
        ((TextView) cancelView.findViewById(R.id.tv_cancel)).setText(getString(R.string.happyhouses_delete_message));
        CommonFragmentDialog.newInstance().setContentView(cancelView)
                .setBackgroundResource(R.color.transparent).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                // The soft keyboard is hidden on any dialog click. Cancel sets the reply position
                // to -1. Confirm deletes the whole message by its own id, and onCommentDeleted
                // then decides the outcome from the stored position.
                DensityUtils.hideSoftInput(mAppContext, view);
                if (view.getId() == R.id.iv_cancle) {
                    getPresenter().setReplyPosition(-1);
                    dialog.dismiss();
                }
                if (view.getId() == R.id.iv_sure) {
                    dialog.dismiss();
                    getPresenter().deleteComment(getPresenter().getMessage().getMessageId());
                }
            }
        }).setGravity(Gravity.CENTER).setMargin(20)
                .setOutCancel(true).show(getSupportFragmentManager());
    }
}
