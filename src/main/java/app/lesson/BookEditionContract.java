/*
 * Declares the presenter call that loads one book edition's detail, and the view callbacks for its
 * loading state and the resulting edition code.
 */
package app.lesson;

import app.request.PresenterView;

public interface BookEditionContract {

    public interface Presenter {

        void loadBookEditionDetail(String userId, String subject, String bookEditionCode, int gradeCode);
    }

    interface View extends PresenterView<BookEditionPresenter> {

        void showDetailLoading();

        void showBookEdition(String bookEditionCode);
    }
}
