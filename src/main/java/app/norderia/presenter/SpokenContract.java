package app.norderia.presenter;

import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;

import app.request.PresenterView;

/**
 * Contract between the answer-recording screen and EnglishQuestionPresenter.
 */
public interface SpokenContract {
    interface Presenter {

        /**
         * 获取答案列表
         *
         * @param userId                 用户id
         * @param questionId             题目id
         * @param englishAnswerModelType 英语答题模式
         */
        void submitAnswerModel(String userId, String questionId, int englishAnswerModelType);

        /**
         * 提交结果
         *
         * @param param 评测结果数据
         */
        void submitResult(final SubmitEnglishParam param);

        /**
         * 初始化引擎
         */
        void initEngine(boolean bAutoStart);

        /**
         * 上传录音
         *
         * @param audioPath 录音文件路径
         */
        void uploadRecording(String audioPath);

        /**
         * 开始评测当前第index题
         */
        void evaluateCurrent();

        /**
         * 停止录音并等待评测结果
         */
        void startRecording();

    }

    /**
     * Bound to EnglishQuestionPresenter. ParagraphAudioPresenter uses SubmitContract.View, a
     * separate interface.
     */
    interface View extends PresenterView<EnglishQuestionPresenter> {

        /**
         * 答案列表初始化完成
         */
        void onAnswersLoaded();

        /**
         * 评测或提交失败
         */
        void onRecordFailed();

        /**
         * 录制中
         */
        void showRecording();

        /**
         * 重置页面
         */
        void resetView();

        /**
         * 当前题目提交成功
         */
        void onSubmitSuccess();


        /**
         * Checked by network callbacks before they touch the view or presenter lists.
         */
        boolean isViewFinishing();

        /**
         * Checked in the evaluation onResult; when true, the result is dropped.
         */
        boolean isExitRequested();
    }

}
