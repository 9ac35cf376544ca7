/*
 * Thin wrappers over user-related server endpoints. Each method packs its arguments into a
 * JsonParams body, names the endpoint, and passes both to the inherited postRequest along with the
 * caller's tag and callback. The anonymous TypeToken subclass keeps the full generic response type
 * at runtime despite erasure, so postRequest receives the exact ApiResponseInfo payload type.
 * Results arrive only through the callback; every method here returns void.
 */
package user.api;

import app.request.ApiClient;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.model.PayModuleDto;
import com.elbevik.app.klxt.student.common.model.UserExtionsInfoAtom;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.main.model.ActivityConfigDto;
import com.elbevik.app.klxt.student.main.model.DayTask;
import com.elbevik.app.klxt.student.main.model.ScoreMedalDto;
import com.elbevik.app.klxt.student.main.model.UserSignInAtom;
import com.elbevik.app.klxt.student.main.model.UserVipTipAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.List;

import app.network.ApiCallback;

import json.JsonParams;

/**
 * Body keys differ from endpoint to endpoint and are sent exactly as written, including their
 * case, so check each method before renaming a key.
 */
public class UserApi extends ApiClient {

    /**
     * 初始化用户配置信息
     */
    public void initializeUserAppConfig(String tag, String userid, ApiCallback<ApiResponseInfo<ActivityConfigDto>> callback) {
        JsonParams params = new JsonParams();
        // Only the user id goes into the body; the tag is used solely as the request tag for
        // postRequest.
        params.put("userid", userid);

        postRequest(tag, "InitializeUserAppConfig", params, new TypeToken<ApiResponseInfo<ActivityConfigDto>>() {
        }, callback);
    }

    /**
     * 记录应用统计信息
     */
    public void reportAppStatistics(String tag, String tagValue, Double latitude, Double longtitude, ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams params = new JsonParams();
        // The body's tag field carries tagValue, while the tag parameter is used only as the
        // request tag for postRequest.
        params.put("tag", tagValue);
        params.put("latitude", latitude);
        // The parameter spelled longtitude is sent under the key longitude.
        params.put("longitude", longtitude);
        postRequest(tag, "AppStatistics", params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * ZJXXT 登录
     */
    public void loginZjxxt(String tag, String username, String password, ApiCallback<ApiResponseInfo<List<UserInfo>>> callback) {
        JsonParams params = new JsonParams();
        // Unlike most calls here, the request tag is also copied into the body, and the password
        // is sent under the key app_token.
        params.put("tag", tag);
        params.put("user", username);
        params.put("app_token", password);
        // The response data is a list of UserInfo rather than a single object.
        postRequest(tag, "ZJXXTLogin", params, new TypeToken<ApiResponseInfo<List<UserInfo>>>() {
        }, callback);
    }

    /**
     * 获取用户任务信息
     */
    public void getUserDayTask(String tag, String userid, ApiCallback<ApiResponseInfo<DayTask>> callback) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userid", userid);
        postRequest(tag, "GetUserDayTask", params, new TypeToken<ApiResponseInfo<DayTask>>() {
        }, callback);
    }

    /**
     * 获取用户扩展信息
     */
    public void getUserExtionsInfo(String tag, String userid, ApiCallback<ApiResponseInfo<UserExtionsInfoAtom>> callback) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        // This body uses userId with a capital I, as does GetUserPayModuleList, whereas the other
        // user calls send userid.
        params.put("userId", userid);
        postRequest(tag, "GetUserExtionsInfo", params, new TypeToken<ApiResponseInfo<UserExtionsInfoAtom>>() {
        }, callback);
    }

    /**
     * 获取用户支付模块
     */
    public void getUserPayModuleList(String tag, String userid, ApiCallback<ApiResponseInfo<PayModuleDto>> callback) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userid);
        postRequest(tag, "GetUserPayModuleList", params, new TypeToken<ApiResponseInfo<PayModuleDto>>() {
        }, callback);
    }

    /**
     * 获取用户积分奖杯信息
     */
    public void getUserScoreMedal(String tag, String userid, ApiCallback<ApiResponseInfo<ScoreMedalDto>> callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        postRequest(tag, "GetUserScoreMedal", params, new TypeToken<ApiResponseInfo<ScoreMedalDto>>() {
        }, callback);
    }

    /**
     * 用户VIP信息
     */
    public void getUserVipOtherTipInfo(String tag, String userid, ApiCallback<ApiResponseInfo<UserVipTipAtom>> callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        postRequest(tag, "GetUserVipOtherTipInfo", params, new TypeToken<ApiResponseInfo<UserVipTipAtom>>() {
        }, callback);
    }

    /**
     * 添加用户签到信息
     */
    public void addUserSignInfo(String tag, String userid, ApiCallback<ApiResponseInfo<Integer>> callback) {
        // AddUserSignInfo and UserSignIn send the same body shape but differ in response type: an
        // Integer here, a UserSignInAtom there.
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        postRequest(tag, "AddUserSignInfo", params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, callback);
    }

    /**
     * 用户签到信息
     */
    public void userSignIn(String tag, String userid, ApiCallback<ApiResponseInfo<UserSignInAtom>> callback) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        postRequest(tag, "UserSignIn", params, new TypeToken<ApiResponseInfo<UserSignInAtom>>() {
        }, callback);
    }
}
