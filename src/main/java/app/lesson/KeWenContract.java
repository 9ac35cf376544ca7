/*
 * Declares the presenter calls for loading a text's list, its collected state and one content
 * item, and the view callbacks that show the list and the collected flag.
 */
package app.lesson;

import app.request.PresenterView;

public interface KeWenContract {

    interface Presenter {

        void loadKeWenList(String userId, String textId);

        void loadKeWenCollect(String userId, String textId);

        void loadKeWenContent(String userId, String textId, String contentId);
    }

    interface View extends PresenterView<KeWenPresenter> {

        void showKeWenList( );


        void showCollectState(boolean state);
    }
}
