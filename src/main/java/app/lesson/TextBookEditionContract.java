/*
 * Declares the call that loads book editions for a grade class, and the view callbacks for loading
 * state, the selected edition and book info; isActive lets replies be skipped.
 */
package app.lesson;

import app.request.PresenterView;
import com.elbevik.app.tbkt.model.TextBookInfoDto;

public interface TextBookEditionContract {

     interface Presenter {

        void loadBookEditions(String userId, String gradeClassId);
    }

     interface View extends PresenterView<TextBookEditionPresenter> {

        void showSelectedEdition(String bookEditionCode);

        void showEditionLoading();

        void hideEditionLoading();

        boolean isActive();

        void showBookInfo(TextBookInfoDto dto);
    }
}
