/*
 * Declares how an audio recording screen and its presenter talk: the view reports record state and
 * ticks, and operations start or stop the timer and upload.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface AudioRecordContract {

    interface AudioRecordView extends PresenterView<AudioRecordPresenter> {

        void showRecordPrompt();

        void onRecordStart();

        void onRecordStop();

        void onTimerTick();

        boolean isRecording();

        void goBack();
    }

    interface AudioRecordOps {

        void uploadAudio(String audioPath);

        void startRecordTimer();

        void stopRecordTimer();
    }
}
