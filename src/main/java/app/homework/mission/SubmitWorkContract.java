/*
 * Declares the view and operations for English work submission, implemented by
 * EnglishWorkPresenter: loading the work, its question audio and its voice settings, and
 * submitting it. The view is told of submission, failures and needed refreshes.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface SubmitWorkContract {

    interface SubmitWorkView extends PresenterView<EnglishWorkPresenter> {

        void resetSubmitState(int newState);

        void onWorkSubmitted();

        void dismissDialog();

        void showLoadingError();

        void onRequestFailed();

        void updateView();

        void refreshAnswers();
    }

    interface SubmitWorkOps {

        void loadSubmittedWork(int userWkId, String paperId, String templateId, String studentId,
                               String schoolCd);

        void loadQuestions(String questionIds);

        void submitWork(String schoolCd, String wkCd, String studentId, String classCd, int submitType);

        void loadVoiceConfig();
    }
}
