/*
 * Shows one topic post, passed in as an intent extra, above a paged list of its comments. The
 * screen also has a praise button, a hide toggle and a comment composer. initTitleBar reads the
 * post and fills router-injected fields. initView builds the adapter over the presenter's comment
 * list, binds the post header and asks BlogPresenter for the first page. Pull-to-refresh and
 * load-more request pages with true or false, and the presenter answers through the BlogView
 * callbacks. The presenter also holds the reply type (1 for the post, 2 for a selected comment)
 * and the chosen comment. Every send and hide request reads that state.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.common.widget.spannable.URLClickListener;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicCommentDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import emoji.UrlSpanHelper;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.glide.util.GlideImageLoader;
import app.inject.RouterNavigator;
import app.topic2.TopicPrefs;
import app.topic.presenter.BlogContract;
import app.topic.presenter.BlogPresenter;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

/**
 * Acts as the BlogView the presenter reports to, and as the refresh and load-more listener of its
 * own SmartRefreshLayout.
 */
public class TopicCommentDetailAct extends BaseAppActivity<BlogPresenter> implements BlogContract.BlogView,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * The post must go in as a Serializable, because initTitleBar reads it back with
     * getSerializableExtra under this key.
     */
    public static final String EXTRA_DATA = "extra.data";

    /**
     * The update callbacks re-read its praise count, comment count and display flag. The header
     * therefore shows whatever values this object holds at the moment the presenter calls back.
     */
    public TopicBlogAtom blogAtom;
    /**
     * Read from UserStore in createPresenter and sent with every load, praise, comment and hide
     * request.
     */
    public String userId;

    /**
     * Filled through RouterNavigator.injectParams and may stay null, so both link handlers check
     * it before use.
     */
    @Autowired
    public HomeworkService homeworkService;
    /**
     * Chooses the hide controls in updateBlogVisibility. Values 2 and 1 get their own branches,
     * and any other value shows no toggle at all.
     */
    public int userType;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.compose)
    public CommentView mCommentView;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;

    @BindView(R.id.img_user_avatar)
    public ImageView imgUserAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_blog_date)
    public TextView tvBlogDate;
    @BindView(R.id.tv_blog_content)
    public TextView tvBlogContent;
    @BindView(R.id.tv_topic_blog_hide)
    public TextView tvTopicBlogHide;
    @BindView(R.id.tv_content_hide_desc)
    public TextView tvContentHideDesc;
    @BindView(R.id.img_blog_praise)
    public ImageView imgBlogPraise;
    @BindView(R.id.tv_praise_count)
    public TextView tvPraiseCount;
    @BindView(R.id.tv_reply_count)
    public TextView tvReplyCount;
    /**
     * Built on the first notifyDataChanged call. showLoading and showLoadError read
     * adapter.getData() without a null check, so they depend on that call having happened.
     */
    public TopicCommentDetailAdapter adapter;

    /**
     * Example: start(activity, post) puts post under "extra.data" and opens this screen from the
     * calling activity.
     */
    public static void start(Activity context, TopicBlogAtom blogAtom) {
        Intent intent = new Intent(context, TopicCommentDetailAct.class);
        intent.putExtra(EXTRA_DATA, blogAtom);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_topic_comment_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {

        // Fills the @Autowired fields, here homeworkService, from the router.
        RouterNavigator.injectParams(this);

        super.initTitleBar(savedInstanceState);

        // Later code such as bindBlogData and loadInitialData dereferences blogAtom without a null
        // check, so the extra has to be present.
        blogAtom = (TopicBlogAtom) getIntent().getSerializableExtra(EXTRA_DATA);
        titleBar.setTitleText(R.string.topic_comment_detail_title);
        titleBar.setLeftDrawable(R.drawable.topic_close);
        titleBar.hiddenRightCtv();
        // Only the left button does anything: it closes the screen through the overridden finish,
        // which plays the exit animation.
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
            public void onSendVoice(String filePath, int time) {

            }

            @Override
            public void onSendText(String text) {
                // Null or empty input becomes "", and anything else is trimmed. Example: "  hi "
                // is sent as "hi", while "   " trims to "" and only triggers the warning toast.
                String sendText = StringUtils.isEmpty(text) ? "" : text.trim();
                if (StringUtils.isEmpty(sendText)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                    return;
                }
                sendComment(sendText);
            }

            @Override
            public void onSendImageClicked(View view) {

            }

            @Override
            public void onSendLocationClicked(View view) {

            }
        });

        // 赞
        imgBlogPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, as ClickUtils.isFastClick decides.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // A post already praised ignores the tap, so one user cannot praise it twice from
                // here.
                if (blogAtom != null && blogAtom.getIsPraise()) {
                    return;
                }

                // Passes the current user, the post id and the post author's id. The presenter
                // answers through updatePraiseState.
                getPresenter().praiseBlog(userId, blogAtom.getMicroblogId(), blogAtom.getUserId());
            }
        });

        // 隐藏或取消隐藏
        tvTopicBlogHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                showBlogHideDialog(blogAtom);
            }
        });
    }

    /**
     * The order matters. notifyDataChanged builds the adapter before anything reads it, the header
     * is bound from blogAtom, and only then is the first page requested.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        disableNestedScrolling();
        notifyDataChanged();
        setupCommentView();
        bindBlogData();

        loadInitialData();
    }

    public final void setupCommentView() {
        mCommentView.setTextHint(getString(R.string.topic_write_comment));
        mCommentView.setVisibility(View.VISIBLE);
    }

    public final void loadInitialData() {
        // Reply type 1 sends new text to the post itself. It is set before loading so the composer
        // starts in that mode.
        getPresenter().setReplyType(1);
        // Hands the post to the presenter before loadComments, which is given the post id and
        // creation time.
        getPresenter().setBlog(blogAtom);
        // 加载数据
        getPresenter().loadComments(userId, blogAtom.getMicroblogId(), blogAtom.getCreateDateTime(), true);
    }

    /**
     * Fills the header from blogAtom. updateBlogVisibility at the end may replace the HTML content
     * set here with linked text or a hidden-post placeholder.
     */
    public final void bindBlogData() {
        GlideImageLoader.loadWithOptions(this, blogAtom.getUserAvatar(), imgUserAvatar, ImageOptions.circleHeadCacheOptions());
        tvUserName.setText(blogAtom.getUserName());
        tvBlogDate.setText(blogAtom.getCreateDateTime());
        MediaUtils.setBlackHtmlText(this, tvBlogContent, blogAtom.getContent());
        tvPraiseCount.setText(String.valueOf(blogAtom.getPraiseCount()));
        tvReplyCount.setText(getString(R.string.topic_comment_reply_count, blogAtom.getCommentCount()));
        // Picks the filled or empty praise icon from the post's current praise flag.
        if (blogAtom.getIsPraise()) {
            imgBlogPraise.setImageResource(R.drawable.topic_comment_praise);
        } else {
            imgBlogPraise.setImageResource(R.drawable.topic_comment_unpraise);
        }
        updateBlogVisibility();
    }

    public final void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public BlogPresenter createPresenter() {
        userId = UserStore.getUserId(mAppContext);
        userType = TopicPrefs.getUserType(this);
        return new BlogPresenter(this);
    }

    @Override
    public void notifyDataChanged() {
        // The first call wires the layout manager, adapter and child listeners once. Later calls
        // only redraw, because the adapter shares the presenter's comment list.
        if (adapter == null) {
            adapter = new TopicCommentDetailAdapter(this, getPresenter().getComments());
            setupLayoutManager();
            mRecyclerView.setAdapter(adapter);
            setupAdapterListeners();
        } else {
            adapter.notifyDataSetChanged();
        }

        // Switches the progress layout to content or to the "no comments" state to match the new
        // row count.
        showLoadError();
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only when the list is empty, so refreshing over
        // existing rows keeps them visible.
        if (adapter.getData().size() <= 0) {
            mProgressLayout.showLoading();
        }
    }

    @Override
    public void hideRefreshing() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showLoadError() {
        // Shows content when there is at least one row, and otherwise the empty state with the
        // no-comment image and text.
        if (adapter.getData().size() > 0) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.topic_comment_no_data, getString(R.string.topic_no_comment), null);
        }
    }

    @Override
    public void showEmpty() {
        // Shows the network-error state. Its retry button auto-refreshes the layout, which leads
        // back into onRefresh.
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.topic_network_not_connected), null,
                getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaUtils.autoRefreshLayout(mRefreshLayout);
                    }
                });
    }

    public final void showBlogHideDialog(final TopicBlogAtom blog) {
        // A presenter display state of 0 gives the "hide" prompt, and any other value gives the
        // "cancel hide" prompt.
        int displayState = getPresenter().getDisplayState();
        String message = getString(displayState == 0 ? R.string.topic_hide_comment : R.string.topic_cancle_hide_comment);
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(message, true);
        View footerView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View button) {
                        // Every button closes the dialog, but only the confirm button sends the
                        // change.
                        dialog.dismiss();
                        if (button.getId() == R.id.tv_confirm) {
                            // Sends the post id and creation time. The presenter answers through
                            // updateDisplayState.
                            getPresenter().changeDisplayState(userId, blog.getMicroblogId(), blog.getCreateDateTime());
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public final void showCommentHideDialog(final TopicBlogCommentAtom comment) {
        // A comment status of -1 gives the "hide" prompt, and any other value gives "cancel hide".
        // The status belongs to the comment stored by setComment just before this dialog opens.
        int status = getPresenter().getCommentStatus();
        String message = getString(status == -1 ? R.string.topic_hide_comment : R.string.topic_cancle_hide_comment);
        View headView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(mAppContext).getContentView(message, true);
        View footerView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View button) {
                        dialog.dismiss();
                        if (button.getId() == R.id.tv_confirm) {
                            // Sends the comment's id and creation date. The presenter answers
                            // through updateCommentState with the stored position.
                            getPresenter().changeCommentStatus(userId, comment.getId(), comment.getCreateDate());
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void updateDisplayState() {
        updateBlogVisibility();
    }

    @Override
    public void updatePraiseState() {
        // Always sets the praised icon and re-reads the count from blogAtom, so it shows the value
        // held there when the presenter calls.
        imgBlogPraise.setImageResource(R.drawable.topic_comment_praise);
        tvPraiseCount.setText(String.valueOf(blogAtom.getPraiseCount()));
    }

    @Override
    public void updateCommentCount() {
        // Replaces the plain title with the variant that includes the current comment count, and
        // updates the reply count too.
        titleBar.setTitleText(getString(R.string.topic_comment_detail_title_desc, blogAtom.getCommentCount()));
        tvReplyCount.setText(getString(R.string.topic_comment_reply_count, blogAtom.getCommentCount()));
    }

    @Override
    public void showSendCommentFailed() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_send_comment_failed));
    }

    @Override
    public void hideCommentInput() {
        // Clears the composer and returns it to reply type 1, undoing any reply-to-comment mode
        // set from a list row.
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.topic_write_comment));
        getPresenter().setReplyType(1);
    }

    @Override
    public void showCommentResult(boolean result) {
        if (result) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_send_comment_success));
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_send_comment_failed));
        }
    }

    @Override
    public void updateCommentState(int position) {
        // Redraws only the row at position, and does nothing before the adapter exists.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, it ends the refresh animation, shows the network-error state and skips the
        // request.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showEmpty();
            return;
        }

        getPresenter().loadComments(userId, blogAtom.getMicroblogId(), blogAtom.getCreateDateTime(), true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Same offline handling as onRefresh, so a failed load-more also shows the full error
        // state.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showEmpty();
            return;
        }
        // Identical to onRefresh except the last argument is false.
        getPresenter().loadComments(userId, blogAtom.getMicroblogId(), blogAtom.getCreateDateTime(), false);
    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Marks the layout as having no more data, so load-more stops triggering.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, this sets no enter animation and slides this screen out.
        overridePendingTransition(0, R.anim.topic_act_translate_out);
    }

    public final void disableNestedScrolling() {
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public final void setupAdapterListeners() {
        // Guards against running before notifyDataChanged has created the adapter.
        BaseQuickAdapter quickAdapter = adapter;
        if (quickAdapter == null) {
            return;
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The reply button stores the comment and its position in the presenter and
                // switches to reply type 2. It puts the sender's name in the hint and opens the
                // keyboard, so the next send targets that comment.
                if (view.getId() == R.id.tv_reply) {
                    TopicBlogCommentAtom comment = (TopicBlogCommentAtom) adapter.getData().get(position);
                    getPresenter().setComment(comment, position);
                    getPresenter().setReplyType(2);
                    setReplyHint(comment.getSendUserName());
                    mCommentView.showKeyboard();
                } else if (view.getId() == R.id.tv_topic_blog_hide) {
                    TopicBlogCommentAtom comment = (TopicBlogCommentAtom) adapter.getData().get(position);
                    getPresenter().setComment(comment, position);
                    showCommentHideDialog(comment);
                }
            }
        });

        adapter.setUrlClickListener(new TopicCommentDetailAdapter.CommentUrlClickListener() {
            @Override
            public void onUrlClick(View view, String url) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Links in comments are passed to homeworkService, with two empty strings and true
                // as the remaining arguments, only when the service was injected.
                if (homeworkService != null) {
                    homeworkService.submitHomework(TopicCommentDetailAct.this, url, "", "", true);
                }
            }
        });
    }

    public final void setReplyHint(String userName) {
        // Example: for sender name "Ann", the hint becomes the topic_comment_reply_format3 text
        // filled with "Ann".
        mCommentView.setTextHint(getString(R.string.topic_comment_reply_format3, userName));
    }

    /**
     * 发表评论
     */
    public final void sendComment(String comment) {
        // The target comes from buildCommentParams, so a send goes to the post or to the selected
        // comment depending on the reply type set earlier.
        getPresenter().commentBlog(userId, getPresenter().buildCommentParams(), comment);
    }

    /**
     * Decides what the post body and hide controls show from userType and the display flag. For
     * userType 2 the content always shows with links, and the toggle reads "hide" or "cancel hide"
     * with the hidden note shown when display is not 1. For userType 1 with display 0, content
     * stays null, the toggle is gone and the body shows the hidden-post text. Any other userType
     * shows no toggle and either the HTML body or the hidden-post text.
     */
    public final void updateBlogVisibility() {
        SpannableString content = null;
        if (userType == 2) {
            content = new SpannableString(blogAtom.getContent());
            tvTopicBlogHide.setVisibility(View.VISIBLE);
            if (blogAtom.getDisplay() == 1) {
                tvTopicBlogHide.setText(R.string.topic_hide);
                tvContentHideDesc.setVisibility(View.GONE);
            } else {
                tvTopicBlogHide.setText(R.string.topic_cancle_hide);
                tvContentHideDesc.setVisibility(View.VISIBLE);
            }
        } else if (userType == 1) {
            tvContentHideDesc.setVisibility(View.GONE);
            if (blogAtom.getDisplay() == 1) {
                content = new SpannableString(blogAtom.getContent());
                tvTopicBlogHide.setVisibility(View.VISIBLE);
                tvTopicBlogHide.setText(getString(R.string.topic_hide));
            } else {
                tvTopicBlogHide.setVisibility(View.GONE);
                tvBlogContent.setText(R.string.topic_blog_hide_desc);
            }
        } else {
            tvContentHideDesc.setVisibility(View.GONE);
            tvTopicBlogHide.setVisibility(View.GONE);
            if (blogAtom.getDisplay() == 1) {
                MediaUtils.setBlackHtmlText(this, tvBlogContent, blogAtom.getContent());
            } else {
                tvBlogContent.setText(R.string.topic_blog_hide_desc);
            }
        }

        // Linked text is set only in the branches that built content. Its link clicks go to
        // homeworkService when it is present.
        if (content != null) {
            UrlSpanHelper.setLinkText(tvBlogContent, content, new URLClickListener() {
                @Override
                public void onUrlClick(View view, String url) {
                    if (homeworkService != null) {
                        homeworkService.submitHomework(TopicCommentDetailAct.this, url, "", "", true);
                    }
                }
            });
        }
    }
}
