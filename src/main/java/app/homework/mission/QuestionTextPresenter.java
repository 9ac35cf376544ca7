/*
 * Shows the text results of a submitted English work and plays each item's recording. onResult
 * requests the list as request 3010, and the response refills results. Taps go through
 * onItemClick, which first clears the play flag of a previously selected item, then flips the
 * tapped item's flag and starts or stops the shared AudioPlayer. playingPosition and playing
 * record which item is active, so the finish listener can reset it.
 */
package app.homework.mission;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.network.ApiCallback;
import app.audio2.AudioPlayer;
import app.request.CachePresenter;

public class QuestionTextPresenter extends CachePresenter<SimpleTaskContract.SimpleTaskView>
    implements SimpleTaskContract.ResultCallback {

    public Context context;
    public HomeWorkApi api;
    public List<SubmitEnglishWorkQuestionTextResultInfo> results =
        new ArrayList<SubmitEnglishWorkQuestionTextResultInfo>();
    /**
     * Index of the last tapped item, or -1 before any tap.
     */
    public int playingPosition = -1;
    /**
     * Whether the last toggle started playback; the finish listener resets an item only while this
     * is true.
     */
    public boolean playing = true;

    public QuestionTextPresenter(SimpleTaskContract.SimpleTaskView simpleTaskView, Context context) {
        super(simpleTaskView);
        this.context = context;
        this.api = new HomeWorkApi();
    }

    @Override public void start() {
    }

    @Override public void detachView() {
        AudioPlayer.getInstance().release();
        if (results != null) {
            results.clear();
        }
        super.detachView();
    }

    //=====================================数据相关=====================================

    public List<SubmitEnglishWorkQuestionTextResultInfo> getResults() {
        return results;
    }

    public class QuestionTextCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestType;

        public QuestionTextCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override public void onStart() {
        }

        @Override public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            // Every response calls showErrorView. A 3010 response then refills results and also
            // calls showContent and showEmptyView; a null or empty list leaves results empty.
            getView().showErrorView();
            if (requestType == 3010) {
                try {
                    results.clear();
                    List<SubmitEnglishWorkQuestionTextResultInfo> temp =
                        (List<SubmitEnglishWorkQuestionTextResultInfo>) response.getValue();
                    if (temp != null && temp.size() > 0) {
                        results.addAll(temp);
                    }

                    getView().showContent();
                    getView().showEmptyView();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override public void onError(int errorCode, String errorDetail, String errMsg) {
            getView().hideLoading();
            getView().showErrorView();
            getView().showEmptyView();
        }
    }

    /**
     * selectPosition must run first so the old item is cleared before the tapped one flips.
     * position must be a valid index into results.
     */
    public void onItemClick(int position) {
        if (results == null) return;

        selectPosition(position);
        togglePlay(position);
    }

    /**
     * Example: item 2 is playing and item 5 is tapped. selectPosition clears item 2, then item 5
     * flips to playing and its sound starts. Tapping item 5 again flips it off and stops the
     * player.
     */
    public final void togglePlay(int position) {
        SubmitEnglishWorkQuestionTextResultInfo info = results.get(position);
        info.setPlay(!info.isPlay());
        if (info.isPlay()) {
            playing = true;
            startPlayback(info.getSoundUrl());
        } else {
            playing = false;
            stopPlayback();
        }

        getView().showContent();
    }

    public final void stopPlayback() {
        AudioPlayer.getInstance().stop();
    }

    public final void startPlayback(String soundUrl) {
        AudioPlayer.getInstance().playPath(soundUrl);
        // The listener is set after playPath. On finish it clears the play flag of the item at
        // playingPosition and redraws, unless a toggle has since stopped playback.
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override public void onTick(MediaPlayer mediaPlayer) {
            }

            @Override public void onFinish() {
                if (playing) {
                    SubmitEnglishWorkQuestionTextResultInfo info = results.get(playingPosition);
                    info.setPlay(false);
                    getView().showContent();
                }
            }

            @Override public void onProgress(int duration, int progress) {
            }
        });
    }

    public final void selectPosition(int clickIndex) {
        if (playingPosition != -1 && clickIndex != playingPosition) {
            SubmitEnglishWorkQuestionTextResultInfo info = results.get(playingPosition);
            info.setPlay(false);
        }

        playingPosition = clickIndex;
    }

    @Override public void onResult(String userId, String resultId, int workId) {
        api.getSubmitEnglishWorkResultTextList(tag, userId, resultId, workId,
            new QuestionTextCallback<>(3010));
    }
}
