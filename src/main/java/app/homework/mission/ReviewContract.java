/*
 * Declares a view bound to HomeWorkStatePresenter that finishes refreshing or shows content or
 * errors, and a model that resets or changes page.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface ReviewContract {

    interface ReviewView extends PresenterView<HomeWorkStatePresenter> {

        void finishRefresh();

        void showContent();

        void showError();

        boolean isEmpty();

    }

    interface ReviewModel {

        void reset();

        void onPageChanged(boolean wantRefresh, int wantPage);

    }
}
