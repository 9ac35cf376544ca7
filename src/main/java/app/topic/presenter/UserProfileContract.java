/*
 * Pairs the user-profile presenter's calls for profile data, follow state, follow and unfollow
 * with the view callbacks UserProfilePresenterImpl makes for each result, error and cover update.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;

import app.request.PresenterView;

/**
 * Contract for the user info screen
 *
 */
public interface UserProfileContract {
    interface UserProfilePresenter {

        void loadUserInfo(String userid);

        // 查询当前用户对该用户的关注状态
        void loadFollowState(String userId);

        /**
         * Both follow calls take the follower's id explicitly, unlike loadFollowState.
         */
        void followUserFrom(String fromUserId, String followedUserId);

        void unfollowUser(String fromUserId, String followedUserId);
    }

    interface UserProfileView extends PresenterView<UserProfilePresenterImpl> {

        void showUserInfo(SnsUserInfo user);

        void onFollowChanged(Integer state);

        void onFollowError();

        void onFollowSuccess(Integer state);

        void onUnfollowSuccess();

        void showFollowLoading();

        void showCover(String cover);

    }
}
