/*
 * Declares a presenter for loading user info and for checking, clearing and toggling follow state,
 * plus a view bound to FollowPresenter that receives follow, tab-count, theme-sign and user-info
 * callbacks.
 */
package comment;

import app.request.PresenterView;

/**
 * 消息详情契约
 */
public interface MessageDetailContract {
    interface MessageDetailPresenter {
        void loadUserInfo(String userId);
        void checkFollowed(String userId,String followedUserId);
        void clearFollowState();
        void toggleFollow(int cancel, String followedUserId);

        }

    interface MessageDetailView extends PresenterView<FollowPresenter> {
        void onFollowStateChanged();
        void updateTabCounts();
        boolean isViewFinishing();
        void showThemeSign();
        void showUserInfo();
    }
}
