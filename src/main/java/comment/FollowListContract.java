/*
 * Pairs the follow-list presenter's load, follow and unfollow actions with the view callbacks
 * FollowListPresenterImpl uses for activity checks, refreshes and list updates.
 */
package comment;

import app.request.PresenterView;

/**
 * 关注和粉丝列表契约
 */
public interface FollowListContract {
    interface FollowListPresenter {
        void loadList(boolean refresh);

        void followUser(String followedUserId);

        void unfollowUser(String followedUserId);
    }

    interface FollowListView extends PresenterView<FollowListPresenterImpl>{
        boolean isViewActive();
        void refreshList();
        void onListUpdated();
        void onLoadCompleted();
        void onFollowChanged();
    }



}
