/*
 * Declares both sides of the comment screen: the actions its presenter offers (toggling follow,
 * praise, adding and deleting comments, paged loading) and the callbacks that presenter makes on a
 * view typed to CommentPresenterImpl to report loading, counts, list and follow changes.
 */
package comment;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.happyhouses.model.AddCommentParams;

public interface DrameTorCommentContract {
    interface CommentPresenter {
        void toggleFollow(int followState, String followedUserId);

        void praise();

        void addComment(AddCommentParams addCommentParams);

        void deleteComment(String messageId);

        void loadComments(boolean reset);
    }

    interface CommentView2 extends PresenterView<CommentPresenterImpl>{
        void showCommentCount();

        void onLoadFailed();

        void updateLoadMore();

        void onDataChanged();

        void updateEmptyState();

        boolean isViewFinishing();

        void onCommentAdded();

        void onFollowStateChanged(boolean result, int followState);

        void onPraised();

        void showLoading();

        void onCommentDeleted();
    }

}
