package app.norderia.presenter;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;

/**
 * Contract between the spoken-task screen and SpokenTaskPresenter. The presenter checks isExitRequested
 * and isViewFinishing on the view inside asynchronous callbacks before acting on the view.
 */
public interface SpokenTaskContract {
    interface TaskView extends PresenterView<SpokenTaskPresenter> {
        void onResultSaved();

        void onEvaluationError();

        void onRecordingStarted();

        void onEvaluationFinished();

        boolean isViewFinishing();

        void onListLoaded();

        boolean isExitRequested();

        boolean isInitialized();
    }

    interface TaskPresenter {
        void submitAnswer(String userId, String questionId, int type);

        void submitEvaluation(SubmitEnglishParam param);

        void startEvaluation(boolean isInit);

        void uploadAudio(String path);

        void evaluate();

        void stopEvaluation();
    }
}
