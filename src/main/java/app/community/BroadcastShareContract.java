/*
 * Declares the view and presenter pair for a broadcast share screen: the presenter loads a
 * broadcast, lists user picture strings and queries user state, and the view shows the latest
 * broadcast and a question dot.
 */
package app.community;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;

import java.util.List;

/**
 * 播报：分享MVP.
 */
public interface BroadcastShareContract {

    interface BroadcastShareView extends PresenterView<BroadcastPresenter> {
        void showLatestBroadcast(BroadcastInfo item);

        void showQuestionDot(boolean showDot);
    }

    interface BroadcastSharePresenter {
        void loadBroadcast();

        List<String> getUserPics(BroadcastInfo broadcastInfo);

        void queryUserState();
    }
}
