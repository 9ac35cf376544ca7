package app.account.api;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.klxt.student.account.model.ThirdPartBindAtom;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

import app.request.ApiClient;

import app.network.ApiCallback;

import json.JsonParams;

import app.ui.util.StringUtils;

/**
 * Each method fills a JsonParams body and posts it to the endpoint named by the string literal;
 * tag and the callback are handed to ApiClient unchanged. Each TypeToken is an anonymous subclass
 * so that Gson can see the full generic response type at runtime despite erasure.
 */
public class AccountApi extends ApiClient {

    /**
     * 登录
     * @param userName 用户名
     * @param password 密码
     * @param clientId cmd参数
     * @param listener 回调
     */
    public void login(String tag, String userName, String password, String clientId, ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> listener) {
        JsonParams json = new JsonParams();
        json.put("username", userName);
        json.put("pass", password);
        // clientId is sent under the key "cmd", as in registerUser, not under a key of its own.
        json.put("cmd",clientId);
        postRequest(tag, "Login", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, listener);
    }

    /**
     * 登录回调
     * @param tag
     * @param userId 用户id
     * @param userType 用户类型
     * @param isbak isBak参数
     * @param onSyncListener 回调
     */
    public void loginCallBack(String tag, String userId, int userType, int isbak, ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> onSyncListener) {
        JsonParams json = new JsonParams();
        json.put("userId",userId);
        json.put("userType",userType);
        // This endpoint reads "isBak" with a capital B, while resetUserPassword sends "isbak";
        // each method keeps its own spelling.
        json.put("isBak",isbak);
        postRequest(tag, "LoginCallBack", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, onSyncListener);
    }

    /**
     * SST登录
     * @param userName 用户名
     * @param password 密码
     * @param listener 回调
     */
    public void sstLogin(String tag, String userName, String password, ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> listener) {
        JsonParams json = new JsonParams();
        json.put("username", userName);
        json.put("pass", password);
        // SSTLogin always asks for getUserType "all"; callers cannot narrow it.
        json.put("getUserType", "all");
        postRequest(tag, "SSTLogin", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, listener);
    }

    /**
     * 验证注册验证码
     * @param phone 手机号码
     * @param code 短信验证码
     * @param listener 回调
     */
    public void checkRegisterCode(String tag, String phone, String code, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("phone", phone);
        json.put("code", code);
        postRequest(tag, "RegisterCheckRandCode", json, new TypeToken<ApiResponseInfo<String>>() {}, listener);
    }

    /**
     * 用户注册
     * @param userName 用户名
     * @param trueName 姓名
     * @param pass 密码
     * @param pass2 二次密码
     * @param phone 手机号
     * @param sex 性别
     * @param grade 年级
     * @param clientId cmd参数
     * @param listener 回调
     */
    public void registerUser(String tag, String userName, String trueName, String pass, String pass2, String phone, String grade, String sex, String clientId, ApiCallback<ApiResponseInfo<List<UserInfo>>> listener) {
        // The parameter order is grade then sex, the reverse of the doc list above. Swapped
        // arguments compile fine but post each value under the other key.
        JsonParams json = new JsonParams();
        json.put("username", userName);
        json.put("truename", trueName);
        json.put("pass", pass);
        json.put("pass2", pass2);
        json.put("phone", phone);
        // Registration always sends userType 0; no parameter changes it.
        json.put("userType", 0);
        json.put("sex", sex);
        json.put("grade", grade);
        json.put("cmd", clientId);
        postRequest(tag, "RegisterUser", json, new TypeToken<ApiResponseInfo<List<UserInfo>>>() {}, listener);
    }

    /**
     * 验证忘记密码的短信验证码
     * @param tel 手机号码
     * @param code 短信验证码
     * @param getsst getsst参数
     * @param listener 回调
     */
    public void checkForgetPassCode(String tag, String tel, String code,String getsst, ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> listener) {
        JsonParams json = new JsonParams();
        json.put("phone", tel);
        json.put("code", code);
        // getuser 1 and getUserType "all" are fixed here and in validateTempPasswordByLogin. Only
        // getsst comes from the caller, passed through as a string.
        json.put("getuser",1);
        json.put("getUserType", "all");
        json.put("getsst",getsst);
        postRequest(tag, "ForgetPassCheckRandCode", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, listener);
    }

    /**
     * 根据手机号和验证码获取账号列表
     * @param tag tag
     * @param tel 手机号码
     * @param code 短信验证码
     * @param listener 回调
     */
    public void getVerificationUserList(String tag, String tel, String code, ApiCallback<ApiResponseInfo<ArrayList<SSTUserInfo>>> listener) {
        JsonParams json = new JsonParams();
        json.put("tel", tel);
        json.put("code", code);
        // "from" is always "xstudent". The phone goes under "tel" here, not "phone" as in
        // checkForgetPassCode.
        json.put("from","xstudent");
        // This goes through postRequestByMode with true, as do sendVerificationCode and
        // updateUserPassword; the other calls use postRequest.
        postRequestByMode(tag, true, "GetVerificationUserList", json, new TypeToken<ApiResponseInfo<ArrayList<SSTUserInfo>>>() {}, listener);
    }

    /**
     * 发送注册短信验证码
     * @param tag
     * @param phone 手机号码
     * @param listener 回调
     */
    public void sendRegisterSms(String tag, String phone, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("phone", phone);
        postRequest(tag, "RegisterSendSms", json, new TypeToken<ApiResponseInfo<String>>() {}, listener);
    }

    /**
     * 发送忘记密码短信验证码
     * @param tel 手机号码
     * @param cmd cmd参数
     * @param listener 回调
     */
    public void sendForgetPassSms(String tag, String tel,String cmd, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("phone", tel);
        json.put("cmd", cmd);
        postRequest(tag, "ForgetPassSendSms", json, new TypeToken<ApiResponseInfo<String>>() {}, listener);
    }

    /**
     * 发送验证码
     * @param tel 手机号
     * @param listener 回调
     */
    public void sendVerificationCode(String tag, String tel, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("tel", tel);
        postRequestByMode(tag, true, "SendVerificationCode", json, new TypeToken<ApiResponseInfo<String>>() {}, listener);
    }

    /**
     * 设置用户推送token
     * @param account 账号信息
     * @param wclasCode 班级code
     * @param token 推送token
     * @param packageId 包id
     * @param mResultListener 回调
     */
    public void setUserToken(String tag, UserInfo account, String wclasCode, String token, String packageId, ApiCallback<ApiResponseInfo<String>> mResultListener) {
        // account must be non-null, because its user id and school code are read before anything
        // is posted.
        JsonParams params = new JsonParams();
        params.put("user", account.getUserId());
        params.put("school", account.getSchoolCode());
        params.put("token", token);
        params.put("device", "android");
        // This joins three Build fields with single spaces, e.g. BRAND "b", MODEL "m", RELEASE "r"
        // give "b m r".
        params.put("phoneModel", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
        params.put("wclas", wclasCode);
        // device "android" and PushDevice 2 are fixed for every token this client registers.
        params.put("PushDevice", 2);
        params.put("packageId", packageId);
        postRequest(tag, "SetUserToken", params, new TypeToken<ApiResponseInfo<String>>() {}, mResultListener);
    }

    /**
     * 三方取消绑定
     * @param tag
     * @param userId 用户ID
     * @param platform 平台标识
     * @param listener 回调
     */
    public void unbindUnionId(String tag, String userId, String platform, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("platform", platform);
        postRequest(tag, "UnBindUnionId", params, new TypeToken<ApiResponseInfo<String>>() {}, listener);
    }

    /**
     * 提交用户个人信息
     * @param tag
     * @param user 用户
     * @param onSyncListener 回调
     */
    public void updateUserInfo(String tag, UserInfo user, ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        // user must be non-null. All five values are read from it, with grade taken from
        // getUserGrede().
        JsonParams params = new JsonParams();
        params.put("userId", user.getUserId());
        params.put("avater",user.getAvatar());
        params.put("sex", user.getSex());
        params.put("truename", user.getTrueName());
        params.put("grade", user.getUserGrede());
        postRequest(tag, "UpdateUserInfo", params, new TypeToken<ApiResponseInfo<String>>() {}, onSyncListener);
    }

    /**
     * 验证手机号码
     * @param tag
     * @param phone 手机号码
     * @param mListener 回调
     */
    public void validateCellphone(String tag, String phone, ApiCallback<ApiResponseInfo<String>> mListener) {
        JsonParams json = new JsonParams();
        json.put("cellphone", phone);
        postRequest(tag, "ValidateCellphone", json, new TypeToken<ApiResponseInfo<String>>() {}, mListener);
    }

    /**
     * 验证临时密码登录
     * @param tel 手机号
     * @param code 临时密码
     * @param cmd cmd参数
     * @param onSyncListener 回调
     */
    public void validateTempPasswordByLogin(String tag, String tel, String code, String cmd, String getsst,ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> onSyncListener) {
        // This uses the same body as checkForgetPassCode plus cmd, so both endpoints receive
        // phone, code, getuser, getUserType and getsst.
        JsonParams json = new JsonParams();
        json.put("phone", tel);
        json.put("code", code);
        json.put("cmd", cmd);
        json.put("getuser",1);
        json.put("getUserType", "all");
        json.put("getsst",getsst);
        postRequest(tag, "ValidateTempPasswordByLoin", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, onSyncListener);
    }

    /**
     * 更新手机号码接口
     * @param userId
     * @param phone 手机号码
     * @param code 短信验证码
     * @param onSyncListener 回调
     */
    public void checkAuthenCodeAndUpdatePhone(String tag, String userId, String phone, String code, ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        JsonParams json = new JsonParams();
        json.put("phone", phone);
        json.put("userId", userId);
        json.put("ckcode", code);
        postRequest(tag, "AuthenCheckRCodeAndUpPhone", json, new TypeToken<ApiResponseInfo<String>>() {}, onSyncListener);
    }

    /**
     * 更改手机号码获取短信验证码接口
     * @param userId
     * @param phone 手机号
     * @param onSyncListener 回调
     */
    public void sendAuthenRandCode(String tag, String userId, String phone, ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        JsonParams json = new JsonParams();
        json.put("phone", phone);
        json.put("userId", userId);
        postRequest(tag, "AuthenGetRandCode", json, new TypeToken<ApiResponseInfo<String>>() {}, onSyncListener);
    }

    /**
     * 绑定第三方账号
     * @param phone 手机号
     * @param UnionId 第三方账号的UnionId
     * @param OpenId 第三方账号的OpenId
     * @param AppId 平台AppId
     * @param platform 平台标识
     * @param userIdList 用户id列表
     * @param mListener 回调
     */
    public void bindUnionId(String tag, String phone, String UnionId, String OpenId, String AppId, String platform, List<String> userIdList, ApiCallback<ApiResponseInfo<String>> mListener) {
        JsonParams json = new JsonParams();
        json.put("phone", phone);
        json.put("UnionId", UnionId);
        json.put("OpenId", OpenId);
        json.put("AppId", AppId);
        json.put("platform", platform);
        // The list is flattened into one comma-separated string, e.g. ["101", "102"] becomes
        // "101,102".
        json.put("userIdList", StringUtils.join(userIdList, ","));
        postRequest(tag, "BindUnionId", json, new TypeToken<ApiResponseInfo<String>>() {}, mListener);
    }

    /**
     * 查看扫码状态接口
     * @param tag
     * @param key 二维码key
     * @param mListener 回调
     */
    public void checkScanQRCode(String tag, String key, ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> mListener) {
        JsonParams json = new JsonParams();
        json.put("key", key);
        postRequest(tag, "CheckScanQRCode", json, new TypeToken<ApiResponseInfo<ArrayList<UserInfo>>>() {}, mListener);
    }

    /**
     * 重置密码接口
     * @param tag
     * @param pwd
     * @param code
     * @param userId
     * @param userType
     * @param mListener
     */
    public void resetUserPassword(String tag, String pwd, String code, String userId, int userType, ApiCallback<ApiResponseInfo<String>> mListener) {
        JsonParams json = new JsonParams();
        json.put("pass", pwd);
        // The code parameter is sent as "oldPass", and "cmd" is the literal "UserId", not a caller
        // value.
        json.put("oldPass", code);
        json.put("cmd", "UserId");
        json.put("userId", userId);
        // userType is posted under "isbak", all lower case, unlike "isBak" in loginCallBack.
        json.put("isbak", userType);
        postRequest(tag, "ResetUserPassword", json, new TypeToken<ApiResponseInfo<String>>() {}, mListener);
    }

    /**
     * 用户重新设密码接口
     * @param pwd 新密码
     * @param userId 登录用户id
     * @param userAccountType  登录用户类型
     * @param tel  手机号码
     * @param code 短信验证码
     * @param onSyncListener 回调
     */
    public void updateUserPassword(String tag, String pwd, String userId, int userAccountType, String tel, String code, ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        JsonParams json = new JsonParams();
        json.put("pwd", pwd);
        json.put("userId", userId);
        json.put("userAccountType", userAccountType);
        json.put("tel",tel);
        json.put("code", code);
        // This posts through postRequestByMode with true, like the other tel/code calls.
        postRequestByMode(tag, true, "UpdateUserPassword", json, new TypeToken<ApiResponseInfo<String>>() {}, onSyncListener);
    }

    /**
     * 根据用户ID(user id)获取是否绑定第三方
     *
     * @param tag
     * @param userid
     * @param listener
     */
    public void getBindUnionIdState(String tag, String userid, ApiCallback<ApiResponseInfo<ThirdPartBindAtom>> listener) {
        JsonParams json = new JsonParams();
        // The key here is lower-case "userid", unlike "userId" in getUserInfo.
        json.put("userid", userid);
        postRequest(tag, "GetBindUnionIdState", json, new TypeToken<ApiResponseInfo<ThirdPartBindAtom>>() {}, listener);
    }

    /**
     * 获取HJY列表
     * @param tag
     * @param onSyncListener 回调
     */
    public void getHjyList(String tag, ApiCallback<ApiResponseInfo<ArrayList<HjyInfo>>> onSyncListener) {
        JsonParams json = new JsonParams();
        // An empty JsonParams is still posted; this endpoint takes no caller input.
        postRequest(tag, "GetHJYList", json, new TypeToken<ApiResponseInfo<ArrayList<HjyInfo>>>() {}, onSyncListener);

    }

    /**
     * This sends the phone under "phone" and cmd under "cmd", the same keys
     * validateTempPasswordByLogin later sends along with the code.
     */
    public void getTempPasswordByLogin(String tag, String tel,String cmd, ApiCallback<ApiResponseInfo<TempPwdAtom>> listener) {
        JsonParams json = new JsonParams();
        json.put("phone", tel);
        json.put("cmd",cmd);
        postRequest(tag, "TempPasswordByLogin", json, new TypeToken<ApiResponseInfo<TempPwdAtom>>() {}, listener);
    }

    /**
     * 获取用户信息
     * @param tag 标识
     * @param userId userid
     * @param onSyncListener 事件回调
     */
    public void getUserInfo(String tag, String userId, ApiCallback<ApiResponseInfo<UserInfo>> onSyncListener) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        postRequest(tag, "GetUserInfo", params, new TypeToken<ApiResponseInfo<UserInfo>>() {}, onSyncListener);
    }

    /**
     * 根据第三方账号获取用户信息
     *
     * @param tag       标识
     * @param unionId   unionId
     * @param platform  平台标识
     * @param getSST
     * @param listener  事件回调
     */
    public void getUserInfoByUnionId(String tag, String unionId, String platform, String getSST, ApiCallback<ApiResponseInfo<List<UserInfo>>> listener) {
        JsonParams json = new JsonParams();
        // "UnionId" is capitalised the same way as in bindUnionId, and getSST goes out under the
        // lower-case key "getsst".
        json.put("UnionId", unionId);
        json.put("platform", platform);
        json.put("getUserType", "all");
        json.put("getsst", getSST);
        postRequest(tag, "GetuserInfoByUnionId", json, new TypeToken<ApiResponseInfo<List<UserInfo>>>() {}, listener);
    }

}
