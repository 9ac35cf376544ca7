/*
 * Pairs the follower list presenter's calls (paged keyword search, follow, unfollow) with the view
 * callbacks FollowerListPresenter makes when pages load, follow requests succeed or fail, and
 * follow-state events arrive.
 */
package app.topic.presenter;

import app.request.PresenterView;

/**
 * 粉丝列表
 *
 */
public interface FollowerListContract {

    interface FollowerListPresenterContract {

        void loadFollowers(String key, boolean refresh);

        void follow(String followedUserId);

        void unfollow(String followedUserId);
    }

    interface FollowerListView extends PresenterView<FollowerListPresenter> {

        void showLoading();

        void onFollowersLoaded();

        void onFollowError(Integer state);

        void onFollowStateChanged();

        void onFollowStateUpdated(Integer state);
    }
}
