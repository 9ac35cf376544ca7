package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.MissionCompleted;

import app.request.PresenterView;

/**
 * Contract between the completed-mission screen and MissionCompletedPresenter.
 */
public interface MissionCompletedContract {

    interface MissionCompletedView extends PresenterView<MissionCompletedPresenter> {
        void showOperationResult(String info);

        /**
         * 显示学生的作业信息
         */
        void showMissionList();

        void showError();

        /**
         * 更新成功之后的操作
         */
        void onPraiseAlready();

        /**
         * 更新列表
         */
        void updateMissionItem(int postion, MissionCompleted missionCompleted);

        /**
         * 刷新完成
         */
        void refreshComplete();

        void onDeleteSuccess();

        void stopRefreshing();

        void goBack();
    }

    /**
     * In each method, type_request or requestType is the code the presenter hands back to its
     * callback. The callback uses it to choose how the response or error is shown.
     */
    interface MissionCompletedModel {
        /**
         * 添加点赞
         *
         * @param userCode       用户code
         * @param schoolCode     学校code
         * @param target         帖子的Id
         * @param type           帖子的类型
         * @param growingCatagry 帖子所属成长档案类型
         * @param type_request   请求类型
         */
        void sendGrowingRecord(String userCode, String schoolCode, String target, int type, int growingCatagry, int type_request, String domain, int pType, String childUserId);

        /**
         * 保存评论
         *
         * @param target         帖子的ID
         * @param schoolCode     学校Code
         * @param userCode       评论人
         * @param targetuserid   所评论人的ID
         * @param content        评论内容
         * @param type           类别
         * @param growingCatagry 帖子所属成长档案类型
         * @param type_request   类型
         */
        void sendComment(String target, String schoolCode, String userCode, String targetuserid, String content, String type, String growingCatagry, int type_request);

        /**
         * 删除点评
         */
        void deleteComment(String targetId, String id, String userCode, int requestType);

        /**
         * 加载优秀的作业
         */
        void loadRecommendedMissions(String missionId, String classCode, String userId, boolean isRefresh, int requestType);
    }
}
