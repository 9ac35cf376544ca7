/*
 * Runs an English reading homework session: it loads per-page answer data, records and scores each
 * page's reading with a speech evaluation engine, and queues each recording for upload. The
 * question list from showAnswer fills resultList. setAudioEnabled prepares the engine, and
 * selectQuestion starts scoring one page. setRecording(true) arms needEvaluation so the next
 * engine result is stored back into resultList and handed to TaskManager for upload. Upload task
 * callbacks may replace entries in resultList and post view refreshes to the main thread.
 * detachView deletes the recordings and shuts the task manager down.
 */
package app.homework.mission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.elbevik.evaluation.component.model.EvalutaionExceptionAtom;
import com.elbevik.evaluation.component.model.WarrantEntity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import api.HomeWorkApi;
import app.evaluation2.AuthStore;
import app.network.ApiCallback;
import app.language.EvaluationLanguage;
import app.subject.AnswerContentType;
import app.data.ToastUtils;
import app.data.UserStore;
import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;
import app.evaluation.EvaluationCallback;
import listener.LoadingListener;
import app.evaluation.UploadCallback;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import evaluation.EnglishEvaluationTask;
import evaluation.TaskCallback;
import evaluation.TaskInfo;
import evaluation.TaskManager;
import app.timer.countdown.CountDownTimer2;
import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

/**
 * 英语作业提交逻辑类
 */
public class EnglishWorkSubmitPresenter extends CachePresenter<EnglishWorkContract3.EnglishView> implements EnglishWorkContract3.EnglishPresenter {
    public Activity activity;
    public HomeWorkApi workRequest;
    public SubmitEnglishWorkQuestionInfo questionInfo;
    /**
     * Replaced wholesale when the question list arrives and updated by index from upload task
     * callbacks, so reads may see either the old or the new list.
     */
    public volatile List<EnglishWorkQuestionTextResultInfo> resultList = new ArrayList<>();//每页的答题结果
    public int selectedPosition;//当前选择题目序号
    public int editionId;
    public int workId; //作业Id
    /**
     * Rebuilt on every selectQuestion call and filled in by that call's evaluation result before
     * being stored into resultList.
     */
    public SubmitEnglishWorkQuestionTextResultInfo currentResult;//当前的答题结果
    public CountdownTimer countdownTimer;
    public String submittedMissionId;
    public UserInfo userInfo;
    public WorkVoiceSDK<WarrantEntity> voiceSdk;
    public int questionTemplateType;//题目类型

    public BaseEvaluator evaluationEngine;
    public ConfigParam configParam;

    /**
     * Set only in the engine preparation callbacks of setAudioEnabled: true when preparation ends
     * through onCancel, false on onError.
     */
    public volatile boolean evaluationDone;//评测引擎是否已准备好
    /**
     * Guards setAudioEnabled so a second call while preparation is running returns at once instead
     * of starting another init.
     */
    public volatile boolean evaluating;//是否正在准备评测引擎
    /**
     * Armed by setRecording(true) and cleared by the first result or error, so at most one engine
     * result is applied per recording.
     */
    public boolean needEvaluation;//是否需要处理评测结果
    public List<File> audioFiles = new ArrayList<>();
    /**
     * Bound to the main looper so upload task callbacks can post view updates onto the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    public EnglishWorkSubmitPresenter(EnglishWorkContract3.EnglishView homeworkView, Activity activity, SubmitEnglishWorkQuestionInfo questionInfo,
                                      int editionId, int workId, String submittedMissionId, WorkVoiceSDK<WarrantEntity> voiceSDK, int templateType) {
        super(homeworkView);
        this.activity = activity;
        this.questionInfo = questionInfo;
        this.editionId = editionId;
        this.workId = workId;
        this.submittedMissionId = submittedMissionId;
        this.workRequest = new HomeWorkApi();
        this.userInfo = UserStore.getUserInfo(activity);
        this.questionTemplateType = templateType;
        configParam = new ConfigParam();
        // Must stay after the userInfo and questionTemplateType assignments, because
        // initEvaluationSdk reads both into the engine config.
        initEvaluationSdk(voiceSDK);
    }

    @Override
    public void detachView() {
        // Cleanup order: recordings are deleted, the shared TaskManager is shut down, then the
        // countdown is cancelled. onPrevious uses getView(), so it runs before super.detachView().
        deleteAudioFiles();
        TaskManager.getInstance().shutdown();
        onPrevious();
        super.detachView();
    }

    public String getPlaySoundUrl() {
        String playUrl = null;
        // Falls back through playSoundUrl, soundUrl and audioUrl in that order, and returns null
        // when the selected page has not been evaluated.
        EnglishWorkQuestionTextResultInfo result = getResults().get(getSelectedPosition());
        if (result != null && result.isEvaluation()) {
            SubmitEnglishWorkQuestionTextResultInfo submitResult = result.getTextResultInfo();
            playUrl = submitResult.getPlaySoundUrl();
            if (playUrl == null) {
                playUrl = submitResult.getSoundUrl();
            }
            if (playUrl == null) {
                playUrl = submitResult.getAudioUrl();
            }
        }
        return playUrl;
    }

    public String getUnevaluatedPages(int total) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            // Labels are 1-based: with indices 0 and 2 unevaluated, the result is the page-1 and
            // page-3 labels joined by "、".
            if (!resultList.get(i).isEvaluation()) {
                String page = activity.getString(R.string.common_text_page, i + 1);
                l.add(page);
            }
        }
        return StringUtils.join(l, "、");
    }

    public List<EnglishWorkQuestionTextResultInfo> getResults() {
        return resultList;
    }

    /** The student started listening to the recording of the selected question: the answer countdown stops. */
    public void onListenStart() {
        onPrevious();
    }

    /** Playback ended: the view's controls are brought up to date. */
    public void onAudioPlayComplete() {
        getView().updateBottomView();
    }

    /** A message when recordings failed to upload, else "". */
    public String getUploadErrorMessage() {
        // Counts failed tasks held by the TaskManager singleton, so the number covers every upload
        // queued by this presenter.
        int failed = TaskManager.getInstance().failedTasks.size();
        return failed == 0 ? "" : activity.getString(R.string.homework_record_upload_failed, String.valueOf(failed));
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int countScored() {
        int count = 0;
        for (EnglishWorkQuestionTextResultInfo result : resultList) {
            // A page counts as scored when it has a submitted score (submitScore 1) or its data
            // source type is 1.
            if ((result.getSubmitScore() == 1) || (result.getDataSourceType() == 1)) {
                count++;
            }
        }
        return count;
    }

    public String createPresenter() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            EnglishWorkQuestionTextResultInfo result = resultList.get(i);
            // Lists the pages that count as unscored here: no submitted score and data source type
            // 0. This nearly complements countScored, but a page with another source type appears
            // in neither.
            if ((result.getSubmitScore() != 1) && (result.getDataSourceType() == 0)) {
                String page = activity.getString(R.string.common_text_page, i + 1);
                l.add(page);
            }
        }
        return StringUtils.join(l, "、");
    }

    public final void initEvaluationSdk(WorkVoiceSDK<WarrantEntity> voiceSDK) {
        this.voiceSdk = voiceSDK;
        configParam = new ConfigParam()
                .setContext(activity.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(activity, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(voiceSDK.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(voiceSDK.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())
                .setLogDir(StoragePaths.getStoragePath(activity, "logs/"))
                .setTemplateType(questionTemplateType);

        // The engine keeps this configParam, so the later setCoreType call in selectQuestion
        // changes the same object the engine was built with.
        evaluationEngine = EvaluatorFactory.create(EvaluationLanguage.ENGLISH, voiceSDK.getChineseVoiceSDK(), voiceSDK.getVoiceSDK(),
                configParam);
    }

    public boolean isEvaluationDone() {
        return evaluationDone;
    }

    public void stopEvaluation() {
        if (evaluationEngine != null) {
            evaluationEngine.release();
        }
    }

    /**
     * Sends evaluation failures to Bugly as a caught exception, tagged with the work id, submitted
     * mission id and a local timestamp, so they show up without crashing the app.
     */
    public final void reportErrorDetails(String errorMsg, long errorCode) {
        EvalutaionExceptionAtom atom = new EvalutaionExceptionAtom();
        atom.setErrorId(errorCode);
        atom.setErrorStr(errorMsg);
        atom.setWorkId("" + workId);
        atom.setSubmittedMissionId(submittedMissionId);
        atom.setNowTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        CrashReport.postCatchedException(new Throwable(atom.toString()));
    }

    /**
     * Counts down the recording time limit and forwards each remaining-time tick to the view.
     * Nothing happens when it runs out.
     */
    public class CountdownTimer extends CountDownTimer2 {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long duration) {
            getView().onRecordTimeChanged(duration);
        }


        @Override
        public void onFinish() {
        }

    }

    @Override
    public String formatTime(long duration) {
        Date date = new Date(duration);
        // A UTC calendar keeps the device time zone from shifting the fields. Hours are not shown:
        // 65000 ms gives "01:05" and 3665000 ms also gives "01:05".
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String minStr = min < 10 ? "0" + min : min + "";
        String secStr = sec < 10 ? "0" + sec : sec + "";
        return minStr + ":" + secStr;
    }

    public void setSelectedPosition(int selectPostion) {
        this.selectedPosition = selectPostion;
    }

    @Override
    public void setAudioEnabled(final boolean enabled) {
        if (evaluating) {
            return;
        }
        evaluating = true;
        // The engine is initialised with a loading listener first, then prepared. Only the prepare
        // callbacks change the evaluating and evaluationDone flags.
        evaluationEngine.init(
                new LoadingListener() {

                    @Override
                    public void onLoadingEnd() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onLoadingStart() {
                        getView().showLoading(activity.getString(R.string.homework_evaluation_action));
                    }
                })
                .prepareEngine(
                        new UploadCallback() {

                            @Override
                            public void onCancel() {
                                evaluating = false;
                                getView().hideLoading();
                                // Ending preparation through onCancel is what marks the engine
                                // ready. When enabled is true, recording starts right away on the
                                // currently selected page.
                                evaluationDone = true;

                                if (enabled) {
                                    getView().startRecordAnim();
                                    selectQuestion(selectedPosition);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                evaluating = false;
                                getView().hideLoading();
                                evaluationDone = false;
                                // The engine stays not ready after an error, so a later
                                // setAudioEnabled call can try preparing it again.
                                reportErrorDetails(errorMsg, errorCode);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );
    }

    @Override
    public void selectQuestion(int position) {
        // Positions past the end of the loaded list are ignored, and so is any call made before
        // the question list has arrived.
        if (resultList.size() <= position) {
            return;
        }

        selectedPosition = position;
        EnglishWorkQuestionTextResultInfo result = resultList.get(selectedPosition);

        // A fresh submit record is built for this page from the work, edition, user and question
        // context. It is filled in only when a result arrives.
        currentResult = new SubmitEnglishWorkQuestionTextResultInfo(editionId, workId, userInfo, questionInfo, result);
        currentResult.setAnswerIndex(selectedPosition);

        String text = result.getText();

        int coreType = 2;
        // 根据是否是单词拼写类试卷模版 + 文本的字符数，判断 coreType
        if (questionTemplateType == AnswerContentType.WORD.getValue()) {
            if (!StringUtils.isEmpty(text) && (text.length() > 0)) {
                String[] words = text.trim().split(" ");
                if (words.length <= 1) {
                    coreType = 1;
                }
            }

        }
        configParam.setCoreType(coreType);
        evaluationEngine.start(text, new EvaluationCallback() {
            @Override
            public void onEvaluationError(int error, String errorInfo) {
                getView().hideLoading();
                needEvaluation = false;
                // The message shown comes from the engine's own mapping of the error code, while
                // the raw errorInfo goes to the crash report.
                getView().showCacheData(ToastUtils.ToastType.ERROR, evaluationEngine.getErrorMessage(error));
                getView().refreshBottomView();
                reportErrorDetails(errorInfo, error);
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onResult(EvaluationResultDto result) {
                getView().hideLoading();
                // Results that arrive when no recording is armed are dropped, apart from hiding
                // the loading indicator.
                if (!needEvaluation) {
                    return;
                }
                needEvaluation = false;
                EvaluationResultAtom resultAtom = result.getResultAtom();
                // Copies the engine's overall, fluency and integrity scores and the formatted
                // duration into the current record, with the local recording path as both the
                // sound and the play URL until upload.
                currentResult.setMJson(result.getPostJson());
                currentResult.setTotalScore(resultAtom.getOverall());
                currentResult.setFluency(resultAtom.getFluency());
                currentResult.setIntegrity(resultAtom.getIntegrity());
                currentResult.setTime(StringUtils.formatDuration(resultAtom.getDuration()));
                currentResult.setSoundUrl(result.getLocalAudioPath());
                currentResult.setPlaySoundUrl(result.getLocalAudioPath());
                // Kept so deleteAudioFiles can delete the recording when the view detaches.
                audioFiles.add(new File(result.getLocalAudioPath()));
                // Stored at selectedPosition as it is at callback time, so changing the selection
                // before the result arrives stores the record on the new page.
                resultList.get(selectedPosition).setTextResultInfo(currentResult);

                getView().updatePagerScrollable();
                getView().refreshBottomView();

                // The upload is queued only after the page record holds the local result, because
                // the task is given resultList's entry for this page.
                submitEvaluationAudio(result);
            }

            @Override
            public void onProgress(int vadStatus, int soundIntensity) {

            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void onNext() {
        if (countdownTimer == null) {
            // One countdown timer is reused until onPrevious discards it. The limit is 90 s, with
            // a tick every second.
            countdownTimer = new CountdownTimer(90000, 1000);
        }
        countdownTimer.start();
    }

    @Override
    public void onPrevious() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Clearing the field makes the next onNext create a new full-length timer instead of
            // restarting a cancelled one.
            countdownTimer = null;
            getView().updateBottomView();
        }
    }

    @Override
    public void showAnswer() {
        // Request code 1010 routes the response through RequestCallback into resultList. The code
        // also makes onStart show a loading message.
        workRequest.getEnglishSubmitQuestionList(tag, workId + "", toValidId(questionInfo.getQuestionId()),
                toValidId(questionInfo.getAnswerModelType()), new RequestCallback<>(1010));
    }

    @Override
    public void deleteAudioFiles() {
        for (File file : audioFiles) {
            try {
                // Each recording collected in onResult is deleted. Failures are only logged, so
                // one bad file does not stop the rest.
                file.delete();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

    public void pauseTasks() {
        // Despite the name, this re-runs the failed upload tasks held by the TaskManager
        // singleton.
        TaskManager.getInstance().retryFailed();
    }

    @Override
    public void setRecording(boolean isRecording) {
        // Starting a recording arms result handling and shows a blocking loading message. Both
        // starting and stopping call engine.stop(), which ends any recording still running.
        needEvaluation = isRecording;
        if (isRecording) {
            getView().showLoading(activity.getString(R.string.homework_check_and_score), true);
        }

        if (evaluationEngine != null) {
            evaluationEngine.stop();
        }
    }

    public final int toValidId(int id) {
        // Returns 0 when no question info is held, otherwise the id unchanged.
        return questionInfo == null ? 0 : id;
    }

    public int getAudioDurationMillis(int position) {
        int duration = 5;
        if (resultList != null && resultList.size() >= position + 1) {
            EnglishWorkQuestionTextResultInfo result = resultList.get(position);
            List<DetailParagraphAudio> audios = result.getAudioList();
            // For a page in range, the first audio's time is scaled by 1000. An audio time of 12
            // gives 12000, and a page with no audio gives 5000.
            if (audios != null && audios.size() > 0) {
                duration = audios.get(0).getAudioTime();
            }
            duration *= 1000;
        }
        return duration;
    }

    public int countEvaluated() {
        int count = 0;
        for (EnglishWorkQuestionTextResultInfo submitDetailInfo : resultList) {
            if (submitDetailInfo.isEvaluation()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Finds the last index in the leading run of evaluated pages. For [yes, yes, no, yes] it
     * returns 1, and it returns 0 when the list is empty or the first page is unevaluated.
     */
    public int lastEvaluatedIndex() {
        int last = 0;
        for (int index = 0; index < resultList.size(); ++index) {
            EnglishWorkQuestionTextResultInfo info = resultList.get(index);
            if (info.isEvaluation()) {
                last = index;
            } else {
                break;
            }
        }
        return last;
    }

    public final void submitEvaluationAudio(final EvaluationResultDto evaluationResultDto) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setUserId(userInfo.getUserId());
        taskInfo.setSchoolCode(userInfo.getSchoolCode());
        // Only the first of the user's classes is sent with the upload.
        taskInfo.setClassCode(userInfo.getClassList().get(0));
        taskInfo.setAudioPath(evaluationResultDto.getLocalAudioPath());
        taskInfo.setMissionId(workId + "");
        taskInfo.setSubmittedMissionId(submittedMissionId);
        // The page index serves as the task id, and report() uses it to write the task's updated
        // record back into resultList.
        taskInfo.setId(selectedPosition);
        taskInfo.setAudioUrl(evaluationResultDto.getAudioUrl());
        // Uploading is disabled when AuthStore lists the voice SDK's upload type.
        taskInfo.setDisableUpload(AuthStore.containsUploadType(voiceSdk.getVoiceSDK()));

        EnglishEvaluationTask task = new EnglishEvaluationTask(taskInfo, resultList.get(selectedPosition),
                new TaskCallback<EnglishWorkQuestionTextResultInfo>() {
                    @Override
                    public void report(int id, EnglishWorkQuestionTextResultInfo result, int code) {
                        // May run off the main thread, so only the list entry is replaced here. A
                        // negative code makes the view refresh the current question through the
                        // main-thread handler.
                        resultList.set(id, result);
                        if (code < 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getView().refreshCurrentQuestion();
                                }
                            });
                        }
                    }
                });
        TaskManager.getInstance().add(task);
    }

    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public RequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (requestCode == 1010) {
                getView().showLoading(activity.getString(R.string.common_load_data_start));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Responses that arrive while the view is finishing are ignored entirely, including
            // hiding the loading indicator.
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 1010) {
                try {
                    List<EnglishWorkQuestionTextResultInfo> dataList = (List<EnglishWorkQuestionTextResultInfo>) response.getValue();
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            // The list is replaced by a copy only when the response holds at least
                            // one item. A null or empty response keeps the old list, and a failed
                            // cast is only logged.
                            resultList = new ArrayList<>(dataList);
                            getView().onQuestionsLoaded();
                        }
                    }
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 1010) {
                // Only the question-list request shows errors, and only when the server sent a
                // non-empty message.
                if (!StringUtils.isEmpty(errorMsg)) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
                }
            }
        }
    }
}
