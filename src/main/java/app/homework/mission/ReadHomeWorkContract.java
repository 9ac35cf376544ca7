/*
 * Defines the two sides of the read-aloud homework screen. The presenter side loads the homework
 * detail and the voice-engine config, then records and scores the work one page at a time and
 * reports which pages still need attention. The view side is what the presenter calls back with
 * loading states, scores, countdown ticks and results. The view is typed to the concrete
 * ReadHomeWorkPresenter, and pages are addressed by a zero-based index.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.ActionItem;
import com.elbevik.app.klxt.student.homework.model.AnswerSourceInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;

import java.util.ArrayList;
import java.util.List;

import app.request.PresenterView;

public interface ReadHomeWorkContract {

    interface Presenter {

        /**
         * 初始化组件配置参数
         */
        void loadVoiceSdkConfig();

        /**
         * 初始化当前页码信息
         *
         * @param dbPageInfos
         */
        void restorePageInfos(List<ReadRecordInfo> dbPageInfos);

        /**
         * 拼接答案文本，每项一行
         *
         * @param items 待拼接的数据集合
         * @return 拼接后的文本
         */
        String joinAnswerText(List<AnswerSourceInfo> items);

        /**
         * 启动评测引擎
         */
        void startEvaluator();

        /**
         * 启动评测
         */
        void startEvaluation();

        /**
         * 更新评测状态
         *
         * @param isNeedEvaluation 是否评测
         */
        void setEvaluationRequired(boolean isNeedEvaluation);

        /**
         * 构建各页的评分选项
         *
         * @param length 总页数
         * @return 选项列表
         */
        ArrayList<ActionItem> buildActionItems(int length);

        /**
         * 初始化用户朗读数据
         */
        void submitMission(String recievedMissionId, String classCode, String userId, String workId);

        /**
         * Returns the display names of pages whose score submission is still pending, joined with
         * "、"; it is empty when there are none.
         */
        String getFailedPageNames();

        /**
         * Returns the display names of pages without a successful evaluation. Once the homework
         * detail is loaded, every page of the homework is counted.
         */
        String getUnevaluatedPageNames();

        String formatTime(long millis);

        /**
         * Starts a 90-second countdown that ticks once a second; repeated calls reuse the same
         * timer until cancelCountdown discards it.
         */
        void startCountdown();

        void cancelCountdown();

        /**
         * Deletes the recorded audio files collected after each scored page and forgets them.
         */
        void deleteTempFiles();
    }

    interface ReadHomeWorkView extends PresenterView<ReadHomeWorkPresenter> {

        /**
         * 显示评测结果
         *
         * @param result 评测结果
         * @param page   评测页面信息
         */
        void showEvaluationResult(EvaluationCsCnResultAtom result, List<AnswerSourceInfo> page);

        /**
         * 评测完成，更新标记数据等
         */
        void refreshAfterEvaluation();

        /**
         * 开始评测
         */
        void showRecordingStart();

        /**
         * 上传录音结果失败错误
         */
        void showUploadError();

        /**
         * 评测分数
         *
         * @param score 分数值
         */
        void showScore(float score);

        /**
         * 更新读秒倒计时
         *
         * @param millisUntilFinished 剩余时间毫秒数
         */
        void updateCountdown(long millisUntilFinished);

        /**
         * 显示作业详情
         *
         * @param homeWorkDetail
         */
        void showStudentDetail(HomeWorkStudentDetail homeWorkDetail);

        /**
         * 是否准备好评测
         *
         * @return true，准备好，false，否则
         */
        boolean isReadyToEvaluate();

        /**
         * 开始准备评测操作
         */
        void onEvaluationBegin();
    }
}
