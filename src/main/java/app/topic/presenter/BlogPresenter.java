/*
 * Drives one blog's detail screen. It pages the blog's comments, praises the blog, posts comments
 * and replies, and toggles the visibility of the blog and of a chosen comment through TopicApi.
 * Callers set the blog first, and for comment actions also the selected comment, its position and
 * the reply type, because requests and replies read these fields. Every reply goes to one inner
 * callback keyed by request code. The callback updates the shared blog or comment, refreshes the
 * view and posts bus events 4, 5 or 6 carrying the changed data.
 */
package app.topic.presenter;

import android.util.Log;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentState;
import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class BlogPresenter extends CachePresenter<BlogContract.BlogView> implements BlogContract.BlogPresenterApi {
    /**
     * A sent comment is inserted at index 0; page loads go through appendPage.
     */
    public List<TopicBlogCommentAtom> comments = new ArrayList<TopicBlogCommentAtom>();

    public TopicBlogAtom blog;
    /**
     * The selected comment used for replies and status toggling; setComment sets it together with
     * its list position.
     */
    public TopicBlogCommentAtom comment;
    public int commentPosition;
    public int replyType;
    public TopicApi api = new TopicApi();

    public BlogPresenter(BlogContract.BlogView guideView) {
        super(guideView);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        comments.clear();
        blog = null;
        comment = null;
        super.detachView();
    }

    public List<TopicBlogCommentAtom> getComments() {
        return comments;
    }

    // status 0 becomes -1, any other status becomes 0
    public int getCommentStatus() {
        return (comment.getStatus() == 0) ? -1 : 0;
    }

    // toggles the display flag between 1 and 0
    public int getDisplayState() {
        return (blog.getDisplay() == 1) ? 0 : 1;
    }

    /**
     * Asks for 15 comments per page with code 6007; without isFirstPage the current pageIndex is
     * sent unchanged.
     */
    public void loadComments(String loginUserid, String blogid, String blogtime, boolean isFirstPage) {
        if (isFirstPage) {
            pageIndex = 1;
        }
        api.getTopicBlogComments(tag, loginUserid, blogid, blogtime, pageIndex, 15, new BlogCallback<>(6007));
    }

    /**
     * Reads blog, and for type 2 also comment, so both must be set first; any other replyType
     * returns params with no fields set by this method.
     */
    public TopicBlogParams buildCommentParams() {
        TopicBlogParams params = new TopicBlogParams();
        // reply type 1 answers the blog itself, 2 answers a comment
        if (replyType == 1) {
            params.setBlogid(blog.getMicroblogId());
            params.setBloguid(blog.getUserId());
            params.setBlogtime(blog.getCreateDateTime());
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

    public void praiseBlog(String userid, String blogid, String bloguid) {
        api.postTopicBlogParise(tag, userid, blogid, bloguid, new BlogCallback<>(6005));
    }

    public void commentBlog(String userid, TopicBlogParams topicBlogParams, String commentContent) {
        api.postTopicBlogComment(tag, userid, topicBlogParams, commentContent, new BlogCallback<>(6006));
    }

    /**
     * The new status comes from getCommentStatus, and onResponse derives it again from the
     * unchanged comment. For example, status 0 sends -1 and stores -1, and the next toggle from -1
     * sends 0.
     */
    public void changeCommentStatus(String userId, String id, String createDate) {
        api.postTopicBlogCommentShowState(tag, userId, id, createDate, getCommentStatus(), new BlogCallback<>(6011));
    }

    /**
     * Sends the flipped display flag; onResponse flips the unchanged blog again, so display 1
     * sends 0 and then stores 0.
     */
    public void changeDisplayState(String userId, String blogId, String createDateTime) {
        api.postTopicBlogShowState(tag, userId, blogId, createDateTime, getDisplayState(), new BlogCallback<>(6010));
    }

    public void setBlog(TopicBlogAtom blog) {
        this.blog = blog;
    }

    public void setComment(TopicBlogCommentAtom comment, int commentPosition) {
        this.comment = comment;
        this.commentPosition = commentPosition;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public class BlogCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public BlogCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Only the comment page load shows the loading indicator, though every reply and error
         * hides it.
         */
        @Override
        public void onStart() {
            if (requestCode == 6007) {
                getView().showLoading();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            getView().hideLoading();
            if (requestCode == 6007) {
                try {
                    // A reply value that is not a PageInfo throws ClassCastException, which is
                    // caught below so that refreshing still stops.
                    PageInfo<TopicBlogCommentAtom> resultInfo = (PageInfo<TopicBlogCommentAtom>) info.getValue(); // PageInfo<TopicBlogCommentAtom>
                    appendPage(comments, resultInfo, null);
                    getView().notifyDataChanged();
                    getView().hideRefreshing();
                } catch (Exception e) {
                    getView().hideRefreshing();
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 6006) {
                try {
                    TopicBlogCommentAtom commentAtom = (TopicBlogCommentAtom) info.getValue();
                    // A null comment still closes the input and posts event 5 with null, but
                    // leaves the count and the list as they were.
                    if (commentAtom != null) {
                        // The count is raised locally instead of being read again, e.g. 4 becomes
                        // 5.
                        int commentCount = blog.getCommentCount() + 1;
                        blog.setCommentCount(commentCount);
                        getView().updateCommentCount();
                        comments.add(0, commentAtom);
                        getView().notifyDataChanged();
                        getView().showCommentResult(true);
                    }
                    getView().hideCommentInput();
                    RxBus.getInstance().post(5, commentAtom);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 6005) {
                // Praise is applied locally without reading the reply value: the count rises by
                // one and isPraise is set.
                int praiseCount = blog.getPraiseCount() + 1;
                blog.setPraiseCount(praiseCount);
                blog.setIsPraise(true);
                getView().updatePraiseState();
                RxBus.getInstance().post(4, blog);
            } else if (requestCode == 6010) {
                // getDisplayState flips the still-unchanged flag, which gives the same value that
                // was sent.
                blog.setDisplay(getDisplayState());
                getView().updateDisplayState();
                getView().updatePraiseState();
                RxBus.getInstance().post(4, blog);
            } else if (requestCode == 6011) {
                comment.setStatus(getCommentStatus());
                getView().updateCommentState(commentPosition);
                /** 是否显示三个评论 */
                if (commentPosition < 3) {
                    // Only positions 0 to 2 are announced on event 6, with the position and the
                    // new status.
                    TopicBlogCommentState state = new TopicBlogCommentState();
                    state.setPosition(commentPosition);
                    state.setState(comment.getStatus());
                    RxBus.getInstance().post(6, state);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            // Failures of the visibility toggles (6010, 6011) only hide the loading indicator.
            if (requestCode == 6007) {
                getView().showLoadError();
            } else if (requestCode == 6006) {
                // A failed send is reported through the same call as a successful one.
                getView().showCommentResult(false);
            } else if (requestCode == 6005) {
                // A failed praise is reported through the view's send-comment failure call.
                getView().showSendCommentFailed();
            }
        }
    }
}
