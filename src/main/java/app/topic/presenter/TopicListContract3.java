package app.topic.presenter;

import app.request.PresenterView;

public interface TopicListContract3 {

    interface TopicListPresenterContract {

        /**
         * refresh restarts at page 1. Otherwise the current pageIndex is reused.
         */
        void loadTopics(String userId, int topicType, boolean refresh);
    }

    interface TopicListView extends PresenterView<TopicListPresenter3> {

        void onTopicsLoaded();
    }
}
