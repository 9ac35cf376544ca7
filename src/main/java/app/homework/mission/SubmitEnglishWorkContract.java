/*
 * Declares a view bound to SubmitEnglishWorkPresenter that shows a submission's detail or a load
 * failure, and a model that loads one student's submission by work, class, user and school.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;

import app.request.PresenterView;

public interface SubmitEnglishWorkContract {

    interface EnglishWorkView extends PresenterView<SubmitEnglishWorkPresenter> {

        void showWorkDetail();

        void showLoadFailure();

        void hideProgress();

        void showSubmitInfo(SubmitEnglishWorkInfo item);
    }

    interface EnglishWorkModel {
        void loadSubmitDetail(int workId, String classCode, String userCode, String schoolCode, String workUserId);
    }
}
