/*
 * Hosts a web page and gives it native features through a JavaScript bridge: speech recording and
 * scoring, audio playback, file and image upload, sharing, downloads and jumps to other app
 * screens. initView reads the intent extras and the user, and initEvent registers every named
 * bridge handler and wraps the chrome client. Each handler parses the string it gets, calls a
 * service, player, recorder or API client, and answers through its JsCallback or by calling a page
 * function with callJavascript. Scoring runs in order: evaluatingToConfigure fetches engine
 * settings, initEvaluation prepares the engine, evaluatingStartRecord starts recording under a
 * countdown, evaluatingStopRecord stops it, and handleEvaluationResult reports the score.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;
import com.elbevik.app.klxt.student.common.router.provider.PayService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.common.util.AudioRecordUtil;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.EvaluatingWebInfo;
import com.elbevik.app.klxt.student.homework.model.KeHouH5;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultAtom;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.elbevik.evaluation.component.model.WarrantEntity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import app.api.ApiClient;

import app.constant.GameEnum;
import app.constant.FollowType;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;

import app.constants.AppConstants;

import subject.Subject;

import app.data.PayModuleManager;
import app.data.ServiceLauncher;
import app.data.ShareConfig;
import app.data.ToastUtils;
import app.data.UserStore;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;

import app.evaluation.EvaluationCallback;
import listener.LoadingListener;
import app.evaluation.UploadCallback;

import app.evaluation2.AuthStore;

import app.inject.RouterNavigator;

import app.listener.TaskStateListener;

import app.log2.LogDurationTracker;

import app.share.ShareDialog;

import app.storage.StoragePaths;

import app.audio2.AudioPlayer;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import app.image.ImageCompressor;

import badge.BadgeUtil;

import bitmaps.UrlBitmapLoader;

import bridge.BridgeHandler;
import bridge.JsCallback;

import app.network.ApiCallback;
import callback.ApiUploadListener;

import app.evaluation3.EngineType;
import app.language.EvaluationLanguage;

import evaluation2.BaseEvaluator;
import evaluation2.EvaluatorFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonParams;
import json.JsonUtil;

import callback.StatusListener;

import pub.devrel.easypermissions.EasyPermissions;

import com.alibaba.android.arouter.launcher.ARouter;

import share.ShareBean;

import platform.SharePlatform;

import statistics.StatisticsManager;

import android.os.CountDownTimer;

/**
 * Extends the common web activity; the overrides near the end hand the base class a pipe-separated
 * list of bridge handler names, a list of page function names and a fixed code array.
 */
public class RecodeVoiceWebViewAct extends CommonWebViewAct {
    /**
     * Key of the success flag in JSON replies to the page, with 1 for success and 0 for failure.
     */
    public static final String RET_KEY = "ret";
    /**
     * Read in initView; when true, microphone and storage permission is requested as soon as the
     * screen opens.
     */
    public static final String NEED_AUDIO_PERMISSION_EXTRA = "extra.isNeedAudioPermission";
    public static final String USER_ID_KEY = "UserId";
    /**
     * Key under which obtainLastTimeUserId reports the login state: visitors get
     * ESTATE_PUPIL_VALUE ("0"), everyone else ESTATE_TEACHER_VALUE ("1").
     */
    public static final String E_PROFILE_STATE_KEY = "LoginUserIdentityState";
    public static final String ESTATE_PUPIL_VALUE = "0";
    public static final String ESTATE_TEACHER_VALUE = "1";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    /**
     * Only VALUE_1 is read in this class, as the reply openVip sends once a payment goes through.
     */
    public static final String VALUE_1 = "1";
    public static final String VALUE_0 = "0";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_1_B = "1";
    /**
     * Passed to BadgeUtil.setBadgeCount in initView, so the badge count becomes 0 when this screen
     * opens.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Extras written by start(); the module path turns on duration tracking and the module type
     * drives usage reporting and the membership page choice.
     */
    public static final String EXTRA_MODULE_PATH = "extra.app.module.path";
    public static final String EXTRA_MODULE_TYPE = "extra.app.module.type";

    /**
     * Set in initView before super.initView runs; used for the engine settings request and for
     * image uploads.
     */
    public ApiClient apiClient;
    public int imageCount; //点击上传按钮，可选择的图片数量
    public String uploadImageFunc; //js 上传图片的方法名称
    /**
     * Set together with imageCount and uploadImageFunc each time the page asks to select images.
     */
    public int returnType;
    /**
     * Page function the right nav button calls with navRightTag as its argument; set by
     * updateNavRightBtn.
     */
    public String navRightFunc;
    /**
     * Copied from the page's retainFun field; any value other than 1 makes the right button a
     * one-shot, cleared after its first click.
     */
    public int navRightType;
    /**
     * Set before the game screen opens from jumpMagicPoetry; onResume reloads the page once and
     * resets it, so the page shows fresh state on return.
     */
    public boolean needReload;
    public String moduleType;
    /**
     * Built by initEvaluation; evaluatingStartRecord and startEvaluation change its duration and
     * core type on this same object before each start.
     */
    public ConfigParam evaluationConfig;
    /**
     * Null until initEvaluation runs; startEvaluation does nothing while it is null, and finish
     * releases it.
     */
    public BaseEvaluator evaluationSdk;
    /**
     * Engine settings from the 3008 response in HttpApiCallback; initEvaluation puts its parameter
     * object into the config as the warrant entity.
     */
    public WorkVoiceSDK<WarrantEntity> workVoiceSdk;

    /**
     * The router services are injected when initView calls RouterNavigator.injectParams; most
     * handlers check for null before using them.
     */
    @Autowired
    public ZensadexService zensadexService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public MedalService medalService;
    @Autowired
    public MainService mainService;

    public UserInfo userInfo;
    /**
     * Reply target of the page's requestPermission call, answered later by onPermissionsGranted on
     * a grant or by onActivityResult on a refusal.
     */
    public JsCallback permissionCallback;
    /**
     * Parsed from evaluatingStartRecord; holds the page's completion function names and the min
     * and max times, which the timer and handleEvaluationResult read, so they rely on a start
     * having happened first.
     */
    public EvaluatingWebInfo evaluatingWebInfo;
    /**
     * At most one timer at a time; cancelCountDown nulls it, so the next startCountDown builds a
     * new timer with the new length.
     */
    public RecordCountDownTimer countDownTimer;
    public ApiClient fileApiClient;
    /**
     * Milliseconds recorded so far, updated on each tick of the countdown and compared with
     * minTime in handleEvaluationResult.
     */
    public long recordDuration;
    /**
     * Pending result of a page file chooser; onActivityResult answers it once for request 1006 and
     * then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Autowired
    public AccountService accountService;
    @Autowired
    public TopicService topicService;
    @Autowired
    public PayService payService;
    @Autowired
    public ClassroomService classroomService;
    @Autowired
    public NordeRiaService nordeRiaService;
    @Autowired
    public MmzyService mmzyService;

    /**
     * Module path from the intent; only when it is non-empty does initView start and onDestroy
     * stop and upload duration tracking.
     */
    public String modulePath2;
    /**
     * Share target sent by the page in shareContent; when empty shareUmeng shows a platform
     * dialog, otherwise it shares straight to this value.
     */
    public String platform;

    /**
     * Each bridge handler name held in these fields also appears in the list returned by
     * getBlackListSource.
     */
    public final String selectImageAction = "selectImage";
    public final String jumpToGameAction = "jumpToGame";
    public final String jumpAppTabHomeAction = "jumpAppTabHome";
    public final String jumpSynchronousClassroomAction = "jumpSynchronousClassroom";
    public final String jumpSynchronousClassroomSubjectClassAction = "jumpSynchronousClassroomSubjectClass";
    public final String jumpSynchronousClassroomDetailAction = "jumpSynchronousClassroomDetail";
    public final String jumpSpokenEnglishAction = "jumpSpokenEnglish";
    public final String jumpSpokenEnglishDetailAction = "jumpSpokenEnglishDetail";
    public final String jumpTopicListAction = "jumpTopicList";
    public final String jumpTopicDetailAction = "jumpTopicDetail";
    public final String lookBigPictureAction = "lookBigPicture";
    public final String downloadFileAction = "downloadFile";
    public final String updateNavRightBtnAction = "updateNavRightBtn";
    public final String jumpToWechatAppletAction = "jumpToWechatApplet";
    public final String jumpMengmiAction = "jumpMengmi";

    /**
     * Becomes true on the first onUrlLoading; onRestart only calls actOnRestart on the page after
     * that.
     */
    public Boolean apiReady = false;
    /**
     * Page function set by updateNavLeftBtn; goBack calls it only when navLeftTag is 1, and
     * onPageStart clears it for each new page.
     */
    public String navLeftFunc = "";
    public int navLeftTag = 0;
    /**
     * Reset on every page start, so apiReady is sent once per page and not once per activity.
     */
    public Boolean apiReadySent = false;
    /**
     * True only after the engine's prepareEngine completes; evaluatingStartRecord refuses to start
     * until then and re-runs initEvaluation instead.
     */
    public Boolean evaluatingSuccess = false;
    /**
     * Set from the page's isReturnEvaluatingResutDic flag; when true the raw engine JSON is added
     * to the score reply.
     */
    public Boolean returnEvaluatingDic = false;
    /**
     * Back-button mode set by markBackActionToPage; 0 makes goBack close the screen even when the
     * web history could go back, and the default -1 uses history.
     */
    public int backBehavior = -1;
    /**
     * Collects the original and compressed paths of every uploaded image; emptied and dropped in
     * onDestroy.
     */
    public HashSet<String> selectedImagePaths = new HashSet<String>();
    public int navRightTag = 0;

    public final String jumpAppTabCloudStudyAction = "jumpAppTabCloudStudy";
    public final String jumpAppTabMineAction = "jumpAppTabMine";
    public final String jumpOralArithmeticAction = "jumpOralArithmetic";
    public final String jumpUserInfoAction = "jumpUserInfo";
    public final String jumpErrorBookAction = "jumpErrorBook";
    public final String jumpMyMedalAction = "jumpMyMedal";

    /**
     * Keeps the image count across the asynchronous permission request, so onPermissionsGranted
     * can set up the photo selector; 1 means single-select mode.
     */
    public int maxSelectCount = 0;

    /**
     * Opens a new instance with a URL, title, event name and loading flag; the membership handler
     * uses it to open pay and VIP pages.
     */
    public static void launch(Activity activity, String url, String title, String umengEvent, boolean needShowLoading) {
        Intent intent = new Intent(activity, RecodeVoiceWebViewAct.class);
        intent.putExtra("extra.webUrl", url);
        intent.putExtra("extra.webTitle", title);
        intent.putExtra("extra.progress", needShowLoading);
        intent.putExtra("extra.umengEvent", umengEvent);
        activity.startActivity(intent);
    }

    /**
     * Same as launch, plus the close-button flag, the audio permission flag and the module path
     * and type that initView reads back.
     */
    public static void start(Activity activity, String url, String title, String umengEvent, boolean isShowClose,
            boolean isNeedAudioPermission, String modulePath, String moduleType) {
        Intent intent = new Intent(activity, RecodeVoiceWebViewAct.class);
        intent.putExtra("extra.webUrl", url);
        intent.putExtra("extra.webTitle", title);
        intent.putExtra("extra.umengEvent", umengEvent);
        intent.putExtra("extra.isshowClose", isShowClose);
        intent.putExtra(NEED_AUDIO_PERMISSION_EXTRA, isNeedAudioPermission);
        intent.putExtra(EXTRA_MODULE_PATH, modulePath);
        intent.putExtra(EXTRA_MODULE_TYPE, moduleType);
        activity.startActivity(intent);
    }

    /**
     * Starts duration tracking for the module path when one was passed in; onDestroy stops and
     * uploads under the same condition.
     */
    private void clearModuleCache() {
        if (!StringUtils.isEmpty(modulePath2)) {
            LogDurationTracker.getInstance().startTrackingModule(modulePath2);
        }
    }

    /**
     * Marks the bridge as ready and sends apiReady("1") to the page; since onPageStart clears
     * apiReadySent, repeated loads within one page still send it only once.
     */
    @Override
    public void onUrlLoading(WebView view, String url) {
        super.onUrlLoading(view, url);
        apiReady = true;
        if (!apiReadySent) {
            apiReadySent = true;
            callJavascript("apiReady", "1");
        }
    }

    /**
     * Clears the left-button function so a handler set by the previous page can't run when going
     * back from the new one.
     */
    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        super.onPageStart(view, url, favicon);
        navLeftFunc = "";
        apiReadySent = false;
    }

    /**
     * The intent carries only the parsed URL as data; if no activity can take it, startActivity
     * throws and the catch shows a warning toast instead.
     */
    public final void jumpToUrl(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(mAppContext, ToastUtils.ToastType.WARNING, getString(R.string.homework_jump_tip));
        }
    }

    /**
     * Posts event 96 with the payload "home" on the RxBus and closes this screen.
     */
    public final void registerJumpHomeHandler() {
        webView.registerHandler(jumpAppTabHomeAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                RxBus.getInstance().post(96, "home");
                RecodeVoiceWebViewAct.this.finish();
            }
        });
    }

    /**
     * Opens the classroom screen for the subjectType in the page's JSON when the classroom service
     * is injected.
     */
    public final void registerSynchronousClassroomHandler() {
        webView.registerHandler(jumpSynchronousClassroomAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String subjectType = json.getString("subjectType");

                if (classroomService != null) {
                    classroomService.openClassroom(RecodeVoiceWebViewAct.this, subjectType);
                }

            }
        });
    }

    /**
     * An empty classId opens the classroom list for the subject; a non-empty one opens the chat
     * for that class.
     */
    public final void registerSubjectClassHandler() {
        webView.registerHandler(jumpSynchronousClassroomSubjectClassAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String subjectType = json.getString("subjectType");
                final String publisher = json.getString("classId");
                if (TextUtils.isEmpty(publisher)) {
                    if (classroomService != null) {
                        classroomService.openClassroom(RecodeVoiceWebViewAct.this, subjectType);
                    }
                } else {
                    if (classroomService != null) {
                        classroomService.openClassroomChat(RecodeVoiceWebViewAct.this, subjectType, publisher);
                    }
                }

            }
        });
    }

    /**
     * Reads subjectType and the numeric gameId and opens the classroom detail screen with both.
     */
    public final void registerSynchronousDetailHandler() {
        webView.registerHandler(jumpSynchronousClassroomDetailAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String subjectType = json.getString("subjectType");
                int gameId = json.getInteger("gameId");

                if (classroomService != null) {
                    classroomService.openClassroomDetail(RecodeVoiceWebViewAct.this, mAppContext, subjectType, gameId);
                }
            }
        });
    }

    /**
     * Opens spoken practice with a fixed screen title and ignores the page's data.
     */
    public final void registerSpokenEnglishHandler() {
        webView.registerHandler(jumpSpokenEnglishAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (nordeRiaService != null) {
                    nordeRiaService.openSpokenPractice(RecodeVoiceWebViewAct.this, "英语学习报告");
                }
            }
        });
    }

    /**
     * Note the call order, editionId, chapterId, unitName, unitId, questionId, differs from the
     * order the fields are read in.
     */
    public final void registerSpokenDetailHandler() {
        webView.registerHandler(jumpSpokenEnglishDetailAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String editionId = json.getString("editionId");
                String unitId = json.getString("unitId");
                String unitName = json.getString("unitName");
                String chapterId = json.getString("chapterId");
                String questionId = json.getString("questionId");

                if (nordeRiaService != null) {
                    nordeRiaService.openSpokenResult(RecodeVoiceWebViewAct.this, editionId, chapterId, unitName, unitId, questionId);
                }
            }
        });
    }

    /**
     * Same pattern as the home handler with the payload "discovery": post event 96, then close.
     */
    public final void registerTopicListHandler() {
        webView.registerHandler(jumpTopicListAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                RxBus.getInstance().post(96, "discovery");
                RecodeVoiceWebViewAct.this.finish();
            }
        });
    }

    /**
     * Reads topicId and the numeric topicType and opens that topic's detail screen.
     */
    public final void registerTopicDetailHandler() {
        webView.registerHandler(jumpTopicDetailAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String codeId = json.getString("topicId");

                int topicType = json.getInteger("topicType");

                if (topicService != null) {
                    topicService.openTopicDetail(RecodeVoiceWebViewAct.this, codeId, topicType);
                }

            }
        });
    }

    /**
     * The pictures array is turned back into a JSON string and parsed again as a list of strings,
     * which the photo viewer gets along with pictureIndex as the first image shown.
     */
    public final void registerLookPictureHandler() {
        webView.registerHandler(lookBigPictureAction, new BridgeHandler() {
            @Override
            public void handle(String url, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(url);
                String result = JsonUtil.toJSONString(json.get("pictures"));
                ArrayList<String> imgsId = (ArrayList<String>) JsonUtil.parseArray(result, String.class);

                int starPosition = json.getIntValue("pictureIndex");

                AppPhotoViewAct.start(RecodeVoiceWebViewAct.this, imgsId, starPosition);
            }

        });
    }

    /**
     * Calls the page's right-button function with the current tag; the retainFun value sets
     * whether it stays for later clicks.
     */
    @Override
    public void onRightButtonClick(View view) {
        if (StringUtils.isEmpty(navRightFunc)) {
            return;
        }
        callJavascript(navRightFunc, "" + navRightTag);
        // For example, with retainFun 0 the first click calls the function and clears it, and a
        // second click returns at the empty check above.
        if (navRightType != 1) {
            navRightFunc = null;
            navRightTag = 0;
        }
    }

    /**
     * Turns an engine result into the JSON the page's evaluatingResultCompletion function gets; a
     * too-short recording is rejected here before any score is read.
     */
    public final void handleEvaluationResult(final EvaluationResultDto result) {
        // minTime is in seconds and recordDuration in milliseconds: with minTime 3 and 2000 ms
        // recorded the page gets ret 0 with the too-short message and no score.
        if (recordDuration < (evaluatingWebInfo.getMinTime() * 1000)) {
            hideLoading();
            showToast(ToastUtils.ToastType.ERROR, "录音时间太短");
            callbackWithMessage(evaluatingWebInfo.getEvaluatingResultCompletion(), false, "录音时间太短");
            return;
        }
        if (result == null) {
            showToast(ToastUtils.ToastType.ERROR, "评测失败");
        }
        // The loading dialog stays up while the reply is built off the main thread and is hidden
        // in onSuccess.
        showLoading(getString(R.string.homework_check_and_score), false);
        TaskExecutor.getInstance().runTask(new BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                JsonParams params = new JsonParams();
                if (result != null) {
                    if (result.getResultCode() == 1) {
                        // Core types 1 and 2 read the general result atom and its cost time; every
                        // other type reads the CsCn atom and its wave time, both divided by 1000
                        // to report seconds.
                        if (evaluatingWebInfo.getTestCoreType() == 2 || evaluatingWebInfo.getTestCoreType() == 1) {
                            EvaluationResultAtom resultAtom = result.getResultAtom();
                            params.put(RET_KEY, 1);
                            params.put("msg", "成功");
                            params.put("evaluatingScore", resultAtom.getOverall());
                            params.put("filename", result.getLocalAudioPath());     //给js的原始返回字段
                            params.put("time", resultAtom.getCostTime() / 1000L);
                        } else {
                            // Result CS CN
                            EvaluationCsCnResultAtom resultAtom = result.getCsCnResultAtom();
                            params.put(RET_KEY, 1);
                            params.put("msg", "成功");
                            params.put("evaluatingScore", resultAtom.getOverall());
                            params.put("filename", result.getLocalAudioPath());     //给js的原始返回字段
                            params.put("time", resultAtom.getWavetime() / 1000L);
                        }
                        // The raw engine JSON goes along only when the page asked for it in
                        // evaluatingToConfigure.
                        if (returnEvaluatingDic) {
                            params.put("evaluatingResutDic", result.getOriginalJson());
                        }
                    } else {
                        // A result code other than 1 is turned into text by the engine's own error
                        // table and sent with ret 0.
                        String message = evaluationSdk.getErrorMessage(result.getResultCode());
                        params.put(RET_KEY, 0);
                        params.put("msg", message);
                    }

                } else {
                    params.put(RET_KEY, 0);
                    params.put("msg", "评测失败");
                }
                return JsonUtil.toJSONString(params);
            }

            // Hides the loading dialog and passes the whole JSON string as the argument of the
            // page's completion function.
            @Override
            public void onSuccess(String result) {
                hideLoading();
                callJavascript(evaluatingWebInfo.getEvaluatingResultCompletion(), result);
            }
        });
    }

    /**
     * Builds the share content from the page's fields, with the app title as the fallback title
     * and text and the app logo as the default image, then picks the path by type.
     */
    public final void shareByType(int type, String imageUrl, String title, String url, String content, final JsCallback callBackFunction) {
        final ShareBean shareBean = new ShareBean();
        shareBean.setTitle(StringUtils.isEmpty(title) ? getString(R.string.common_app_title) : title);
        shareBean.setText(StringUtils.isEmpty(content) ? getString(R.string.common_app_title) : content);
        shareBean.setUrl(url);
        shareBean.setShareType(type);
        shareBean.setImageUrl(imageUrl);
        shareBean.setUmImage(new UMImage(this, R.mipmap.common_logo));
        // Type 0 shares a link, 1 an image once it is downloaded, 2 a video and 3 music, with the
        // typeUrl field as the video or music address; type 1 without an image URL and any other
        // type share nothing.
        switch (type) {
            case 0:
                shareUmeng(shareBean, callBackFunction);
                break;
            case 1:
                if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
                    shareImage(shareBean, callBackFunction);
                }
                break;
            case 2:
                shareBean.setVideo(imageUrl);
                shareUmeng(shareBean, callBackFunction);
                break;
            case 3:
                shareBean.setMusic(imageUrl);
                shareUmeng(shareBean, callBackFunction);
                break;
        }
    }

    /**
     * With no preset platform the user picks one in the dialog and onProgress reports it to the
     * page and shares; with a preset platform the dialog is never shown and the share starts at
     * once.
     */
    public final void shareUmeng(final ShareBean umShareBean, final JsCallback callBackFunction) {
        final ShareDialog shareDialog = new ShareDialog();
        if (TextUtils.isEmpty(platform)) {
            shareDialog.setActivity(this).setShareBean(umShareBean).setListener(new TaskStateListener() {
                @Override
                public void onProgress(int platform) {
                    replyResultWithShareType(callBackFunction, true, true, platform);
                    shareDialog.share(platform);
                }

                @Override
                public void onCompleted(SharePlatform share_media) {
                    showToast(ToastUtils.ToastType.SUCCESS, getString(R.string.share_success));
                }

                @Override
                public void onFailed(SharePlatform share_media) {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_fail));
                }

                @Override
                public void onPaused(SharePlatform share_media) {

                }
            }).showShareDialog();
        } else {
            // The page sends "2"/"3" for WeChat friends/moments; map them to platform values
            if (platform.equals("2")) {
                // The replaced value stays in the field, so a later share in this screen reuses it
                // until shareContent sets platform again.
                platform = platform.replace("2", SharePlatform.WEIXIN.getValue() + "");
            } else if (platform.equals("3")) {
                platform = platform.replace("3", SharePlatform.WEIXIN_CIRCLE.getValue() + "");
            }
            shareDialog.setActivity(this).setShareBean(umShareBean).setListener(new TaskStateListener() {
                @Override
                public void onProgress(int platform) {
                    // The listener's own platform parameter shadows the field, so the field is
                    // read through the outer class to report the preset platform to the page.
                    replyResultWithShareType(callBackFunction, true, true, Integer.parseInt(RecodeVoiceWebViewAct.this.platform));
                }

                @Override
                public void onCompleted(SharePlatform share_media) {
                    // Skips the toast once the activity is closing, since the share result may
                    // arrive after the user left.
                    if (!isFinishing()) {
                        showToast(ToastUtils.ToastType.SUCCESS, getString(R.string.share_success));
                    }
                }

                @Override
                public void onFailed(SharePlatform share_media) {
                    if (!isFinishing()) {
                        showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_fail));
                    }
                }

                @Override
                public void onPaused(SharePlatform share_media) {

                }
            });
            shareDialog.share(Integer.parseInt(platform));
        }
    }

    /**
     * Downloads the image off the main thread, then swaps it in for the logo and continues through
     * shareUmeng; a null bitmap or a closing screen ends the share quietly.
     */
    public final void shareImage(final ShareBean shareBean, final JsCallback callJsFunction) {
        showLoading(getString(R.string.share_sharing));
        TaskExecutor.getInstance().runTask(new BackgroundTask<Bitmap>() {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                hideLoading();
            }

            @Override
            public Bitmap doInBackground() {
                return UrlBitmapLoader.loadBitmap(shareBean.getImageUrl());
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                hideLoading();
                if (bitmap == null || isFinishing()) {
                    return;
                }
                UMImage image = new UMImage(RecodeVoiceWebViewAct.this, bitmap);
                shareBean.setUmImage(image);
                shareUmeng(shareBean, callJsFunction);
            }
        });
    }

    /**
     * Called once the page returns share data for the platform picked in the dialog; it fills the
     * shared bean from that JSON and shares to platformShareValue.
     */
    public final void prepareShare(final ShareDialog shareDialog, final ShareBean shareBean, String json, final int platformShareValue) {
        JsonParams jsonObject = JsonUtil.parseObject(json);
        String title = jsonObject.getString(TITLE_KEY);
        String url = jsonObject.getString(URL_KEY);
        String content = jsonObject.getString("content");
        int type = jsonObject.getIntValue("type");
        String imageUrl = jsonObject.getString("typeUrl");
        shareBean.setTitle(StringUtils.isEmpty(title) ? getString(R.string.common_app_title) : title);
        shareBean.setText(StringUtils.isEmpty(content) ? getString(R.string.common_app_title) : content);
        shareBean.setUrl(url);
        shareBean.setShareType(type);
        shareBean.setImageUrl(imageUrl);
        shareBean.setUmImage(new UMImage(this, R.mipmap.common_logo));
        // Only an image share with an image URL waits for a download; every other case shares at
        // once with the logo image.
        if (type == 1 && !TextUtils.isEmpty(shareBean.getImageUrl())) {
            showLoading(getString(R.string.share_sharing));
            TaskExecutor.getInstance().runTask(new BackgroundTask<Bitmap>() {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    hideLoading();
                }

                @Override
                public Bitmap doInBackground() {
                    return UrlBitmapLoader.loadBitmap(shareBean.getImageUrl());
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    hideLoading();
                    if (bitmap == null || isFinishing()) {
                        return;
                    }
                    UMImage image = new UMImage(RecodeVoiceWebViewAct.this, bitmap);
                    shareBean.setUmImage(image);
                    shareDialog.setShareBean(shareBean);
                    shareDialog.share(platformShareValue);
                }
            });
        } else {
            shareDialog.setShareBean(shareBean);
            shareDialog.share(platformShareValue);
        }
    }

    /**
     * Opens the page's URL in the landscape web activity; parse or launch errors are only logged.
     */
    public final void registerWebPlayHandler() {
        webView.registerHandler("jumpWebPlayViewController", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    JsonParams json = JsonUtil.parseObject(data);
                    String url = json.getString(URL_KEY);
                    CommonLandScapeWebviewAct.start(RecodeVoiceWebViewAct.this, url, "", false);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });

    }

    /**
     * The success reply goes out before the data is parsed, so the page hears success even if
     * setting the title fails.
     */
    public final void registerNavInfoHandler() {
        webView.registerHandler("updateNavInfo", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    replyResult(jsCallback, true);
                    JsonParams json = JsonUtil.parseObject(data);
                    String title = json.getString(TITLE_KEY);
                    titleText.setText(title);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * The page's answer to this call comes through the succeedFuc or failedFuc functions named in
     * its request, not through the JsCallback.
     */
    public final void registerHttpApiHandler() {
        webView.registerHandler("appHttpApi", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    //解析json数据
                    requestHttpApi(data);

                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Saves the count and the page function for the upload result; the selector only opens after
     * the photo permission request succeeds.
     */
    public final void registerSelectImageHandler() {
        webView.registerHandler(selectImageAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    JsonParams json = JsonUtil.parseObject(data);
                    imageCount = json.getIntValue("imageCount");
                    uploadImageFunc = json.getString("uploadImageFuc");
                    returnType = json.getIntValue("returnType");
                    requestImagePicker(imageCount);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Saves a file the page offers, either as inline base64 into Pictures or as a URL queued with
     * the system DownloadManager into Downloads; any other fileType does nothing.
     */
    public final void registerDownloadHandler() {
        webView.registerHandler(downloadFileAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);

                String fileName = json.getString("fileName");
                String fileType = json.getString("fileType");
                String fileSrc = json.getString("fileSrc");

                if ("base64".equals(fileType)) {
                    // Only the text after the first comma is decoded, which drops a data-URL
                    // header such as the media type part.
                    String code = fileSrc.split(",")[1];
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // A fileName that resolves outside the target folder, for example "../x.png",
                    // ends the call without saving or replying.
                    if (!isInsideDirectory(picturesDir, fileName)) {
                        return;
                    }
                    String filePath = picturesDir.getAbsolutePath() + File.separatorChar + fileName;
                    saveBase64File(code, filePath);
                } else if ("url".equals(fileType)) {
                    if (!isInsideDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)) {
                        return;
                    }
                    Uri uri = Uri.parse(fileSrc);
                    DownloadManager downloadManager = (DownloadManager) mAppContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Allows both mobile and Wi-Fi, shows the download in the system downloads UI
                    // and lets the media scanner index the file; DownloadCompleteReceiver shows
                    // the success toast when it finishes.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    request.setVisibleInDownloadsUi(true);
                    request.allowScanningByMediaScanner();
                    request.setTitle("文件下载");
                    request.setDescription("文件下载中");
                    downloadManager.enqueue(request);
                }
            }

            // Writes the decoded bytes, shows a success toast and broadcasts a media scan for the
            // file so gallery apps can find it; any IOException is only printed.
            public final void saveBase64File(String code, String path) {
                byte[] bytes = Base64.decode(code, Base64.DEFAULT);//将base64文件转化成文件流
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(path);
                    fos.write(bytes);
                    fos.flush();
                    fos.close();
                    showToast(ToastUtils.ToastType.SUCCESS, getString(R.string.homework_tip_save_file_success));
                    Uri uri = Uri.fromFile(new File(path));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Canonical paths resolve "..", "." and links, and the target must start with the base path
     * plus a separator: with base /sdcard/Pictures, "../DCIM/a.png" becomes /sdcard/DCIM/a.png and
     * fails, "." equals the base itself and fails, and a sibling such as Pictures2 can't match.
     */
    private static boolean isInsideDirectory(File baseDir, String fileName) {
        if (baseDir == null || fileName == null) {
            return false;
        }
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, fileName).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Registered in initView for download-complete broadcasts; a missing id falls back to -1, and
     * only a download whose stored file URI exists gets the success toast.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        public DownloadCompleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = dm.getUriForDownloadedFile(downloadId);
                    if (uri != null) {
                        ToastUtils.showToast(context, ToastUtils.ToastType.SUCCESS, context.getString(R.string.homework_tip_save_file_success));
                    }
                }
            }
        }
    }

    /**
     * Empty data is ignored; otherwise the tag is kept in backBehavior for goBack to read.
     */
    public final void registerMarkBackHandler() {
        webView.registerHandler("markBackActionToPage", new BridgeHandler() {
            @Override
            public void handle(String data, final JsCallback jsCallback) {
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JsonParams json = JsonUtil.parseObject(data);
                    backBehavior = json.getIntValue("tag");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts payment with the page's pay fields and module type; error messages from the pay flow
     * become error toasts.
     */
    public final void registerVipHandler() {
        webView.registerHandler("openVip", new BridgeHandler() {
            @Override
            public void handle(String data, final JsCallback jsCallback) {
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JsonParams json = JsonUtil.parseObject(data);
                    String payPats = json.getString("payPats");
                    String payTypeCode = json.getString("payTypeCode");
                    String moduleType = json.getString("moduleType");
                    payService.pay(RecodeVoiceWebViewAct.this, payTypeCode, payPats, moduleType, new StatusListener() {
                        @Override
                        public void onMessage(String msg) {
                            showToast(ToastUtils.ToastType.ERROR, msg);
                        }

                        // The pay helpers call onFailure() once the payment went through.
                        @Override
                        public void onFailure() {
                            // The page gets "1" right away, while event 22 is posted on the RxBus
                            // 800 ms later.
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.getInstance().post(22, true);
                                }
                            }, 800L);
                            jsCallback.onResult(VALUE_1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replies with the stored edition code under chineseEditionCode.
     */
    public final void registerChineseEditionHandler() {
        webView.registerHandler("chineseReadGuidanceEditionCode", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = new JsonParams();
                json.put("chineseEditionCode", UserStore.getChineseEditionCode());
                jsCallback.onResult(JsonUtil.toJSONString(json));
            }
        });
    }

    /**
     * When this screen was opened for the INCLASS_JDSD module, its own pay URL opens; every other
     * case opens the general VIP URL.
     */
    public final void registerMembershipHandler() {
        webView.registerHandler("jumpMembershipCenter", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (!StringUtils.isEmpty(moduleType)) {
                    if (moduleType.equals(GameEnum.INCLASS_JDSD.getValue() + "")) {
                        launch(RecodeVoiceWebViewAct.this, PayModuleManager.getInstance().buildPayUrl(GameEnum.INCLASS_JDSD.getValue()), "", "", true);
                        return;
                    }
                }
                launch(RecodeVoiceWebViewAct.this, UserStore.getVipUrl(mAppContext), "", "", true);

            }
        });
    }

    /**
     * Opens registration when the account service is injected.
     */
    public final void registerLoginHandler() {
        webView.registerHandler("jumpLogin", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (accountService != null) {
                    accountService.openRegister(RecodeVoiceWebViewAct.this);
                }
            }
        });
    }

    /**
     * 1010 asks for the STORAGE_AUDIO_PERMISSIONS set and 1009 for the CAMERA_STORAGE_PERMISSIONS
     * set; onPermissionsGranted checks the same codes, and any other code is ignored.
     */
    public final void requestPermissionByCode(int code) {
        if (code == 1010) {
            int resId = R.string.common_permission_app_microphone;
            performCodeWithPermission(getString(resId), code, AppConstants.STORAGE_AUDIO_PERMISSIONS);
        } else if (code == 1009) {
            performCodeWithPermission(getString(R.string.common_permission_app_photo), code, AppConstants.CAMERA_STORAGE_PERMISSIONS);
        }
    }

    // Wraps the existing chrome client so the page can open a file chooser
    public final void setupWebChromeClient() {
        // The wrapper is only installed from Android O on; below that the existing client stays
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every override except onShowFileChooser just forwards to the client that was set
            // before, when there was one.
            final WebChromeClient originalClient = webView.getWebChromeClient();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                @Nullable
                public Bitmap getDefaultVideoPoster() {
                    return originalClient != null ? originalClient.getDefaultVideoPoster() : null;
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return originalClient != null ? originalClient.onConsoleMessage(consoleMessage) : false;
                }

                @Override
                public void onHideCustomView() {
                    if (originalClient != null) {
                        originalClient.onHideCustomView();
                    }
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    if (originalClient != null) {
                        originalClient.onPermissionRequest(request);
                    }
                }

                @Override
                public void onPermissionRequestCanceled(PermissionRequest request) {
                    if (originalClient != null) {
                        originalClient.onPermissionRequestCanceled(request);
                    }
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    if (originalClient != null) {
                        originalClient.onProgressChanged(webView, i);
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    if (originalClient != null) {
                        originalClient.onReceivedTitle(webView, title);
                    }
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    if (originalClient != null) {
                        originalClient.onShowCustomView(view, customViewCallback);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    Log.d("WebView", "onShowFileChooser called!");

                    // An earlier chooser still waiting gets null first, so that page call is
                    // answered before the new callback replaces it.
                    if (RecodeVoiceWebViewAct.this.filePathCallback != null) {
                        RecodeVoiceWebViewAct.this.filePathCallback.onReceiveValue(null);
                    }
                    RecodeVoiceWebViewAct.this.filePathCallback = filePathCallback;

                    Intent intent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent = fileChooserParams.createIntent();
                    }
                    // Request code 1006 is the one onActivityResult matches; if the chooser can't
                    // start, the callback is dropped and false tells the WebView that no chooser
                    // is showing.
                    try {
                        ((Activity) webView.getContext()).startActivityForResult(intent, 1006);
                    } catch (Exception e) {
                        RecodeVoiceWebViewAct.this.filePathCallback = null;
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Calls the page's upload function directly with loadUrl, passing ret 1 and the uploaded URLs
     * as an image array.
     */
    public void onUploadSuccess(List<String> urls) {
        showToast(ToastUtils.ToastType.SUCCESS, getString(R.string.homework_upload_success));
        JsonParams json = new JsonParams();
        json.put("ret", 1);
        json.put("image", JsonUtil.parseArray(JsonUtil.toJSONString(urls)));
        webView.loadUrl("javascript:" + uploadImageFunc + "(" + json + ")");
    }

    /**
     * Result listener for image uploads: success hands the URLs to onUploadSuccess, and an error
     * shows the server message or a default failure text.
     */
    public class SubmitDataCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            try {
                hideLoading();
                List<String> urls = response.getValue();
                onUploadSuccess(urls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            hideLoading();
            errorMsg = StringUtils.isEmpty(errorMsg) ? getString(R.string.common_submit_data_failure) : errorMsg;
            showToast(ToastUtils.ToastType.ERROR, errorMsg);
        }

        @Override
        public void onProgress(long uploadedBytes, long totalBytes) {
            // Each progress event shows the submitting dialog again; onResponse and onError hide
            // it.
            showLoading(getString(R.string.common_submit_data_start), false);
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * Stores the count for onPermissionsGranted and starts the photo permission request with code
     * 1009.
     */
    public final void requestImagePicker(int imgCount) {
        maxSelectCount = imgCount;
        requestPermissionByCode(1009);
    }

    /**
     * Grades 1 to 6 map to their names; any other grade returns null.
     */
    public String getGradeName(int grade) {
        String gradeName = null;
        switch (grade) {
            case 1:
                gradeName = mAppContext.getString(R.string.homework_grade_one);
                break;
            case 2:
                gradeName = mAppContext.getString(R.string.homework_grade_two);
                break;
            case 3:
                gradeName = mAppContext.getString(R.string.homework_grade_three);
                break;
            case 4:
                gradeName = mAppContext.getString(R.string.homework_grade_four);
                break;
            case 5:
                gradeName = mAppContext.getString(R.string.homework_grade_five);
                break;
            case 6:
                gradeName = mAppContext.getString(R.string.homework_grade_six);
                break;
        }
        return gradeName;
    }

    /**
     * Shortest reply form: no message text and shareType 0.
     */
    public void replyResult(JsCallback function, boolean isSuccess) {
        replyResultWithText(function, false, isSuccess);
    }

    public void replyResultWithText(JsCallback function, boolean isShowSuccessText, boolean isSuccess) {
        replyResultWithShareType(function, isShowSuccessText, isSuccess, 0);
    }

    /**
     * Builds the reply with ret 1 or 0, an optional success or fail text and the share type;
     * replyResult(cb, true) sends ret 1 and shareType 0 with no msg. Nothing is sent after the
     * screen starts closing or without a callback.
     */
    public void replyResultWithShareType(JsCallback function, boolean isShowSuccessText, boolean isSuccess, int shareType) {
        if (!isFinishing() && function != null) {
            JsonParams json = new JsonParams();
            json.put(RET_KEY, isSuccess ? 1 : 0);
            if (isShowSuccessText) {
                json.put("msg", getString(isSuccess ? R.string.common_success : R.string.common_fail));
            }
            json.put("shareType", shareType);
            function.onResult(JsonUtil.toJSONString(json));
        }
    }

    // Calls a function of the page on the UI thread, with or without an argument
    public final void callJavascript(final String function, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // params are inserted as raw script, so a JSON string arrives as an object
                    // literal: callJavascript("f", "{\"ret\":1}") loads javascript:f({"ret":1}),
                    // and "1" arrives as a number.
                    if (TextUtils.isEmpty(params)) {
                        webView.loadUrl("javascript:" + function + "()");
                    } else {
                        webView.loadUrl("javascript:" + function + "(" + params + ")");
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Releases the recorder, the player, the countdown and the engine before the base class closes
     * the screen, so no recording or playback keeps running afterwards.
     */
    @Override
    public void finish() {
        AudioRecordUtil.getInstance(this).release();
        if (permissionCallback != null) {
            permissionCallback = null;
        }
        AudioPlayer.getInstance().release();
        cancelCountDown();
        if (evaluationSdk != null) {
            evaluationSdk.release();
        }
        super.finish();
    }

    /**
     * Mode 0 from markBackActionToPage always closes; otherwise web history goes back first and
     * the screen closes only when no history remains.
     */
    @Override
    public void goBack() {
        if (backBehavior == 0) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
            // After going back the page's left-button function is called only when its tag is 1,
            // with that tag as the argument.
            if (!StringUtils.isEmpty(navLeftFunc) && navLeftTag == 1) {
                callJavascript(navLeftFunc, "" + navLeftTag);
            }
        } else {
            finish();
        }
    }

    @Override
    public void initEvent() {
        // The base setup runs first, so the handlers below are added to the bridge it has
        // prepared.
        super.initEvent();

        webView.registerHandler("updateNavBarStatus", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Always replies success without text; the page data is not used.
                replyResultWithText(jsCallback, false, true);
            }
        });
        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // With no user loaded the page gets an empty object; otherwise the user id is sent
                // both as userId and userCode along with fixed package and device values and the
                // app version.
                JsonParams json = new JsonParams();
                if (userInfo != null) {
                    json.put("userId", userInfo.getUserId());
                    json.put("packageId", "-3");
                    json.put("device", "2");
                    json.put("ver", DensityUtils.getVersionName(mAppContext));
                    json.put("sver", DensityUtils.getVersionCode(mAppContext));
                    json.put("school", userInfo.getSchoolCode());
                    json.put("userCode", userInfo.getUserId());
                }
                jsCallback.onResult(JsonUtil.toJSONString(json));
            }
        });

        webView.registerHandler("requestPermission", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Stored so the answer can come later, once the permission flow ends in
                // onPermissionsGranted or onActivityResult.
                permissionCallback = jsCallback;
                requestPermissionByCode(1010);
            }
        });

        webView.registerHandler("startRecord", new BridgeHandler() {
            @Override
            public void handle(String data, final JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                // minTime and maxTime go straight to the recorder, which reports back through the
                // callback below.
                final int maxTime = json.getInteger("maxTime");
                final int minTime = json.getInteger("minTime");
                final String recordCompletion = json.getString("maxTimeStopRecordCompletion");
                final String cannotRecordCompletion = json.getString("cannotRecordCompletion");
                final String maxTimeStopCompletion = json.getString("maxTimeStopRecordCompletion");

                AudioRecordUtil.getInstance(RecodeVoiceWebViewAct.this).startRecording(minTime, maxTime, new AudioRecordUtil.RecordCallback() {
                    @Override
                    public void onProgress(int millis) {
                        // The page only hears of the end of the time (onFinish), not of each tick.
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled recording calls the page's cannot-record function and
                        // replies ret 0 without text.
                        callJavascript(cannotRecordCompletion, "");
                        replyResultWithText(jsCallback, false, false);
                    }

                    @Override
                    public void onFinish(String filename) {
                        JsonParams jsonParams = new JsonParams();
                        // The time sent back is the requested maxTime, not a measured length,
                        // since this path runs when the time is used up.
                        jsonParams.put("time", maxTime);
                        jsonParams.put("filename", filename);
                        callJavascript(recordCompletion, JsonUtil.toJSONString(jsonParams));
                        // the countdown ran out: the recording's maximum time is reached
                        callJavascript(maxTimeStopCompletion, "");
                    }

                    @Override
                    public void onStart(String filename) {
                        // The page's startRecord call is answered here with ret 1 and the file
                        // name once recording really starts.
                        JsonParams json = new JsonParams();
                        json.put(RET_KEY, 1);
                        json.put("filename", filename);
                        jsCallback.onResult(JsonUtil.toJSONString(json));
                    }
                });
            }
        });

        webView.registerHandler("stopRecord", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // The JsCallback goes to the recorder, which sends the reply itself.
                AudioRecordUtil.getInstance(RecodeVoiceWebViewAct.this).stopRecording(jsCallback);
            }
        });

        webView.registerHandler("startSaveFile", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                json.getInteger("useHub").intValue();
                final String filename = json.getString("filename");
                // The recorder uploads the named file and replies to the page through the passed
                // callback.
                AudioRecordUtil.getInstance(RecodeVoiceWebViewAct.this).uploadAudio(filename, jsCallback);
            }
        });


        webView.registerHandler("playRecord", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                String filename = json.getString("filename");
                // The file name is only checked for presence; the recorder's playAudio takes no
                // path.
                if (TextUtils.isEmpty(filename)) {
                    replyResultWithText(jsCallback, true, false);
                    return;
                }
                AudioRecordUtil.getInstance(RecodeVoiceWebViewAct.this).playAudio();
                replyResultWithText(jsCallback, true, true);
            }
        });


        webView.registerHandler("stopPlayRecord", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                AudioRecordUtil.getInstance(RecodeVoiceWebViewAct.this).startPlayback();
                JsonParams json = new JsonParams();
                json.put(RET_KEY, 1);
                jsCallback.onResult(JsonUtil.toJSONString(json));
            }
        });

        webView.registerHandler("shareContent", new BridgeHandler() {
            @Override
            public void handle(String data, final JsCallback jsCallback) {
                Log.d(TAG, "@@--> shareContent: " + data);
                JsonParams json = JsonUtil.parseObject(data);
                String title = json.getString("title");
                String url = json.getString("url");
                String content = json.getString("content");
                int type = json.getIntValue("type");
                String imageUrl = json.getString("typeUrl");

                // The platform is saved in the field before shareByType runs, because shareUmeng
                // reads it from there.
                platform = json.getString("platform");
                shareByType(type, imageUrl, title, url, content, jsCallback);

            }
        });

        webView.registerHandler("jumpMagicPoetry", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                int type = JsonUtil.parseObject(data).getInteger("magicPoetryType");

                String params;
                // Both branches build the same pipe-separated game parameter of prefix, user id,
                // avatar, name and a sex flag that is 1 only for "男"; they differ only in the
                // final code.
                if (type == 1) {
                    params = "MoFang" + "|" + userInfo.getUserId() + "|" + userInfo.getAvatar() + "|" + userInfo.getTrueName() + "|" + (!userInfo.getSex().equals("男") ? "0" : "1") + "|EnterDungeon:17:100015";
                } else {
                    params = "MoFang" + "|" + userInfo.getUserId() + "|" + userInfo.getAvatar() + "|" + userInfo.getTrueName() + "|" + (!userInfo.getSex().equals("男") ? "0" : "1") + "|EnterDungeon:17:100016";
                }


                // Set before navigating so the page reloads when the user returns from the game.
                needReload = true;
                ARouter.getInstance().build("/tbkt/GameActivity").withString("param", params).withInt("gameEnum", GameEnum.INCLASS_KS.getValue()).navigation();
            }
        });

        webView.registerHandler(jumpToGameAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Builds "Manor|<user id>|1" when isMail() is true and "Manor|<user id>|2"
                // otherwise.
                String gameParam = String.format("Manor|%s|%s", UserStore.getUserId(mAppContext),
                        userInfo.isMail() ? 1 : 2);
                ARouter.getInstance().build("/tbkt/GameActivity").withString("param", gameParam).navigation();
            }
        });

        webView.registerHandler("showLoadingHub", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // The raw data string is shown as the loading text; the same holds for the three
                // toast handlers below, and all of them reply success.
                showLoading(data);
                replyResult(jsCallback, true);
            }
        });
        webView.registerHandler("showSuccessHub", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                showToast(ToastUtils.ToastType.SUCCESS, data);
                replyResult(jsCallback, true);

            }
        });
        webView.registerHandler("showMessageHub", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                showToast(ToastUtils.ToastType.TEXT, data);
                replyResult(jsCallback, true);
            }
        });
        webView.registerHandler("showFailureHub", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                showToast(ToastUtils.ToastType.ERROR, data);
                replyResult(jsCallback, true);
            }
        });
        webView.registerHandler("hiddenHub", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                hideLoading();
                replyResult(jsCallback, true);
            }
        });

        //更新左上角点击事件
        webView.registerHandler("updateNavLeftBtn", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                JsonParams json = JsonUtil.parseObject(data);
                // The function and tag are kept for goBack, which calls the function only when the
                // tag is 1.
                navLeftFunc = json.getString("fuc");
                navLeftTag = json.getInteger("tag");
                replyResult(jsCallback, true);
            }
        });
        webView.registerHandler("popBoard", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // finish releases recorder, player, timer and engine before closing.
                finish();
            }
        });
        webView.registerHandler("jumpLogin", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback callBackFunction) {
                if (accountService != null) {
                    accountService.openRegister(RecodeVoiceWebViewAct.this);
                }
            }
        });

        webView.registerHandler("CopyJumpFunction", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback callBackFunction) {
                JsonParams json = JsonUtil.parseObject(s);
                String copyContent = json.getString("copyContent");
                String jumpUrl = json.getString("jumpUrl");
                // The text is copied before the URL opens, so the copy happens even when no app
                // can open the URL.
                copyToClipboard(copyContent);
                jumpToUrl(jumpUrl);
            }
        });
        webView.registerHandler("copyFunction", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback callBackFunction) {

                String copyContent = JsonUtil.parseObject(s).getString("copyContent");
                copyToClipboard(copyContent);
            }
        });

        webView.registerHandler("obtainLastTimeUserId", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback callBackFunction) {
                JsonParams json = new JsonParams();
                // Reports the stored last-time user id together with the visitor state key.
                json.put(USER_ID_KEY, UserStore.getLastTimeUserId());
                json.put(E_PROFILE_STATE_KEY,
                        UserStore.isWhereFromVisitor(mAppContext) ? ESTATE_PUPIL_VALUE : ESTATE_TEACHER_VALUE);
                callBackFunction.onResult(JsonUtil.toJSONString(json));
            }
        });

        webView.registerHandler("cleanLastTimeUserId", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback callBackFunction) {
                // Clears the stored id without replying to the page.
                UserStore.clearLastTimeUserId();
            }
        });

        //显示分享页
        webView.registerHandler("showShareElasticLayer", new BridgeHandler() {
            @Override
            public void handle(String json, JsCallback jsCallback) {
                // Opens the share dialog; when the user picks a platform the page is asked for the
                // share data.
                showShareElasticLayer(json);
            }
        });

        //发起评测时
        webView.registerHandler("evaluatingToConfigure", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                JsonParams jsonParams = JsonUtil.parseObject(s);
                // The flag arrives as a number and only 1 turns the raw result JSON on.
                int returnEvaDic = jsonParams.getInteger("isReturnEvaluatingResutDic");
                returnEvaluatingDic = returnEvaDic == 1;
                // The response lands in HttpApiCallback with action 3008, which stores the
                // settings and runs initEvaluation if the engine isn't ready; an error also runs
                // initEvaluation, and this JsCallback is never answered.
                apiClient.getWorkVoiceSDK(TAG, Subject.CHINESE.getValue(), userInfo.getUserId(),
                        new TypeToken<ApiResponseInfo<WorkVoiceSDK<WarrantEntity>>>() {
                        },
                        new HttpApiCallback<WorkVoiceSDK<WarrantEntity>>(3008, null));
            }
        });

        //评测startRecord
        webView.registerHandler("evaluatingStartRecord", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                //保存js需要的返回值字段
                evaluatingWebInfo = JsonUtil.parseObject(s, EvaluatingWebInfo.class);
                // Starts only when the start data parsed and the engine reported ready; otherwise
                // the engine is prepared again and the page is told initialisation failed, so it
                // can retry.
                if (evaluatingWebInfo != null && evaluatingSuccess) {
                    // maxTime is in seconds: 60 gives a 60000 ms engine limit and a 60000 ms
                    // countdown ticking each second.
                    evaluationConfig.setDuration(evaluatingWebInfo.getMaxTime() * 1000);
                    if (evaluatingWebInfo.getTestCoreType() == 0) {
                        // A core type of 0 is treated as 4, which makes startEvaluation strip
                        // bracketed notes from the text.
                        evaluatingWebInfo.setTestCoreType(4);
                    }
                    replyResult(jsCallback, true);
                    startCountDown(evaluatingWebInfo.getMaxTime() * 1000, 1000L);
                    startEvaluation(evaluatingWebInfo.getRecordContent(), evaluatingWebInfo.getTestCoreType());
                    callbackWithMessage(evaluatingWebInfo.getEvaluatingStartUpCompletion(), true, "评测开始");
                } else {
                    initEvaluation();
                    replyResult(jsCallback, false);
                    callbackWithMessage(evaluatingWebInfo.getEvaluatingStartUpCompletion(), false, "初始化失败");
                }
            }
        });

        //评测 stopRecord
        webView.registerHandler("evaluatingStopRecord", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                // Replies before stopping; the score arrives later through the engine callback and
                // handleEvaluationResult.
                replyResult(jsCallback, true);
                stopEvaluating();
                cancelCountDown();
            }
        });

        //子评测 playRecord
        webView.registerHandler("evaluatingPlayRecord", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                JsonParams jsonParams = JsonUtil.parseObject(s);
                String filename = jsonParams.getString("filename");
                String fuc = jsonParams.getString("recordPlayComplete");
                // The page's recordPlayComplete function is called with "1" when playback ends.
                playAudio(filename, fuc);
                replyResult(jsCallback, true);
            }
        });

        webView.registerHandler("evaluatingStopPlayRecord", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                stopPlayAudio();
                replyResult(jsCallback, true);
            }
        });

        webView.registerHandler("evaluatingStartSaveFile", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                showLoading("评测结果上传中...");
                JsonParams jsonParams = JsonUtil.parseObject(s);
                String filename = jsonParams.getString("filename");
                // Uploads through fileApiClient; FileUploadCallback hides this dialog and replies
                // with the file URL.
                uploadAudio(filename, jsCallback);
            }
        });

        webView.registerHandler("gotoGoodFriendListPage", new BridgeHandler() {
            @Override
            public void handle(String s, JsCallback jsCallback) {
                try {
                    // Replies success only when the topic service is present and opening it did
                    // not throw.
                    if (topicService != null) {
                        topicService.openTopic(RecodeVoiceWebViewAct.this, FollowType.ATTENTION.getValue());
                        replyResult(jsCallback, true);
                    } else {
                        replyResult(jsCallback, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    replyResult(jsCallback, false);
                }
            }
        });

        webView.registerHandler(jumpToWechatAppletAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Empty data is ignored, and a missing WeChat app only shows a warning toast.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (!DensityUtils.isAppInstalled(RecodeVoiceWebViewAct.this, "com.tencent.mm")) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_wechat_no_install));
                    return;
                }
                try {
                    JsonParams json = JsonUtil.parseObject(data);
                    final String appId = json.getString("appId");
                    final String path = json.getString("path");
                    final int miniProgramType = json.getIntValue("miniprogramType");
                    // WeChat is brought up first and the mini program request goes out one second
                    // later on the main looper, using the app's own WeChat app id from
                    // ShareConfig; any exception is dropped.
                    Intent intent = mAppContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    mAppContext.startActivity(intent);
                    Handler mHandler = new Handler(getMainLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IWXAPI api = WXAPIFactory.createWXAPI(mAppContext, ShareConfig.getInstance().getWechatAppId());
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = appId; // 填小程序原始id
                            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    }, 1000L);

                } catch (Exception e) {
                }
            }
        });

        webView.registerHandler(jumpMengmiAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (mmzyService != null) {
                    // Opens the target screen with fixed arguments 0 and false.
                    mmzyService.openMmzy(RecodeVoiceWebViewAct.this, 0, false);
                }
            }
        });

        // The remaining handlers are registered through the helper methods above.
        registerChineseEditionHandler();
        registerVipHandler();
        registerMarkBackHandler();
        registerLoginHandler();
        registerMembershipHandler();
        registerWebPlayHandler();
        registerNavInfoHandler();
        registerHttpApiHandler();
        registerSelectImageHandler();
        registerJumpHomeHandler();
        registerSynchronousClassroomHandler();
        registerSubjectClassHandler();
        registerSynchronousDetailHandler();
        registerSpokenEnglishHandler();
        registerSpokenDetailHandler();
        registerTopicListHandler();
        registerTopicDetailHandler();
        registerLookPictureHandler();
        registerDownloadHandler();

        // Sets the right nav button from the page's JSON: an empty title hides it, and type 1
        // restyles it as a 60 by 28 dp rounded button with 15 sp text; other types leave any
        // earlier styling in place.
        webView.registerHandler(updateNavRightBtnAction, new BridgeHandler() {
            @Override
            public void handle(String json, JsCallback jsCallback) {
                try {
                    //{"title":"回放页面","fuc":"restartAnimation","jsonStr":"","tag":1,"type":0}
                    JsonParams jsonParams = JsonUtil.parseObject(json);
                    String title = jsonParams.getString("title");
                    navRightFunc = jsonParams.getString("fuc");
                    navRightTag = jsonParams.getInteger("tag");
                    int type = jsonParams.getInteger("type");
                    navRightType = jsonParams.getInteger("retainFun");
                    if (TextUtils.isEmpty(title)) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(title);
                    }
                    if (type == 1) {
                        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(mAppContext, 28.0F);
                        layoutParams.width = DensityUtils.dp2px(mAppContext, 60.0F);
                        rightButton.setLayoutParams(layoutParams);
                        rightButton.setGravity(Gravity.CENTER);
                        rightButton.setTextSize(15);
                        rightButton.setBackgroundResource(R.drawable.homework_bg_solid_00cd86_radius_14);
                    }

                    // Success is sent only after every field was read; a parse error logs and
                    // replies false instead.
                    replyResult(jsCallback, true);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    replyResult(jsCallback, false);
                }

            }
        });
        webView.registerHandler("redirectTo", new BridgeHandler() {
            @Override
            public void handle(String json, JsCallback jsCallback) {
                Log.d(TAG, json);
                try {
                    JsonParams jsonParams = JsonUtil.parseObject(json);
                    String router = jsonParams.getString("router");

                    JsonParams other = jsonParams.getJSONObject("param");
                    // The router string is matched by substring in order, so a value containing
                    // "chinese" joins the classroom even if it also contains "read"; the page is
                    // answered only on an exception.
                    if (router.contains("chinese")) {
                        if (classroomService != null) {
                            classroomService.joinClassroom(RecodeVoiceWebViewAct.this, other.getString("bookClassId"), other.getInteger("gradeId"));
                        }
                    } else if (router.contains("oralplayground")) {
                        RxBus.getInstance().post(89, "口算游乐场");
                    } else if (router.contains("read")) {
                        RxBus.getInstance().post(89, "经典诵读");
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    replyResult(jsCallback, false);
                }

            }
        });

        webView.registerHandler(jumpAppTabCloudStudyAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Starts the main screen with index 1 here and index 3 in the next handler.
                mainService.startMainActivity(RecodeVoiceWebViewAct.this, null, 1);
            }
        });
        webView.registerHandler(jumpAppTabMineAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                mainService.startMainActivity(RecodeVoiceWebViewAct.this, null, 3);
            }
        });


        webView.registerHandler(jumpOralArithmeticAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (zensadexService != null) {
                    // Opens the detail screen with a fixed subject and title string.
                    zensadexService.openZensadexDetail(RecodeVoiceWebViewAct.this, "数学|口算游乐场");
                }

            }
        });

        webView.registerHandler(jumpUserInfoAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Visitors are sent to registration; signed-in users see their profile.
                if (!UserStore.isWhereFromVisitor(mAppContext)) {
                    if (accountService != null) {
                        accountService.openUserInfo(RecodeVoiceWebViewAct.this);
                    }
                } else {
                    if (accountService != null) {
                        accountService.openRegister(RecodeVoiceWebViewAct.this);
                    }
                }

            }
        });

        webView.registerHandler(jumpErrorBookAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                final String subject = JsonUtil.parseObject(data).getString("subjectType");
                if (!StringUtils.isEmpty(subject)) {
                    if (homeworkService != null) {
                        // The classroom lookups and the homework call run on a background task;
                        // "英语" and "数学" select their own tag and lookup, and any other subject is
                        // treated as Chinese.
                        TaskExecutor.getInstance().runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                String bookClassId;
                                int tag;
                                if (subject.equals("英语")) {
                                    tag = Subject.ENG.getValue();
                                    bookClassId = classroomService.getClassroomStatus(mAppContext,
                                            UserStore.getUserId(mAppContext)
                                            , UserStore.getYoukeSelectGrade());
                                } else if (subject.equals("数学")) {
                                    tag = Subject.MATH.getValue();
                                    bookClassId = classroomService.getClassroomName(mAppContext,
                                            UserStore.getUserId(mAppContext)
                                            , UserStore.getYoukeSelectGrade());
                                } else {
                                    tag = Subject.CHINESE.getValue();
                                    bookClassId = classroomService.getClassroomTitle(mAppContext,
                                            UserStore.getUserId(mAppContext)
                                            , UserStore.getYoukeSelectGrade());
                                }
                                // The grade name comes from the stored selected grade and is null
                                // for grades outside 1 to 6.
                                homeworkService.openHomeworkDetail(RecodeVoiceWebViewAct.this, tag, bookClassId, getGradeName(UserStore.getYoukeSelectGrade()));
                            }
                        });

                    }
                }
            }
        });

        webView.registerHandler(jumpMyMedalAction, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {

                if (medalService != null) {
                    // Opens the medal screen when the medal service is injected.
                    medalService.openMedals(RecodeVoiceWebViewAct.this);
                }
            }
        });

        // Runs last, so the wrapper wraps whatever chrome client is set by this point.
        setupWebChromeClient();
    }

    /**
     * Builds the engine config for the current user with a 90 second default length, then creates
     * the engine and prepares it; only a completed prepare sets evaluatingSuccess, which
     * evaluatingStartRecord waits for.
     */
    public final void initEvaluation() {
        evaluationConfig = new ConfigParam()
                .setContext(mAppContext.getApplicationContext())
                .setAudioDir(StoragePaths.getStoragePath(mAppContext, "medias/audio/temp/"))
                .setUserId(UserStore.getUserId(mAppContext))
                .setChild(1)
                .setLogEnable(CommonConfig.isDebugEnv())
                .setDuration(90 * 1000L) //用于设置录音超时时间
                .setLogDir(StoragePaths.getStoragePath(mAppContext, "logs/"));
        // The warrant from the fetched engine settings is used when evaluatingToConfigure got a
        // response.
        if (workVoiceSdk != null) {
            evaluationConfig.setWarrantEntity(workVoiceSdk.getParameter());
        }

        (evaluationSdk = EvaluatorFactory.create(EvaluationLanguage.CHINESE, EngineType.SINGSOUND.getType(), EngineType.SINGSOUND.getType(), evaluationConfig))
                .init(new LoadingListener() {
                    @Override
                    public void onLoadingEnd() {
                        hideLoading();
                    }

                    @Override
                    public void onLoadingStart() {
                        showLoading(mAppContext.getString(R.string.homework_evaluation_action));
                    }
                })
                .prepareEngine(new UploadCallback() {
                    // A failed prepare leaves evaluatingSuccess false, so the next start attempt
                    // prepares again.
                    @Override
                    public void onComplete() {
                        hideLoading();
                        evaluatingSuccess = true;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int i, String message) {
                        evaluatingSuccess = false;
                    }
                });
    }

    /**
     * Registers a finish listener that calls the page function with "1", then plays the given
     * path.
     */
    public final void playAudio(String audioPath, final String fuc) {
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        if (AudioPlayer.getInstance() != null) {
            //监控播放完成
            audioPlayer.setListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onFinish() {
                    callJavascript(fuc, "1");
                }

                @Override
                public void onProgress(int duration, int progress) {

                }

                @Override
                public void onTick(MediaPlayer mediaPlayer) {
                }
            });
        }
        audioPlayer.playPath(audioPath);
    }

    /**
     * Builds a timer only when none exists, so the length given here applies only after
     * cancelCountDown has cleared the previous one.
     */
    public final void startCountDown(long countTime, long tickTime) {
        if (countDownTimer == null) {
            countDownTimer = new RecordCountDownTimer(countTime, tickTime);
        }
        countDownTimer.start();
    }

    /**
     * Drives recordDuration while scoring runs and tells the page when maxTime is reached.
     */
    public class RecordCountDownTimer extends CountDownTimer {
        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sends ret 1 with the timeout message to the page's max-time function; the engine
            // itself is not stopped here.
            callbackWithMessage(evaluatingWebInfo.getMaxTimeStopRecordCompletion(), true, "超时开始评测");
        }

        @Override
        public void onTick(long leftTime) {
            // Elapsed time is maxTime in milliseconds minus what is left: with maxTime 60 and
            // 45000 ms left, recordDuration becomes 15000.
            recordDuration = (evaluatingWebInfo.getMaxTime() * 1000 - leftTime);
        }
    }

    /**
     * Stops the timer and nulls it so the next start creates a fresh one with its own length.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Starts scoring the given text; results go to handleEvaluationResult, while an engine error
     * only hides the loading dialog and the page hears nothing.
     */
    public final void startEvaluation(String recordContent, int testCoreType) {
        if (evaluationSdk == null) {
            return;
        }
        String destContent = recordContent;
        if (testCoreType == 4) {
            try {
                // Strip bracketed notes (round, square, curly and full-width brackets) before evaluation
                Pattern pattern = Pattern.compile("(\\(.*?\\))?(\\[.*?\\])?(\\{.*?\\})?(\uff08.*?\uff09)?");
                Matcher matcher = pattern.matcher(recordContent);
                destContent = matcher.replaceAll("");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The core type goes onto the shared config right before start, after
        // evaluatingStartRecord set the duration.
        evaluationConfig.setCoreType(testCoreType);
        evaluationSdk.start(destContent, new EvaluationCallback() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onResult(EvaluationResultDto resultDto) {
                handleEvaluationResult(resultDto);

            }

            @Override
            public void onEvaluationError(int i, String s) {
                hideLoading();
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
    }

    /**
     * Calls the page function with ret 1 or 0 and the message under msg.
     */
    public final void callbackWithMessage(String fuction, boolean isSuccess, String message) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("ret", isSuccess ? 1 : 0);
        jsonParams.put("msg", message);
        callJavascript(fuction, JsonUtil.toJSONString(jsonParams));
    }

    /**
     * Stops and then releases the shared player.
     */
    public final void stopPlayAudio() {
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().release();
        }
    }

    /**
     * The scoring dialog stays up until handleEvaluationResult hides it, or an engine error does.
     */
    public final void stopEvaluating() {
        showLoading(getString(R.string.homework_check_and_score), false);
        if (evaluationSdk != null) {
            evaluationSdk.stop();
        }
    }

    /**
     * Wraps the single path in a list and uploads it with the user's school code and id; the reply
     * goes to the given JsCallback.
     */
    public final void uploadAudio(String audioPath, JsCallback jsCallback) {
        List<String> localPaths = new ArrayList<>();
        localPaths.add(audioPath);
        fileApiClient.uploadFiles(TAG, UploadType.FILE, localPaths, userInfo.getSchoolCode(), userInfo.getUserId(), "", new FileUploadCallback(jsCallback));
    }

    /**
     * Replies to the page's save-file call: ret 1 with the first returned URL, or an empty string
     * when none came back; on failure a toast plus ret 0 with the server message.
     */
    public class FileUploadCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {
        public JsCallback callback;

        public FileUploadCallback(JsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            hideLoading();
            List<String> urls = response.getValue();
            JsonParams json = new JsonParams();
            json.put(RET_KEY, 1);
            json.put("msg", "文件上传成功");
            json.put("url", urls != null && urls.size() > 0 ? urls.get(0) : "");
            callback.onResult(JsonUtil.toJSONString(json));
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMessage) {
            hideLoading();
            showToast("文件上传失败:" + errorMessage);
            JsonParams json = new JsonParams();
            json.put(RET_KEY, 0);
            json.put("msg", "文件上传失败:" + errorMessage);
            callback.onResult(JsonUtil.toJSONString(json));
        }

        @Override
        public void onProgress(long uploadedBytes, long totalBytes) {
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * Sends an HTTP request the page describes and returns the result to the page's own success or
     * failure function.
     */
    public <V> void requestHttpApi(final String json) {
        TaskExecutor.getInstance().runTask(new BackgroundTask<KeHouH5>() {

            @Override
            public KeHouH5 doInBackground() {
                KeHouH5 addHttpApiJson = null;
                try {
                    // Parse errors are logged and null is returned, in which case onSuccess does
                    // nothing and the page gets no answer.
                    addHttpApiJson = JsonUtil.parseObject(json, KeHouH5.class);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }

                return addHttpApiJson;
            }

            @Override
            public void onSuccess(final KeHouH5 addHttpApiJson) {

                if (addHttpApiJson != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(addHttpApiJson.getUrl());
                    final String jsonString = addHttpApiJson.getParams().getJson();
                    // Missing params JSON or a missing URL also ends the request without any
                    // answer to the page.
                    if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(addHttpApiJson.getUrl())) {
                        return;
                    }

                    final HashMap<String, String> params = new HashMap<>();
                    // For GET the JSON goes into the query: a URL with no "?" gets "?json=...",
                    // one ending in "?" gets "json=..." directly, and one with a query gets
                    // "&json=..."; other methods send it as the json form field.
                    if (addHttpApiJson.isGetHttp()) {
                        if (!sb.toString().contains("?")) {
                            sb.append("?");
                        } else if (!sb.toString().endsWith("?")) {
                            sb.append("&");
                        }
                        sb.append("json=").append(Uri.encode(jsonString));
                    } else {
                        params.put("json", addHttpApiJson.getParams().getJson());
                    }

                    // The response is handled by HttpApiCallback with action 3009 and the parsed
                    // request, so the reply knows which page functions to call.
                    new app.request.ApiClient().sendRequest(TAG, addHttpApiJson.getMethod(),
                            sb.toString(),
                            params, new TypeToken<ApiResponseInfo<V>>() {
                            }, new HttpApiCallback<V>(3009, addHttpApiJson));

                }
            }
        });

    }

    /**
     * Shared response handler: action 3009 forwards a page's HTTP request result to the page, and
     * 3008 stores the engine settings; both show a loading dialog on start and hide it when done.
     */
    public class HttpApiCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int action;
        public KeHouH5 addHttpApiJson;

        public HttpApiCallback(int action, KeHouH5 addHttpApiJson) {
            this.action = action;
            this.addHttpApiJson = addHttpApiJson;
        }


        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            hideLoading();
            if (action == 3009) {
                sendHttpApiSuccess(addHttpApiJson, response);
            } else if (action == 3008) {
                try {
                    // A failed cast is logged and leaves the previous settings, so the null check
                    // below may still see older values.
                    workVoiceSdk = (WorkVoiceSDK<WarrantEntity>) response.getValue();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }


                if (workVoiceSdk != null) {
                    // An isOffChildEvaluation of 0 turns child mode on; engine types, upload types
                    // and the warrant are stored in AuthStore for the evaluation code.
                    AuthStore.setChild(workVoiceSdk.getIsOffChildEvaluation() == 0);
                    AuthStore.setEnglishEngineType(workVoiceSdk.getVoiceSDK());
                    AuthStore.setChineseEngineType(workVoiceSdk.getChineseVoiceSDK());
                    AuthStore.setUploadTypes(workVoiceSdk.getSDKAudioUrlUpload());
                    WarrantEntity warrantEntity = workVoiceSdk.getParameter();
                    if (warrantEntity != null) {
                        AuthStore.saveWarrant(warrantEntity);
                    }
                    // The engine is only prepared again when it isn't ready yet, now with the
                    // fetched warrant in its config.
                    if (!evaluatingSuccess) {
                        initEvaluation();
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMessage) {
            hideLoading();
            if (action == 3009) {
                sendHttpApiFailure(addHttpApiJson, "errorCode:" + errorCode +
                        "/errorDetail:" + errorDetail + "/errorMsg" + errorMessage);
            } else if (action == 3008) {
                // Without settings the engine is still prepared, with the config lacking a warrant
                // unless an earlier response provided one.
                if (!evaluatingSuccess) {
                    initEvaluation();
                }
            }

        }

        @Override
        public void onStart() {
            showLoading("获取配置中");
        }
    }

    /**
     * Calls the page's succeedFuc with ret 1, the request tag and data: resultType 0 sends the
     * response as parsed JSON, 1 sends it as a JSON string, and any other type sends no data.
     */
    public void sendHttpApiSuccess(KeHouH5 addHttpApiJson, ApiResponseInfo<?> response) {
        try {
            JsonParams json = new JsonParams();
            json.put("ret", 1);
            json.put("msg", "成功");
            json.put("tag", addHttpApiJson.getTag());
            //数据
            if (addHttpApiJson.getResultType() == 0) {
                Object value = response;
                json.put("data", JsonUtil.parse(JsonUtil.toJSONString(value)));
            } else if (addHttpApiJson.getResultType() == 1) {
                json.put("data", JsonUtil.toJSONString(response));
            }
            webView.loadUrl("javascript:" + addHttpApiJson.getSucceedFuc() + "(" + json + ")");

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Calls the page's failedFuc with ret 0, the tag and the combined error text; any exception is
     * ignored.
     */
    public void sendHttpApiFailure(KeHouH5 addHttpApiJson, String msg) {
        try {
            JsonParams json = new JsonParams();
            json.put("ret", 0);
            json.put("msg", "失败");
            json.put("tag", addHttpApiJson.getTag());
            json.put("data", msg);
            webView.loadUrl("javascript:" + addHttpApiJson.getFailedFuc() + "(" + json + ");");
        } catch (Exception e) {
        }
    }

    public void copyToClipboard(String value) {
        DensityUtils.copyToClipboard(mAppContext, value);
    }

    /**
     * Reports a usage record for the user only when a module type came with the intent.
     */
    public final void reportOpenRecord() {
        if (StringUtils.isEmpty(moduleType)) {
            return;
        }
        StatisticsManager.getInstance(mAppContext).reportUsage(UserStore.getUserId(mAppContext), moduleType);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection and the API client come before super.initView, so both are set when the base
        // class setup runs.
        RouterNavigator.injectParams(this);
        apiClient = ApiClient.getInstance();
        super.initView(savedInstanceState);
        boolean isNeedAudioPermission = getIntent().getBooleanExtra(NEED_AUDIO_PERMISSION_EXTRA, false);
        modulePath2 = getIntent().getStringExtra(EXTRA_MODULE_PATH);
        moduleType = getIntent().getStringExtra(EXTRA_MODULE_TYPE);
        BadgeUtil.setBadgeCount(mAppContext, DEFAULT_TYPE);
        userInfo = UserStore.getUserInfo(mAppContext);
        fileApiClient = ApiClient.getInstance();
        // With the audio flag set, microphone permission is requested right away, before the page
        // asks.
        if (isNeedAudioPermission) {
            requestPermissionByCode(1010);
        }
        // Visitors have their current user id saved as the last-time id that obtainLastTimeUserId
        // later returns.
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            UserStore.saveLastTimeUserId(UserStore.getUserId(mAppContext));
        }
        clearModuleCache();
        reportOpenRecord();
        // The receiver shows a toast when a downloadFile download completes.
        BroadcastReceiver onComplete = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(onComplete, intentFilter);
        // Keeps the screen on during recording and playback; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A file chooser result returns early so the share and photo handling below never sees it.
        if (requestCode == 1006) {
            if (filePathCallback == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] result = null;

                // A single pick arrives as getData and a multiple pick as ClipData, so choosing
                // three files gives a three-item array; a cancel with no data sends null, which
                // tells the page no file was chosen.
                if (data != null && data.getData() != null) {
                    result = new Uri[]{data.getData()};
                } else if (data != null && data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    final int N = clipData.getItemCount();
                    result = new Uri[N];
                    for (int i = 0; i < N; i++) {
                        result[i] = clipData.getItemAt(i).getUri();
                    }
                }

                filePathCallback.onReceiveValue(result);
            }
            filePathCallback = null;
            return;
        } else if (requestCode == 16061 && !EasyPermissions.hasPermissions(mAppContext, AppConstants.STORAGE_AUDIO_PERMISSIONS)) {//用户拒绝了权限
            if (permissionCallback != null) {
                JsonParams json = new JsonParams();
                json.put(RET_KEY, 0);
                int resId = R.string.share_unauthorized;
                json.put("code", 1);
                json.put("msg", getString(resId));
                permissionCallback.onResult(JsonUtil.toJSONString(json));
            }
        }

        if (data == null) {
            return;
        }
        // Results with data also go to the Umeng share API so share flows that use an activity
        // result can finish.
        UMShareAPI umShareApi = UMShareAPI.get(this);
        umShareApi.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1019) {
            @SuppressWarnings("unchecked")
            ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result2");
            if (images != null && images.size() > 0) {
                uploadImages(images, userInfo.getSchoolCode(), userInfo.getUserId());
            }
        }
    }

    /**
     * Compresses the picked images into the temp image folder, records their paths and uploads
     * through SubmitDataCallback; an empty or null list does nothing.
     */
    public void uploadImages(final ArrayList<Image> images, final String schoolCode, final String userId) {
        final List<String> imagePaths = new ArrayList<>();
        if (images == null || images.size() == 0) {
            return;
        }
        ArrayList<String> localPaths = new ArrayList<>();
        for (Image image : images) {
            localPaths.add(image.getPath());
        }
        showLoading(getString(R.string.common_image_compressing));
        ImageCompressor.with(this, StoragePaths.getStoragePath(this, "medias/image/temp/"))
                .load(localPaths)
                .launch(new ImageCompressor.CompressCallback() {

                    @Override
                    public void onSuccess(List<File> compressFiles) {
                        hideLoading();
                        for (Image image : images) {
                            try {
                                // compressFiles is read by each image's position in the input
                                // list; an index out of range is logged and that image is skipped.
                                image.setCompressPath(compressFiles.get(images.indexOf(image)).getPath());
                                imagePaths.add(compressFiles.get(images.indexOf(image)).getPath());

                            } catch (Exception e) {
                                Log.d(TAG, Log.getStackTraceString(e));
                            }
                        }
                        // Paths are recorded before uploading, in both the success and error
                        // branches.
                        collectImagePaths(images);
                        apiClient.uploadFiles(TAG, UploadType.FILE, imagePaths, schoolCode, userId, "", new SubmitDataCallback());
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, Log.getStackTraceString(error));
                        hideLoading();
                        collectImagePaths(images);
                        apiClient.uploadFiles(TAG, UploadType.FILE, imagePaths, schoolCode, userId, "", new SubmitDataCallback());
                    }
                });

    }

    /**
     * Adds each original path and, when present, the compressed path to selectedImagePaths; a
     * duplicate path is kept once by the set.
     */
    public final void collectImagePaths(ArrayList<Image> images) {
        if (null != images && images.size() > 0) {//添加图片，可回收
            for (Image image : images) {
                selectedImagePaths.add(image.getPath());
                if (!TextUtils.isEmpty(image.getCompressPath())) {
                    selectedImagePaths.add(image.getCompressPath());
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Undoes the keep-screen-on flag from initView and stops the module duration tracking and
        // statistics polling.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!StringUtils.isEmpty(modulePath2)) {
            LogDurationTracker.getInstance().stopAndUpload();
        }
        if (selectedImagePaths != null) {
            selectedImagePaths.clear();
            selectedImagePaths = null;
        }
        clearSelectedImages();
        StatisticsManager.getInstance(mAppContext).stopPolling();
        super.onDestroy();
    }

    public final void clearSelectedImages() {
        ServiceLauncher.deleteBasicData(this, selectedImagePaths);
        if (selectedImagePaths != null) {
            selectedImagePaths.clear();
        }
    }

    @Override
    public String getBlackListSource() {
        // Every bridge handler name registered in this class appears in this pipe-separated list.
        return "requestPermission" +
                "|startRecord" +
                "|stopRecord" +
                "|startSaveFile" +
                "|playRecord" +
                "|stopPlayRecord" +
                "|shareContent" +
                "|updateNavBarStatus" +
                "|getUserInfo" +
                "|showLoadingHub" +
                "|showSuccessHub" +
                "|showMessageHub" +
                "|showFailureHub" +
                "|hiddenHub" +
                "|jumpMagicPoetry" +
                "|updateNavLeftBtn" +
                "|popBoard" +
                "|jumpLogin" +
                "|CopyJumpFunction" +
                "|copyFunction" +
                "|obtainLastTimeUserId" +
                "|cleanLastTimeUserId" +
                "|showShareElasticLayer" +

                "|evaluatingToConfigure" +
                "|evaluatingStartRecord" +
                "|evaluatingStopRecord" +
                "|evaluatingPlayRecord" +
                "|evaluatingStopPlayRecord" +
                "|evaluatingStartSaveFile" +
                "|gotoGoodFriendListPage" +
                "|chineseReadGuidanceEditionCode" +
                "|openVip" +
                "|markBackActionToPage" +
                "|jumpLogin" +
                "|jumpMembershipCenter" +
                "|redirectTo" +
                "|jumpWebPlayViewController" +
                "|updateNavInfo" +
                "|appHttpApi" +
                "|selectImage" +
                "|jumpToGame" +
                "|jumpAppTabHome" +
                "|jumpSynchronousClassroom" +
                "|jumpSynchronousClassroomSubjectClass" +
                "|jumpSynchronousClassroomDetail" +
                "|jumpSpokenEnglish" +
                "|jumpSpokenEnglishDetail" +
                "|jumpTopicList" +
                "|jumpTopicDetail" +
                "|lookBigPicture" +
                "|downloadFile" +
                "|updateNavRightBtn" +
                "|jumpMengmi" +
                "|jumpToWechatApplet" +
                "|jumpAppTabCloudStudy" +
                "|jumpAppTabMine" +
                "|jumpOralArithmetic" +
                "|jumpUserInfo" +
                "|jumpErrorBook" +
                "|jumpMyMedal";
    }

    @Override
    public String getWhiteListSource() {
        // Page function names this class calls: apiReady and actOnRestart, plus the share data and
        // result function names.
        return "apiReady|actOnRestart" +
                "|shareDataFun|shareResultFun" +
                "";
    }

    @Override
    public int[] getCodeArray() {
        return new int[]{0, 0, 2, 2};
    }

    /**
     * Reads the page's two function names and opens the share dialog with an empty bean, which
     * WebShareListener fills from page data once a platform is picked.
     */
    public final void showShareElasticLayer(String json) {
        JsonParams jsonParams = JsonUtil.parseObject(json);
        final String obtainFuc = jsonParams.getString("obtainShareDataFun");
        final String resultFuc = jsonParams.getString("shareResultFun");
        final ShareDialog shareDialog = new ShareDialog();
        final ShareBean shareBean = new ShareBean();
        shareDialog.setActivity(this).setShareBean(shareBean).setListener(new WebShareListener(this, resultFuc, obtainFuc, shareDialog, shareBean)).showShareDialog();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground so audio doesn't keep playing in
        // the background.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Tells the page the screen came back, but only once the bridge has been marked ready.
        if (apiReady) {
            callJavascript("actOnRestart", "1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once after a flagged game jump and only while the WebView exists.
        if (needReload && webView != null) {
            needReload = false;
            webView.reload();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Success needs every permission in the audio set granted, since only the count of granted
        // permissions is compared with the set's size.
        if (requestCode == 1010 && perms.size() == AppConstants.STORAGE_AUDIO_PERMISSIONS.length) {//用户已授权
            if (permissionCallback != null) {
                JsonParams json = new JsonParams();
                json.put(RET_KEY, 1);
                json.put("code", 0);
                json.put("msg", getString(R.string.share_authorized));
                permissionCallback.onResult(JsonUtil.toJSONString(json));
            }
        }

        if (requestCode == 1009 && perms.size() == AppConstants.CAMERA_STORAGE_PERMISSIONS.length) {
            Intent intent = new Intent(this, AppPhotoSelectorAct.class);
            intent.putExtra("show_camera", true);
            // A count of 1 selects mode 0, any other count mode 1, for example 9 images in mode 1
            // with up to 9 picks.
            intent.putExtra("select_count_mode", maxSelectCount == 1 ? 0 : 1);
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putExtra("edit_image", false);
            intent.putExtra("extra.imageRootDir", "medias/image/temp/");
            intent.putExtra("select_show_original", false);
            intent.putExtra("extra_enable_compress", true);
            intent.putExtra("edit_show_clip", false);
            intent.putExtra("extra_edit_clip_crop_x", 1.0f);
            intent.putExtra("extra_edit_clip_crop_y", 1.0f);
            intent.putExtra("extra.imageCompressDir", "medias/image/temp/");
            // Compression and cropping settings point at the same temp folder as uploadImages; the
            // result comes back with request code 1019.
            startActivityForResult(intent, 1019);
        }
    }

    /**
     * Relays share events to the web page. Results go to shareResultFun, and data is requested through
     * obtainShareDataFun.
     */
    public static class WebShareListener implements TaskStateListener {
        /**
         * References held for the dialog's lifetime: the activity to reach the WebView and toasts,
         * the two page functions, and the dialog and bean that prepareShare fills.
         */
        public final RecodeVoiceWebViewAct activity;
        public final String shareResultFun;
        public final String obtainShareDataFun;
        public final ShareDialog shareModule;
        public final ShareBean shareBean;

        public WebShareListener(final RecodeVoiceWebViewAct activity,
                                final String shareResultFun, final String obtainShareDataFun,
                                final ShareDialog shareModule, final ShareBean shareBean) {
            this.activity = activity;
            this.shareResultFun = shareResultFun;
            this.obtainShareDataFun = obtainShareDataFun;
            this.shareModule = shareModule;
            this.shareBean = shareBean;
        }

        @Override
        public void onProgress(final int n) {
            // n is sent to JavaScript as text and is also kept as the platform for the callback that
            // receives the data.
            this.activity.webView.callHandler(this.obtainShareDataFun, String.valueOf(n), new ShareDataCallback(this, n));
        }

        @Override
        public void onCompleted(SharePlatform sharePlatform) {
            this.activity.showToast(ToastUtils.ToastType.SUCCESS, this.activity.getString(R.string.share_success));
            // The page receives "1" on success and "0" on failure, with no callback for the reply.
            this.activity.webView.callHandler(this.shareResultFun, "1", null);
        }

        @Override
        public void onFailed(SharePlatform sharePlatform) {
            this.activity.showToast(ToastUtils.ToastType.ERROR, this.activity.getString(R.string.share_fail));
            this.activity.webView.callHandler(this.shareResultFun, "0", null);
        }

        @Override
        public void onPaused(SharePlatform sharePlatform) {
            // A cancel only shows a toast. The web page is not told.
            this.activity.showToast(ToastUtils.ToastType.ERROR, this.activity.getString(R.string.share_cancel));
        }

        /**
         * Carries the platform value from onProgress so the data sent back by the page can be shared to
         * that platform.
         */
        public static class ShareDataCallback implements JsCallback {
            /**
             * Platform value chosen in the dialog, kept until the page's data comes back.
             */
            public final WebShareListener webShareListener;
            public final int platform;

            public ShareDataCallback(final WebShareListener webShareListener, final int platform) {
                this.webShareListener = webShareListener;
                this.platform = platform;
            }

            @Override
            public void onCallBack(String s) {
                // Shares with the dialog and bean kept by the listener, plus the string returned by
                // JavaScript.
                this.webShareListener.activity.prepareShare(this.webShareListener.shareModule, this.webShareListener.shareBean, s, platform);
            }
        }
    }
}
