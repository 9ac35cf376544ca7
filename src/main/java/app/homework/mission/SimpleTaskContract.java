/*
 * Declares the QuestionTextPresenter view with content, error and empty states, plus a callback
 * taking two strings and an int.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface SimpleTaskContract {

    interface SimpleTaskView extends PresenterView<QuestionTextPresenter> {
        void showContent();

        void showErrorView();

        void showEmptyView();
    }

    interface ResultCallback {
        void onResult(String left, String top, int space);
    }
}
