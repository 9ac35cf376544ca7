/*
 * Runs a spoken English exercise: it fetches the questions, records and scores each answer with a
 * speech evaluator, uploads the recording and submits the score. The chain is startEvaluation,
 * which prepares the engine, then evaluate for answeredList[answerIndex]. The engine's onResult
 * fills resultInfo and calls uploadAudio, UploadCallback swaps in the remote sound URL and calls
 * submitEvaluation, and RequestCallback 3023 stores resultInfo on that question. After
 * stopEvaluation, MessageHandler reports failure if neither a result nor an error cancels the
 * timeout within TIMEOUT_MILLIS. detachView removes pending messages, deletes the recordings and
 * drops the lists.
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
import app.language.EvaluationLanguage;
import json.JsonUtil;
import app.api.ApiClient;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.ui.util.StringUtils;
import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;

public class SpokenTaskPresenter extends CachePresenter<SpokenTaskContract.TaskView>
        implements SpokenTaskContract.TaskPresenter {

    /**
     * Message.what codes for MessageHandler; handleTimeout acts only on MSG_TIMEOUT, and
     * detachView removes both codes.
     */
    public static final int MSG_TIMEOUT = 1;
    public static final int MSG_CLEANUP = 2;
    /**
     * 20 seconds between stopping a recording and the timeout error.
     */
    public static final long TIMEOUT_MILLIS = 20000L;

    public BaseEvaluator engine;
    public ConfigParam config;
    public NordeRiaApi apiClient;
    public Context context;
    public MessageHandler handler;
    /**
     * Every local recording that reaches onResult is added here, so that detachView can delete the
     * files.
     */
    public List<File> audioFiles;

    /**
     * Set by the engine's onRecordStart and cleared by stopEvaluation; handleTimeout reports
     * failure only while it is false.
     */
    public boolean recording;
    /**
     * Set to true once engine preparation reaches onCancel, and back to false on a preparation
     * error.
     */
    public boolean initialized;
    /**
     * Keeps startEvaluation from preparing the engine twice while a preparation is pending.
     */
    public boolean starting;

    /**
     * Position in answeredList of the question being answered; evaluate, isLastQuestion and the
     * 3023 response all read it.
     */
    public int answerIndex;
    public List<EnglishWorkQuestionTextResultInfo> questionList;
    /**
     * Created here, not when the list arrives, so loadInitialQuestions can clear it before any
     * fetch.
     */
    public List<EnglishWorkQuestionTextResultInfo> answeredList = new ArrayList<>();
    public String editionId;
    public final UserInfo userInfo;
    /**
     * Position in questionList of the last question copied into answeredList.
     */
    public int questionIndex;
    public WorkVoiceSDK<WarrantEntity> voiceSdk;
    public SubmitEnglishWorkQuestionInfo questionInfo;
    /**
     * Result of the current answer. evaluate creates it, onResult and UploadCallback fill it, and
     * RequestCallback attaches it; all of these share this one object.
     */
    public SubmitEnglishWorkQuestionTextResultInfo resultInfo;
    public final ApiClient uploader;

    public SpokenTaskPresenter(SpokenTaskContract.TaskView view, Context ctx, String edId, WorkVoiceSDK<WarrantEntity> sdk, SubmitEnglishWorkQuestionInfo qInfo) {
        super(view);
        this.audioFiles = new ArrayList<>();
        this.context = ctx;
        this.apiClient = new NordeRiaApi();
        this.handler = new MessageHandler(this);
        this.uploader = ApiClient.getInstance();
        this.editionId = edId;
        this.userInfo = UserStore.getUserInfo(ctx);
        this.questionInfo = qInfo;

        // Called last because initVoiceEngine reads context and userInfo.
        initVoiceEngine(sdk);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs while audioFiles is still set, because it loops over that list, which is set to
        // null below.
        deleteAudioFiles();
        // Removing pending messages keeps handleTimeout from reaching the view after detach.
        handler.removeMessages(MSG_TIMEOUT);
        handler.removeMessages(MSG_CLEANUP);
        if (answeredList != null) {
            answeredList.clear();
            answeredList = null;
        }
        if (audioFiles != null) {
            audioFiles.clear();
            audioFiles = null;
        }
        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
    }

    public final void initVoiceEngine(WorkVoiceSDK<WarrantEntity> sdk) {
        this.voiceSdk = sdk;
        this.config = new ConfigParam()
                .setContext(context.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(context, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(sdk.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(sdk.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())
                .setLogDir(StoragePaths.getStoragePath(context, "logs/"));
        // evaluate later changes coreType on this same ConfigParam before each start.
        this.engine = EvaluatorFactory.create(
                EvaluationLanguage.ENGLISH,
                sdk.getChineseVoiceSDK(),
                sdk.getVoiceSDK(),
                config);
    }

    public boolean isLastQuestion() {
        // True at or past the last index: with 5 questions, answerIndex 4 is the last.
        return answerIndex >= questionList.size() - 1;
    }

    public boolean isReady() {
        return initialized;
    }

    public boolean isRecording() {
        return recording;
    }

    public void cancelEvaluation() {
        if (engine != null) {
            engine.release();
        }
    }

    // 重新开始录音超时计时
    public final void createPresenter() {
        // Removing first leaves only one pending timeout, so each call restarts the 20-second
        // window instead of adding another.
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS);
        }
    }

    public void advanceAnswerIndex() {
        answerIndex++;
    }

    @Override
    public void uploadAudio(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // Only one path is sent; UploadCallback continues the chain with the server's reply.
        uploader.uploadFiles(tag, UploadType.FILE, paths, UserStore.getSchoolCode(context), UserStore.getUserId(context), "", new UploadCallback<>());
    }

    @Override
    public void evaluate() {
        // The local questionInfo is the answered question and hides the field; the field is passed
        // as this.questionInfo.
        EnglishWorkQuestionTextResultInfo questionInfo = answeredList.get(answerIndex);
        // editionId must parse as a decimal int, or Integer.valueOf throws NumberFormatException.
        resultInfo = new SubmitEnglishWorkQuestionTextResultInfo(Integer.valueOf(editionId).intValue(), 0, userInfo, this.questionInfo, questionInfo);
        resultInfo.setAnswerIndex(answerIndex);
        String str = questionInfo.getText();
        String[] parts = str.trim().split(" ");
        // 单个单词用 1；由标点连接的词或多个单词用 2
        int coreType = parts.length == 1 ?
                (Pattern.compile(".*[a-zA-Z]\\p{P}[a-zA-Z]+.*").matcher(str).matches() ? 2 : 1)
                : (parts.length > 1 ? 2 : 1);
        config.setCoreType(coreType);
        engine.start(str, new EvaluationCallback() {
            @Override
            public void onRecordStart() {
                recording = true;
                getView().onRecordingStarted();
            }

            @Override
            public void onResult(EvaluationResultDto dto) {
                // When the user has asked to leave, the result is dropped: nothing is stored,
                // tracked or uploaded.
                if (getView().isExitRequested()) {
                    return;
                }
                EvaluationResultAtom atom = dto.getResultAtom();
                resultInfo.setMJson(dto.getPostJson());
                resultInfo.setTotalScore(atom.getOverall());
                resultInfo.setFluency(atom.getFluency());
                resultInfo.setIntegrity(atom.getIntegrity());
                resultInfo.setTime(StringUtils.formatDuration(atom.getDuration()));
                // The local path is stored first, and UploadCallback replaces it with the uploaded
                // URL.
                resultInfo.setSoundUrl(dto.getLocalAudioPath());
                audioFiles.add(new File(dto.getLocalAudioPath()));
                if (handler != null) {
                    // Once a result arrives, the pending timeout is cancelled so it cannot report
                    // failure during the upload.
                    handler.removeMessages(MSG_TIMEOUT);
                }
                String url = resultInfo.getSoundUrl();
                uploadAudio(url);
            }

            @Override
            public void onEvaluationError(int errCode, String desc) {
                if (handler != null) {
                    handler.removeMessages(MSG_TIMEOUT);
                }
                // The engine turns the numeric code into the message shown in the error toast.
                String errMsg = engine.getErrorMessage(errCode);
                getView().showCacheData(ToastUtils.ToastType.ERROR, errMsg);
                getView().onEvaluationError();
            }

            @Override
            public void onProgress(int vadStatus, int soundIntensity) {
            }
        });
    }

    @Override
    public void stopEvaluation() {
        // Cleared before the timer restarts, so handleTimeout reports failure unless a result or
        // an error cancels the timer first.
        recording = false;
        createPresenter();
        if (engine != null) {
            engine.stop();
        }
    }

    public void deleteAudioFiles() {
        // File.delete returns false instead of throwing when a file is gone; the catch logs any
        // exception, such as a SecurityException.
        for (File file : audioFiles) {
            try {
                file.delete();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

    public void advanceQuestion() {
        // Appends the next question only when there are at least two and answerIndex is not on the
        // last. With 4 questions and answeredList [q0, q1], one call adds q2 and questionIndex
        // becomes 2.
        if (questionList != null && questionList.size() >= 2 && answerIndex < questionList.size() - 1) {
            ++questionIndex;
            answeredList.add(questionList.get(questionIndex));
        }
    }

    public void loadInitialQuestions() {
        questionIndex = 0;
        answerIndex = 0;
        answeredList.clear();
        // With fewer than two questions answeredList stays empty. Otherwise it holds q0 and q1 and
        // questionIndex ends at 1, one question ahead of answerIndex 0.
        if (questionList != null && questionList.size() >= 2) {
            answeredList.add(questionList.get(questionIndex));
            ++questionIndex;
            answeredList.add(questionList.get(questionIndex));
        }
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public String getAudioUrl() {
        // Uses questionIndex, the most recently added question, not answerIndex, and takes the URL
        // of its first audio entry.
        EnglishWorkQuestionTextResultInfo info = answeredList.get(questionIndex);
        return info.getAudioList().get(0).getAudioUrl();
    }

    public List<EnglishWorkQuestionTextResultInfo> getAnsweredList() {
        return answeredList;
    }

    // 超时后仍未开始录音时提示评测失败
    public final void handleTimeout(Message message) {
        // Acts only when recording has not started again since stopEvaluation restarted the timer.
        if (message.what == MSG_TIMEOUT && !recording) {
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR, "评测未成功，请重试！");
            getView().onEvaluationError();
        }
    }

    /**
     * Static and holding a WeakReference, so a pending message does not keep the presenter alive;
     * messages that arrive after it is collected are ignored.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<SpokenTaskPresenter> presenterRef;

        public MessageHandler(SpokenTaskPresenter presenter) {
            this.presenterRef = new WeakReference(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.presenterRef == null) {
                return;
            }
            SpokenTaskPresenter presenter = this.presenterRef.get();
            if (presenter != null) {
                presenter.handleTimeout(message);
            }
        }
    }

    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestType;

        public RequestCallback(int type) {
            requestType = type;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // A finishing screen gets nothing, not even hideLoading.
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            try {
                // 3022 comes from submitAnswer. A non-empty list replaces questionList and resets
                // the indexes; a null or empty list leaves the old state and the view is not told.
                if (requestType == 3022) {
                    List<EnglishWorkQuestionTextResultInfo> result = (List<EnglishWorkQuestionTextResultInfo>) response.getValue();
                    if (result != null && result.size() > 0) {
                        questionList = result;
                        loadInitialQuestions();
                        getView().onListLoaded();
                    }
                } else if (requestType == 3023) {
                    // 3023 comes from submitEvaluation and attaches the submitted resultInfo to
                    // the question at answerIndex.
                    answeredList.get(answerIndex).setTextResultInfo(resultInfo);
                    getView().onResultSaved();
                }
            } catch (Exception ex) {
                // Cast failures and exceptions thrown by the view in either branch are only
                // logged.
                Log.d(tag, ex.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String msg, String desc) {
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR, msg);
            // Only a failed submit ends the evaluation on the view; a failed list load just shows
            // the toast.
            if (requestType == 3023) {
                getView().onEvaluationError();
            }
        }
    }

    public class UploadCallback<T> extends ApiUploadListener<ApiResponseInfo<T>> {
        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // The reply is expected to be a list whose first element is the uploaded file's URL
            // string.
            List value;
            try {
                value = (List) response.getValue();
            } catch (Exception e) {
                getView().hideLoading();
                e.printStackTrace();
                value = null;
            }
            if (value != null && value.size() > 0) {
                String soundUrl = (String) value.get(0);
                // The remote URL replaces the local path before resultInfo is serialized to JSON
                // for the submit.
                resultInfo.setSoundUrl(soundUrl);
                SubmitEnglishParam param = new SubmitEnglishParam();
                param.setClasscode(UserStore.getFirstClass(context));
                param.setUserId(UserStore.getUserId(context));
                param.setEnglishInfo(JsonUtil.toJSONString(resultInfo));
                submitEvaluation(param);
            } else {
                getView().hideLoading();
                // An empty or unreadable reply fails the evaluation without submitting.
                getView().onEvaluationError();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            getView().onEvaluationError();
            Log.e(tag, "@@==文件上传失败： " + errorMsg);
        }

        @Override
        public void onStart() {
            // Shown when the upload begins; the error paths here or RequestCallback hide it.
            getView().showLoading(context.getString(R.string.norderia_cj_submit), false);
        }

        @Override
        public void onProgress(long bytesUploaded, long totalBytes) {
        }
    }

    @Override
    public void submitAnswer(String userId, String questionId, int type) {
        apiClient.getEnglishTrainingSubmitQuestionList(tag, userId, questionId, type, "1", new RequestCallback(3022));
    }

    @Override
    public void submitEvaluation(SubmitEnglishParam params) {
        // Every submission is sent with type 1.
        params.setType(1);
        apiClient.submitEnglishTraining(tag, params, new RequestCallback(3023));
    }

    @Override
    public void startEvaluation(final boolean isInit) {
        // Repeated calls return while a preparation is pending; onCancel and onError reset the
        // flag.
        if (this.starting) {
            return;
        }
        this.starting = true;
        this.engine.init(new StartCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        }).prepareEngine(new app.evaluation.UploadCallback() {
            @Override
            public void onComplete() {
                getView().showLoading("评测引擎初始化中，请稍后...");
            }

            @Override
            public void onCancel() {
                SpokenTaskPresenter.this.starting = false;
                getView().hideLoading();
                initialized = true;
                if (isInit) {
                    evaluate();
                }
            }

            @Override
            public void onError(int err, String errMsg) {
                SpokenTaskPresenter.this.starting = false;
                SpokenTaskPresenter.this.initialized = false;
                getView().hideLoading();
                // errMsg is added in brackets on a new line only when it is not empty.
                String msg = String.format("评测引擎初始化失败，请稍后再试！\n%s", !TextUtils.isEmpty(errMsg) ? "[" + errMsg + "]" : "");
                getView().showCacheData(ToastUtils.ToastType.ERROR, msg);
            }
        });
    }
}
