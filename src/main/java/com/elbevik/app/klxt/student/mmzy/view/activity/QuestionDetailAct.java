/*
 * Shows a question's header (author avatar and name, time, view count, title), its body content
 * and a paged comment list with a reply box. createPresenter reads the question type and item that
 * start() put in the intent and builds the presenter from them. initView reads questionType, which
 * only createPresenter sets, so createPresenter must have run first. initView binds the header
 * from the presenter's question, then onRefresh requests the question and the first comment page.
 * The presenter answers through showQuestion, showComments, showNewComment, showResult and
 * showNoMoreData. Those callbacks route through hideRefresh, bindQuestion and showStatus, which
 * switch each area between content and empty states.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressLinearLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CommentInfo;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.klxt.student.mmzy.view.adapter.CommentListAdapter;
import com.elbevik.app.klxt.student.mmzy.widget.BlogContentView;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.community.CommentContract;
import app.community.QuestionCommentPresenterImpl;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.glide.util.GlideImageLoader;
import app.welveno.QuestionTab;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import java.util.ArrayList;

import app.topic2.TopicTimeFormatter;

/**
 * 问答详情页面
 */
public class QuestionDetailAct extends BaseAppActivity<QuestionCommentPresenterImpl> implements CommentContract.CommentView2, OnRefreshLoadMoreListener {

    /**
     * Intent keys: start() writes both extras and createPresenter reads them back.
     */
    public static final String EXTRA_PARAM = "extra.param";
    public static final String EXTRA_TYPE = "extra.type";

    @BindView(R.id.iv_user_avatar)
    public CircleImageView ivUserAvatar;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_blog_time)
    public TextView tvBlogTime;

    @BindView(R.id.tv_view_number)
    public TextView tvViewNumber;

    @BindView(R.id.tv_blog_title)
    public TextView tvBlogTitle;

    @BindView(R.id.scroll_layout)
    public ConsecutiveScrollerLayout scrollerLayout;

    @BindView(R.id.content_layout)
    public ProgressLinearLayout mContentLayout;
    @BindView(R.id.like_view)
    public LikeAnimView mLikeAnimView;
    @BindView(R.id.blog_webview)
    public BlogContentView mBlogContentView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;                             //下拉刷新
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.comment_view)
    public CommentView mCommentView;

    /**
     * Null until the first hideRefresh call; showStatus treats a null adapter the same as an empty
     * comment list.
     */
    public CommentListAdapter commentAdapter;
    /**
     * Screen width minus 15dp on each side; for example, a 1080px screen at density 3 gives 1080 -
     * 45 * 2 = 990.
     */
    public int contentWidth;
    /**
     * 15dp in pixels, set in initView and used by bindQuestion and showStatus as the content
     * area's padding.
     */
    public int contentPadding;
    /**
     * Comes from EXTRA_TYPE; it picks the title, is passed to the presenter and adapter, and makes
     * the view count visible only for BEST_QUESTIONS.
     */
    public QuestionTab questionType;

    /**
     * 跳转问答详情页面
     */
    public static void start(Activity mActivity, QuestionItem Question, QuestionTab itemEnum) {
        // The item is read back with getParcelableExtra and the tab with getSerializableExtra, so
        // these putExtra calls must keep those types.
        Intent intent = new Intent(mActivity, QuestionDetailAct.class);
        intent.putExtra(EXTRA_PARAM, Question);
        intent.putExtra(EXTRA_TYPE, itemEnum);
        mActivity.startActivity(intent);
    }

    @Override
    public void showNoMoreData() {
        super.showNoMoreData();
        // Puts the footer into its no-more-data state so further load-more gestures stop
        // requesting pages.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showResult(boolean success, String msg) {
        // The refresh or load-more animation ends in both cases; a successful message is shown as
        // the full-area empty state (which hides the reply box), while a failure only shows a
        // toast.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (success) {
            showStatus(success, msg);
        } else {
            showToast(ToastUtils.ToastType.ERROR, msg);
        }
    }

    @Override
    public void hideRefresh() {
        // The adapter is created once over the presenter's comment list; every later call only
        // calls notifyDataSetChanged.
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter(getPresenter().getComments(), questionType);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext));
            // Adds 40dp of vertical spacing between comments and also above the first one.
            mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(0).enableTopSpacing(true).setVerticalSpacing(DensityUtils.dp2px(mAppContext, 40.0F)));
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        // With items this shows the list; with none, or no adapter, it shows the no-comment empty
        // view.
        showStatus(false, getString(R.string.mmzy_no_comment));
    }

    @Override
    public void showQuestion(QuestionItem Question) {
        // A null question fills the content area with an empty message; otherwise the header is
        // rebound with reload true, so the body content is set too.
        if (Question == null) {
            showStatus(true, getString(R.string.common_empty_no_message));
        } else {
            bindQuestion(Question, true);
        }
    }

    @Override
    public void showComments(PageInfo<CommentInfo> page) {
        // The page argument is not read; hideRefresh takes the data from the presenter's comment
        // list.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        hideRefresh();
    }

    @Override
    public void showNewComment(CommentInfo info) {
        hideRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When offline, no request is sent: the spinner is stopped and the retry error is shown
        // instead.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {//判断网络
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            showNetworkError();
            return;
        }
        // Each refresh reloads both the question and the comments; true marks a refresh, while
        // onLoadMore passes false.
        getPresenter().loadQuestion(questionType);
        getPresenter().loadComments(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getPresenter().loadComments(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_act_question_detail;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only image taps are handled; they open the photo viewer at the tapped image's index
        // within the URL list.
        mBlogContentView.setOnBlogLoadListener(new BlogContentView.BlogLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onUrlClick(String url) {
            }

            @Override
            public void onImageClick(ArrayList<String> mUrls, int position) {
                AppPhotoViewAct.start(QuestionDetailAct.this, mUrls, position);
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onHeightChanged(float webViewHeight) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        contentPadding = DensityUtils.dp2px(mAppContext, 15.0F);
        titleBar.setTitleText(getString(questionType.nameId));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        contentWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 15.0F) * 2;
        // Gives the content view the scroller layout it sits in.
        mBlogContentView.setScrollerLayout(scrollerLayout);
        // The header is bound at once from the intent item without loading its contents (reload is
        // false), and showQuestion() loads them later; the request, or the offline error, comes next.
        bindQuestion(getPresenter().getQuestion(), false);
        // The header is bound at once from the intent item without loading its contents (reload is
        // false), and showQuestion() loads them later; the request, or the offline error, comes
        // next.
        onRefresh(mRefreshLayout);
    }

    /**
     * Called from every bindQuestion, so each rebind makes the reply box visible again after
     * showStatus(true) hid it and replaces its delegate.
     */
    public final void setupCommentView() {
        mCommentView.setVisibility(View.VISIBLE);
        mCommentView.setTextHint(getString(R.string.mmzy_comment_input_hint));
        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendText(String content) {
                if (isFinishing()) {
                    return;
                }
                // A null or empty input becomes "", and trimming turns whitespace-only input into
                // empty, so the warning toast below covers all three cases.
                String blogContent = StringUtils.isEmpty(content) ? "" : content.trim();
                if (StringUtils.isEmpty(blogContent)) {// 数据为空
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                    return;
                }
                // The box is cleared before posting; the outcome arrives later through
                // showNewComment or showResult.
                mCommentView.clearText();
                mCommentView.setTextHint(getString(R.string.mmzy_comment_input_hint));
                getPresenter().postReply(blogContent);
            }

            // Voice, image and location sends have no handling here.
            @Override
            public void onSendVoice(String path, int duration) {
            }

            @Override
            public void onSendImageClicked(View sendButton) {

            }

            @Override
            public void onSendLocationClicked(View sendButton) {

            }
        });
    }

    @Override
    public QuestionCommentPresenterImpl createPresenter() {
        // Both extras come from the intent written by start().
        questionType = (QuestionTab) getIntent().getSerializableExtra(EXTRA_TYPE);
        QuestionItem QuestionItem = getIntent().getParcelableExtra(EXTRA_PARAM);
        if (QuestionItem == null) {
            finish();
        }
        return new QuestionCommentPresenterImpl(this, mAppContext, QuestionItem, questionType);
    }

    /**
     * 显示尝试重新获取网络数据按钮
     */
    public final void showNetworkError() {
        // The retry button reruns onRefresh, which checks the network again before sending
        // anything.
        mContentLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(mRefreshLayout);
            }
        });
    }

    /**
     * showTop 为 true 时在内容区显示提示，否则在评论区显示评论或空提示
     */
    public final void showStatus(boolean showTop, String view) {
        if (showTop) {
            mCommentView.setVisibility(View.GONE);
            // The top padding is (screen height - 120dp) / 2; on a 1920px screen at density 3 that
            // is (1920 - 360) / 2 = 780px, which pushes the message down to about mid-screen.
            int screenHeight = DensityUtils.getScreenHeight(mAppContext);
            int toolBarHeight = DensityUtils.dp2px(mAppContext, 120.0F);
            int position = (screenHeight - toolBarHeight) / 2;
            mContentLayout.setPadding(contentPadding, position, contentPadding, contentPadding);
            mContentLayout.showEmpty(R.drawable.common_net_error, view, null);
        } else {
            if (commentAdapter != null && commentAdapter.getItemCount() > 0) {
                mProgressLayout.showContent();
            } else {
                mProgressLayout.showEmpty(R.drawable.mmzy_comment_no_data, view, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mBlogContentView != null) {
            mBlogContentView.release();
        }
        super.onDestroy();
    }

    public final void bindQuestion(QuestionItem data, boolean reload) {
        // Restores the even 15dp padding, because showStatus(true) may have enlarged the top
        // padding.
        mContentLayout.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        mContentLayout.showContent();
        mLikeAnimView.setVisibility(View.GONE);
        String userImg = data.getUserPic();
        GlideImageLoader.loadWithSize(QuestionDetailAct.this, userImg, ivUserAvatar, R.drawable.mmzy_user_default_avatar, R.drawable.mmzy_user_default_avatar);
        tvUserName.setText(data.getTrueName());
        String createTime = TopicTimeFormatter.formatTopicTime(data.getCreateTime());
        tvBlogTime.setText(createTime);
        tvViewNumber.setVisibility(questionType == QuestionTab.BEST_QUESTIONS ? View.VISIBLE : View.GONE);
        tvViewNumber.setText(mAppContext.getString(R.string.mmzy_view_count, data.getViewNumber()));
        tvBlogTitle.setText(data.getTitle());
        // The body is set only when reload is true; the first bind from initView passes false.
        if (reload) {
            mBlogContentView.setContent(data.getContents());
        }
        setupCommentView();
    }
}
