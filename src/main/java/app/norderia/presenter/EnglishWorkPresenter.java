/*
 * Runs a spoken-English exercise: it loads a question list, records and scores the student's
 * reading of the selected question, uploads the recording, then submits the scored result. The
 * usual path is startEvaluation preparing the engine, evaluate starting a recording,
 * stopEvaluation arming a 20-second result timeout, onResult uploading the audio,
 * AudioUploadCallback building a SubmitEnglishParam, and SubmitCallback with type 3023 attaching
 * the result to the selected question. resultInfo, selectPosition and textResultInfos are shared
 * by these callbacks, so one evaluation should finish before the next starts. detachView deletes
 * recordings and nulls handler, textResultInfos and audioFiles, which is why several callbacks
 * test handler and audioFiles for null.
 */
package app.norderia.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.error.ANError;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.data.ToastUtils;
import app.data.UserStore;
import app.norderia.api.NordeRiaApi;
import app.evaluation.EvaluationCallback;
import listener.StartCallback;
import app.evaluation.UploadCallback;
import app.language.EvaluationLanguage;
import json.JsonUtil;
import app.api.ApiClient;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.ui.util.StringUtils;
import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;

public class EnglishWorkPresenter extends CachePresenter<UploadContract.UploadView> implements UploadContract.UploadPresenter {
    /**
     * Message codes for EvaluateHandler; MSG_SUBMIT_TIMEOUT is derived as 2 so the two codes never
     * collide.
     */
    public static final int MSG_RESULT_TIMEOUT = 1;
    public static final int MSG_SUBMIT_TIMEOUT = MSG_RESULT_TIMEOUT + 1;

    public Context context;
    public NordeRiaApi submitApi;

    public ApiClient uploadApi;
    public BaseEvaluator evaluator;
    public EvaluateHandler handler;
    public ConfigParam evaluatorConfig;
    public WorkVoiceSDK<WarrantEntity> workVoiceSDK;
    /**
     * Set true only in prepareEngine's onCancel callback, and false on engine error or in
     * detachView.
     */
    public boolean engineReady;
    /**
     * Set by onRecordStart and cleared by stopEvaluation; handleResultMessage reads it to decide
     * whether a timeout is still meaningful.
     */
    public boolean recording;
    /**
     * Guards startEvaluation against starting a second engine setup while one is running.
     */
    public boolean initializing;

    public List<EnglishWorkQuestionTextResultInfo> textResultInfos;

    public UserInfo userInfo;
    public String editionId;
    /**
     * Updated only when updateTextResultInfos finds an unanswered question, so it keeps its
     * previous value when every question is answered.
     */
    public int firstEmptyIndex;
    public int totalCount; //题目总数，通过接口获得
    public int selectPosition;//当前选题
    public SubmitEnglishWorkQuestionInfo questionInfo;
    /**
     * Rebuilt by each evaluate call and later filled by the evaluator result, the upload callback
     * and the submit callback.
     */
    public SubmitEnglishWorkQuestionTextResultInfo resultInfo;
    /**
     * Local recordings collected in onResult so detachView can delete them.
     */
    public List<File> audioFiles = new ArrayList<>();

    /**
     * context and userInfo must be assigned before initEvaluator, because it reads the application
     * context and userInfo.getUserId().
     */
    public EnglishWorkPresenter(UploadContract.UploadView view, Context context, String ediTionId, WorkVoiceSDK<WarrantEntity> workVoiceSDK, SubmitEnglishWorkQuestionInfo questionInfo) {
        super(view);
        textResultInfos=new ArrayList<>();
        this.context = context;
        submitApi = new NordeRiaApi();
        handler = new EvaluateHandler(this);
        uploadApi = ApiClient.getInstance();
        this.editionId = ediTionId;
        userInfo = UserStore.getUserInfo(context);
        this.questionInfo = questionInfo;
        initEvaluator(workVoiceSDK);
    }

    /**
     * Holds the presenter weakly so pending delayed messages do not keep it reachable; a message
     * arriving after the presenter is collected is dropped.
     */
    public static class EvaluateHandler extends Handler {
        public WeakReference<EnglishWorkPresenter> presenterRef;

        public EvaluateHandler(EnglishWorkPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishWorkPresenter presenter = presenterRef.get();
            if (presenter != null)
                presenter.handleResultMessage(msg);
        }
    }

    @Override
    public void detachView() {
        // Must run before audioFiles is nulled below, since deleteAudioFiles iterates that list.
        deleteAudioFiles();
        handler.removeMessages(MSG_RESULT_TIMEOUT);
        handler.removeMessages(MSG_SUBMIT_TIMEOUT);
        // Nulling the handler is why resetTimeout and the evaluator callbacks check it before use.
        handler = null;
        if (textResultInfos != null) {
            textResultInfos.clear();
            textResultInfos = null;
        }
        if (audioFiles != null) {
            audioFiles.clear();
            audioFiles = null;
            // engineReady is reset only inside this branch, that is, only when audioFiles was
            // still non-null.
            engineReady = false;
        }
        super.detachView();
    }

    @Override
    public void start() {

    }

    //找到第一个未回答的问题
    public int findFirstUnanswered() {
        // Returns 0 both when the first question is unanswered and when no question is unanswered
        // or the list is empty; callers cannot tell these apart.
        int position = 0;
        for (int i = 0; i < textResultInfos.size(); i++) {
            if (textResultInfos.get(i).getTextResultInfo() == null) {
                position = i;
                break;
            }
        }
        setSelectPosition(position);
        return position;
    }

    public final void updateTextResultInfos(List<EnglishWorkQuestionTextResultInfo> textResultInfos) {
        // Takes the count from the list passed in; in SubmitCallback that is the presenter's own
        // list after refilling.
        totalCount = textResultInfos.size();
        for (int i = 0; i < textResultInfos.size(); i++) {
            if (textResultInfos.get(i).getTextResultInfo() == null) {
                firstEmptyIndex = i;
                break;
            }
        }
    }

    public int getFirstEmptyIndex() {
        return firstEmptyIndex;
    }

    public final void handleResultMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESULT_TIMEOUT:
                // A new recording sets recording true, so a timeout left over from an earlier
                // attempt stays silent instead of reporting failure.
                if (!recording) {
                    getView().hideLoading();
                    getView().showCacheData(ToastUtils.ToastType.ERROR, "评测未成功，请重试！");
                    getView().onEvaluationError();
                }
                break;
        }
    }

    public final void initEvaluator(WorkVoiceSDK<WarrantEntity> workVoiceSDK) {
        this.workVoiceSDK = workVoiceSDK;

        evaluatorConfig = new ConfigParam()
                .setContext(context.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(context, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(workVoiceSDK.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(workVoiceSDK.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())//日志
                .setLogDir(StoragePaths.getStoragePath(context, "logs/"));
        // Builds the English evaluator from both SDK values and this config; evaluate later sets
        // the core type on the same evaluatorConfig before each start.
        evaluator = EvaluatorFactory.create(EvaluationLanguage.ENGLISH,
                workVoiceSDK.getChineseVoiceSDK(),
                workVoiceSDK.getVoiceSDK(),
                evaluatorConfig);
    }

    public final void resetTimeout() {
        if (handler != null) {
            handler.removeMessages(MSG_RESULT_TIMEOUT);
            // Re-arms the result timeout at 20,000 ms, dropping any earlier pending timeout first.
            handler.sendEmptyMessageDelayed(MSG_RESULT_TIMEOUT, 1000 * 20);
        }
    }

    @Override
    public void evaluate() {
        //评测
        final EnglishWorkQuestionTextResultInfo info = textResultInfos.get(selectPosition);
        // Integer.valueOf throws NumberFormatException if editionId is not numeric.
        resultInfo = new SubmitEnglishWorkQuestionTextResultInfo(Integer.valueOf(editionId), 0, userInfo, questionInfo, info);
        resultInfo.setAnswerIndex(selectPosition);
        String text = info.getText();
        String[] words = text.trim().split(" ");
        // Matches a letter, a punctuation mark, then letters, e.g. "don't" or "well-known".
        Pattern compile = Pattern.compile(".*[a-zA-Z]\\p{P}[a-zA-Z]+.*");
        Matcher matcher = compile.matcher(text);
        int coreType;
        // "apple" is one word without a match and gives 1, "don't" matches and gives 2, and "good
        // morning" splits into 2 words and gives 2; split always yields at least one element, so
        // the else branch always yields 2.
        if (words.length == 1) {
            coreType = !matcher.matches() ? 1 : 2;
        } else {
            coreType = words.length > 1 ? 2 : 1;
        }
        evaluatorConfig.setCoreType(coreType);
        evaluator.start(text, new EvaluationCallback() {


            @Override
            public void onProgress(int status, int total) {
            }

            @Override
            public void onRecordStart() {
                recording = true;
                getView().onRecordingStarted();
            }

            @Override
            public void onResult(EvaluationResultDto result) {
                EvaluationResultAtom resultAtom = result.getResultAtom();
                resultInfo.setMJson(result.getPostJson());
                resultInfo.setTotalScore(resultAtom.getOverall());
                resultInfo.setFluency(resultAtom.getFluency());
                resultInfo.setIntegrity(resultAtom.getIntegrity());
                resultInfo.setTime(StringUtils.formatDuration(resultAtom.getDuration()));
                resultInfo.setSoundUrl(result.getLocalAudioPath());
                // audioFiles is null after detachView, so a late result is not tracked for
                // deletion.
                if (audioFiles != null) audioFiles.add(new File(result.getLocalAudioPath()));
                if (handler != null) handler.removeMessages(MSG_RESULT_TIMEOUT);
                String soundUrl = resultInfo.getSoundUrl();
                // The sound URL is still the local path here; AudioUploadCallback replaces it with
                // the uploaded path before submitting.
                uploadAudio(soundUrl);//请求成功后走提交分数
            }

            @Override
            public void onEvaluationError(int errorCode, String errorMsg) {
                if (handler != null) handler.removeMessages(MSG_RESULT_TIMEOUT);
                String errMsg = evaluator.getErrorMessage(errorCode);
                getView().showCacheData(ToastUtils.ToastType.ERROR, errMsg);
                getView().onEvaluationError();
            }
        });
    }

    @Override
    public void uploadAudio(String localAudioPath) {
        //上传音频文件
        List<String> mediaPaths = new ArrayList<>();
        mediaPaths.add(localAudioPath);
        // Uploads the single recording and hands the response to AudioUploadCallback, which
        // continues to submission.
        uploadApi.uploadFiles(tag, UploadType.FILE, mediaPaths, UserStore.getSchoolCode(context), UserStore.getUserId(context), "", new AudioUploadCallback<List<String>>());
    }

    /**
     *  停止评测，并设置评测结果超时
     */
    @Override
    public void stopEvaluation() {
        // recording is cleared first so that a timeout fired by resetTimeout reports failure;
        // onResult or onEvaluationError cancels it.
        recording = false;
        resetTimeout();
        if (evaluator != null) evaluator.stop();
    }

    /**
     *  获取题目列表
     */
    @Override
    public void submitAnswer(String userId, String questionId, int answerModelType) {
        // Request type 3022 makes SubmitCallback treat the response as the question list.
        submitApi.getEnglishTrainingSubmitQuestionList(tag, userId, questionId, answerModelType, "", new SubmitCallback<List<EnglishWorkQuestionTextResultInfo>>(3022));
    }

    @Override
    public void submitEvaluation(SubmitEnglishParam submitEnglishWorkQuestionTextResultInfo) {
       // Request type 3023 makes SubmitCallback attach the current resultInfo to the selected
       // question.
       submitApi.submitEnglishTraining(tag, submitEnglishWorkQuestionTextResultInfo, new SubmitCallback<>(3023));
    }

    @Override
    public void startEvaluation(final boolean startEvaluation) {
        //正在初始化时不重复初始化
        if (initializing) return;
        initializing = true;
        evaluator.init(new StartCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }
                })
                .prepareEngine(new UploadCallback() {
                    // onCancel is where the engine counts as ready; evaluation starts right away
                    // only when the caller asked for it.
                    @Override
                    public void onCancel() {
                        initializing = false;
                        getView().hideLoading();
                        engineReady = true;
                        if (startEvaluation) {
                            evaluate();
                        }
                    }

                    @Override
                    public void onComplete() {
                        getView().showLoading("评测引擎初始化中，请稍后...");
                    }

                    @Override
                    public void onError(int i, String s) {
                        initializing = false;
                        engineReady = false;
                        getView().hideLoading();
                        // A message "timeout" is shown as "[timeout]" under the failure text; an
                        // empty message adds nothing.
                        String msg = !TextUtils.isEmpty(s) ? "[" + s + "]" : "";
                        getView().showCacheData(ToastUtils.ToastType.ERROR, String.format("评测引擎初始化失败，请稍后再试！\n%s", msg));
                    }
                });
    }

    public class AudioUploadCallback<T> extends ApiUploadListener<ApiResponseInfo<T>> {
        @Override
        public void onStart() {
            getView().showLoading(context.getString(R.string.norderia_cj_submit), false);
        }

        @Override
        public void onResponse(ApiResponseInfo<T> value) {
            List<String> mediaPaths = null;

            try {
                // The value is expected to be a list of uploaded file paths; if reading it throws,
                // mediaPaths stays null and the else branch reports the error.
                mediaPaths = (List<String>) value.getValue();
            } catch (Exception e) {
                getView().hideLoading();
                e.printStackTrace();
            }
            if (mediaPaths != null && mediaPaths.size() > 0) {
                // Only the first path is used, since uploadAudio sends exactly one file.
                String uploadFile = mediaPaths.get(0);
                resultInfo.setSoundUrl(uploadFile);
                //上传音频成功后提交数据到服务器
                SubmitEnglishParam param = new SubmitEnglishParam();
                param.setClasscode(UserStore.getFirstClass(context));
                param.setUserId(UserStore.getUserId(context));
                // resultInfo is serialized with the uploaded sound URL in place of the local one.
                param.setEnglishInfo(JsonUtil.toJSONString(resultInfo));
                submitEvaluation(param);
            } else {
                getView().hideLoading();
                getView().onEvaluationError();
            }
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onError(ANError anError) {
            super.onError(anError);
        }

        @Override
        public void onError(int statusCode, String message, String detail) {
            getView().hideLoading();
            getView().onEvaluationError();
            Log.e(tag, "@@==" + "文件上传失败： " + detail);
        }
    }

    public class SubmitCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestType;

        public SubmitCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> value) {
            // A response for a closing view is dropped without touching the UI.
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            getView().onUploadComplete();
            if (requestType == 3022) {
                try {
                    // The list is cleared before refilling, so a null or empty response leaves it
                    // empty while totalCount and firstEmptyIndex keep their old values.
                    textResultInfos.clear();
                    List<EnglishWorkQuestionTextResultInfo> data = (List<EnglishWorkQuestionTextResultInfo>) value.getValue();
                    if (data != null && data.size() > 0) {
                        textResultInfos.addAll(data);
                        updateTextResultInfos(textResultInfos);
                    }
                    getView().showLoadingDialog();
                } catch (Exception e) {
                    Log.d(tag, "error+" + e.getMessage());
                }
            } else if (requestType == 3023) { //提交单条评测信息
                try {
                    // Uses selectPosition as it is when the response arrives, so the result lands
                    // on whichever question is selected then; answerIndex inside resultInfo
                    // records the question that was evaluated.
                    EnglishWorkQuestionTextResultInfo resultInfo = textResultInfos.get(selectPosition);
                    if (resultInfo != null) {
                        resultInfo.setTextResultInfo(EnglishWorkPresenter.this.resultInfo);
                        getView().onResultSaved();
                        getView().onEvaluationError();
                    }
                } catch (Exception e) {
                    Log.d(tag, "error+" + e.getMessage());
                }
            }
        }

        @Override
        public void onError(int i, String s, String s1) {
            // Errors only hide the loading indicator; no error message is shown here.
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
    public List<EnglishWorkQuestionTextResultInfo> getTextResultInfos(){
        return textResultInfos;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    /**
     * Iterates audioFiles, so it must run while the list is non-null; a false return from delete
     * is ignored.
     */
    public void deleteAudioFiles() {
        for (File f : audioFiles) {
            try {
                f.delete();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * detachView does not call this, so the evaluator stays alive until a caller releases it here.
     */
    public void releaseEvaluator() {
        if (evaluator != null) evaluator.release();
    }
}
