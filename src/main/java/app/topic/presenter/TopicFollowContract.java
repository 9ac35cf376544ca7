package app.topic.presenter;

import app.request.PresenterView;

/**
 * This is the contract for a user's blog list. refreshItem receives the position of the changed row.
 */
public interface TopicFollowContract {
    interface View2 extends PresenterView<TopicBlogPresenter2> {
        void refreshList();

        void refreshItem(int position);
    }

    interface Presenter {
        void loadBlogs(String userId, boolean isFirstPage);
    }
}
