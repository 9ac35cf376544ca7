/*
 * Drives a spoken-English answer screen: it loads a question list, evaluates the learner's reading
 * of the current question's text, uploads the recording and submits the scored result.
 * submitAnswerModel fills questions through SubmitCallback(3022), and initEngine prepares the
 * evaluator, optionally starting evaluateCurrent at once. evaluateCurrent builds a fresh
 * textResult and starts the evaluator. Its onResult fills in the scores and calls uploadRecording,
 * and UploadCallback swaps in the server URL and calls submitResult, whose 3023 response attaches
 * textResult to the question at currentIndex. startRecording arms a 20-second TimeoutHandler
 * message that reports failure if no recording start was seen.
 */
package app.norderia.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.network.ApiCallback;
import callback.ApiUploadListener;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.data.ToastUtils;
import app.data.UserStore;
import app.norderia.api.NordeRiaApi;
import app.evaluation.EvaluationCallback;
import listener.StartCallback;
import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;
import app.language.EvaluationLanguage;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.ui.util.StringUtils;
import app.api.ApiClient;
import json.JsonUtil;

/**
 * 答案录制界面P
 */

public class EnglishQuestionPresenter extends CachePresenter<SpokenContract.View> implements SpokenContract.Presenter {
    private NordeRiaApi model;
    private WorkVoiceSDK<WarrantEntity> voiceSdk;
    private BaseEvaluator evaluator;
    private ConfigParam config;

    /**
     * Zero-based position in questions; changed only by advanceIndex and read by evaluateCurrent,
     * isLastQuestion and the 3023 response.
     */
    private int currentIndex;
    private final ApiClient uploader;
    /**
     * Set to null in detachView, so methods that index it must not run after detach.
     */
    private List<EnglishWorkQuestionTextResultInfo> questions;//答案列表
    private final UserInfo userInfo;
    private SubmitEnglishWorkQuestionInfo questionInfo;
    private String editionId;
    /**
     * Rebuilt by each evaluateCurrent, filled by onResult, its sound URL replaced after upload,
     * serialized for submission, and attached to the current question once the submission
     * succeeds.
     */
    private SubmitEnglishWorkQuestionTextResultInfo textResult;//结果
    private Context context;
    private TimeoutHandler timeoutHandler;
    private static final int MSG_RECORD_TIMEOUT = 1;
    private static final int MSG_SUBMIT_TIMEOUT = 2;
    private static final long RECORD_TIMEOUT_MILLIS = 20000L;
    /**
     * Local audio files from onResult, removed by deleteTempFiles.
     */
    private List<File> tempFiles;
    /**
     * Set true when prepareEngine reports onCancel and false when it reports onError.
     */
    private boolean engineReady;
    /**
     * Blocks a second initEngine while one is still pending.
     */
    private boolean initializing;
    /**
     * True once the evaluator reports onRecordStart; startRecording clears it, and the record
     * timeout reports failure only while it is false.
     */
    private boolean recording;

    /**
     * initEvaluator runs last because it reads context and userInfo, which must already be
     * assigned.
     */
    public EnglishQuestionPresenter(SpokenContract.View view, Context context, String editionId,
                                    WorkVoiceSDK<WarrantEntity> voiceSdk,
                                    SubmitEnglishWorkQuestionInfo questionInfo) {
        super(view);
        this.questions = new ArrayList<>();
        this.tempFiles = new ArrayList<>();
        this.context = context;
        this.model = new NordeRiaApi();
        this.timeoutHandler = new TimeoutHandler(this);
        this.uploader = ApiClient.getInstance();
        this.editionId = editionId;
        this.userInfo = UserStore.getUserInfo(context);
        this.questionInfo = questionInfo;
        this.initEvaluator(voiceSdk);
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void detachView() {
        // Runs before tempFiles is nulled below, because it iterates that list.
        deleteTempFiles();
        // Pending messages are dropped so the handler does not call back into a detached view.
        timeoutHandler.removeMessages(MSG_RECORD_TIMEOUT);
        timeoutHandler.removeMessages(MSG_SUBMIT_TIMEOUT);
        if (null != questions) {
            questions.clear();
            questions = null;
        }
        if (null != tempFiles) {
            tempFiles.clear();
            tempFiles = null;
        }
        super.detachView();
    }

    @Override
    public void start() {

    }

    public void stopEvaluation() {
        if(null != evaluator) {
            evaluator.release();
        }
    }

    /**
     * Removing first keeps at most one record timeout pending; the 20000 ms delay equals
     * RECORD_TIMEOUT_MILLIS.
     */
    private void resetTimeout() {
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(MSG_RECORD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_RECORD_TIMEOUT, 20000L);
        }

    }

    public void advanceIndex() {
        currentIndex++;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    /**
     * Each file's exception is logged on its own, so one failure does not stop the remaining
     * deletions; delete's boolean result is not checked.
     */
    public void deleteTempFiles() {
        for (File f : tempFiles) {
            try {
                f.delete();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

    public List<EnglishWorkQuestionTextResultInfo> getQuestions() {
        return questions;
    }

    /**
     * With 5 questions this is true once currentIndex reaches 4; with an empty list size() - 1 is
     * -1, so it is true.
     */
    public boolean isLastQuestion() {
        return currentIndex >= questions.size() - 1;
    }

    @Override
    public void submitAnswerModel(String userId, String questionId, int englishAnswerModelType) {
        // Request type 3022 sends the response to the question-list branch of SubmitCallback.
        model.getEnglishTrainingSubmitQuestionList(tag, userId, questionId, englishAnswerModelType, "1", new SubmitCallback<>(3022));
    }

    @Override
    public void submitResult(SubmitEnglishParam param) {
        // The type is forced to 1 on every submission; 3023 selects the submit branch.
        param.setType(1);
        model.submitEnglishTraining(tag, param, new SubmitCallback<>(3023));
    }


    private void initEvaluator(WorkVoiceSDK<WarrantEntity> voiceSdk) {
        this.voiceSdk = voiceSdk;
        // The child flag is inverted: getIsOffChildEvaluation() of 0 gives setChild(1), and any
        // other value gives 0.
        this.config = new ConfigParam()
                .setContext(context.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(context, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(voiceSdk.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(voiceSdk.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())
                .setLogDir(StoragePaths.getStoragePath(context, "logs/"));

        // config is kept in a field so that evaluateCurrent can change the core type on this same
        // object before each start.
        this.evaluator = EvaluatorFactory.create(EvaluationLanguage.ENGLISH, voiceSdk.getChineseVoiceSDK(), voiceSdk.getVoiceSDK(), this.config);
    }

    @Override
    public void initEngine(final boolean bAutoStart) {

        // The flag is cleared only in onCancel or onError, so a failed prepare allows a retry.
        if (initializing) {
            return;
        }
        initializing = true;
        evaluator.init(new StartCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        }).prepareEngine(new app.evaluation.UploadCallback() {
            @Override
            public void onComplete() {
                // onComplete only shows the initializing message; readiness is signalled by
                // onCancel below.
                getView().showLoading("评测引擎初始化中，请稍后...");
            }

            @Override
            public void onCancel() {
                initializing = false;
                getView().hideLoading();
                // Readiness is recorded before the optional auto-start, so isEngineReady is
                // already true during evaluateCurrent.
                engineReady = true;
                if(bAutoStart) {
                    evaluateCurrent();
                }
            }

            @Override
            public void onError(int code, String message) {
                initializing = false;
                engineReady = false;
                getView().hideLoading();
                // The engine's message is appended in brackets only when it is non-empty.
                getView().showCacheData(ToastUtils.ToastType.ERROR,String.format("评测引擎初始化失败，请稍后再试！\n%s", !TextUtils.isEmpty(message) ? "["+message+"]" : ""));
            }
        });
    }

    @Override
    public void uploadRecording(String audioPath) {
        List<String> fileList = new ArrayList<>();
        fileList.add(audioPath);
        uploader.uploadFiles(tag, UploadType.FILE, fileList, userInfo.getSchoolCode(), userInfo.getUserId(),
                "", new EnglishQuestionPresenter.UploadCallback<List<String>>());
    }

    @Override
    public void evaluateCurrent() {

        // Requires loaded questions and currentIndex < questions.size(), otherwise get throws.
        EnglishWorkQuestionTextResultInfo resultQuestionInfo = questions.get(currentIndex);
        // editionId must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException.
        textResult = new SubmitEnglishWorkQuestionTextResultInfo(Integer.valueOf(editionId), 0, userInfo, questionInfo, resultQuestionInfo);
        textResult.setAnswerIndex(currentIndex);

        final String text = resultQuestionInfo.getText();

        // 单个单词用1，其余用2
        int coreType;
        // Example: "apple." gives one token, and the pattern needs letters after the punctuation,
        // so it does not match and coreType is 1. "don't" matches, giving 2, and "good morning"
        // gives two tokens, so 2.
        String[] splitArr = text.trim().split(" ");
        if (splitArr.length ==1) {
            boolean isWord = !Pattern.compile(".*[a-zA-Z]\\p{P}[a-zA-Z]+.*").matcher(text).matches();
            coreType = isWord ? 1 : 2;
        } else {
            // In this branch there are at least two tokens, so the result is 2.
            coreType = splitArr.length <= 1 ? 1 : 2;
        }

        config.setCoreType(coreType);

        evaluator.start(text, new EvaluationCallback() {
            @Override
            public void onRecordStart() {
                // Marking recording here stops a later record timeout from reporting failure.
                recording = true;
                getView().showRecording();

            }

            @Override
            public void onProgress(int vadStatus, int soundIntensity) {

            }

            @Override
            public void onResult(EvaluationResultDto resultDto) {

                // When the user is exiting, the result is dropped: no scores, no temp-file
                // tracking, no upload.
                if(getView().isExitRequested()) {
                    return;
                }

                EvaluationResultAtom resultAtom = resultDto.getResultAtom();
                textResult.setMJson(resultDto.getPostJson());
                textResult.setTotalScore(resultAtom.getOverall());
                textResult.setFluency(resultAtom.getFluency());
                textResult.setIntegrity(resultAtom.getIntegrity());
                textResult.setTime(StringUtils.formatDuration(resultAtom.getDuration()));
                textResult.setSoundUrl(resultDto.getLocalAudioPath());
                // The local recording is tracked so deleteTempFiles can remove it.
                tempFiles.add(new File(resultDto.getLocalAudioPath()));

                // A result arrived, so the pending record timeout is cancelled.
                if (null != timeoutHandler) {
                    timeoutHandler.removeMessages(MSG_RECORD_TIMEOUT);
                }

                String soundUrl = textResult.getSoundUrl();
                // The local path is uploaded; UploadCallback later replaces soundUrl with the
                // first returned URL.
                uploadRecording(soundUrl);
            }

            @Override
            public void onEvaluationError(int errorCode, String errorMsg) {
                if (null != timeoutHandler) {
                    timeoutHandler.removeMessages(MSG_RECORD_TIMEOUT);
                }
                // The code is turned into text by the evaluator before the view is told that
                // recording failed.
                String errorMsgNew = evaluator.getErrorMessage(errorCode);

                getView().showCacheData(ToastUtils.ToastType.ERROR,errorMsgNew);
                getView().onRecordFailed();
            }
        });

    }

    /**
     * Per the contract this ends recording and waits for a result. It clears recording, arms the
     * 20-second timeout, then stops the evaluator; onResult or onEvaluationError cancels the
     * timeout.
     */
    @Override
    public void startRecording() {
        recording = false;
        resetTimeout();
        if(null != evaluator) {
            evaluator.stop();
        }
    }

    /**
     * Static, holding only a weak reference, so queued timeout messages do not keep the presenter
     * reachable; it is created in the constructor and bound to that thread's Looper.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference<EnglishQuestionPresenter> presenterRef;

        TimeoutHandler(EnglishQuestionPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(null == this.presenterRef) {
                return;
            }

            EnglishQuestionPresenter presenter = presenterRef.get();
            if(null != presenter) {
                presenter.onTimeout(msg);
            }

        }
    }

    private void onTimeout(Message msg) {
        // Only the record timeout is handled here, and only when no recording start was reported.
        if (msg.what == MSG_RECORD_TIMEOUT) {
            if (!recording) {
                Log.d(tag,"@@---onTouchEvent--ACT--RECORD_LONG_TIME");
                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.ERROR,"评测未成功，请重试！");
                getView().onRecordFailed();
            }
        }
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    /**
     * requestType picks the branch: 3022 loads questions and 3023 confirms a submitted result.
     */
    public class SubmitCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestType;

        public SubmitCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Late responses after the view is finishing are ignored, which keeps them away from
            // lists nulled in detachView.
            if (getView().isViewFinishing()) {
                return;
            }

            getView().hideLoading();

            if (requestType == 3022) {
                try {
                    List<EnglishWorkQuestionTextResultInfo> dataList = (List<EnglishWorkQuestionTextResultInfo>) response
                            .getValue();

                    // A null or empty list leaves questions unchanged and skips onAnswersLoaded;
                    // addAll appends, so repeated loads accumulate.
                    if (null != dataList && dataList.size() > 0) {
                        questions.addAll(dataList);

                        getView().onAnswersLoaded();
                    }
                } catch (Exception e) {
                    Log.d(tag, e.getMessage());
                }
            } else if (requestType == 3023) {
                try {
                    // The result goes to whatever currentIndex is at response time, so
                    // advanceIndex must wait until onSubmitSuccess.
                    EnglishWorkQuestionTextResultInfo resultQuestionInfo = questions.get(currentIndex);
                    resultQuestionInfo.setTextResultInfo(textResult);

                    getView().onSubmitSuccess();
                }catch (Exception e) {
                    Log.d(tag, e.getMessage());
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String msg) {
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR, msg);
            // Only submission failures also reset the recording UI; question-list failures just
            // show the message.
            if (requestType == 3023) {
                getView().onRecordFailed();
            }
        }
    }

    /**
     * Continues the chain after an upload: it shows a submit message on start, and on success
     * submits textResult with the server URL. On failure it hides loading and calls
     * onRecordFailed.
     */
    public class UploadCallback<T> extends ApiUploadListener<ApiResponseInfo<T>> {
        @Override
        public void onStart() {
            getView().showLoading(context.getString(R.string.norderia_cj_submit), false);
        }

        @Override
        public void onProgress(long currentBytes, long totalBytes) {

        }

        @Override
        public void onError(int errorCode, String errorDetail, String msg) {

            getView().hideLoading();
            getView().onRecordFailed();

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {

            // If reading the value throws, urls stays null and the else branch reports failure.
            List<String> urls = null;
            try {
                urls = (List<String>) response.getValue();
            } catch (Exception e) {
                getView().hideLoading();
                e.printStackTrace();
            }

            if (null != urls && urls.size() > 0) {
                // Only the first URL is used, matching the single file sent by uploadRecording.
                textResult.setSoundUrl(urls.get(0));

                SubmitEnglishParam param = new SubmitEnglishParam();
                param.setClasscode(UserStore.getFirstClass(context));
                param.setUserId(UserStore.getUserId(context));
                // The whole textResult, including scores and the uploaded URL, is sent as a JSON
                // string.
                param.setEnglishInfo(JsonUtil.toJSONString(textResult));

                EnglishQuestionPresenter.this.submitResult(param);
            } else {
                getView().hideLoading();
                getView().onRecordFailed();
            }
        }
    }
}
