package app.api;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.api.RequestEntity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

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
}
