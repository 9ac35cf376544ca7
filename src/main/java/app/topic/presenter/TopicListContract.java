/*
 * Declares a topic list view that is told when topics change, stops refreshing and reports whether
 * it is active, plus the presenter's paged load.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface TopicListContract {

    interface TopicListView extends PresenterView<TopicListPresenter> {

        void notifyTopicsChanged();

        void hideRefreshing();

        boolean isViewActive();

    }

    interface TopicListPresenterApi {

        void loadTopics(boolean scrollRefresh, int topictype, int topicorder);
    }
}
