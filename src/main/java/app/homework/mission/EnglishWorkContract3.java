/*
 * Declares the contract between an English homework screen and its presenter. The presenter
 * handles question selection, previous/next navigation, answer display, audio, recording and
 * deletion of audio files. The view receives the question list, recording countdown ticks and
 * requests to refresh its pager, bottom area and current question.
 */
package app.homework.mission;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;

import java.util.List;

public interface EnglishWorkContract3 {
    public interface EnglishPresenter {

        /**
         * Indexes into the list the view receives through showQuestions.
         */
        void selectQuestion(int questionIndex);

        /**
         * Takes the remaining time in milliseconds, the same value passed to onRecordTimeChanged.
         */
        String formatTime(long millisUntilFinished);

        void onPrevious();

        void onNext();

        void showAnswer();

        void setAudioEnabled(boolean enabled);

        void setRecording(boolean finishRecording);

        void deleteAudioFiles();
    }

    /**
     * The view's presenter type is EnglishWorkSubmitPresenter rather than the EnglishPresenter
     * interface above.
     */
    public interface EnglishView extends PresenterView<EnglishWorkSubmitPresenter> {

        void showQuestions(List<EnglishWorkQuestionTextResultInfo> englishQuestions);

        /**
         * Called with the remaining recording time in milliseconds, which formatTime turns into
         * display text.
         */
        void onRecordTimeChanged(long millisUntilFinished);

        void onQuestionsLoaded();

        void refreshBottomView();

        void refreshCurrentQuestion();

        void startRecordAnim();

        void updatePagerScrollable();

        void showWorkDeletedDialog();

        void updateBottomView();

        boolean isViewFinishing();
    }
}
