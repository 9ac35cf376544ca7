/*
 * Declares a textbook list view bound to TextbookPresenter and a model that loads books for a
 * subject and filters the loaded set.
 */
package app.homework.mission;

import app.request.PresenterView;
import app.subject.SubjectType;

public interface TextbookContract {

    interface TextbookView extends PresenterView<TextbookPresenter> {

        void refreshTextbookList();

        void showTextbooks();

        void showError();

        void stopRefreshing();
    }

    interface TextbookModel {

        void loadTextbooks(SubjectType subject);

        void filterTextbooks();
    }

}
