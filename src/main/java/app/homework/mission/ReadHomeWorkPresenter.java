/*
 * Drives a read-aloud homework screen: it fetches the homework detail and the Chinese voice-engine
 * config, builds an evaluator from that config, records and scores the current page, stores the
 * score in a page map and queues audio and score for upload. The config response (request 3008)
 * calls prepareEvaluator. startEvaluator readies the engine and begins evaluating once the detail
 * (request 1011) is loaded. setEvaluationRequired(true) arms onResult to keep the next result.
 * pageInfos, keyed by page index, is the state shared by restore, evaluation, upload and the
 * page-summary methods, and detachView tears all of this down.
 */
package app.homework.mission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.ActionItem;
import com.elbevik.app.klxt.student.homework.model.AnswerSourceInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.ReadPageInfo;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.elbevik.evaluation.component.model.EvalutaionExceptionAtom;
import com.elbevik.evaluation.component.model.WarrantEntity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import api.HomeWorkApi;
import app.evaluation2.AuthStore;
import app.request.CachePresenter;
import app.network.ApiCallback;
import app.api.ApiClient;
import app.data.ToastUtils;
import app.data.UserStore;
import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;
import json.JsonUtil;
import app.language.EvaluationLanguage;
import app.evaluation.EvaluationCallback;
import listener.StartCallback;
import app.evaluation.UploadCallback;
import app.storage.StoragePaths;
import app.subject.SubjectType;
import evaluation.ChineseEvaluationTask;
import evaluation.TaskCallback;
import evaluation.TaskInfo;
import evaluation.TaskManager;
import app.timer.countdown.CountDownTimer2;
import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

public class ReadHomeWorkPresenter extends CachePresenter<ReadHomeWorkContract.ReadHomeWorkView> implements ReadHomeWorkContract.Presenter {

    private Context context;
    private HomeWorkApi repository;

    private String workId;                              // 布置的作业ID
    private String submittedMissionId;                  // 完成数据存储ID
    private int currentPosition;                        // 当前页码
    private String audioPath;                           // 录音文件地址
    private UserInfo userInfo;                          // 用户信息

    private HomeWorkStudentDetail studentDetail;
    private EvaluationCountDownTimer countDownTimer;    // 读秒计时工具
    private WorkVoiceSDK<WarrantEntity> voiceSdkParam;  // 语音授权配置信息
    private BaseEvaluator evaluator;                    // 评测引擎
    private ConfigParam configParam;                    // 评测引擎参数

    private Handler mainHandler;
    /**
     * Removes bracketed annotations from the text sent to the evaluator. Each match takes an
     * optional (...), [...], {...} and full-width （...） in that order, non-greedy, so "春(chūn)天"
     * becomes "春天".
     */
    private Pattern bracketPattern = Pattern.compile("(\\(.*?\\))?(\\[.*?\\])?(\\{.*?\\})?(（.*?）)?");
    /**
     * Local recording files gathered in onResult; deleteTempFiles removes them and empties this
     * list.
     */
    private List<File> tempFiles = new ArrayList<>();
    /**
     * Set by setEvaluationRequired and cleared by the first onResult or evaluation error, so at
     * most one result is stored per request.
     */
    private boolean needEvaluation;                     // 是否评测
    /**
     * Becomes true only when prepareEngine reports onCancel; nothing here resets it.
     */
    private boolean started;                            // 引擎启动状态

    // 页码数据信息
    private volatile SparseArray<ReadPageInfo> pageInfos;

    //==============================================================================================
    // Constructors
    //==============================================================================================

    public ReadHomeWorkPresenter(ReadHomeWorkContract.ReadHomeWorkView view, Context context,
                                 String workId, String submittedMissionId, int currentPosition) {
        super(view);
        pageInfos = new SparseArray<>();
        // Upload reports are posted to this main-looper handler, so pageInfos and the view are
        // touched on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.repository = new HomeWorkApi();
        this.workId = workId;
        this.submittedMissionId = submittedMissionId;
        // Read once here; later calls take the user and school ids from this snapshot.
        this.userInfo = UserStore.getUserInfo(context);
        this.currentPosition = currentPosition;
    }

    //==============================================================================================
    // Override
    //==============================================================================================

    @Override
    public void detachView() {
        // Tears down in order: the countdown first so no tick reaches the view, then recordings
        // deleted, the page map emptied and the shared TaskManager instance shut down, before the
        // view is released.
        cancelCountdown();
        deleteTempFiles();
        if (null != pageInfos) {
            pageInfos.clear();
        }
        TaskManager.getInstance().shutdown();
        super.detachView();
    }

    //==============================================================================================
    // Callbacks
    //==============================================================================================

    private class ReadApiCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        /**
         * Selects the branch in onResponse and onError: 1011 is passed by submitMission and 3008
         * by loadVoiceSdkConfig.
         */
        private int requestType;

        public ReadApiCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> stringApiResponseInfo) {
            getView().hideLoading();

            if (this.requestType == 1011) {
                try {
                    // A value of another type throws ClassCastException, which is only logged, so
                    // the view is not called.
                    studentDetail = (HomeWorkStudentDetail) stringApiResponseInfo.getValue();
                    getView().showStudentDetail(studentDetail);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }

            } else if (this.requestType == 3008) {
                try {
                    WorkVoiceSDK<WarrantEntity> workVoiceSDK = (WorkVoiceSDK) stringApiResponseInfo.getValue();
                    voiceSdkParam = workVoiceSDK;
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
                // The response value always goes through initVoiceSdkParam, which saves a non-null
                // config to AuthStore or rebuilds one from AuthStore when it is null.
                voiceSdkParam = initVoiceSdkParam((WorkVoiceSDK<WarrantEntity>) stringApiResponseInfo.getValue());

                // 初始化评测引擎
                prepareEvaluator();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            if (this.requestType == 1011) {
                getView().showStudentDetail(null);

            } else if (this.requestType == 3008) {
                // With no config from the server, the evaluator is still built from the values
                // last saved in AuthStore.
                voiceSdkParam = initVoiceSdkParam(null);
                prepareEvaluator();
            } else {
                // Other request types only surface a non-empty message as an error toast.
                if (!StringUtils.isEmpty(errorMsg)) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
                }

            }
        }
    }

    @Override
    public void start() {

    }

    //==============================================================================================
    // Public Methods
    //==============================================================================================

    public boolean isStarted() {
        return started;
    }

    public void stopUploading() {
        TaskManager.getInstance().retryFailed();
    }

    public void stopEvaluator() {
        if (evaluator != null) {
            // Releases the engine but keeps the reference, so a later startEvaluator calls init on
            // the same instance.
            evaluator.release();
        }
    }

    /**
     * 获取当前页码
     */
    public int getPageIndex() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ReadPageInfo getCurrentPageInfo() {
        // Null until the current page has been restored or evaluated.
        return pageInfos.get(currentPosition);
    }

    public HomeWorkStudentDetail getHomeWorkDetail() {
        return studentDetail;
    }

    @Override
    public void restorePageInfos(List<ReadRecordInfo> dbPageInfos) {
        // Replaces all pages with stored records, each keyed by its own page id. Score and time
        // must be numeric strings; otherwise the parse throws, which stops the loop and leaves the
        // map partly filled.
        pageInfos.clear();
        for (ReadRecordInfo item : dbPageInfos) {
            ReadPageInfo pageInfo = new ReadPageInfo();
            pageInfo.setScore(Float.parseFloat(item.getScore()));  // 评测分数
            pageInfo.setCompleteness(item.getCompleteness());      // 完整度
            pageInfo.setJson(item.getMJson());                     // 评测结果
            pageInfo.setDeviceType(1);                             // 设备类型
            pageInfo.setRank(item.getRank());                      // 排名
            pageInfo.setPageText(item.getPageText());              // 页面文本
            pageInfo.setPageTextArray(item.getPageTextArray());    // 页面文本(array)
            pageInfo.setSkilled(item.getSkilled());                // 熟练度
            pageInfo.setTime(Integer.parseInt(item.getTime()));    // 语音时间
            pageInfo.setSoundUrl(item.getSoundUrl());              // 语音Url
            pageInfo.setPlaySoundUrl(item.getSoundUrl());          // 播放语音地址
            pageInfo.setPageId(item.getPageId());                  // 页码id
            // Source type 1 and submit flags 1 mark the page as already submitted, so
            // isPendingSubmit skips it and buildActionItems shows its score.
            pageInfo.setDataSourceType(1);                         // 数据来源类型
            pageInfo.setSubmitScore(1);                            // 提交评测分数
            pageInfo.setSubmitAudio(1);                            // 提交评测语音
            pageInfo.setEvaluationed(true);                        // 已经评测过
            pageInfos.put(item.getPageId(), pageInfo);
        }
    }

    //==============================================================================================
    // Private Methods
    //==============================================================================================

    /**
     * 参数为空时用本地保存的配置补全，否则保存下发的配置
     */
    public WorkVoiceSDK<WarrantEntity> initVoiceSdkParam(WorkVoiceSDK<WarrantEntity> sdkParam) {
        if (null == sdkParam) {
            sdkParam = new WorkVoiceSDK<>();
            sdkParam.setVoiceSDK(AuthStore.getEnglishEngineType());
            sdkParam.setChineseVoiceSDK(AuthStore.getChineseEngineType());
            // Child mode is stored as a boolean but carried as 0 for child and 1 otherwise; the
            // else branch applies the same mapping in reverse.
            sdkParam.setIsOffChildEvaluation(AuthStore.isChild() ? 0 : 1);
            sdkParam.setSDKAudioUrlUpload(AuthStore.getUploadTypes());
            sdkParam.setParameter(AuthStore.getWarrant());
        } else {
            AuthStore.setChild(sdkParam.getIsOffChildEvaluation() == 0);
            AuthStore.setEnglishEngineType(sdkParam.getVoiceSDK());
            AuthStore.setChineseEngineType(sdkParam.getChineseVoiceSDK());
            AuthStore.setUploadTypes(sdkParam.getSDKAudioUrlUpload());
            WarrantEntity warrantEntity = sdkParam.getParameter();
            // A config without a warrant keeps the warrant saved earlier.
            if (warrantEntity != null) {
                AuthStore.saveWarrant(warrantEntity);
            }
        }
        return sdkParam;
    }

    /**
     * 实例化评测工具类参数
     */
    private void prepareEvaluator() {
        // Leaves evaluator null, so startEvaluator only shows a waiting message.
        if (null == voiceSdkParam) {
            getView().showCacheData(ToastUtils.ToastType.WARNING, "初始化参数获取失败，请稍后再试！");
            return;
        }
        // Built once per config response; startEvaluation later sets the core type on this same
        // object before each start.
        configParam = new ConfigParam()
                .setContext(context.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(context, "medias/audio/temp/"))
                .setUserId(userInfo.getUserId())
                .setChild(voiceSdkParam.getIsOffChildEvaluation() == 0 ? 1 : 0)
                .setWarrantEntity(voiceSdkParam.getParameter())
                .setLogEnable(CommonConfig.isDebugEnv())
                .setDuration(EvaluationCountDownTimer.MILLIS_DEFAULT)
                .setLogDir(StoragePaths.getStoragePath(context, "logs/"));

        // Requests Chinese evaluation, passing both the Chinese and the English engine types to
        // the factory.
        evaluator = EvaluatorFactory.create(EvaluationLanguage.CHINESE,
                voiceSdkParam.getChineseVoiceSDK(),
                voiceSdkParam.getVoiceSDK(), configParam);
    }

    @Override
    public String getFailedPageNames() {
        List<String> failedPages = new ArrayList<>();
        // Looks up keys 0 through size()-1 and names each page by key plus one, so page key 2 is
        // shown as page 3.
        for (int i = 0; i < pageInfos.size(); i++) {
            ReadPageInfo item = pageInfos.get(i);
            if (isPendingSubmit(item)) {
                failedPages.add(context.getString(R.string.common_text_page, i + 1));
            }
        }
        return StringUtils.join(failedPages, "、");
    }

    /**
     * 是否等待重新上传，一般满足条件是，提交分数未成功，数据类型是待上传
     */
    private boolean isPendingSubmit(ReadPageInfo item) {
        // Restored pages carry source type 1 and submit flag 1, so they never count as pending.
        return item != null && item.getSubmitScore() != 1 && item.getDataSourceType() == 0;
    }

    @Override
    public String getUnevaluatedPageNames() {
        List<String> unevaluatedPages = new ArrayList<>();
        // With the detail loaded, every homework page is checked, including pages never opened;
        // before that, only as many keys as the map holds are checked. For example, with three
        // pages and only key 1 evaluated, pages 1 and 3 are named.
        int pageCount = studentDetail != null
                ? studentDetail.getHomeWorkInfo().getReadTextPageArray().size() : pageInfos.size();
        for (int i = 0; i < pageCount; i++) {
            ReadPageInfo item = pageInfos.get(i);
            if (item == null || !item.isEvaluationed()) {
                unevaluatedPages.add(context.getString(R.string.common_text_page, i + 1));
            }
        }

        return StringUtils.join(unevaluatedPages, "、");
    }

    // 把评测结果写入PageInfo
    private void saveEvaluationResult(String jsonResult, EvaluationCsCnResultAtom resultAtom, List<AnswerSourceInfo> result) {
        // Completeness is the share of words read: with 20 details and 5 unread words, (20 - 5) /
        // 20 * 100 gives 75.0.
        int size = resultAtom.getDetails().size();
        int wrong = resultAtom.getUnReadWordCount();
        float mComplete = (float) (size - wrong) / size * 100;

        // Reuses the existing page entry when there is one, so fields not set here, such as the
        // sound URL and the submit flags, keep their earlier values.
        ReadPageInfo pageInfo = pageInfos.get(currentPosition);
        if (pageInfo == null) {
            pageInfo = new ReadPageInfo();
        }
        pageInfo.setScore(resultAtom.getOverall());             // 评测分数
        pageInfo.setCompleteness(mComplete);                    // 完整度
        pageInfo.setJson(jsonResult);                           // 评测结果
        pageInfo.setDeviceType(1);                              // 设备类型
        pageInfo.setRank(100);                                  // 排名
        pageInfo.setPageText(joinAnswerText(result));           // 页面文本
        pageInfo.setPageTextArray(JsonUtil.toJSONString(result));   // 页面文本(array)
        pageInfo.setSkilled(resultAtom.getFluency().getOverall());  // 熟练度
        // The cast binds before the division, so the wave time is truncated to int and then
        // divided in whole numbers: 12500 gives 12.
        pageInfo.setTime((int) resultAtom.getWavetime() / 1000);    // 语音时间
        pageInfo.setPlaySoundUrl(audioPath);                    // 本地语音地址
        // Key and page id are both the current position, so evaluated pages are addressed by
        // index.
        pageInfo.setPageId(currentPosition);                    // 页码id
        pageInfo.setEvaluationed(true);                         // 已经评测过
        pageInfos.put(currentPosition, pageInfo);
    }

    // 提交评测结果
    private void uploadResultAudio(EvaluationResultDto resultDto) {
        TaskInfo taskInfo = new TaskInfo();
        ReadPageInfo pageInfo = pageInfos.get(currentPosition);
        taskInfo.setUserId(userInfo.getUserId());                       // 用户ID
        taskInfo.setSchoolCode(userInfo.getSchoolCode());               // 学校ID
        taskInfo.setClassCode(UserStore.getFirstClass(context));        // 班级ID
        taskInfo.setAudioPath(resultDto.getLocalAudioPath());           // 录音文件本地存放路径
        taskInfo.setMissionId(workId + "");                             // 作业ID
        taskInfo.setSubmittedMissionId(submittedMissionId);             // 作业完成ID
        // The id comes back in report and selects which page key is overwritten, so switching
        // pages before the report arrives does not misplace the result.
        taskInfo.setId(currentPosition);                                // 操作ID，用于发送/回调
        taskInfo.setAudioUrl(resultDto.getAudioUrl());                  // 音频url地址
        // Uploading is disabled when the Chinese engine type is in the saved upload-type list.
        taskInfo.setDisableUpload(AuthStore.containsUploadType(
                voiceSdkParam.getChineseVoiceSDK()));

        ChineseEvaluationTask task = new ChineseEvaluationTask(taskInfo, pageInfo, new TaskCallback<ReadPageInfo>() {
            @Override
            public void report(int id, ReadPageInfo info, int errorNo) {
                // report is not assumed to run on the main thread. The page write and the view call
                // are posted to mainHandler.
                final int pageId = id;
                final ReadPageInfo pageInfo = info;
                final int error = errorNo;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Overwrites the page with the info the task returns, whether or not the
                        // upload failed; a negative error number also shows the upload error.
                        pageInfos.put(pageId, pageInfo);
                        if (error < 0) {
                            getView().showUploadError();
                        }
                    }
                });
            }
        });
        // 将任务加入管理器
        TaskManager.getInstance().add(task);
    }

    //==============================================================================================
    // Callbacks
    //==============================================================================================

    private class EvaluationCountDownTimer extends CountDownTimer2 {

        /**
         * Used for both the on-screen countdown and the engine's recording duration.
         */
        private final static long MILLIS_DEFAULT = 90 * 1000;
        private final static long MILLIS_INTERVAL = 1000;

        public EvaluationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each one-second tick passes the remaining milliseconds to the view.
            getView().updateCountdown(millisUntilFinished);
        }

        /**
         * Nothing happens at the end. The timer stays referenced, so isCountdownRunning keeps
         * returning true until cancelCountdown.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * 初始化评测引擎，就绪后若已有作业详情则开始评测
     */
    @Override
    public void startEvaluator() {
        // The evaluator exists once the voice SDK config has answered (prepareEvaluator); a tap
        // before that only asks the student to wait.
        if (evaluator == null) {
            getView().showCacheData(ToastUtils.ToastType.WARNING, context.getString(R.string.homework_evaluator_preparing));
            return;
        }
        // init shows a loading dialog on start. prepareEngine then reports readiness through
        // onCancel, which marks the engine started and begins evaluating if the detail has already
        // arrived; otherwise nothing is evaluated yet.
        evaluator.init(new StartCallback() {
            @Override
            public void onStart() {
                getView().showLoading("启动中...", false);
            }

            @Override
            public void onStop() {

            }
        }).prepareEngine(new UploadCallback() {
            @Override
            public void onCancel() {
                getView().hideLoading();
                started = true;
                if (null != getHomeWorkDetail()) {
                    startEvaluation();
                }
            }

            @Override
            public void onError(int errorNo, String message) {
                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.ERROR, message);
                // Engine start failures are both shown as a toast and sent to crash reporting.
                reportErrorToCrash(message, errorNo);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 开始评测
     */
    @Override
    public void startEvaluation() {
        // Does nothing until prepareEvaluator has built an engine. The homework detail must also
        // be loaded, since getCurrentPageAnswers reads it without a check.
        if (null == evaluator) {
            return;
        }

        // Captured here so the callbacks save and show results against the page that was current
        // when recording began.
        final List<AnswerSourceInfo> answerPage = getCurrentPageAnswers();
        String textContent = joinAnswerText(answerPage);

        try {
            // Annotations are removed only from the text sent to the engine; answerPage keeps them
            // for saving and display.
            textContent = bracketPattern.matcher(textContent).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        configParam.setCoreType(4);

        evaluator.start(textContent, new EvaluationCallback() {
            @Override
            public void onRecordStart() {
                getView().onEvaluationBegin();
            }

            @Override
            public void onProgress(int VADStatus, int SoundIntensity) {
            }

            @Override
            public void onResult(EvaluationResultDto resultDto) {
                getView().hideLoading();
                // Results arriving without a prior setEvaluationRequired(true) are dropped;
                // clearing the flag keeps only the first result per request.
                if (!needEvaluation) {
                    return;
                }

                needEvaluation = false;

                EvaluationCsCnResultAtom resultAtom = resultDto.getCsCnResultAtom();
                audioPath = resultDto.getLocalAudioPath();

                // The recording stays available for playback through the page's playSoundUrl until
                // deleteTempFiles or detach removes it.
                tempFiles.add(new File(audioPath));
                // Saving comes before the view calls so they read the updated page, and before the
                // upload so the task gets it.
                saveEvaluationResult(resultDto.getPostJson(), resultAtom, answerPage);

                getView().showEvaluationResult(resultAtom, answerPage);
                getView().refreshAfterEvaluation();
                uploadResultAudio(resultDto);
            }

            @Override
            public void onEvaluationError(int errorNo, String message) {
                getView().hideLoading();
                needEvaluation = false;
                // Marks an already scored page as unevaluated again, so getUnevaluatedPageNames
                // lists it; a page never scored has no entry to change.
                ReadPageInfo pageInfo = pageInfos.get(currentPosition);
                if (pageInfo != null) {
                    pageInfo.setEvaluationed(false);
                }

                getView().showCacheData(ToastUtils.ToastType.ERROR, evaluator.getErrorMessage(errorNo));
                getView().refreshAfterEvaluation();
                reportErrorToCrash(message, errorNo);
            }
        });
    }

    /**
     * Packs the error, the work ids and the current time into a message string and posts it to
     * Bugly as a caught exception.
     */
    private void reportErrorToCrash(String msg, long errorId) {
        EvalutaionExceptionAtom atom = new EvalutaionExceptionAtom();
        atom.setErrorId(errorId);
        atom.setErrorStr(msg);
        atom.setWorkId(workId);
        atom.setSubmittedMissionId(submittedMissionId);
        atom.setNowTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        CrashReport.postCatchedException(new Throwable(atom.toString()));
    }

    //==============================================================================================
    // Simple getters and setters
    //==============================================================================================

    @Override
    public String formatTime(long millisecond) {
        // Takes the minutes and seconds of the duration and drops hours. For
        // example, 75000 ms gives "01:15".
        long totalSeconds = millisecond / 1000;
        int minute = (int) (totalSeconds / 60 % 60);
        int second = (int) (totalSeconds % 60);

        StringBuilder builder = new StringBuilder();
        builder
                .append(minute < 10 ? "0" + minute : String.valueOf(minute))
                .append(":")
                .append(second < 10 ? "0" + second : String.valueOf(second));
        return builder.toString();
    }

    @Override
    public String joinAnswerText(List<AnswerSourceInfo> answerPage) {
        StringBuilder contentBuilder = new StringBuilder();
        // Each item's text ends with a newline, including the last: texts "a" and "b" give
        // "a\nb\n", and an empty list gives an empty string.
        for (AnswerSourceInfo item : answerPage) {
            contentBuilder.append(item.getText());
            contentBuilder.append("\n");
        }
        return contentBuilder.toString();
    }

    public List<AnswerSourceInfo> getCurrentPageAnswers() {
        // Requires a loaded detail; the page index selects one list of answers from the homework's
        // read-text pages.
        return getHomeWorkDetail().getHomeWorkInfo().getReadTextPageArray().get(currentPosition);
    }

    public SparseArray<ReadPageInfo> getPageInfos() {
        // Returns the live map held by this presenter, so callers see later writes.
        return pageInfos;
    }

    @Override
    public ArrayList<ActionItem> buildActionItems(int totalSize) {
        ArrayList<ActionItem> actionItems = new ArrayList<>();
        // Stops at the first index with no page, so only the unbroken run from page 0 gets items.
        // With pages 0, 1 and 3 and totalSize 4, two items result.
        for (int i = 0; i < totalSize; i++) {

            ActionItem actionItem = new ActionItem();
            ReadPageInfo item = pageInfos.get(i);
            if (null == item) {
                break;
            }
            actionItem.setCode(context.getString(R.string.common_text_page, i + 1));
            // A page that is not yet submitted and not restored shows 0 and is unchecked; all
            // others show their score.
            if (item.getSubmitScore() != 1 && item.getDataSourceType() != 1) {
                actionItem.setName(String.valueOf(0));
                actionItem.setChecked(false);
            } else {
                actionItem.setName(String.valueOf(item.getScore()));
                actionItem.setChecked(true);
            }
            actionItems.add(actionItem);
        }
        return actionItems;
    }

    @Override
    public void setEvaluationRequired(boolean required) {
        // The flag is set before the engine is stopped, so the onResult check in startEvaluation
        // sees the new value.
        needEvaluation = required;
        if (required) {
            getView().showLoading(context.getString(R.string.homework_check_and_score), true);
        }
        if (evaluator != null) {
            evaluator.stop();
        }
    }

    @Override
    public void startCountdown() {
        // Creates a timer only when none is held; an existing one is started again.
        if (countDownTimer == null) {
            countDownTimer = new EvaluationCountDownTimer(EvaluationCountDownTimer.MILLIS_DEFAULT,
                    EvaluationCountDownTimer.MILLIS_INTERVAL);
        }
        countDownTimer.start();
    }

    public boolean isCountdownRunning() {
        // True whenever a timer is held, even after it has run out, until cancelCountdown clears
        // it.
        return countDownTimer != null;
    }

    @Override
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the reference lets startCountdown build a fresh timer next time.
            countDownTimer = null;
        }
    }

    @Override
    public void submitMission(String recievedMissionId, String classCode, String userId, String workId) {
        // Request type 1011 routes the response to showStudentDetail.
        repository.getUserHomeWorkDetailById(tag, recievedMissionId, classCode, userId, workId, new ReadApiCallback(1011));
    }

    @Override
    public void loadVoiceSdkConfig() {
        // Request type 3008 routes the response to initVoiceSdkParam and prepareEvaluator; the
        // TypeToken keeps the generic WorkVoiceSDK<WarrantEntity> type for parsing.
        ApiClient.getInstance().getWorkVoiceSDK(tag,
                SubjectType.CHINESE.getValue(),
                userInfo.getUserId(),
                new TypeToken<ApiResponseInfo<WorkVoiceSDK<WarrantEntity>>>() {
                }, new ReadApiCallback(3008));
    }

    @Override
    public void deleteTempFiles() {
        // A failure on one file is logged and the loop moves on; the list is emptied either way.
        for (File file : tempFiles) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tempFiles.clear();
    }
}
