/*
 * Declares the call that loads a subject's textbooks and the view callbacks that receive them
 * grouped in a map keyed by term label.
 */
package app.lesson;

import app.request.PresenterView;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;

import java.util.List;
import java.util.Map;

public interface TextBookContract {
    interface Presenter {

        void loadTextBooks(String userId, String subject);

    }

    interface View extends PresenterView<TextBookPresenter> {
        void showTextBooks(Map<String, List<TextBookInfoAtom>> textbooks);
        void showTextBookLoading();

    }
}
