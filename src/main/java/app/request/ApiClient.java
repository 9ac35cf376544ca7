/*
 * Builds signed request envelopes and sends them through the shared ApiManager singleton, and also
 * handles uploads, downloads and cancellation. A signed call first makes a RequestEntity with
 * buildLoggedInEntity or buildSstEntity. These draw a random nonce and the current Unix time, hash
 * them with the app id and key through signParams or buildSstSignature, and attach the caller's
 * JsonParams. The entity is then serialized to JSON and sent as a single json form field or query
 * parameter. The constructor loads the app id, key, versions and source once, and all builders
 * share them. Exceptions from the network layer are logged and swallowed, so a callback or a null
 * return is the only sign of the outcome.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.api.RequestEntity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;

import api2.ApiManager;

import app.data.UserStore;

import app.ui.util.AppContextHolder;
import app.ui.util.CryptoUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import app.ui.util.DateUtils;

import app.network.ApiCallback;
import callback.ApiUploadListener;
import download.DownloadListener;

import json.JsonParams;
import json.JsonUtil;

import java.io.File;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 接口请求类
 */
public class ApiClient {

    /**
     * Log tag for exceptions caught in this class; request URLs are logged under the caller's
     * request tag instead.
     */
    public static final String logTag = "a";

    /**
     * Every field below is resolved once in the constructor from resources and package info, so a
     * client reflects the values present when it was created.
     */
    public final Context context;
    public final String appId;
    /**
     * The app key is hashed into both signature strings and is also set in plain form on the
     * logged-in entity.
     */
    public final String appKey;
    /**
     * Sent as Bver inside the login model, while the version name is sent both as the entity's ver
     * and as the login model's Ver.
     */
    public final int buildVersion;
    public final String apiVersion;
    public final String appSource;
    public final String version;
    public final ApiManager requestManager;

    /**
     * Needs AppContextHolder to already hold the application context, since every field is read
     * from it here.
     */
    public ApiClient() {
        this.context = AppContextHolder.getAppContext();
        this.appId = context.getString(R.string.common_app_id);
        this.appKey = context.getString(R.string.common_app_key);
        this.buildVersion = DensityUtils.getVersionCode(context);
        this.apiVersion = context.getString(R.string.common_api_ver);
        this.appSource = context.getString(R.string.common_app_source);
        this.version = DensityUtils.getVersionName(context);
        this.requestManager = ApiManager.getInstance();
    }

    /**
     * A null tag cancels every pending request in the manager, and any other tag cancels only
     * requests registered under it; only the cancel-all path has its exceptions caught.
     */
    public void cancelRequest(final String reqeustTag) {
        if (requestManager != null) {
            if (reqeustTag == null) {
                try {
                    requestManager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestManager.cancel(reqeustTag);
            }
        }
    }

    /**
     * Passes the tag and flag straight to the manager's forced cancellation; unlike cancelRequest,
     * a null tag gets no special handling here.
     */
    public void cancelRequestForced(final String requestTag, boolean forceCancel) {
        if (requestManager != null) {
            requestManager.forceCancel(requestTag, forceCancel);
        }
    }

    /**
     * Starts downloading url into targetDir under fileName, with progress going to mListener; an
     * exception thrown while starting is only logged, and the listener is not called from here.
     */
    public void downloadFile(final String requestTag, String url, String targetDir,
                             String fileName, final DownloadListener mListener) {
        try {
            requestManager.download(requestTag, url, targetDir, fileName, null, mListener);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * 构建需要考虑登录状态的RequestEntity
     *
     * @param methodName 接口名
     * @param jsonParam  参数
     */
    public RequestEntity buildLoggedInEntity(String methodName,
                                             JsonParams jsonParam) {
        // The nonce is a non-negative int below Integer.MAX_VALUE written as a decimal string;
        // SHA1PRNG is tried first, and java.util.Random is used when that algorithm is not
        // available.
        String noce;
        try {
            noce = "" + SecureRandom.getInstance("SHA1PRNG").nextInt(Integer.MAX_VALUE);
        } catch (NoSuchAlgorithmException e) {
            noce = "" + new Random().nextInt(Integer.MAX_VALUE);
        }
        // The same unixTime and noce are placed in both the signature and the entity fields, so
        // the hash can be recomputed from the entity; each request gets a fresh random UUID as its
        // session id.
        long unixTime = DateUtils.getUnixTime();
        String sessionId = UUID.randomUUID().toString();
        String SKey = signParams(apiVersion, appId, methodName, unixTime, noce, appKey,
                sessionId);
        RequestEntity entity = new RequestEntity();
        entity.setAppId(appId);
        entity.setCmd(methodName);
        entity.setNoce(noce);
        entity.setSKey(SKey);
        entity.setUnixTime("" + unixTime);
        entity.setAppKey(appKey);
        entity.setSessionId(sessionId);
        entity.setVer(version);

        // When jsonParam is null the entity carries no JSON parts and no login data. When the
        // stored login is valid, the user's identity fields are nested under loginModel inside the
        // caller's own JsonParams, so that object is changed in place.
        if (jsonParam != null) {
            if (UserStore.isLoginValid(context)) {
                UserInfo userInfo = UserStore.getUserInfo(context);
                JsonParams loginModel = new JsonParams();
                loginModel.put("UserId", userInfo.getUserId());
                loginModel.put("SchoolCode", userInfo.getSchoolCode());
                loginModel.put("UserType", userInfo.getUserType());
                loginModel.put("WhereFrom", userInfo.getWhereFrom());
                loginModel.put("Grade", userInfo.getGdClassCode());
                // The class list is flattened into one string with | between entries; for example,
                // classes A and B become A|B.
                loginModel.put("ClassList", StringUtils.join(userInfo.getClassList(), "|"));
                loginModel.put("Appsource", appSource);
                loginModel.put("Bver", buildVersion);
                loginModel.put("Ver", version);

                jsonParam.put("loginModel", loginModel);
            }

            entity.setJsonParts(jsonParam);
        }

        return entity;
    }

    /**
     * Builds the envelope for the alternate endpoint. It uses the same nonce and time scheme as
     * buildLoggedInEntity but is signed by buildSstSignature with no session id, and the entity
     * gets no app key, session id or version. Instead, appsource 1 and the app version are written
     * into the caller's jsonParam, and no login data is added.
     */
    public RequestEntity buildSstEntity(String methodName, JsonParams jsonParam) {
        String nonce;
        try {
            nonce = "" + SecureRandom.getInstance("SHA1PRNG").nextInt(Integer.MAX_VALUE);
        } catch (NoSuchAlgorithmException e) {
            nonce = "" + new Random().nextInt(Integer.MAX_VALUE);
        }
        long unixTime = DateUtils.getUnixTime();
        String s = buildSstSignature(appId, appKey, methodName, unixTime, nonce);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAppId(appId);
        requestEntity.setCmd(methodName);
        requestEntity.setNoce(nonce);
        requestEntity.setSKey(s);
        requestEntity.setUnixTime(unixTime + "");
        if (jsonParam != null) {
            jsonParam.put("appsource", 1);
            jsonParam.put("ver", version);
            requestEntity.setJsonParts(jsonParam);
        }
        return requestEntity;
    }

    /**
     * 签名参数
     */
    public final String signParams(String ver, String appId, String cmd, long unixTime, String noce, String appKey,
                                   String sessionId) {
        // Joins the fields as Name=value pairs separated by & in a fixed order, starting with a
        // constant company name and the literal method MD5, then hashes the whole string with MD5
        // via CryptoUtils. Any change to a name, a value or their order changes the resulting
        // hash.
        StringBuilder builder = new StringBuilder();
        builder.append("Company=").append("examplecorp").append("&Ver=").append(ver).append("&Methord=")
                .append("MD5").append("&AppID=").append(appId).append("&Cmd=")
                .append(cmd).append("&UnixTime=").append(unixTime).append("&Noce=").append(noce)
                .append("&AppKey=").append(appKey).append("&SessionId=").append(sessionId);

        return CryptoUtils.md5(builder.toString());
    }

    /**
     * Sends to a ready URL without signing. Type 0 is a GET that ignores paramMap, and type 1 is a
     * POST with paramMap as form fields. Any other type sends nothing, and mListener is never
     * called.
     */
    public <V> void sendRequest(String requestTag, int requestType, String apiURL,
                                HashMap<String, String> paramMap, TypeToken<ApiResponseInfo<V>> typeToken,
                                final ApiCallback<ApiResponseInfo<V>> mListener) {
        try {
            // 0: GET, 1: POST
            if (requestType == 0) {
                requestManager.getWithCallback(requestTag, apiURL, null, typeToken, mListener);
            } else if (requestType == 1) {
                requestManager.post(requestTag, apiURL, null, paramMap, typeToken, mListener);
            }
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
    }

    public <V> void postRequest(String requestTag, String methodName, JsonParams jsonParam, TypeToken<ApiResponseInfo<V>> typeToken,
                                final ApiCallback<ApiResponseInfo<V>> mListener) {
      // Same as postRequestByMode with sstRequest false, which means the logged-in envelope and
      // endpoint.
      postRequestByMode(requestTag, false, methodName, jsonParam, typeToken, mListener);
    }

    public <V> void postRequestByMode(String requestTag, boolean sstRequest, String methodName, JsonParams jsonParam, TypeToken<ApiResponseInfo<V>> typeToken,
                                final ApiCallback<ApiResponseInfo<V>> mListener) {
        try {
            // The sstRequest flag picks the envelope builder and the endpoint together, so an
            // entity is always sent to the endpoint that matches its signature scheme.
            RequestEntity entity = sstRequest ? buildSstEntity(methodName, jsonParam) : buildLoggedInEntity(methodName, jsonParam);
            String url = sstRequest ? "https://i.sst-api.example/v1/rat/EventHandle"
                    : "https://interface.school-api.example/api/Transport/EventHandle";
            // The whole serialized entity travels in a single form field named json; 16 is only
            // the map's initial capacity.
            String json = JsonUtil.toJSONString(entity);
            Log.d(requestTag, url);
            HashMap<String, String> params = new HashMap<>(16);
            params.put("json", json);
            requestManager.post(requestTag, url, null, params, typeToken, mListener);
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * 签名参数
     */
    public final String buildSstSignature(String appId, String appKey, String cmd, long unixTime, String noce) {
        // Uses the same hashing as signParams over fewer fields: no company, version or session
        // id, starting directly with Methord=MD5.
        StringBuilder builder = new StringBuilder();
        builder.append("Methord=").append("MD5")
                .append("&AppID=").append(appId)
                .append("&Cmd=").append(cmd)
                .append("&UnixTime=").append(unixTime)
                .append("&Noce=").append(noce)
                .append("&AppKey=").append(appKey);
        return CryptoUtils.md5(builder.toString());
    }

    public <V> ApiResponseInfo<V> requestSync(String requestTag, String methodName,
                                              JsonParams jsonParam, TypeToken<ApiResponseInfo<V>> typeToken) {
        // Blocking counterpart of postRequest for the logged-in endpoint, sent as a GET; returns
        // null if building, encoding or the request throws.
        try {
            RequestEntity entity = buildLoggedInEntity(methodName, jsonParam);
            String json = JsonUtil.toJSONString(entity);
            Log.d(requestTag, "https://interface.school-api.example/api/Transport/EventHandle");
            // A GET has no form body, so the JSON is URL-encoded as UTF-8 and appended as the json
            // query parameter.
            String url = "https://interface.school-api.example/api/Transport/EventHandle?json=" + URLEncoder.encode(json, "UTF-8");
            return requestManager.getSync(requestTag, url, null, typeToken);
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
            return null;
        }
    }

    public void uploadFiles(final String requestTag, UploadType uploadType, List<String> pathList, final String schoolCode,
                            final String userCode, final String sDuration,
                            final ApiUploadListener<ApiResponseInfo<List<String>>> mListener) {
        try {
            // The upload type's value is both the signed cmd of the envelope and the Cmd field
            // inside its JSON parts, next to school, user code and duration.
            String cmd = uploadType.getValue();
            JsonParams jsonParts = new JsonParams();
            jsonParts.put("School", schoolCode);
            jsonParts.put("UserCode", userCode);
            jsonParts.put("sduration", sDuration);
            jsonParts.put("Cmd", cmd);
            RequestEntity entity = buildLoggedInEntity(uploadType.getValue(), jsonParts);
            String json = JsonUtil.toJSONString(entity);

            HashMap<String, String> params = new HashMap<>(16);
            params.put("json", json);
            HashMap<String, File> fileMap = new HashMap<>(16);
            // An empty list and a list whose paths all point to missing files both report error
            // -100 FileNotFound to the listener, and no request is made.
            if (StringUtils.isEmptyList(pathList)) {
                mListener.onError(-100, "FileNotFound", "文件不存在");
                return;
            }
            for (String p : pathList) {
                File file = new File(p);
                if (file.exists()) {
                    // Each existing file is keyed avatar plus its position in pathList; for
                    // example, paths [a, b] with only b present give the single key avatar1.
                    fileMap.put("avatar" + pathList.indexOf(p), file);
                }
            }
            if (fileMap.size() == 0) {
                mListener.onError(-100, "FileNotFound", "文件不存在");
                return;
            }
            requestManager.upload(requestTag, "https://interface.school-api.example/api/Transport/UploadFile", null, params, fileMap,
                    new TypeToken<ApiResponseInfo<List<String>>>() {
                    }, mListener);
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * 多图文件上传
     *
     * @param requestTag      请求的标签
     * @param uploadType      上传类型
     * @param imageUrls       文件集合
     * @param schoolCode      学校编号
     * @param userCode        用户的编号
     * @param category        分类
     * @param userAccountType 上传文件的用户类型
     * @param studentUserId   学生id
     * @param albumnId        相册id
     * @param mListener       请求回调函数
     */
    @SuppressWarnings("ConstantConditions")
    public void uploadImagesAndMedia(final String requestTag, final UploadType uploadType,
                                     List<Image> imageUrls, final String videoPath, final String audioPath,
                                     final String schoolCode, final String userCode, String category, String growId,
                                     int userAccountType, String studentUserId, String albumnId,
                                     final ApiUploadListener<ApiResponseInfo<List<String>>> mListener) {
        // Unlike the other uploads, these parameters go as plain form fields with no signed
        // envelope. category, growId and albumnId are added only when non-empty, while
        // studentUserId is always put.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("Cmd", "file");
        params.put("School", schoolCode);
        params.put("Usercode", userCode);
        params.put("appsource", context.getString(R.string.common_app_source));
        params.put("ver", DensityUtils.getVersionName(context));
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(growId)) {
            params.put("growId", growId);
        }
        params.put("userAccountType", userAccountType + "");
        params.put("studentUserId", studentUserId);
        if (!TextUtils.isEmpty(albumnId)) {
            params.put("albumnId", albumnId);
        }
        params.put("uploadType", uploadType.getValue());

        HashMap<String, File> fileMap = new HashMap<>(16);
        if (imageUrls != null && imageUrls.size() > 0) {
            int j = 0;
            // j always equals i, so each image key keeps its list position: if images 0 and 2
            // exist and image 1 is missing, the keys are image0 and image2.
            for (int i = 0; i < imageUrls.size(); i++, j++) {
                Image image = imageUrls.get(i);
                // The compressed path is used when present; otherwise the original path is used.
                File file = new File(TextUtils.isEmpty(image.getCompressPath()) ? image.getPath() : image.getCompressPath());
                if (file.exists()) {
                    fileMap.put("image" + j, file);
                }
            }
        }
        // Video and audio are each added under a fixed key only when the path is non-empty and the
        // file exists; the request is sent even if fileMap ends up empty.
        if (!StringUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                fileMap.put("videoFile", file);
            }
        }
        if (!StringUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                fileMap.put("audioFile", file);
            }
        }
        try {
            requestManager.upload(requestTag, "https://interface.school-api.example/api/Transport/UploadFileV2", null, params, fileMap,
                    new TypeToken<ApiResponseInfo<List<String>>>() {
                    }, mListener);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * Builds the same parameters and file keys as uploadImagesAndMedia, but waits for the result
     * through uploadForResult and returns it, or null if the call throws; mListener is still
     * passed to the manager.
     */
    @SuppressWarnings("ConstantConditions")
    public ApiResponseInfo<List<String>> uploadImagesAndMediaSync(final String requestTag, final UploadType uploadType,
                              List<Image> imageUrls, final String videoPath, final String audioPath,
                              final String schoolCode, final String userCode, String category, String growId,
                              int userAccountType, String studentUserId, String albumnId,
                              final ApiUploadListener<ApiResponseInfo<List<String>>> mListener) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("Cmd", "file");
        params.put("School", schoolCode);
        params.put("Usercode", userCode);
        params.put("appsource", context.getString(R.string.common_app_source));
        params.put("ver", DensityUtils.getVersionName(context));
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(growId)) {
            params.put("growId", growId);
        }
        params.put("userAccountType", userAccountType + "");
        params.put("studentUserId", studentUserId);
        if (!TextUtils.isEmpty(albumnId)) {
            params.put("albumnId", albumnId);
        }
        params.put("uploadType", uploadType.getValue());

        HashMap<String, File> fileMap = new HashMap<>(16);
        if (imageUrls != null && imageUrls.size() > 0) {
            String path;
            int j = 0;
            for (int i = 0; i < imageUrls.size(); i++, j++) {
                Image image = imageUrls.get(i);
                path = TextUtils.isEmpty(image.getCompressPath()) ? image.getPath() : image.getCompressPath();
                File file = new File(path);
                if (file.exists()) {
                    fileMap.put("image" + j, file);
                }
            }
        }
        if (!StringUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                fileMap.put("videoFile", file);
            }
        }
        if (!StringUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                fileMap.put("audioFile", file);
            }
        }
        try {
            return requestManager.uploadForResult(requestTag, "https://interface.school-api.example/api/Transport/UploadFileV2", null, params, fileMap,
                    new TypeToken<ApiResponseInfo<List<String>>>() {
                    }, mListener);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return null;
    }

    /**
     * Sends caller-built parameters and files unchanged to the same upload endpoint as
     * uploadImagesAndMedia, with no envelope or signing; returns the parsed response, or null if
     * the call throws.
     */
    public <V> ApiResponseInfo<V> uploadFilesSync(final String requestTag, HashMap<String, String> paramMap,
                                                  HashMap<String, File> files, TypeToken typeToken,
                                                  final ApiUploadListener<ApiResponseInfo<V>> mListener) {
        try {
            return requestManager.uploadForResult(requestTag, "https://interface.school-api.example/api/Transport/UploadFileV2", null, paramMap, files, typeToken, mListener);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return null;
    }

}
