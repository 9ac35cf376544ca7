/*
 * Declares the two sides of a spoken-English work screen: a Presenter that starts, stops and sets
 * up speech evaluation, uploads audio and submits answers, and a View that receives recording,
 * evaluation and score events. The View is bound through PresenterView to EnglishWorkPresenter2 as
 * its presenter type.
 */
package app.norderia.presenter;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;

public interface EnglishWorkContract {
    public interface Presenter {
        /**
         * The flag tells the implementation whether to begin evaluating once setup finishes.
         */
        void startEvaluator(boolean evaluate);
        /**
         * 开始测评
         */
        void startEvaluate();
        /**
         * 停止测评
         */
        void stopEvaluate();

        void submitAnswer(String classCode, String userId, int questionId);

        void submitWork(SubmitEnglishParam submitEnglishWorkQuestionTextResultInfo);

        void uploadAudio(String localAudioPath);
    }

    public interface View extends PresenterView<EnglishWorkPresenter2> {

        void onRecordingStart();//开始录音

        void onEvaluationEnd();//评测结束

        /**
         * 控件恢复默认
         */
        void resetView();

        void onEvaluationStart();

        /**
         * 更新成绩
         */
        void onScoreUpdated();

        /**
         * Lets a presenter skip UI updates when a late callback arrives after the screen has begun
         * closing.
         */
        boolean isViewFinishing();

        void showQuestions();

        void onResponseHandled();
    }
}
