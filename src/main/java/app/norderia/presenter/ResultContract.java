package app.norderia.presenter;

import app.request.PresenterView;

/**
 * Result screen contract. ResultView is bound to TextbookPresenter through PresenterView, and
 * isActive reports whether the screen is showing.
 */
public interface ResultContract {

    interface ResultView extends PresenterView<TextbookPresenter> {
        void onCancelled();
        void showResultPage();
        void showEvaluationResult();
        void showTips();
        void showRetryDialog();
        void onSoundUploaded(String soundUrl);
        void showLoading2();

        boolean isActive();
    }

    interface ResultPresenter {
        void onAudioUrlReceived(String audioUrl);

        void stop();

        void load(String id);

        void submit(String data);
    }

}
