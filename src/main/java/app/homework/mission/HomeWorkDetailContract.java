/*
 * Declares the homework detail screen's contract: the display operations the view offers and the
 * requests it may make, which HomeWorkDetailPresenter implements and answers by calling the view
 * back.
 */
package app.homework.mission;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

public interface HomeWorkDetailContract {

    /**
     * Called from the presenter's response handlers; several come in pairs chosen from the loaded
     * detail, such as showPhotos and hidePhotos, or showScoreView and hideScore for non-WORD and
     * WORD homework.
     */
    interface HomeWorkDetailView extends PresenterView<HomeWorkDetailPresenter> {

        void showDescription(boolean flag, String des);

        void showCategoryType(MissionPublishType category);

        void showVideoCover(boolean visible, String url);

        void showSound(boolean visible);

        void showTeacherName(String name);

        void showPublishTime(String time);

        void showExplainNum(String str);

        void setExplainEnabled(boolean enabled);

        void setCategory(MissionPublishType category);

        void showScoreView();

        void setExplainCount(int count);

        void showImages();

        void showEmptyList();

        void showSubmitSuccess();

        void showSendFailure();

        void showContentText(String commentText);

        void showLoadFailure();

        void showCommentSuccess();

        void setPublicCheck(boolean flag);

        void hideScore();

        void showDeleteSuccess();

        void hidePhotos();

        void showPhotos();

        void showExplainFailure();

        void showExplainSuccess();

        void showContent();

        void stopRefresh();

        void showCommentHint();

    }

    interface HomeWorkActions {

        void deleteWork(String targetId,String id, String userCode);

        void evaluateWork(String userCode, String schoolCode, String target, int category);

        /**
         * isRefresh restarts paging at the first page; otherwise the presenter requests its
         * current page index.
         */
        void loadWorkList(String missionId, String classCode, boolean isTeacher, String userId, int totalCount, boolean isRefresh);

        /**
         * isFirstPage restarts comment paging in the same way.
         */
        void loadTeacherList(boolean isFirstPage, String userCode, String schoolCode, String target);

        void receiveMission(String recievedMissionId, String classCode, String userId, String workId);

        void submitMission(String userCode, String missionId);

        void sendComment(String target, String schoolCode, String userCode, String targetuserid, String content, int category);

         /**
          * isNeedExplain is kept until the answer arrives and picks which message the presenter
          * shows.
          */
         void explainWork(String missionId, String userId,boolean isNeedExplain);
    }
}
