/*
 * Declares the contract for a blog detail screen: view callbacks for comment, praise, visibility
 * and loading states, and presenter calls that page comments, praise a blog and send a comment
 * described by TopicBlogParams.
 */
package app.topic.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;

public interface BlogContract {

    interface BlogView extends PresenterView<BlogPresenter> {

        void updateCommentState(int commentPosition);

        void updatePraiseState();

        void showSendCommentFailed();

        void notifyDataChanged();

        void hideCommentInput();

        void updateDisplayState();

        void updateCommentCount();

        void hideRefreshing();

        void showCommentResult(boolean success);

        void showLoadError();

        void showEmpty();

        void showLoading();

    }

    interface BlogPresenterApi {

        /**
         * isFirstPage restarts paging at the first page.
         */
        void loadComments(String loginUserid, String blogid, String blogtime, boolean isFirstPage);

        void praiseBlog(String userid, String blogid, String bloguid);

        void commentBlog(String loginUserid, TopicBlogParams params, String commentContent);
    }
}
