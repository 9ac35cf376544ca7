/*
 * Declares the game presenter's two server requests and the view callbacks for the stages of a
 * game.
 */
package app.zensadex.presenter;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.zensadex.model.UserAnswerResultParam;

public interface ZensadexContract {

    public interface GameRequester {

        void submitAnswer(UserAnswerResultParam params);

        void loadGameContents(String gameId, String userId);
    }

    /**
     * onContentsLoaded and onAnswerSubmitted answer the two requests; onGameStart and onGameEnd
     * are not called from the presenter.
     */
    public interface GameView extends PresenterView<GamePresenter> {

        void onAnswerSubmitted();

        void onGameStart();

        void onContentsLoaded();

        void onGameEnd();
    }
}
