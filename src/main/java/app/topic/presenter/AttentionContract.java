/*
 * Declares the view callbacks and presenter operations for a list of fans or followed users: the
 * view is told to refresh the list, show follow errors and show updated follow states.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface AttentionContract {

    interface AttentionView extends PresenterView<AttentionPresenter> {

        void refreshMembers();

        void showAttentionError(Integer state);

        void updateAttentionState(Integer state);
    }

    interface AttentionPresenterApi {
        void loadMembers(int type, boolean refresh);

        void follow(String userId, String followedUserId);

        void unfollow(String followedUserId);
    }
}
