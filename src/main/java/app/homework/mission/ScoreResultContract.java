/*
 * Declares the view callbacks and operations for a score result screen. The view shows scores, a
 * result dialog, and loading or refresh state; the operations submit a score and report that a
 * result loaded or failed.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface ScoreResultContract {

    interface ScoreResultView extends PresenterView<CheckDetailPresenter> {

        void showScoreView();

        void showResultDialog();

        void showLoadingToast();

        void stopRefreshing();

        void showContent();
    }

    interface ScoreResultOps {

        void submitScore(String schoolCode, String userCode, int score, boolean isOfflineCommit);

        void onResultLoaded(int resultVersionId, String wkCd, String reciever);

        void onResultError(int resultVersionId, String reciever);
    }
}
