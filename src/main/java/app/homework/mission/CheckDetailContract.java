/*
 * Pairs a view interface, bound to WorkRecordPresenter, with the presenter operations that drive
 * it. Those operations load a student's check detail, look up a read record, submit a check state
 * and replace the action items. The view receives the loaded student info, submit success or
 * failure, error codes and refresh signals.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.ActionItem;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;

import app.request.PresenterView;

import java.util.ArrayList;

/**
 * Contract between the check-detail screen and WorkRecordPresenter.
 */
public interface CheckDetailContract {
    interface View extends PresenterView<WorkRecordPresenter> {
        void showStudentInfo(CheckDetailStudentInfo studentInfo);
        void onRequestError(int errorCode);
        void onSubmitSuccess();
        void onSubmitFailed();
        void notifyDataChanged();
        void refreshActionItems();
        void dismissProgress();
    }

    interface Presenter {
        void loadCheckDetail(String userCode, String server, String missionCode, String userMissionId);
        /**
         * In WorkRecordPresenter the argument is matched against record page ids, not list
         * positions.
         */
        ReadRecordInfo getReadRecord(int i);
        void updateCheckState(String userCode, String schoolCode, String missionCode, String userMissionId, int state);
        void setActionItems(ArrayList<ActionItem> winChoosableItems);
    }
}
