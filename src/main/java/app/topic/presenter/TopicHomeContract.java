/*
 * Pairs the topic home view's display callbacks with the presenter's requests for ads, the topic
 * list, the badge count and the user type, and its ad rotation controls.
 */
package app.topic.presenter;

import app.request.PresenterView;

/**
 * This is the contract between the topic list screen and TopicHomePresenter.
 */
public interface TopicHomeContract {
    interface View extends PresenterView<TopicHomePresenter> {
        void showLoading();

        void showMessageDot(boolean hasUnread);

        void showBadgeCount(int badgeCount);

        void showAdBanner();

        void finishTopicLoad();

        void refreshTopicMenu();

        void autoRefresh();

        void showTopicList();

        void finishLoadMoreWithNoMoreData();

        /**
         * TopicHomePresenter checks this before acting on responses and ad-rotation ticks.
         */
        boolean isAdded();
    }

    interface Presenter {

        void startAdRotation();

        void stopAdRotation();

        void fetchTopicAds(String apiEndPoint);

        void fetchTopicList(int moduleType);

        void loadBadgeCount();

        void fetchUserType(String loginUserId);

        void scheduleAdStart();
    }
}
