package app.api;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.api.RequestEntity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import com.elbevik.app.klxt.student.common.model.BaseUploadParam;
import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import callback.ApiUploadListener;
import download.DownloadListener;
import json.JsonParams;

import api2.ApiManager;
import app.network.ApiCallback;
import json.JsonUtil;

/**
 * 业务接口: one method per server action, each posting the request envelope built by
 * app.request.ApiClient.
 */
public class ApiClient {
    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Reports one stored log record (its JSON) under the given command to the event handler; the
     * raw answer text reaches the callback.
     */
    public void sendLog(String tag, String cmd, String postJson, TypeToken<String> typeToken, ApiCallback<String> callback) {
        RequestEntity entity = new app.request.ApiClient().buildLoggedInEntity(cmd, JsonUtil.parseObject(postJson));
        HashMap<String, String> params = new HashMap<>(4);
        params.put("json", JsonUtil.toJSONString(entity));
        ApiManager.getInstance().postAsync(tag, CommonConfig.EVENT_HANDLE_URL, null, params, typeToken, callback);
    }

    // ---- homework: comments and praise on submitted work, media, the voice evaluation settings ----

    /** AddComment: a comment on a target (a submitted work), optionally in reply to targetUserId. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendComment(String tag, String target, String schoolCode, String userCode, String targetUserId,
                            String content, int category, ApiCallback callback) {
        JsonParams params = new JsonParams();
        params.put("target", target);
        params.put("school", schoolCode);
        params.put("userid", userCode);
        params.put("targetuserid", targetUserId);
        params.put("content", content);
        params.put("category", category);
        transport.postRequest(tag, CommonConfig.API_ADD_COMMENT, params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /** RemoveComment: deletes the comment id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deleteWork(String tag, String userCode, String id, String schoolCode, ApiCallback callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("id", id);
        params.put("school", schoolCode);
        transport.postRequest(tag, CommonConfig.API_REMOVE_COMMENT, params, new TypeToken<ApiResponseInfo<Object>>() {
        }, callback);
    }

    /** AddPraised: the user praises a target (a submitted work). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void evaluateWork(String tag, String userCode, String schoolCode, String target, int category,
                             ApiCallback callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("school", schoolCode);
        params.put("target", target);
        params.put("category", category);
        transport.postRequest(tag, CommonConfig.API_ADD_PRAISED, params, new TypeToken<ApiResponseInfo<Object>>() {
        }, callback);
    }

    /** GetCommentList: one page of the comments on a target. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadTeacherList(String tag, String userCode, String schoolCode, String target, int module,
                                int pageIndex, int pageSize, ApiCallback callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("school", schoolCode);
        params.put("target", target);
        params.put("module", module);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        transport.postRequest(tag, CommonConfig.API_GET_COMMENT_LIST, params,
                new TypeToken<ApiResponseInfo<PageInfo<Comment>>>() {
                }, callback);
    }

    /** GetVoiceSDK: the speech evaluation engine settings for a subject. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getWorkVoiceSDK(String tag, int subject, String userId, TypeToken typeToken, ApiCallback callback) {
        JsonParams params = new JsonParams();
        params.put("subject", subject);
        params.put("userid", userId);
        transport.postRequest(tag, CommonConfig.API_GET_VOICE_SDK, params, typeToken, callback);
    }

    public void download(String tag, String url, String folder, String fileName, DownloadListener listener) {
        transport.downloadFile(tag, url, folder, fileName, listener);
    }

    public void uploadFiles(String tag, UploadType uploadType, List<String> paths, String schoolCode, String userCode,
                            String duration, ApiUploadListener<ApiResponseInfo<List<String>>> listener) {
        transport.uploadFiles(tag, uploadType, paths, schoolCode, userCode, duration, listener);
    }

    /** UploadFileV2: the images, video and audio of the param. */
    public void uploadFile(String tag, BaseUploadParam param, ApiUploadListener<ApiResponseInfo<List<String>>> listener) {
        transport.uploadImagesAndMedia(tag, param.getUploadType(), param.getImageUrls(), param.getVideoPath(),
                param.getAudioPath(), param.getSchoolCode(), param.getUserCode(), param.getCategory(), param.getGrowId(),
                param.getUserAccountType(), param.getStudentUserId(), param.getAlbumnId(), listener);
    }

    private final app.request.ApiClient transport = new app.request.ApiClient();

    /** AddAppIndexPageBannerClickLog: a tap on a home popup or banner (name: its activity; type: "pop"). */
    public void reportPopClick(String tag, String userId, String activityName, String type,
                               ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("name", activityName);
        params.put("type", type);
        transport.postRequest(tag, CommonConfig.API_ADD_BANNER_CLICK_LOG, params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /** GetAppVersion through the update agent: a newer version goes to promptListener. */
    public void checkUpdate(android.content.Context context, boolean reportLatest,
                            app.update.UpdateAgent.FailureListener failureListener,
                            app.update.UpdateAgent.PromptListener promptListener) {
        app.update.UpdateAgent.checkUpdate(context, reportLatest, failureListener, promptListener);
    }

    /** AddUserMonitor: the user (code) opened a monitored module (monitorType); the Value is its monitor status. */
    public void reportUsage(String tag, String code, String monitorType, ApiCallback<ApiResponseInfo<Integer>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", code);
        params.put("monitorType", monitorType);
        transport.postRequest(tag, CommonConfig.API_ADD_USER_MONITOR, params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, callback);
    }

    /** GetSNSUserInfo: the member's community profile (cover, praises, follow counts). */
    public void getSnsUserInfo(String tag, String userId, ApiCallback<ApiResponseInfo<SnsUserInfo>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        transport.postRequest(tag, CommonConfig.API_GET_SNS_USER_INFO, params, new TypeToken<ApiResponseInfo<SnsUserInfo>>() {
        }, callback);
    }
}
