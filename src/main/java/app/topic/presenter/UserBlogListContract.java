package app.topic.presenter;

import app.request.PresenterView;

/**
 * This is the contract for a user's blog list. refreshItem receives the position of the changed row.
 */
public interface UserBlogListContract {
    interface View extends PresenterView<UserBlogListPresenter> {
        void refreshList();

        void refreshItem(int position);
    }

    interface Presenter {
        void loadBlogs(String userId, boolean isFirstPage);
    }
}
