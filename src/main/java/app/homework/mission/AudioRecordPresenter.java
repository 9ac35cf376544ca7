/*
 * Drives an audio recording screen. startRecordTimer begins recording and schedules periodic
 * onTimerTick calls to the view, and stopRecordTimer cancels those ticks. uploadAudio finishes the
 * recording into a path on a background task, then reports success. The timer and recorder fields
 * are shared by these calls and released in detachView.
 */
package app.homework.mission;

import android.app.Activity;

import com.elbevik.app.klxt.student.homework.R;

import java.util.Timer;
import java.util.TimerTask;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.ToastUtils;
import audio.AudioRecorder;
import app.request.CachePresenter;

public class AudioRecordPresenter extends CachePresenter<AudioRecordContract.AudioRecordView>
    implements AudioRecordContract
    .AudioRecordOps {

    public Activity activity;
    public Timer timer;
    public AudioRecorder recorder;

    public AudioRecordPresenter(AudioRecordContract.AudioRecordView audioRecordView,
                                Activity activity) {
        super(audioRecordView);
        this.activity = activity;
        this.recorder = new AudioRecorder(activity);
    }

    @Override public void start() {
    }

    /**
     * Cancels the tick timer and releases the recorder after detaching; both fields become null,
     * so the recording methods must not run afterwards.
     */
    @Override public void detachView() {
        super.detachView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override public void uploadAudio(final String path) {
        getView().showLoading(activity.getString(R.string.homework_format_audio), false);
        TaskExecutor.getInstance().execute(new BackgroundTask<Boolean>() {
            // stopRecord runs off the main thread. Only a Boolean TRUE result shows the success
            // toast; false or null just hides the loading indicator.
            @Override public Boolean doInBackground() {
                return recorder.stopRecord(path);
            }

            @Override public void onComplete(Boolean aBoolean) {
                getView().hideLoading();
                if (Boolean.TRUE.equals(aBoolean)) {
                    getView().showCacheData(ToastUtils.ToastType.SUCCESS,
                        activity.getString(R.string.homework_format_success));
                }
            }
        });
    }

    @Override public void startRecordTimer() {
        recorder.startRecord();
        timer = new Timer();
        // Fixed-delay schedule with a 200 ms first delay and period. Because each run also sleeps
        // 200 ms, the first tick reaches the view about 400 ms after recording starts, and it runs
        // on the Timer's own thread rather than the UI thread.
        timer.schedule(new RecordTimerTask(), 200, 200);
    }

    @Override public void stopRecordTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class RecordTimerTask extends TimerTask {
        @Override public void run() {
            try {
                Thread.sleep(200);
                getView().onTimerTick();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
