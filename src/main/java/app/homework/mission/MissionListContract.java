/*
 * Declares a list screen bound to HomeWorkListPresenter and its model calls: reset, and
 * load-finished flagged as cache or not.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface MissionListContract {

    interface MissionListView extends PresenterView<HomeWorkListPresenter> {

        void showMissionList();

        void stopRefresh();

        boolean isRefreshing();

        void showEmptyView();
    }

    interface MissionListModel {

        void reset();

        void onLoadFinished(boolean isCache);

    }
}
