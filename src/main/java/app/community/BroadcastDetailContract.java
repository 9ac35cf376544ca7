/*
 * Declares the view and presenter pair for a broadcast detail screen: the presenter loads one
 * BroadcastInfo and sends a praise, and the view shows the broadcast, a result message or the
 * praise outcome.
 */
package app.community;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;

/**
 * 播报详情MVP.
 */
public interface BroadcastDetailContract {

    interface BroadcastDetailView extends PresenterView<BroadcastDetailPresenterImpl> {
        void showBroadcast(BroadcastInfo broadcast);

        void showResult(boolean success, String info);

        void onPraised(int praiseNum);
    }

    interface BroadcastDetailPresenter {
        void loadDetail();

        BroadcastInfo getBroadcast();

        void praise();
    }

}
