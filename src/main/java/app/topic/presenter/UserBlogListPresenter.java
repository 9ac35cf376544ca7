/*
 * Keeps a paged list of a user's blogs and updates the currently open blog when events arrive.
 * loadBlogs requests 15 blogs per page, and BlogPageCallback appends each page to blogList before
 * refreshing the view. start subscribes to RxBus code 4 for praise changes and code 5 for new
 * comments. Both handlers act on the blog set through setBlog, so the view must set that blog, and
 * the selected position, before such events arrive. detachView unregisters both subscriptions and
 * nulls blogList.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a user's topic blog list
 *
 */
public class UserBlogListPresenter extends CachePresenter<UserBlogListContract.View>
        implements UserBlogListContract.Presenter {
    private List<TopicBlogAtom> blogList;
    /**
     * Row index that the code-4 handler refreshes; the view sets it, this class does not.
     */
    private int selectedPosition;
    /**
     * The blog the event handlers update. It is null until setBlog is called, and the handlers
     * then throw on it.
     */
    private TopicBlogAtom blog;
    private TopicApi topicApi;

    public UserBlogListPresenter(UserBlogListContract.View view) {
        super(view);
        this.blogList = new ArrayList<>();
        topicApi = new TopicApi();
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
        blogList.clear();
        // blogList is nulled, so getBlogList returns null after detach.
        blogList = null;
    }

    @Override
    public void loadBlogs(String userId, boolean isFirstPage) {
        // The first page resets the inherited pageIndex to 1. Later calls send the current
        // pageIndex unchanged.
        if (isFirstPage) {
            pageIndex = 1;
        }
        topicApi.getUserRecommendBlogs(tag, userId, pageIndex, 15,
                new BlogPageCallback<PageInfo<TopicBlogAtom>>(6019));
    }

    @Override
    public void start() {
        RxBus.getInstance().register(this,
                4,
                ThreadMode.MAIN, TopicBlogAtom.class, new SubscribeConsumer<TopicBlogAtom>() {
                    @Override
                    public void acceptData(TopicBlogAtom blogAtom) throws Exception {
                        // Copies only the praise flag and count onto the held blog, then redraws
                        // just the selected row.
                        Boolean isPraise = blogAtom.getIsPraise();
                        getBlog().setIsPraise(isPraise);
                        getBlog().setPraiseCount(blogAtom.getPraiseCount());
                        getView().refreshItem(getSelectedPosition());
                    }
                });

        RxBus.getInstance().register(this,
                5, ThreadMode.MAIN,
                TopicBlogCommentAtom.class, new SubscribeConsumer<TopicBlogCommentAtom>() {
                    @Override
                    public void acceptData(TopicBlogCommentAtom blogCommentAtom) throws Exception {
                        List<TopicBlogCommentAtom> commentList = getBlog().getCommentList();
                        // Both the count and the list are updated: e.g. a count of 3 becomes 4 and
                        // the new comment goes in at index 0. The blog's comment list must be
                        // non-null and modifiable.
                        int count = getBlog().getCommentCount() + 1;
                        getBlog().setCommentCount(count);
                        commentList.add(0, blogCommentAtom);
                        // The whole list is refreshed here, unlike the single-row refresh for
                        // praise.
                        getView().refreshList();
                    }
                });

    }

    public List<TopicBlogAtom> getBlogList() {
        return blogList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public TopicBlogAtom getBlog() {
        return blog;
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    public void setBlog(TopicBlogAtom topicBlogAtom) {
        this.blog = topicBlogAtom;
    }

    private class BlogPageCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        int requestCode;

        public BlogPageCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (requestCode == 6019) {
                try {
                    // The cast is unchecked. If the cast or appendPage throws, the exception is
                    // printed and refreshList is skipped.
                    PageInfo<TopicBlogAtom> page = (PageInfo<TopicBlogAtom>) response.getValue();
                    appendPage(blogList, page, null);
                    getView().refreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Failures leave blogList and the view unchanged.
         */
        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
        }

        @Override
        public void onStart() {
        }
    }
}
