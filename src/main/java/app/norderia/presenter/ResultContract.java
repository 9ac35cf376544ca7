package app.norderia.presenter;

import app.request.PresenterView;

/**
 * Result screen contract. ResultView is bound to TextbookPresenter through PresenterView, and
 * isViewFinishing reports whether the screen is finishing.
 */
public interface ResultContract {

    interface ResultView extends PresenterView<TextbookPresenter> {
        void updateEmptyState();
        void showResultPage();
        void showEvaluationResult();
        void showTips();
        void showRetryDialog();
        void showMessage(String message);
        void showChapterList();

        boolean isViewFinishing();
    }

    interface ResultPresenter {
        void onAudioUrlReceived(String audioUrl);

        void onCancelled();

        void onSoundUploaded(String editionId);

        void onErrorMessage(String msg);
    }

}
