/*
 * Declares the view and presenter pair for a paged broadcast list: the presenter loads pages into
 * a list it owns, and the view is told when loading ends or fails.
 */
package app.community;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;

import java.util.List;

/**
 * 播报列表MVP.
 */
public interface BroadcastListContract {

    interface BroadcastListView extends PresenterView<BroadcastListPresenterImpl> {
        void onLoadComplete();

        void showError(String error);

        void hideProgress();
    }

    interface BroadcastListPresenter {
        void loadBroadcasts(boolean forceRefresh);

        List<BroadcastInfo> getBroadcasts();
    }

}
