/*
 * Contract between an upload screen and EnglishWorkPresenter. UploadPresenter declares the fetch,
 * record, evaluate, upload and submit calls, and UploadView declares the loading, recording,
 * upload and result callbacks that the screen must handle.
 */
package app.norderia.presenter;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;

public interface UploadContract {
    interface UploadPresenter {
        void submitAnswer(String userId, String questionId, int type);

        void submitEvaluation(SubmitEnglishParam param);

        void startEvaluation(boolean isInit);

        void uploadAudio(String path);

        void evaluate();

        void stopEvaluation();
    }

    interface UploadView extends PresenterView<EnglishWorkPresenter> {
        void showLoadingDialog();
        void hideLoadingDialog();
        boolean isViewFinishing();

        void onRecordingStarted();
        void onEvaluationFinished();

        void onUploadComplete();
        void onResultSaved();
        void onEvaluationError();
    }
}
