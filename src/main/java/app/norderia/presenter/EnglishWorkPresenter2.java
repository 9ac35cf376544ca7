/*
 * Runs one English reading exercise: it loads the question list, evaluates the student's speech
 * for the selected sentence, uploads the recording and submits the scored result, telling the view
 * about each stage. After a recording, control passes from the engine's onResult to a file upload
 * handled by UploadCallback, then to a submission handled by SubmitCallback, which attaches the
 * score to the selected item. The callbacks share state: resultList, selectPosition and textResult
 * are filled by startEvaluate and read by the later steps. startEvaluator prepares the engine and
 * can start an evaluation once preparation reports back. A 20-second handler message catches
 * evaluations that give no result or error after stopEvaluate.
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

/** 英语作业答题界面的业务逻辑层 */
public class EnglishWorkPresenter2 extends CachePresenter<EnglishWorkContract.View>
        implements EnglishWorkContract.Presenter {

    /**
     * Message codes for PresenterHandler; onEvaluateFailed acts only on MSG_TIMEOUT, and
     * detachView removes both.
     */
    private static final int MSG_TIMEOUT = 1;
    private static final int MSG_DELAY = 2;

    private Context context;
    private NordeRiaApi apiService;
    private final PresenterHandler handler;
    private final ApiClient audioService;
    /**
     * Questions from the latest 3022 response. selectPosition must index into this list whenever
     * startEvaluate, getCurrentResult or the 3023 response runs; the list is set to null on
     * detach.
     */
    private List<EnglishWorkQuestionTextResultInfo> resultList = new ArrayList<>();
    /**
     * Local recordings gathered from each evaluation result, so that deleteAudioFiles can remove
     * them when the view detaches.
     */
    private List<File> audioFiles = new ArrayList<>();
    /**
     * updateProgress sets these: readCount counts items that already hold a text result and
     * totalCount is the question count.
     */
    private int readCount, totalCount;
    private String editionId;
    private final UserInfo userInfo;
    private SubmitEnglishWorkQuestionInfo questionInfo;
    private int selectPosition;  //当前选中position
    /**
     * The result for the current recording: startEvaluate creates it, onResult fills it,
     * UploadCallback gives it the uploaded URL, and a successful 3023 response attaches it to the
     * selected item.
     */
    private SubmitEnglishWorkQuestionTextResultInfo textResult;
    private WorkVoiceSDK<WarrantEntity> voiceSdk;
    private ConfigParam configParam;
    private BaseEvaluator evaluationEngine;

    /**
     * True from onRecordStart until stopEvaluate or setRecording clears it; it decides whether a
     * timeout counts as a failure.
     */
    private boolean recording;
    /**
     * Blocks re-entry into startEvaluator while engine preparation is still pending.
     */
    private boolean submitting;
    private boolean engineReady;



    /**
     * The evaluation engine is built here, so voiceSdk and the stored user info must be available
     * at construction. The handler is bound to the constructing thread's Looper.
     */
    public EnglishWorkPresenter2(EnglishWorkContract.View view, Context context, String editionId, WorkVoiceSDK<WarrantEntity> voiceSdk, SubmitEnglishWorkQuestionInfo questionInfo) {
        super(view);
        this.context = context;
        apiService = new NordeRiaApi();
        handler = new PresenterHandler(this);
        audioService = ApiClient.getInstance();
        this.editionId = editionId;
        this.userInfo = UserStore.getUserInfo(context);
        this.questionInfo = questionInfo;

        initEvaluation(voiceSdk);
    }

    public List<EnglishWorkQuestionTextResultInfo> getResultList() {
        return resultList;
    }

    @Override
    public void start() {
            // do nothing
    }

    @Override
    public void detachView() {
        // 界面退出时，删除临时音频文件
        deleteAudioFiles();

        // Pending timeout messages are removed so onEvaluateFailed cannot reach the view after it
        // detaches; deleteAudioFiles runs above, before audioFiles is set to null, because it
        // iterates that list.
        handler.removeMessages(MSG_TIMEOUT);
        handler.removeMessages(MSG_DELAY);
        if(resultList != null) {
            resultList.clear();
            resultList = null;
        }
        if(audioFiles != null) {
            audioFiles.clear();
            audioFiles = null;
        }
        super.detachView();
    }

    public int getTotalCount() {
        return totalCount;
    }
    /**
     * 评测失败
     *
     */
    private void onEvaluateFailed(Message msg) {
        // A timeout only counts as a failure while not recording; if recording started again after
        // the stop, the message is ignored.
        if (msg.what == MSG_TIMEOUT && !recording) {
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR, "评测未成功，请重试！");
            /*------- 用户界面操作位置 -----*/
            getView().onEvaluationEnd();
        }
    }

    /**
     * 初始化评测引擎
     *
     */
    private void initEvaluation(WorkVoiceSDK<WarrantEntity> voiceSdk) {
        this.voiceSdk = voiceSdk;
        // setChild inverts the SDK flag: an isOffChildEvaluation of 0 gives 1 and any other value
        // gives 0. Engine logging follows the debug-environment flag.
        configParam = new ConfigParam()
                .setContext(context.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(context, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(voiceSdk.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(voiceSdk.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())
                .setLogDir(StoragePaths.getStoragePath(context, "logs/"));
        evaluationEngine = EvaluatorFactory.create(EvaluationLanguage.ENGLISH,  voiceSdk.getChineseVoiceSDK(),voiceSdk.getVoiceSDK(), configParam);
    }
    // 引擎是否初始化完成
    public boolean isEngineReady() {
        return engineReady;
    }

    public boolean isRecording() {
        return recording;
    }

    public void createPresenter() {
        // Releases the evaluation engine if one exists and does nothing else.
        if (evaluationEngine != null) {
            evaluationEngine.release();
        }
    }

    private void startTimeout() {
        if (handler != null) {
            // Removing any earlier message first means only the latest stop is timed, with a fresh
            // 20 000 ms window.
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20000);
        }
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void submitAnswer(String userId, String questionId, int answerModelType) {
        // Request type 3022 sends the response to the SubmitCallback branch that reloads
        // resultList.
        apiService.getEnglishTrainingSubmitQuestionList(tag, userId, questionId, answerModelType,"",
                 new SubmitCallback<List<EnglishWorkQuestionTextResultInfo>>(3022));
    }

    @Override
    public void submitWork(SubmitEnglishParam submitParam) {
        // Request type 3023 sends a successful response to the branch that attaches textResult to
        // the selected item.
        apiService.submitEnglishTraining(tag, submitParam, new SubmitCallback<String>(3023));
    }


    @Override
    public void startEvaluator(boolean isStart) {
        // Repeated calls are dropped until preparation reports through onCancel or onError.
        // onComplete does not clear the flag; it only shows the loading message.
        if (submitting) return;
        submitting = true;

        evaluationEngine.init(new StartCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        }).prepareEngine(new app.evaluation.UploadCallback() {
            @Override
            public void onCancel() {
                // Preparation is treated as finished here. The engine is marked ready and, when
                // isStart is true, evaluation of the selected item begins at once.
                submitting = false;
                getView().hideLoading();
                engineReady = true;
                if (isStart) {
                    startEvaluate();
                }
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                submitting = false;
                engineReady = false;
                getView().hideLoading();
                // When errorMessage is empty the bracketed detail is left off, so only the fixed
                // text is shown.
                getView().showCacheData(ToastUtils.ToastType.ERROR, String.format("评测引擎初始化失败，请稍后再试！\n%s", TextUtils.isEmpty(errorMessage) ? "" : "[" + errorMessage + "]"));
            }

            @Override
            public void onComplete() {
                getView().showLoading("评测引擎初始化中，请稍后...");
            }
        });
    }

    /**
     * 上传语音
     *
     */
    @Override
    public void uploadAudio(String localPath) {
        List<String> files = new ArrayList<>();
        files.add(localPath);
        // Uploads the single file; UploadCallback handles the response and continues to
        // submission.
        audioService.uploadFiles(tag, UploadType.FILE, files, UserStore.getSchoolCode(context), UserStore.getUserId(context), "", new UploadCallback<>());
    }

    @Override
    public void startEvaluate() {
        final EnglishWorkQuestionTextResultInfo model = resultList.get(selectPosition);
        // editionId must parse as an integer, or Integer.valueOf throws NumberFormatException
        // before recording starts.
        textResult = new SubmitEnglishWorkQuestionTextResultInfo(Integer.valueOf(editionId), 0,userInfo, questionInfo, model );
        textResult.setAnswerIndex(selectPosition);
        String content = model.getText();
        String[] pieces = content.trim().split(" ");
        int diff;
        // Chooses core type 1 or 2. "hello" is one piece with no inner punctuation, giving 1.
        // "don't" is one piece whose apostrophe sits between letters and matches the regex, giving
        // 2. "Good morning" splits into two pieces, giving 2. In the else branch there is more
        // than one piece, so the result there is always 2.
        if (pieces.length == 1) {
            String regex = ".*[a-zA-Z]\\p{P}[a-zA-Z]+.*"; // 是否带有标点句子
            boolean result = Pattern.compile(regex).matcher(content).matches();
            diff = result ? 2 : 1;
        } else {
            diff = pieces.length > 1 ? 2 : 1;
        }

        // Stores the chosen core type on the configParam that was passed to the engine when it was
        // created.
        configParam.setCoreType(diff);
        evaluationEngine.start(content, new EvaluationCallback() {
            @Override
            public void onResult(final EvaluationResultDto resultDto) { // 返回结果
                EvaluationResultAtom resultAtom = resultDto.getResultAtom();
                // Copies scores and duration into textResult; soundUrl holds the local path until
                // the upload replaces it.
                textResult.setMJson(resultDto.getPostJson());
                textResult.setTotalScore(resultAtom.getOverall());
                textResult.setFluency(resultAtom.getFluency());
                textResult.setIntegrity(resultAtom.getIntegrity());
                textResult.setTime(StringUtils.formatDuration(resultAtom.getDuration()));
                textResult.setSoundUrl(resultDto.getLocalAudioPath());

                // The local file is kept for deletion on detach, even after a remote URL replaces
                // soundUrl.
                audioFiles.add(new File(resultDto.getLocalAudioPath()));

                // Cancelling the timeout stops onEvaluateFailed from reporting a failure after a
                // result has arrived.
                if (handler != null) handler.removeMessages(MSG_TIMEOUT);
                String localPath = textResult.getSoundUrl();
                uploadAudio(localPath);
            }

            @Override
            public void onProgress(int vadStatus, int soundIntensity) { // 返回音量大小

            }

            @Override
            public void onRecordStart() { // 开始录音
                recording = true;

                /*------- 用户界面操作位置 -----*/
                getView().onRecordingStart();
            }

            @Override
            public void onEvaluationError(int error, String message) {
                if (handler != null) handler.removeMessages(MSG_TIMEOUT);
                // The engine turns the numeric code into the displayed text; the message argument
                // is not used.
                String msg = evaluationEngine.getErrorMessage(error);
                /*------- 用户界面操作位置 -----*/
                getView().showCacheData(ToastUtils.ToastType.ERROR, msg);
                getView().onEvaluationEnd();
            }
        });
    }

    @Override
    public void stopEvaluate() {
        // recording is cleared before the timeout starts. If no result or error arrives within 20
        // seconds, onEvaluateFailed reports a failure.
        recording = false;
        startTimeout();
        if (evaluationEngine != null) {
            evaluationEngine.stop();
        }
    }

    public void deleteAudioFiles() {
        // A failure to delete one file is logged, and the loop goes on to the next file.
        for (File file : audioFiles) {
            try {
                file.delete();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Checks only the items before position, so position 0 returns true. With submit flags [true,
     * false, true], position 2 returns false and position 1 returns true.
     */
    public boolean isAllSubmitted(int position) {
        for (int i = 0; i < position; i++) {
            EnglishWorkQuestionTextResultInfo info = resultList.get(i);
            if (!info.isSubmit()) {
                return false;
            }
        }
        return true;
    }

    /**
     * totalCount is overwritten, but readCount is added to. Starting from 0, a list of 5 with 2
     * results gives readCount 2 and totalCount 5.
     */
    private void updateProgress(List<EnglishWorkQuestionTextResultInfo> list) {
        totalCount = list.size();
        for (EnglishWorkQuestionTextResultInfo item : list) {
            if (item.getTextResultInfo() != null) {
                readCount++;
            }
        }
    }
    public int getReadCount() {
        return readCount;
    }


    /**
     * 获取当前选中项
     */
    public EnglishWorkQuestionTextResultInfo getCurrentResult() {
        // Returns null when no questions are loaded; otherwise selectPosition must be in range.
        if (resultList.size() > 0) {
            return resultList.get(selectPosition);
        } else {
            return null;
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Holds the presenter weakly so a pending timeout message cannot keep it alive; a message that
     * arrives after the presenter is collected is dropped.
     */
    private static class PresenterHandler extends Handler {

        private WeakReference<EnglishWorkPresenter2> presenterRef;

        PresenterHandler(EnglishWorkPresenter2 presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenterRef == null) {
                return;
            }

            EnglishWorkPresenter2 presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onEvaluateFailed(msg);
            }
        }
    }


    private class SubmitCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        private int requestType;

        public SubmitCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Responses that arrive while the view is finishing are ignored entirely, even the
            // hiding of the loading indicator.
            if (getView().isViewFinishing()) {
                return;
            }

            getView().hideLoading();
            /*------- 用户界面操作位置 -----*/
            getView().onResponseHandled();

            if (requestType == 3022) {
                try{
                    // The list is cleared before the cast, so a null or empty value leaves no
                    // questions, and showQuestions still runs.
                    resultList.clear();
                    List<EnglishWorkQuestionTextResultInfo> list = (List<EnglishWorkQuestionTextResultInfo>) response.getValue();
                    if(list!=null&&list.size()>0){
                        resultList.addAll(list);
                        updateProgress(resultList);
                    }
                    getView().showQuestions();
                }catch (Exception ex){
                    Log.d(tag, ex.getMessage());
                }
               }
             else if(requestType == 3023){
                try{
                    // Uses selectPosition as it stands when the response arrives, together with
                    // the textResult built by the latest startEvaluate.
                    EnglishWorkQuestionTextResultInfo result = resultList.get(selectPosition);
                    result.setTextResultInfo(textResult);
                    getView().onScoreUpdated();
                    getView().onEvaluationEnd();
                }catch (Exception ex){
                    Log.d(tag, ex.getMessage());
                }
            }
        }

        @Override
        public void onError(int status, String errorCode, String messaage) {
            if (getView().isViewFinishing()) {
                return;
            }

            getView().hideLoading();

            // A failed question-list load only hides the loading indicator; a failed submission
            // resets the view.
            if (requestType == 3022) {

            }
            else if(requestType == 3023){

                getView().resetView();
            }
        }

        @Override public void onStart() {}
    }
    private class UploadCallback<T> extends ApiUploadListener<ApiResponseInfo<T>> {

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            List<String> list = null;
            try {
                // If the value is not a list, loading is hidden here and control falls to the else
                // branch below, which ends the evaluation.
                list = (List<String>) response.getValue();
            } catch (Exception ex) {
                getView().hideLoading();
                ex.printStackTrace();
            }
            if (list != null&& list.size() > 0) {
                String url = list.get(0);
                // The remote URL replaces the local path before textResult is serialized into the
                // submission parameters.
                textResult.setSoundUrl(url);

                SubmitEnglishParam param = new SubmitEnglishParam();
                // The submission carries the student's first class code and user id from
                // UserStore.
                param.setClasscode(UserStore.getFirstClass(context));
                param.setUserId(UserStore.getUserId(context));
                param.setEnglishInfo(JsonUtil.toJSONString(textResult));
                submitWork(param);

            } else {
                getView().hideLoading();
                /*------- 用户界面操作位置 -----*/
                getView().onEvaluationEnd();
            }
        }

        @Override
        public void onError(int status, String errorCode, String messaage) {
            // An upload failure ends the evaluation without submitting; the local file stays
            // listed for deletion.
            getView().hideLoading();
            /*------- 用户界面操作位置 -----*/
            getView().onEvaluationEnd();
        }

        @Override
        public void onProgress(long progress, long sum) {
        }

        @Override
        public void onStart() {
            // 设置正在加载 进度条展示UI
            getView().showLoading(context.getString(R.string.norderia_cj_submit), false);
        }
    }

}
