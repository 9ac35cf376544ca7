/*
 * Declares a view that shows a list of covers and a presenter that loads it.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface CoverContract {

    interface CoverView extends PresenterView<CoverPresenter> {

        void showCovers();

    }

    interface CoverPresenterApi {

        void loadCover();

    }
}
