package app.topic.presenter;

import app.request.PresenterView;

/**
 * This is the contract for toggling follow. showFollowCount receives the updated count.
 */
public interface TopicFollowContract {
    interface View2 extends PresenterView<TopicBlogPresenter2> {
        void hideFollowProgress();

        void showFollowCount(int follow);
    }

    interface Presenter {
        void updateFollowState(String followUserId, boolean isFollowed);
    }
}
