/*
 * Builds JSON parameter sets for message endpoints and passes them to the inherited postRequest.
 * Each call passes an endpoint name, a tag, and a Gson TypeToken describing the expected response
 * shape, and the reply goes to the supplied callback.
 */
package app.message;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.message.model.Message;
import com.elbevik.app.klxt.student.message.model.MessageReply;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.request.ApiClient;

import app.network.ApiCallback;

import json.JsonParams;

public class MessageApi extends ApiClient {

    public void fetchPushMessages(String tag, String userCode, int page, int where, String pushID, final ApiCallback<ApiResponseInfo<PageInfo<Message>>> onSyncListener) {
        JsonParams params = new JsonParams();
        params.put("usercode", userCode);
        params.put("p", page);
        // Fixed page size of 15; page selects which page is requested and where is passed through
        // unchanged.
        params.put("ps", 15);
        params.put("where", where);
        params.put("reset", "yes");
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // build the nested ApiResponseInfo/PageInfo/Message objects.
        postRequest(tag, "GetUserPushMessageList", params,
                new TypeToken<ApiResponseInfo<PageInfo<Message>>>() {
                }, onSyncListener);
    }

    public void fetchTopicComments(String tag, String userCode, int page, final ApiCallback<ApiResponseInfo<PageInfo<MessageReply>>> onSyncListener) {
        JsonParams params = new JsonParams();
        // This endpoint uses the keys userid, pageindex and pagesize, unlike the push list's
        // usercode, p and ps.
        params.put("userid", userCode);
        params.put("pageindex", page);
        params.put("pagesize", 15);
        params.put("reset", "yes");
        postRequest(tag, "GetCallMeTopicBlogComment", params,
                new TypeToken<ApiResponseInfo<PageInfo<MessageReply>>>() {
                }, onSyncListener);
    }

    public void postTopicComment(String tag, MessageReply model, final ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        // Copies the reply model field by field into the parameter keys this endpoint expects.
        JsonParams params = new JsonParams();
        params.put("userid", model.getUserCode());
        params.put("blogid", model.getBlogId());
        params.put("bloguid", model.getBloguid());
        params.put("blogtime", model.getBlogtime());
        params.put("commentId", model.getRecommentId());
        params.put("commentuid", model.getUserId());
        params.put("commentcontent", model.getReContent());
        params.put("content", model.getContent());
        postRequest(tag, "PostTopicBlogComment", params,
                new TypeToken<ApiResponseInfo<String>>() {
                }, onSyncListener);

    }
}
