/*
 * Declares both sides of the comment wall: ViewActions, the callbacks CommentListPresenter makes
 * on its view, and PresenterActions, the requests the view may make of the presenter.
 */
package comment;

import com.elbevik.app.klxt.student.happyhouses.model.AddCommentParams;

import app.request.PresenterView;

public interface InteractionContract {

    interface ViewActions extends PresenterView<CommentListPresenter> {

        boolean isViewActive();

        void showLoading();

        void onLoadFinished();

        void onCommentSubmitted();

        /**
         * Receives the state parsed from the server's reply, or NOFOLLOW's value when the reply is
         * empty or not a number.
         */
        void onFollowStateChanged(int followState);

        void onListUpdated();
    }

    interface PresenterActions {

        void loadComments(boolean isFirst);

        void changeFollowState(int followState, String followedUserId);

        void submitComment(AddCommentParams params);

        void deleteComment(String messageId);

        void praiseComment(String messageId);
    }
}
