/*
 * Declares the submit-and-cancel presenter calls and the view callbacks for content, empty and
 * error states, list refresh, progress dismissal and a finishing check, with the view typed to
 * ParagraphAudioPresenter.
 */
package app.norderia.presenter;

import app.request.PresenterView;

/** 提交作业契约类 */
public interface SubmitContract {

    interface Presenter {

        void submitAnswer(String work, String tag, String paragraph, int evaluationType);

        void cancel();
    }

    /**
     * View is tied to ParagraphAudioPresenter through PresenterView's type parameter.
     */
    interface View extends PresenterView<ParagraphAudioPresenter> {

        void showContent();

        void showEmpty();

        void showError();

        void refreshList();

        void dismissProgress();

        boolean isViewFinishing();
    }

}
