/*
 * Declares the English work submission screen, driven by SubmitEnglishWorkPresenter with
 * submitting, success, failure and result states, and a callback reporting a submission's score,
 * comment and ids.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;

import app.request.PresenterView;

public interface EnglishWorkContract {
    interface EnglishWorkView extends PresenterView<SubmitEnglishWorkPresenter> {

        void showSubmitResult(SubmitEnglishWorkInfo submitInfo);

        void showSubmitFailure();

        void showSubmitSuccess();

        void showSubmitting();
    }


    interface EnglishWorkCallback {
        void onEnglishSubmitted(int score,String comment,String targetCode,String submitId,String missionId);
    }
}
