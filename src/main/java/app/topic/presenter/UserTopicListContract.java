/*
 * Declares paged loading of a user's topics by type, and the view callback fired once a page
 * loads.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface UserTopicListContract {

    interface TopicListPresenterContract {

        void loadTopics(String userId, int topicType, boolean refresh);
    }

    interface TopicListView extends PresenterView<UserTopicListPresenter> {

        void onTopicsLoaded();
    }
}
