/*
 * Shows one topic: a header view chosen by topic type shows the title, author, content and vote
 * state, and a RecyclerView below lists blog posts with their preview comments flattened in as
 * rows. createPresenter reads the user id, topic id and type from the intent. initView then builds
 * the header and the adapter and starts loading. After that the presenter calls back into the view
 * methods here as data and results arrive. The adapter wraps the presenter's item list. The click
 * handlers store parent and current row positions in the presenter before each action, and later
 * callbacks such as addComment read them back. The blog list is only requested after the header's
 * web content finishes, and load-more forces page 2 on its first call.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.PageType;
import app.data.MediaUtils;
import app.data.StatisticsReporter;
import app.data.ToastUtils;
import app.data.UserStore;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.ReportTopicParam;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicDetail;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicBlogAdapter;
import com.elbevik.app.library.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.topic.presenter.DebateDetailContract;
import app.topic.presenter.TopicBlogPresenter;

import app.inject.RouterNavigator;

import app.constant.FollowState;
import app.topic.state.TopicCheckState;
import topicconst.TopicSource;
import constant.TopicType;

import app.topic3.TopicFactory;
import app.topic3.TopicView;

import topicpresenter.TopicPresenterFactory;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import app.topic.callback.WebViewCallback;

/**
 * Acts as its own refresh and load-more listener for mRefreshLayout. It also listens to the
 * side-choosing radio group in the post-debate dialog through onCheckedChanged.
 */
public class TopicDetailAct extends BaseAppActivity<TopicBlogPresenter> implements DebateDetailContract.DebateDetailView, OnRefreshListener, OnLoadMoreListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Number of comments kept inline under a blog in the list. addComment trims the preview back
     * to this size and marks the fourth preview with parent id -2.
     */
    public static final int PREVIEW_COMMENT_COUNT = 4;
    public static final String EXTRA_TOPIC_ID = "extra.topic.id";
    /**
     * Optional. When it is absent, as with startWithTopicId, createPresenter falls back to the
     * discuss topic type.
     */
    public static final String EXTRA_TOPIC_TYPE = "extra.topic.type";
    /**
     * Null until the first notifyDataChanged creates it. Many callbacks dereference it, so they
     * rely on initView having run.
     */
    public TopicBlogAdapter blogAdapter;

    /**
     * Set in createPresenter. It selects the presenter, the header view class, the adapter layout
     * and whether the debate bar or the text input is shown.
     */
    public int topicType;
    /**
     * True until the first load-more. That call forces the presenter's page index to 2 once and
     * then clears the flag, so later pages are left to the presenter.
     */
    public boolean firstLoad = true;
    /**
     * Read from UserStore in createPresenter and passed to every presenter request as the acting
     * user.
     */
    public String currentUserId;
    public String topicId;

    /**
     * Filled through ARouter. It can stay null, so both URL-click paths check it before
     * submitting.
     */
    @Autowired
    public HomeworkService homeworkService;


    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R2.id.fl_comment)
    public FrameLayout flComment;

    @BindView(R2.id.compose)
    public CommentView mCommentView;

    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressLayout;

    @BindView(R2.id.progress_list_layout)
    public ProgressFrameLayout mProgressListLayout;

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.nestedScrollView)
    public NestedScrollView mScrollView;

    @BindView(R2.id.topic_content_layout)
    public FrameLayout topicContentLayout;

    @BindView(R2.id.tv_comment)
    public TextView tvComment;

    @BindView(R2.id.tv_hot_common_count)
    public TextView tvHotCommonCount;
    /**
     * Created by TopicFactory in initHeaderView. Most presenter callbacks and listener bindings
     * dereference it, so it must exist before data arrives or initEvent binds it.
     */
    public TopicView headerView;

    /**
     * Inserts a newly posted comment under the blog at the presenter's parent position, which a
     * click handler set before replying. The comment goes to the front of the blog's sub-items and
     * directly after the blog row in the flat list. The blog's comment count grows by one, and the
     * whole list is redrawn at the end.
     */
    @Override
    public void addComment(TopicBlogCommentAtom blogCommentAtom) {
        List<MultiItemEntity> data = blogAdapter.getData();
        int parentItemPosition = getPresenter().getParentPosition();
        TopicBlogAtom blogAtom = (TopicBlogAtom) data.get(parentItemPosition);
        int commentCount = blogAtom.getCommentCount() + 1;
        blogAtom.setCommentCount(commentCount);
        blogAtom.addSubItem(0, blogCommentAtom);

        List<TopicBlogCommentAtom> subItems = blogAtom.getSubItems();
        blogAdapter.getData().add(parentItemPosition+1, blogCommentAtom);
        // At exactly four comments the fourth sub-item is marked with parent id -2. Above four,
        // the same marking is applied and the surplus fifth preview is dropped from both lists.
        // Example: a blog at index 10 with four comments gets a fifth. The new comment lands at 11
        // and the old ones shift to 12..15. Sub-item 4 and flat index 10+4+1=15 are then removed,
        // leaving four previews at 11..14.
        if (commentCount == PREVIEW_COMMENT_COUNT) {
            subItems.get(3).setParentId(-2);
        } else if (commentCount > PREVIEW_COMMENT_COUNT) {
            subItems.get(3).setParentId(-2);
            blogAtom.removeSubItem(PREVIEW_COMMENT_COUNT);

            blogAdapter.getData().remove(parentItemPosition+PREVIEW_COMMENT_COUNT +1);
        }

        blogAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position) {
        blogAdapter.notifyItemChanged(position);
    }

    /**
     * position must be a flat adapter index that holds a TopicBlogCommentAtom, otherwise the cast
     * throws.
     */
    @Override
    public void setCommentStatus(int position, int status) {
        ((TopicBlogCommentAtom) blogAdapter.getData().get(position)).setStatus(status);
        blogAdapter.notifyItemChanged(position);
    }

    @Override
    public void onReportSuccess() {
        showReportSuccessDialog();
    }

    @Override
    public void onReportFailed() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_report_failed));
    }

    /**
     * On success it hides the debate bar and reloads vote info. showVoteInfo then decides again
     * whether the bar stays hidden, based on whether the user has voted.
     */
    @Override
    public void showCommentResult(boolean success) {
        if (success) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_send_comment_success));
            flComment.setVisibility(View.GONE);
            getPresenter().loadVoteInfo(topicId, currentUserId);
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_send_comment_failed));
        }
    }

    /**
     * 评论失败
     */
    @Override
    public void onSendCommentFailed() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_send_comment_failed));
    }

    @Override
    public void showVoteResult(boolean success) {
        // A successful vote reloads vote info so showVoteInfo rebinds the header with the new
        // state.
        if (success) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_vote_success));
            getPresenter().loadVoteInfo(topicId, currentUserId);
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_vote_failed));
        }
    }

    @Override
    public void showFollowState(Integer state) {
        // The topic owner never sees the follow button. For anyone else a null state is shown as
        // not followed.
        if (getPresenter().isTopicOwner()) {
            headerView.setAttentionVisible(false);
        } else {
            headerView.setAttentionVisible(true);
            if (state == null) {
                headerView.setFollowState(FollowState.NOFOLLOW.getValue());
            } else {
                headerView.setFollowState(state);
            }
        }
    }

    @Override
    public void onPraiseUpdated() {
        // Reads the praise count and flag back from the presenter's copy of the topic, so the
        // presenter must already have updated it.
        TopicDetail topicInfo = getPresenter().getTopicDetail();
        headerView.setPraiseCount(topicInfo.getPraiseCount());
        headerView.setPraised(topicInfo.getIsPraise());

    }

    @Override
    public void onFollowChanged(Integer state) {
        // Any non-null state other than NOFOLLOW counts as followed. A null or NOFOLLOW state is
        // reported as a cancelled follow and shown as not followed.
        if (state != null && state != FollowState.NOFOLLOW.getValue()) {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_attention_success));
            headerView.setFollowState(state);
        } else {
            showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_cancel_attention_success));
            headerView.setFollowState(FollowState.NOFOLLOW.getValue());
        }


    }

    @Override
    public void onDeleteTopicSuccess() {
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_delete_topic_success));

        // Posts event code 65 with true on RxBus before closing, so subscribers to that code can
        // react to the deletion.
        RxBus.getInstance().post(65, true);

        finish();
    }

    @Override
    public void onDeleteTopicFailed() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_delete_topic_failed));
    }

    @Override
    public void onFollowFailed(Integer state) {
        // A null or NOFOLLOW state selects the follow-failed message, and any other state selects
        // the cancel-follow-failed message.
        if (state == null || state == FollowState.NOFOLLOW.getValue()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_attention_failed));
        } else {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_cancel_attention_failed));
        }

    }

    @Override
    public void showCover(String url) {
        headerView.loadCover(url);
    }

    @Override
    public void showBlogTotal(int total) {
    }

    @Override
    public void onTopicDetailLoaded() {
        // Fills the header from the presenter's loaded topic, mirrors the author into the activity
        // title bar, and only then starts the blog list and follow requests.
        TopicDetail topicDetail = getPresenter().getTopicDetail();

        headerView.setTitle(topicDetail.getTopicTitle());

        headerView.setAuthor(topicDetail.getUserName());

        headerView.setDate(topicDetail.getCreateDateTime());

        headerView.setParticipationCount(topicDetail.getViewCount());

        headerView.setPraiseCount(topicDetail.getPraiseCount());

        headerView.setPraised(topicDetail.getIsPraise());

        headerView.setState(topicDetail.getState());
        headerView.loadContent(topicDetail.getDescription(), new WebViewCallback() {
            @Override
            public void onPageFinished() {
                // The presenter's loadBlogPage call waits until one second after the header's web
                // content reports finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().loadBlogPage(currentUserId, topicId);
                    }
                }, 1000);
            }

            // Links inside the topic content go to the homework service with two empty strings and
            // true. Nothing happens when no service was injected.
            @Override
            public void onUrlClick(String url) {
                if(homeworkService!=null) {
                    homeworkService.submitHomework(TopicDetailAct.this, url, "", "", true);
                }

            }
        });

        headerView.setAvatarUrls(topicDetail.getUserAvatarList());
        headerView.loadAvatar(topicDetail.getUserAvatar());

        // The activity title bar shows the author's name with the avatar as its left drawable. The
        // title bar only becomes visible after scrolling (see setupScrollListener).
        titleBar.setTitleText(topicDetail.getUserName());
        loadAvatarIntoTitleBar(topicDetail);

        // The delete action, the secondary right button, appears only for the owner, on both the
        // header's title bar and the activity's title bar.
        if (getPresenter().isTopicOwner()) {
            headerView.setSecondaryRightVisible(true);
            titleBar.getRightSecondaryCtv().setVisibility(View.VISIBLE);
        } else {
            headerView.setSecondaryRightVisible(false);
            titleBar.getRightSecondaryCtv().setVisibility(View.GONE);
        }

        // The edit action, the right button, is gated by isDebateVotable on both title bars.
        // initTitleBarStyle hides it by default.
        if (isDebateVotable(topicDetail)) {
            headerView.setRightVisible(true);
            titleBar.getRightCtv().setVisibility(View.VISIBLE);
        } else {
            headerView.setRightVisible(false);
            titleBar.getRightCtv().setVisibility(View.GONE);
        }

        // Both requests need the author's user id, so they are issued only once the detail is
        // loaded.
        getPresenter().loadFollowStatus(currentUserId, topicDetail.getUserId());
        getPresenter().loadUserInfo(topicDetail.getUserId());

    }

    /**
     * True only when all three hold: the current user owns the topic, getWhereFrom equals
     * PHONE_FROM, and the check state is either PASS_CHECK or UN_PASS_CHECK. Any other state, such
     * as one still under review, returns false.
     */
    public final boolean isDebateVotable(TopicDetail topicDetail) {
        return getPresenter().isTopicOwner() && topicDetail.getWhereFrom() == TopicSource.PHONE_FROM.getValue()
                && (topicDetail.getState() == TopicCheckState.PASS_CHECK.getValue()
                || topicDetail.getState() == TopicCheckState.UN_PASS_CHECK.getValue());
    }

    /**
     * Loads the author's avatar circle-cropped and sized to the title-bar avatar dimension in both
     * directions. It decodes as RGB_565, which uses 2 bytes per pixel instead of 4. The same
     * default head is used as placeholder and error image.
     */
    public final void loadAvatarIntoTitleBar(TopicDetail topicDetail) {
        int iconPx = getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_avatar);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .dontAnimate()
                .error(R.drawable.common_circle_head_student)
                .placeholder(R.drawable.common_circle_head_student)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(iconPx, iconPx)
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(mAppContext)
                .load(topicDetail.getUserAvatar())
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // setCompoundDrawables draws nothing without bounds, so bounds are set
                        // first from the loaded drawable's minimum size.
                        resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                        titleBar.getTitleCtv().setCompoundDrawables(resource, null, null, null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the default head is sized to the same iconPx square used for
                        // loading, so the title keeps a consistent icon.
                        Drawable avatarDrawable = ResourceUtils.getDrawable(mAppContext, R.drawable.common_circle_head_student);
                        avatarDrawable.setBounds(0, 0, iconPx, iconPx);
                        titleBar.getTitleCtv().setCompoundDrawables(avatarDrawable, null, null, null);
                    }
                });
    }

    @Override
    public void initEvent() {
        // setupLikeListener, bindHeaderActions and bindHeaderTitleBar dereference headerView. They
        // rely on initHeaderView having already run.
        super.initEvent();
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        setupCommentInput();
        setupLikeListener();
        setupScrollListener();

        bindHeaderActions();

        bindHeaderTitleBar();

        bindTitleBar();
    }

    @Override
    public void showNoMoreData() {
        super.showNoMoreData();
        // Also tells the refresh layout there is nothing more to load, so the load-more footer
        // stops triggering.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Route parameters are injected before super.initView, ahead of any view setup that might
        // read them.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);

        // The header must be created before updateCommentView and the loads, because the detail
        // and vote callbacks write into it.
        initHeaderView();
        updateCommentView();


        // Creates the adapter over the presenter's item list. With no items yet, this shows the
        // empty-comment placeholder.
        notifyDataChanged();

        disableRecyclerNestedScroll();

        loadTopicDetail();

        // Runs after the load request and hides edit and delete. onTopicDetailLoaded shows them
        // again when the rules allow.
        initTitleBarStyle();
        StatisticsReporter.reportModuleVisit(mAppContext, PageType.TOPIC);
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_topic_detail;
    }

    @Override
    public TopicBlogPresenter createPresenter() {
        // Besides building the presenter, this sets currentUserId, topicId and topicType, which
        // initView and every handler read later. Example: a launch through startWithTopicId
        // carries no type, so topicType becomes the discuss type value.
        currentUserId = UserStore.getUserId(mAppContext);

        Intent intent = getIntent();
        topicId = intent.getStringExtra(EXTRA_TOPIC_ID);
        topicType = intent.getIntExtra(EXTRA_TOPIC_TYPE, TopicType.DISCUSSTOPICTYPE.getValue());

        return TopicPresenterFactory.create(this, UserStore.getUserInfo(mAppContext), topicType, topicId);
    }

    @Override
    public void onDestroy() {
        // Releases the header's resources, including its web content, before the base class tears
        // down the activity.
        if (headerView != null) {
            headerView.destroy();
        }
        MediaUtils.clearInputMethodLastView(this);
        super.onDestroy();
    }

    public final void initHeaderView() {
        // TopicFactory picks the header class by topicType. Its content view is attached before
        // its root is added to the page container.
        headerView = TopicFactory.create(topicType, this);
        headerView.attachContentView();
        topicContentLayout.addView(headerView.getRootView());
    }

    /**
     * Opens the detail page without a type, which makes it a discuss topic by default.
     */
    public static void startWithTopicId(Activity context, String topicId) {
        Intent intent = new Intent(context, TopicDetailAct.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    public static void startWithTopic(Activity context, String topicId, int topicType) {
        Intent intent = new Intent(context, TopicDetailAct.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_TYPE, topicType);
        context.startActivity(intent);
    }

    /**
     * Pull-to-refresh reloads the detail and vote info only. The blog list follows through
     * onTopicDetailLoaded once the header content finishes.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadTopicDetail();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offline, it stops the load-more spinner and shows the network error page instead of
        // requesting.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }

        // 2 means the next page
        if(firstLoad) {
            getPresenter().pageIndex = 2;
            firstLoad = false;
        }
        getPresenter().loadBlogPage(currentUserId, topicId);
    }

    @Override
    public void hideRefreshing() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void hideCommentInput() {
        // Resets the input after sending. Reply type 0 undoes the 1 that replyToBlog sets.
        mCommentView.clearText();
        mCommentView.setTextHint(getString(R.string.topic_write_comment));
        getPresenter().setReplyType(0);
    }

    @Override
    public void showLoading() {
        mProgressLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        // Reveals the page, then chooses between the list and the "no comment" placeholder by
        // adapter size. notifyDataChanged ends with this call, so the choice is made again after
        // each data change.
        mProgressLayout.showContent();
        if (blogAdapter.getData().size() > 0) {
            mProgressListLayout.showContent();
        } else {
            mProgressListLayout.showEmpty(R.drawable.topic_comment_no_data, getString(R.string.topic_no_comment), null);
        }
    }

    public void showNetworkError() {
        // The retry button asks MediaUtils to auto-refresh mRefreshLayout, whose refresh listener
        // is this activity.
        mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.topic_network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
            @Override
            public void onClick(View tagView) {
                MediaUtils.autoRefreshLayout(mRefreshLayout);
            }
        });
    }

    @Override
    public boolean isViewActive() {
        // Reports the view as usable until finish() has begun.
        return !isFinishing();
    }

    public final void showReportSuccessDialog() {

        DialogView dialogView = new DialogView(this);
        // This local headerView shadows the field with the topic header. Here it is only the
        // dialog's title area.
        View headerView = dialogView.getNewHeaderView(
                false, getString(R.string.topic_report_topic_success),
                true, R.drawable.common_task_li_read);
        TextView title = headerView.findViewById(R.id.title);
        title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        title.setTextSize(18);

        View contentView = new DialogView(this).getNewContentView(getString(R.string.topic_report_topic_success_tip), true);
        TextView content = contentView.findViewById(R.id.tv_content);
        content.setTextSize(14);
        content.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));

        View footerView = new DialogView(this).getNewFooterView(getString(R.string.cancel), getString(R.string.sure));
        TextView cancelView = footerView.findViewById(R.id.tv_cancel);
        // The cancel button is hidden, leaving a single confirm button. Every button press just
        // dismisses the dialog.
        cancelView.setVisibility(View.GONE);
        cancelView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.topic_color_74899e));
        CommonFragmentDialog.newInstance().setHeadView(headerView).setContentView(contentView).setFooterView(footerView)
                .setBackgroundResource(R.drawable.topic_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());

    }

    /**
     * Only the confirm button deletes. Every button dismisses the dialog. The result comes back
     * through onDeleteTopicSuccess or onDeleteTopicFailed.
     */
    public final void showDeleteTopicDialog() {

        DialogView dialogView = new DialogView(this);
        View headerView = dialogView.getNewHeaderView(false, getString(R.string.topic_dialog_delete_desc),
                true, R.drawable.common_task_li_read);
        TextView title = headerView.findViewById(R.id.title);
        title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        title.setTextSize(18);

        View contentView = new DialogView(this).getNewContentView(getString(R.string.topic_delete_topic), true);
        TextView content = contentView.findViewById(R.id.tv_content);
        content.setTextSize(14);
        content.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));

        View footerView = new DialogView(this).getNewFooterView(getString(R.string.cancel), getString(R.string.sure));
        TextView footerTitle = footerView.findViewById(R.id.tv_cancel);
        footerTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.topic_color_74899e));
        CommonFragmentDialog.newInstance().setHeadView(headerView).setContentView(contentView).setFooterView(footerView)
                .setBackgroundResource(R.drawable.topic_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {

                            if (view.getId() == R.id.tv_confirm) {
                                getPresenter().deleteTopic(UserStore.getUserId(mAppContext), topicId);
                            }
                            dialog.dismiss();
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());

    }

    /**
     * Sets the delete and edit texts at 17 with a black colour, then hides both until
     * onTopicDetailLoaded decides who may see them.
     */
    public final void initTitleBarStyle() {
        titleBar.setRightSecondaryText(getString(R.string.common_delete_text));
        titleBar.setRightText(getString(R.string.topic_edit));

        titleBar .getRightCtv().setTextSize(17);
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_000000));
        titleBar .getRightSecondaryCtv().setTextSize(17);
        titleBar.getRightSecondaryCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_000000));


        titleBar.getRightCtv().setVisibility(View.GONE);
        titleBar.getRightSecondaryCtv().setVisibility(View.GONE);
    }

    public final void bindTitleBar() {
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Calls getTopicDetail without a null check. This button is only shown after
                // onTopicDetailLoaded, so the detail exists by then.
                TopicPublishAct.start(TopicDetailAct.this, getPresenter().getTopicDetail().getTopicTitle(), topicId, getPresenter().getTopicDetail().getDescription(), topicType,
                        getPresenter().getDebateVote());

            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                showDeleteTopicDialog();
            }
        });
    }

    /**
     * The presenter keeps these positions for follow-up callbacks. addComment reads the parent
     * position to find where to insert.
     */
    public final void updateAdapterPositions(int parentIndex, int nestedIndex) {
        getPresenter().setParentPosition(parentIndex);
        getPresenter().setCurrentPosition(nestedIndex);
    }

    public final void updateCommentView() {
        // Argue topics show the debate bar, whose tv_comment opens the post-debate dialog, instead
        // of the free-text comment input.
        if (topicType == TopicType.ARGUETOPICTYPE.getValue()) {
            flComment.setVisibility(View.VISIBLE);
            mCommentView.setVisibility(View.GONE);
        } else {
            mCommentView.setTextHint(getString(R.string.topic_write_comment));
            mCommentView.setVisibility(View.VISIBLE);
            flComment.setVisibility(View.GONE);
        }
    }

    public final void showBlogHideDialog(final TopicBlogAtom atom) {
        // A display status of 0 selects the hide prompt, and anything else selects the unhide
        // prompt. Only confirm toggles visibility, and the dialog is dismissed first either way.
        int statusFlag = getPresenter().getDisplayStatus();
        String promptText = statusFlag == 0 ? getString(R.string.topic_hide_comment) : getString(R.string.topic_cancle_hide_comment);
        View headCommentView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View bodyCommentView = new DialogView(mAppContext).getContentView(promptText, true);
        View actionCommentView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance().setHeadView(headCommentView).setFooterView(actionCommentView).setContentView(bodyCommentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_confirm) {
                            getPresenter().toggleBlogDisplay(currentUserId, atom.getMicroblogId(), atom.getCreateDateTime());
                        }
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());

    }

    public final void showCommentHideDialog(final TopicBlogCommentAtom cmmAtom) {
        // A computed status of -1 selects the hide prompt, and any other value selects the unhide
        // prompt.
        int statusFlag = getPresenter().computeCommentStatus();
        String promptText = statusFlag == -1 ? getString(R.string.topic_hide_comment) : getString(R.string.topic_cancle_hide_comment);
        View headCommentView = new DialogView(mAppContext).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View bodyCommentView = new DialogView(mAppContext).getContentView(promptText, true);
        View actionCommentView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance().setHeadView(headCommentView).setFooterView(actionCommentView).setContentView(bodyCommentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_confirm) {
                            getPresenter().toggleCommentStatus(currentUserId, cmmAtom.getId(), cmmAtom.getCreateDate());
                        }
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());

    }

    public final void sendComment(String etText) {
        // The presenter builds the request parameters from the blog, reply type and debate id
        // stored by earlier clicks.
        getPresenter().commentDebate(currentUserId, getPresenter().buildParams(), etText);
    }

    public final void bindHeaderActions() {
        headerView.setActionListener(new TopicView.TopicClickListener() {
            @Override
            public void onTopicClick(View targetView) {
                // Clicks arriving while the activity is finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                TopicDetail topicDetail = getPresenter().getTopicDetail();
                if (targetView.getId() == R.id.tv_attention) {// 关注or取消关注
                    if (getPresenter().getFollowStatus() == FollowState.NOFOLLOW.getValue()) {
                        getPresenter().followUser(currentUserId, topicDetail.getUserId());
                    } else {
                        showUnfollowDialog(topicDetail.getUserId());
                    }
                } else if (targetView.getId() == R.id.img_back) {// 返回
                    finish();
                } else if (targetView.getId() == R.id.tv_complain) {// 投诉
                    ReportTopicParam reportParam = new ReportTopicParam();
                    reportParam.setTopicId(topicId);
                    // The reporter is re-read from UserStore rather than taken from currentUserId.
                    reportParam.setReportType("1");
                    reportParam.setUserId(UserStore.getUserId(mAppContext));
                    getPresenter().reportTopic(reportParam);
                } else if (targetView.getId() == R.id.tv_post_vote) {// 参与投票
                    // The chosen vote option is read from the header's tag. An empty tag means
                    // nothing was picked, so a toast is shown and nothing is sent.
                    if (StringUtils.isEmpty(headerView.getTag())) {
                        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_vote_empty));
                        return;
                    }
                    getPresenter().submitVote(topicId, currentUserId, headerView.getTag());
                } else if (targetView.getId() == R.id.tv_affirmative_support) {// 正方支持
                    // The support buttons post a fixed text for side A or side B after pointing
                    // the presenter's debate id at that side. They do nothing while vote info is
                    // not loaded.
                    DebateVoteInfoDto voteInfo = getPresenter().getDebateVote();
                    if (voteInfo == null)
                        return;
                    getPresenter().setDebateId(voteInfo.getDebateAId());
                    getPresenter().commentDebate(currentUserId, getPresenter().buildParams(), "支持正方");
                } else if (targetView.getId() == R.id.tv_negative_support) {// 反方持
                    DebateVoteInfoDto voteInfo = getPresenter().getDebateVote();
                    if (voteInfo == null)
                        return;
                    getPresenter().setDebateId(voteInfo.getDebateBId());
                    getPresenter().commentDebate(currentUserId, getPresenter().buildParams(), "支持反方");
                } else {
                    if (targetView.getId() == R.id.tv_affirmative_support) {
                        showPostDebateDialog();
                    } else if (targetView.getId() == R.id.tv_negative_support) {
                        showPostDebateDialog();
                    }
                }
            }
        });
    }

    /**
     * Mirrors bindTitleBar for the title bar built into the header view, so both bars trigger the
     * same edit, back and delete actions.
     */
    public final void bindHeaderTitleBar() {

        headerView.getTitleBar().setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                TopicPublishAct.start(TopicDetailAct.this, getPresenter().getTopicDetail().getTopicTitle(), topicId, getPresenter().getTopicDetail().getDescription(), topicType,
                        getPresenter().getDebateVote());
            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                showDeleteTopicDialog();
            }

        });
    }

    /**
     * Stores the blog and its row as both positions, switches to reply type 1 and opens the
     * keyboard. The typed text then travels through onSendText and sendComment.
     */
    public final void replyToBlog(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogAtom blogAtom = (TopicBlogAtom) blogAdapter.getData().get(position);
        getPresenter().setBlog(blogAtom);
        updateAdapterPositions(position, position);
        getPresenter().setReplyType(1);
        mCommentView.showKeyboard();
    }

    public final void hideBlogComment(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogAtom blogAtom = (TopicBlogAtom) blogAdapter.getData().get(position);
        getPresenter().setBlog(blogAtom);
        updateAdapterPositions(position, position);
        showBlogHideDialog(blogAtom);
    }

    /**
     * Stores the blog and its row before the request, so the presenter can update that row when
     * the result returns.
     */
    public final void praiseBlog(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogAtom blogAtom = (TopicBlogAtom) blogAdapter.getData().get(position);
        getPresenter().setBlog(blogAtom);
        updateAdapterPositions(position, position);
        getPresenter().praiseBlog(currentUserId, blogAtom.getMicroblogId(), blogAtom.getUserId());
    }

    /**
     * The tapped row is a comment. The adapter maps it to its blog's row, which becomes the parent
     * position, while the comment's own row becomes the current position.
     */
    public final void openParentCommentDetail(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogCommentAtom subItem = (TopicBlogCommentAtom) blogAdapter.getData().get(position);
        int parentIndex = blogAdapter.getParentPosition(subItem);
        TopicBlogAtom blogAtom = (TopicBlogAtom) blogAdapter.getData().get(parentIndex);
        getPresenter().setBlog(blogAtom);
        updateAdapterPositions(parentIndex, position);
        TopicCommentDetailAct.start(this, blogAtom);
    }

    /**
     * Both positions get the comment's flat row, which matches setCommentStatus later casting that
     * position to a comment.
     */
    public final void hideCommentDialogAction(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogCommentAtom commentAtom = (TopicBlogCommentAtom) blogAdapter.getData().get(position);
        getPresenter().setComment(commentAtom);
        updateAdapterPositions(position, position);
        showCommentHideDialog(commentAtom);
    }

    public final void openBlogDetail(BaseQuickAdapter blogAdapter, int position) {
        TopicBlogAtom blogAtom = (TopicBlogAtom) blogAdapter.getData().get(position);
        getPresenter().setBlog(blogAtom);
        updateAdapterPositions(position, position);
        TopicCommentDetailAct.start(this, blogAtom);
    }

    /**
     * The radio group routes side changes to onCheckedChanged. Post requires a debate id and
     * non-empty text, while close simply dismisses.
     */
    public final void showPostDebateDialog() {
        View contentView = View.inflate(this, R.layout.topic_dialog_post_debate, null);
        EditText etContent = contentView.findViewById(R.id.et_content);
        RadioGroup rg = contentView.findViewById(R.id.rg);

        rg.setOnCheckedChangeListener(this);
        CommonFragmentDialog.newInstance().setContentView(contentView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {

                            if (view.getId() == R.id.tv_dialog_close) {
                                dialog.dismiss();
                            } else if (view.getId() == R.id.tv_dialog_post) {

                                if (StringUtils.isEmpty(getPresenter().getDebateId())) {
                                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_select_debate));
                                    return;
                                }
                                String etText = etContent.getText().toString();
                                if (StringUtils.isEmpty(etText)) {
                                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_debate_empty));
                                    return;
                                }
                                getPresenter().commentDebate(currentUserId, getPresenter().buildParams(), etText);
                                dialog.dismiss();

                        }
                    }
                }).setGravity(Gravity.BOTTOM).setOutCancel(false).show(getSupportFragmentManager());

        // Runs after the dialog is shown and defaults the debate id to side A, so leaving the
        // radio untouched posts for side A. Without vote info the previous id is kept, and an
        // empty one blocks posting.
        DebateVoteInfoDto debateVoteInfo = getPresenter().getDebateVote();
        if (debateVoteInfo != null) {
            getPresenter().setDebateId(debateVoteInfo.getDebateAId());
        }
    }

    /**
     * Shows a single confirm item. Unfollow is sent only when the tapped item's text equals that
     * confirm string. An item that fails the cast leaves body null, and the handler returns.
     */
    public final void showUnfollowDialog(final String userId) {
        List<DialogItemInfo> objects = new ArrayList<>();
        objects.add(new DialogItemInfo(R.color.common_color_333333, getString(R.string.topic_confirm), 0, 0));
        View contentView = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_header_title_text, null);
        TextView title = contentView.findViewById(R.id.title);
        title.setText(getString(R.string.topic_attention_desc));
        title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        title.setGravity(Gravity.CENTER);
        CommonFragmentDialog.newInstance().setHeadView(contentView)
                .setFooterView(R.layout.common_dialog_bottom_cancle).setIsListHolder(true).setData(objects)
                .setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
                    @Override
                    public void onItemClick(int pos, Object item, BaseFragmentDialog dialog) {
                        dialog.dismiss();
                        String body = null;
                        try {
                            body = ((DialogItemInfo) item).getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (body == null) {
                            return;
                        }
                        if (getString(R.string.topic_confirm).equals(body)) {
                            getPresenter().unfollowUser(currentUserId, userId);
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

    @Override
    public void showVoteInfo(DebateVoteInfoDto debateVoteInfoDto) {
        // Null vote info is ignored, leaving the debate bar and header as they were.
        if (debateVoteInfoDto == null) {
            return;
        }
        // For argue topics, the debate bar disappears once the user has voted and shows while they
        // have not.
        if (topicType == TopicType.ARGUETOPICTYPE.getValue()) {
            if (debateVoteInfoDto.isVoted()) {
                flComment.setVisibility(View.GONE);
            } else {
                flComment.setVisibility(View.VISIBLE);

            }
        }
        headerView.bindDebateVote(debateVoteInfoDto);

    }

    public final void loadTopicDetail() {
        // Offline, it ends any refresh animation and shows the retry page. Otherwise the detail
        // and vote info are requested together, behind the loading view.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showNetworkError();
            return;
        }
        showLoading();
        getPresenter().loadTopicDetail(currentUserId, topicId);
        getPresenter().loadVoteInfo(topicId, currentUserId);
    }

    public final void setupScrollListener() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFinishing()) {
                    return;
                }
                // The two thresholds are 271 dp and 200 dp. Both visible branches together cover
                // every scrollY of 200 dp or more. Example: at density 2 the thresholds are 542 px
                // and 400 px, so scrollY 450 or 600 shows the bar and scrollY 300 hides it.
                int primaryThreshold = DensityUtils.dp2px(mAppContext, 220 + 51);
                int secondaryThreshold = DensityUtils.dp2px(mAppContext, 200);
                if ((scrollY >= secondaryThreshold) && (scrollY <= primaryThreshold)) {
                    titleBar.setVisibility(View.VISIBLE);
                } else if (scrollY > primaryThreshold) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }

            }

        });
    }

    public final void setupBlogAdapterListeners() {
        blogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View containerView, int position) {
                // Rapid repeated taps are dropped. Each action is then dispatched by the id of the
                // tapped child view.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int viewId = containerView.getId();
                if (viewId == R.id.img_reply) { // 回复
                    replyToBlog(baseQuickAdapter, position);
                } else if (viewId == R.id.tv_topic_blog_hide) { // 隐藏/显示
                    hideBlogComment(baseQuickAdapter, position);
                } else if (viewId == R.id.img_blog_praise) { // 赞
                    praiseBlog(baseQuickAdapter, position);
                } else if (viewId == R.id.tv_topic_comment || viewId == R.id.tv_topic_comment_more) {
                    openParentCommentDetail(baseQuickAdapter, position);
                } else if (viewId == R.id.tv_topic_blog_comment_hide) {
                    hideCommentDialogAction(baseQuickAdapter, position);
                } else if (viewId == R.id.tv_blog_content) {
                    openBlogDetail(baseQuickAdapter, position);
                }
            }

        });
        // Links inside blog text go to the same homework service as links in the header content.
        blogAdapter.setUrlClickListener(new TopicBlogAdapter.OnUrlClickListener() {
            @Override
            public void onUrlClick(View widget, String url) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (homeworkService != null) {
                    homeworkService.submitHomework(TopicDetailAct.this, url, "", "", true);
                }
            }

        });
    }

    public final void disableRecyclerNestedScroll() {
        // Disabling nested scrolling lets the list move with the enclosing NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void notifyDataChanged() {
        // The first call builds the adapter over the presenter's items list and a vertical layout
        // manager, then wires the click listeners once. Later calls re-expand so new blogs show
        // their comments as flat rows, and then redraw.
        if (blogAdapter == null) {
            blogAdapter = new TopicBlogAdapter(getPresenter().getItems(), this, topicType);
            recyclerView.setAdapter(blogAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            blogAdapter.expandAll();

            setupBlogAdapterListeners();

        } else {
            blogAdapter.expandAll();
            blogAdapter.notifyDataSetChanged();
        }

        showLoadError();
    }

    public final void setupCommentInput() {
        mCommentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendVoice(String fileName, int duration) {
            }
            @Override
            public void onSendImageClicked(View target) {
            }
            @Override
            public void onSendLocationClicked(View target) {
            }
            @Override
            public void onSendText(String composedText) {
                if (isFinishing()) {
                    return;
                }
                // Null or empty text becomes an empty string. Otherwise the text is trimmed, so
                // whitespace-only input is rejected with the hint toast.
                String encodedText = StringUtils.isEmpty(composedText) ? "" : composedText.trim();
                if (StringUtils.isEmpty(encodedText)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
                    return;
                }
                sendComment(encodedText);
            }
        });
    }

    public final void setupLikeListener() {
        headerView.getLikeView().setOnLikeListener(new LikeAnimView.OnLikeListener() {
            @Override
            public void like(boolean isLiked) {
                if (isFinishing()) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TopicDetail topicDetail = getPresenter().getTopicDetail();
                // A praise is sent only when the like turns on and the topic is known not to be
                // praised. A null praise flag blocks it, and turning the like off sends nothing.
                boolean needPraise = topicDetail.getIsPraise() != null && !topicDetail.getIsPraise();
                if (isLiked && needPraise) {
                    getPresenter().praiseDebate(currentUserId, topicDetail.getTopicId(), topicDetail.getUserId());
                }
            }

        });
    }

    @Override
    public void onCheckedChanged(RadioGroup view, int i) {
        // Without vote info the selection is ignored. The right button maps to side A's debate id
        // and the negative button to side B's.
        DebateVoteInfoDto debateVoteInfoDto = getPresenter().getDebateVote();
        if (debateVoteInfoDto == null) {
            return;
        }
        // 选择支持正方单选框
        if (i == R.id.rb_dialog_right) {
            getPresenter().setDebateId(debateVoteInfoDto.getDebateAId());
        } else if (i == R.id.rb_dialog_negative) {
            getPresenter().setDebateId(debateVoteInfoDto.getDebateBId());
        }
    }

    @OnClick({R2.id.tv_comment})
    public void onClick(View view) {
        // Repeated fast taps are dropped. tv_comment, the debate bar, opens the post-debate
        // dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_comment) {
            showPostDebateDialog();
        }
    }
}
