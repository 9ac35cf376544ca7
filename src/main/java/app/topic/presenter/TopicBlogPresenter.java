/*
 * Drives a topic detail screen: each request method calls TopicApi or ApiClient with a
 * RequestCallback carrying its own code, and onResponse branches on that code to update the shared
 * fields (topicDetail, items, followStatus, debateVote) and tell the view. Praise, display and
 * status changes act on the blog, comment and currentPosition fields, so the screen must call
 * setBlog, setComment and setCurrentPosition before starting those requests, and setReplyType
 * before commentDebate or buildParams. Follow changes are re-broadcast on RxBus code 36, and
 * strings arriving on code 35 go to the view as a cover URL. detachView unregisters from the bus
 * and drops the list and the selected blog and comment.
 */
package app.topic.presenter;

import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.ReportTopicParam;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;
import com.elbevik.app.klxt.student.topic.model.TopicDetail;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.api.ApiClient;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.constant.FollowState;
import app.topic.net.TopicApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a topic detail screen. It holds the blog list and the blog or comment being acted
 * on, and routes every API result through RequestCallback by numeric request code. Subclasses
 * supply submitVote and loadVoteInfo.
 */
public abstract class TopicBlogPresenter extends CachePresenter<DebateDetailContract.DebateDetailView> implements DebateDetailContract.DebateDetailPresenterApi {
    public TopicApi api;
    /**
     * The list the view renders: onListLoaded appends each page and onBlogAdded inserts new blogs
     * at index 0. detachView sets it to null.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    public ApiClient userService;
    public UserInfo userInfo;
    public String debateId;
    /**
     * Starts as an empty object so isTopicOwner and buildParams can read it before loadTopicDetail
     * returns. onTopicDetailLoaded replaces it with the server value, which may be null.
     */
    public TopicDetail topicDetail = new TopicDetail();
    public String topicId;
    /**
     * Null until onFollowStatusLoaded or a follow or unfollow response sets it. Fields change only
     * on success, so on a failed follow change onFollowFailed receives the status from before the
     * request.
     */
    public Integer followStatus;
    public DebateVoteInfoDto debateVote;
    /**
     * This is the row index passed to refreshItem after praise, display or status changes.
     * It must be set before those requests return.
     */
    public int currentPosition;
    /**
     * Only stored and returned by this class.
     */
    public int parentPosition;
    /**
     * In commentDebate, 0 posts a new blog and any other value posts a comment. In buildParams the
     * value picks which fields are filled, and values outside 0 to 2 fill only topicId and
     * debateId.
     */
    public int replyType; // 0: topic, 1: blog, 2: comment
    public TopicBlogAtom blog;
    public TopicBlogCommentAtom comment;


    /**
     * registerBus runs here, so the cover subscription lasts from construction until detachView.
     */
    public TopicBlogPresenter(DebateDetailContract.DebateDetailView view, UserInfo userInfo, String topicId) {
        super(view);
        this.api = new TopicApi();
        this.userService = ApiClient.getInstance();
        this.userInfo = userInfo;
        this.topicId = topicId;
        registerBus();
    }

    @Override
    public void praiseDebate(String userid, String topicid, String topicuid) {
        // On success updateTopicPraise adjusts the count locally instead of reloading the detail.
        api.postTopicParise(tag, userid, topicid, topicuid, new TopicBlogPresenter.RequestCallback<>(6002));
    }

    @Override
    public void loadBlogPage(String userid, String topicId) {
        // Fetches 15 blogs for the page held in pageIndex. The code 6003 result is appended by
        // onListLoaded.
        api.getTopicBlogs(tag, userid, topicId, pageIndex, 15, new TopicBlogPresenter.RequestCallback<>(6003));
    }

    @Override
    public void loadTopicDetail(String userid, String topicid) {
        api.getTopicDetail(tag, userid, topicid, new TopicBlogPresenter.RequestCallback<>(6001));
    }

    @Override
    public void followUser(String userid, String followedUserId) {
        api.follow(tag, userid, followedUserId, new TopicBlogPresenter.RequestCallback<>(6015));
    }

    @Override
    public void unfollowUser(String userid, String followedUserId) {
        api.cancelFollow(tag, userid, followedUserId, new TopicBlogPresenter.RequestCallback<>(6016));
    }

    @Override
    public void reportTopic(ReportTopicParam param) {
        api.reportTopic(tag, param, new TopicBlogPresenter.RequestCallback<>(6024));
    }

    @Override
    public void loadUserInfo(String userId) {
        // The code 1028 result is used only to show the user's cover.
        userService.getSnsUserInfo(tag, userId, new TopicBlogPresenter.RequestCallback<>(1028));
    }

    @Override
    public void commentDebate(String userid, TopicBlogParams topicBlogParams, String commentContent) {
        // A topic reply (6004) comes back as a blog that is prepended to items. Any other reply
        // (6006) comes back as a comment that is handed to the view's addComment and never stored
        // in items.
        if (isTopicReply()) {
            api.postTopicBlog(tag, userid, topicBlogParams, commentContent, new TopicBlogPresenter.RequestCallback<>(6004));
        } else {
            api.postTopicBlogComment(tag, userid, topicBlogParams, commentContent, new TopicBlogPresenter.RequestCallback<>(6006));
        }
    }

    @Override
    public abstract void submitVote(String topicId, String userId, String voteList);


    @Override
    public void deleteTopic(String userId, String topicId) {
        api.deleteTopic(tag, userId, topicId, new TopicBlogPresenter.RequestCallback<>(6023));
    }

    @Override
    public void loadFollowStatus(String userid, String toUserId) {
        api.isFollowed(tag, userid, toUserId, new TopicBlogPresenter.RequestCallback<>(6020));
    }

    @Override
    public abstract void loadVoteInfo(String topicId, String userId);

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Unregistering first stops bus events from reaching the view during and after the
        // teardown below.
        RxBus.getInstance().unRegister(this);
        if (items != null) {
            items.clear();
            items = null;
        }

        blog = null;
        comment = null;
        super.detachView();
    }


    public final boolean isTopicReply() {
        return replyType == 0;
    }


    /**
     * appendPage, inherited from CachePresenter, adds the page's entries to items. If the body or
     * page is null, the catch still stops the refresh spinner but skips the notify and total
     * calls.
     */
    public void onListLoaded(ApiResponseInfo<PageInfo<MultiItemEntity>> body) {
        try {
            PageInfo page = body.getValue();
            appendPage(items, page, null);
            getView().notifyDataChanged();
            getView().hideRefreshing();
            getView().showBlogTotal(page.getTotalItemCount());
        } catch (Exception e) {
            getView().hideRefreshing();
            Log.d(tag, Log.getStackTraceString(e));
        }
    }


    public final void onTopicDetailLoaded(ApiResponseInfo<TopicDetail> body) {
        // Runs before the try, so the spinner stops even when reading the value fails.
        getView().hideRefreshing();
        try {
            topicDetail = body.getValue();
            getView().onTopicDetailLoaded();
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }

    /**
     * Applied after the server accepts the praise. A count of 7 becomes 8 and isPraise turns true;
     * each further successful praise adds one more.
     */
    public final void updateTopicPraise() {
        try {
            int parise = topicDetail.getPraiseCount();
            topicDetail.setPraiseCount(parise + 1);
            topicDetail.setIsPraise(Boolean.TRUE);
            getView().onPraiseUpdated();
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }


    /**
     * RequestCallback has no code that leads here.
     */
    public void onDebateVoteLoaded(ApiResponseInfo<DebateVoteInfoDto> body) {
        try {
            debateVote = body.getValue();
            getView().showVoteInfo(debateVote);
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }
    }


    public final void onFollowStatusLoaded(ApiResponseInfo<Integer> body) {
        try {
            followStatus = body.getValue();
            getView().showFollowState(followStatus);
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }
    }


    public final void registerBus() {
        // Bus code 35 is delivered on the main thread, and its string payload goes straight to
        // showCover.
        RxBus.getInstance().register(this, 35, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String url) throws Exception {
                getView().showCover(url);
            }
        });
    }

    /**
     * The new comment is passed to the view but not added to items.
     */
    public final void onCommentSent(ApiResponseInfo<TopicBlogCommentAtom> body) {
        try {
            TopicBlogCommentAtom newComment = body.getValue();
            getView().addComment(newComment);
            getView().hideCommentInput();
            getView().showCommentResult(true);
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }

    /**
     * Works like updateTopicPraise on the selected blog. The refreshed row is currentPosition, so
     * that must still point at the praised blog.
     */
    public final void updateBlogPraise() {
        try {
            TopicBlogAtom blog = getBlog();
            blog.setIsPraise(Boolean.TRUE);
            int parise = blog.getPraiseCount();
            blog.setPraiseCount(parise + 1);
            getView().refreshItem(currentPosition);
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }

    public final void updateCommentStatus() {
        try {
            // computeCommentStatus reads the status again at response time. Since the comment is
            // not changed between request and response, it yields the same value that
            // toggleCommentStatus sent: 0 becomes -1, and any other value becomes 0.
            comment.setStatus(computeCommentStatus());
            getView().refreshItem(currentPosition);
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }

    public final void updateBlogDisplay() {
        try {
            // Same recomputation as in updateCommentStatus: display 1 becomes 0, and any other
            // value becomes 1.
            blog.setDisplay(getDisplayStatus());
            getView().refreshItem(currentPosition);
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }

    public final void onUserCoverLoaded(ApiResponseInfo<SnsUserInfo> body) {
        try {
            SnsUserInfo userInfo = body.getValue();
            // A null user is ignored, so the cover stays as it was.
            if (userInfo != null) {
                getView().showCover(userInfo.getUserCover());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onReportDone() {
        try {
            getView().onReportSuccess();
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }
    }


    public final void onTopicDeleted() {
        try {
            getView().onDeleteTopicSuccess();
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }
    }

    public void onBlogAdded(ApiResponseInfo<TopicBlogAtom> body) {
        try {
            TopicBlogAtom newBlog = body.getValue();
            // Index 0 puts the new blog at the top of the list without a reload.
            items.add(0, newBlog);
            getView().notifyDataChanged();
            getView().hideCommentInput();
            getView().showCommentResult(true);
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }
    }


    /**
     * An inner class, so its branches read and write the presenter's fields. Each code is issued
     * by exactly one request method whose response type matches the cast in its branch.
     */
    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public RequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> body) {
            // Results that arrive after the view is no longer active are dropped, including the
            // loading hide.
            if (!getView().isViewActive()) {
                return;
            }

            getView().hideLoading();

            if (requestCode == 6001) {
                getView().showLoadError();
                onTopicDetailLoaded((ApiResponseInfo<TopicDetail>) body);

            } else if (requestCode == 6002) {
                updateTopicPraise();

            } else if (requestCode == 6004) {
                onBlogAdded((ApiResponseInfo<TopicBlogAtom>) body);

            } else if (requestCode == 6006) {
                onCommentSent((ApiResponseInfo<TopicBlogCommentAtom>) body);

            } else if (requestCode == 6005) {
                updateBlogPraise();

            } else if (requestCode == 6010) {
                updateBlogDisplay();

            } else if (requestCode == 6011) {
                updateCommentStatus();

            } else if (requestCode == 1028) {
                onUserCoverLoaded((ApiResponseInfo<SnsUserInfo>) body);

            } else if (requestCode == 6020) {
                onFollowStatusLoaded((ApiResponseInfo<Integer>) body);

            } else if (requestCode == 6015) {
                try {
                    // The follow response's value becomes the new status and is broadcast on code
                    // 36 for other screens.
                    followStatus = (Integer) body.getValue();
                    getView().onFollowChanged(followStatus);
                    RxBus.getInstance().post(36, followStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6016) {
                try {
                    // The unfollow body is ignored, and the status is set to NOFOLLOW directly.
                    followStatus = FollowState.NOFOLLOW.getValue();
                    getView().onFollowChanged(followStatus);
                    RxBus.getInstance().post(36, followStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6023) {
                onTopicDeleted();

            } else if (requestCode == 6024) {
                onReportDone();

            } else if (requestCode == 6003) {
                onListLoaded((ApiResponseInfo<PageInfo<MultiItemEntity>>) body);

            }
        }

        @Override
        public void onError(int errCode, String errMessage, String errMsg) {
            // Both spinners are hidden for every code. Codes 6001, 6010, 6011, 6020 and 1028 get
            // no further feedback.
            if (!getView().isViewActive()) {
                return;
            }

            getView().hideLoading();
            getView().hideRefreshing();

            if (requestCode == 6004 || requestCode == 6006) {
                getView().showCommentResult(false);
            } else if (requestCode == 6002 || requestCode == 6005) {
                getView().onSendCommentFailed();
            } else if (requestCode == 6015 || requestCode == 6016) {
                getView().onFollowFailed(followStatus);
            } else if (requestCode == 6023) {
                getView().onDeleteTopicFailed();
            } else if (requestCode == 6024) {
                getView().onReportFailed();
            } else if (requestCode == 6003) {
                getView().showLoadError();
            }
        }

    }

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    /**
     * Returns false for a null detail. userInfo must be non-null, because its id is compared with
     * the topic owner's id.
     */
    public boolean isTopicOwner() {
        if (topicDetail == null) {
            return false;
        }
        return userInfo.getUserId().equals(topicDetail.getUserId());
    }

    public Integer getFollowStatus() {
        return followStatus;
    }

    public String getDebateId() {
        return debateId;
    }

    public void setDebateId(String debateId) {
        this.debateId = debateId;
    }

    public DebateVoteInfoDto getDebateVote() {
        return debateVote;
    }

    /**
     * The row index used by refreshItem after praise, display and status responses.
     */
    public void setCurrentPosition(int currentPostion) {
        this.currentPosition = currentPostion;
    }


    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setBlog(TopicBlogAtom blogAtom) {
        this.blog = blogAtom;
    }

    public TopicBlogAtom getBlog() {
        return this.blog;
    }

    public void setComment(TopicBlogCommentAtom commentAtom) {
        this.comment = commentAtom;
    }

    public void setReplyType(int type) {
        this.replyType = type;
    }

    @Override
    public void praiseBlog(String userid, String blogid, String bloguid) {
        api.postTopicBlogParise(tag, userid, blogid, bloguid, new RequestCallback<>(6005));
    }

    public void toggleBlogDisplay(String userId, String blogId, String createDateTime) {
        // Sends the flipped display value. updateBlogDisplay flips it again on the still-unchanged
        // blog, so the local row matches what was sent.
        api.postTopicBlogShowState(tag, userId, blogId, createDateTime, getDisplayStatus(), new RequestCallback<>(6010));
    }

    public void toggleCommentStatus(String userId, String id, String createDate) {
        // Sends the flipped status computed by computeCommentStatus. The same flip is applied
        // locally on success.
        api.postTopicBlogCommentShowState(tag, userId, id, createDate, computeCommentStatus(), new RequestCallback<>(6011));
    }

    public int getDisplayStatus() {
        // Example: 1 gives 0, while 0 or 2 gives 1.
        return blog.getDisplay() == 1 ? 0 : 1;
    }

    public int computeCommentStatus() {
        // Example: 0 gives -1, while -1 or 3 gives 0.
        return comment.getStatus() == 0 ? -1 : 0;
    }

    public List<MultiItemEntity> getItems() {
        return items;
    }

    /**
     * Requires blog to be set for reply types 1 and 2, and comment to be set for type 2. Otherwise
     * the dereferences below throw.
     */
    public TopicBlogParams buildParams() {
        TopicBlogParams params = new TopicBlogParams();
        params.setTopicId(topicId);
        params.setDebateid(debateId);
        if (isTopicReply()) {
            params.setTopicuid(topicDetail.getUserId());
            params.setTopicname(topicDetail.getTopicTitle());

        }

        if (replyType == 1) {
            params.setBlogid(blog.getMicroblogId());
            params.setBloguid(blog.getUserId());
            params.setBlogtime(blog.getCreateDateTime());
            // Type 1 sends the fixed id -1 in place of a comment id.
            params.setCommentId("-1");
        }
        if (replyType == 2) {
            params.setBlogid(blog.getMicroblogId());
            params.setBloguid(blog.getUserId());
            params.setBlogtime(blog.getCreateDateTime());
            params.setCommentId(comment.getId());
            params.setCommentuid(comment.getSendUserId());
            params.setCommentcontent(comment.getContent());
        }
        return params;
    }
}
