/*
 * Builds JSON request bodies for payment orders and posts them through the ApiClient base, with
 * one call that creates an order and one that queries it. Both take the user, school and type from
 * the same PayParamsConfig. The anonymous TypeToken subclasses keep the generic response type, so
 * Gson can parse the body into ApiResponseInfo of String or of UserInfo.
 */
package pay.order;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.request.ApiClient;

import app.network.ApiCallback;

import json.JsonParams;

public class PayOrderService extends ApiClient {

    public void createPayOrder(String tag, PayParamsConfig config, String wxAppId, ApiCallback<ApiResponseInfo<String>> callback){
        JsonParams paramsApi = new JsonParams();
        paramsApi.put("userId", config.getUserId());
        paramsApi.put("school", config.getSchool());
        paramsApi.put("form", config.getType());
        paramsApi.put("parts", config.getTaocanId());
        paramsApi.put("weixxinappid", wxAppId);
        paramsApi.put("moduleType", config.getModuleType());
        TypeToken<ApiResponseInfo<String>> responseType = new TypeToken<ApiResponseInfo<String>>() {};
        postRequest(tag, "CreateSSTPayOrder", paramsApi, responseType, callback);
    }

    public void queryPayOrder(String tag, PayParamsConfig config, String taocanId, ApiCallback<ApiResponseInfo<UserInfo>> callback){
        JsonParams paramsApi = new JsonParams();
        paramsApi.put("userId", config.getUserId());
        paramsApi.put("school", config.getSchool());
        paramsApi.put("form", config.getType());
        // Here the package id comes from the taocanId argument, not from config.getTaocanId() as
        // in createPayOrder.
        paramsApi.put("parts", taocanId);
        TypeToken<ApiResponseInfo<UserInfo>> responseType = new TypeToken<ApiResponseInfo<UserInfo>>() {};
        postRequest(tag, "PayOrderCallBack", paramsApi, responseType, callback);
    }
}
