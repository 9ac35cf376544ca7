/*
 * Wraps the follow and message server actions. Each method copies its arguments into a JsonParams
 * under the key names that action uses, then passes four things to the inherited postRequest: the
 * action name from DrameTorActions, that map, a TypeToken and the caller's callback. The anonymous
 * TypeToken subclass keeps the full generic reply type, such as
 * ApiResponseInfo<PageInfo<MessageEntity>>, available at runtime. The tag goes through unchanged.
 * No state is kept between calls, so the methods can be called in any order.
 */
package app.drametor.api;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.happyhouses.model.DrameTorFollowFans;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.request.ApiClient;
import app.network.ApiCallback;
import json.JsonParams;

/**
 * 描述：关注与留言消息相关接口
 */
public class DrameTorApi extends ApiClient {


    /**
     * 是否已经关注该用户
     */
    public void checkFollowed(final String tag, String userId, String followedUserId, ApiCallback<ApiResponseInfo<Integer>> callback) {
        // The target user is sent as toUserId here, whereas follow and cancelFollow send it as
        // followedUserId; the reply body is typed as an Integer instead of a String.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("toUserId", followedUserId);
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.IS_FOLLOWED, jsonParams, new TypeToken<ApiResponseInfo<Integer>>() {
        }, callback);
    }

    /**
     * 设置用户主题
     */
    public void setUserTheme(final String tag, String userId, String color, String txt, ApiCallback<ApiResponseInfo<String>> callback) {
        // Color and text are sent exactly as given, with no format check, so the caller decides
        // what counts as a valid color value.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("userId", userId);
        jsonParams.put("color", color);
        jsonParams.put("txt", txt);

        postRequest(tag, DrameTorActions.SET_USER_THEME, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 发送新消息（原创或评论）
     * Root_MessageId:原创ID，Pre_MessageId:评论直接回复的目标信息ID
     */
    public void addMessage(final String tag, String sendUserId, String sendUserAvter, String sendUserTrueName, String receiverUserId,
                           String messageContent, String rootMessageId, String preMessageId, ApiCallback<ApiResponseInfo<String>> callback) {
        // Keys in this action use the capitalised underscore form, unlike the camelCase keys of
        // the other methods; every argument is written unchanged, and no check ties rootMessageId
        // and preMessageId together.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("Send_UserId", sendUserId);
        jsonParams.put("Send_UserAvter", sendUserAvter);
        jsonParams.put("Send_UserTrueName", sendUserTrueName);
        jsonParams.put("Receiver_UserId", receiverUserId);
        jsonParams.put("MessageContent", messageContent);
        jsonParams.put("Root_MessageId", rootMessageId);
        jsonParams.put("Pre_MessageId", preMessageId);

        postRequest(tag, DrameTorActions.ADD_MESSAGE, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 用户点赞操作
     */
    public void doMessagePraise(final String tag, String userId, String messageId, ApiCallback<ApiResponseInfo<String>> callback) {
        // Only the user and message ids are sent, so whether a repeat call adds or toggles the
        // praise is decided by the server's reply.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("userId", userId);
        jsonParams.put("messageId", messageId);

        postRequest(tag, DrameTorActions.DO_MESSAGE_PRAISE, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 取消关注用户
     */
    public void cancelFollow(final String tag, String userId, String followedUserId, ApiCallback<ApiResponseInfo<String>> callback) {
        // Same payload shape as follow; only the action name differs, so the two stay symmetric.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("followedUserId", followedUserId);
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.CANCEL_FOLLOW, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 清除用户关注状态
     */
    public void clearUserFollowState(final String tag, String userId, ApiCallback<ApiResponseInfo<String>> callback) {
        // Only the user id is sent; the reply is typed as a String like the other write actions.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.CLEAR_USER_FOLLOW_STATE, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 删除消息或评论
     */
    public void delMessage(final String tag, String userId, String messageId, ApiCallback<ApiResponseInfo<String>> callback) {
        // Same payload keys as doMessagePraise; the action name alone tells the two requests
        // apart.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("userId", userId);
        jsonParams.put("messageId", messageId);

        postRequest(tag, DrameTorActions.DEL_MESSAGE, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 关注用户
     */
    public void follow(final String tag, String userId, String followedUserId, ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("followedUserId", followedUserId);
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.FOLLOW, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 批量关注用户
     */
    public void follows(final String tag, String userId, String followedUserId, ApiCallback<ApiResponseInfo<String>> callback) {
        // The payload is identical to follow, a single followedUserId string plus userId; only the
        // action name FOLLOWS differs.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("followedUserId", followedUserId);
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.FOLLOWS, jsonParams, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /**
     * 获取用户的关注列表
     */
    public void getFollowedUsers(final String tag, String userId, int pageIndex, int pageSize, ApiCallback<ApiResponseInfo<PageInfo<DrameTorFollowFans>>> callback) {
        // Paging keys are all lowercase and the page values are put as ints, not strings.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageindex", pageIndex);
        jsonParams.put("pagesize", pageSize);
        jsonParams.put("userId", userId);

        // The reply is parsed as a page of DrameTorFollowFans, the same element type
        // getFollowerUsers uses.
        postRequest(tag, DrameTorActions.GET_FOLLOWED_USERS, jsonParams, new TypeToken<ApiResponseInfo<PageInfo<DrameTorFollowFans>>>() {
        }, callback);
    }

    /**
     * 根据父级消息ID获取 评论列表
     */
    public void getCommentMessages(final String tag, String parentMessageId, String userId, int pageIndex,
                                   int pageSize, ApiCallback<ApiResponseInfo<PageInfo<MessageCommentEntity>>> callback) {
        // The viewing user goes under curuserId and the parent message id under messageId, so the
        // key names do not match the parameter names.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("curuserId", userId);
        jsonParams.put("messageId", parentMessageId);
        jsonParams.put("pageindex", pageIndex);
        jsonParams.put("pagesize", pageSize);

        postRequest(tag, DrameTorActions.GET_COMMENT_MESSAGES, jsonParams, new TypeToken<ApiResponseInfo<PageInfo<MessageCommentEntity>>>() {
        }, callback);
    }

    /**
     * 获取用户的粉丝列表
     */
    public void getFollowerUsers(final String tag, String userId, int pageIndex, int pageSize,
                                 ApiCallback<ApiResponseInfo<PageInfo<DrameTorFollowFans>>> callback) {
        // Identical to getFollowedUsers except for the action name, so both lists share one
        // payload and one reply type.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageindex", pageIndex);
        jsonParams.put("pagesize", pageSize);
        jsonParams.put("userId", userId);

        postRequest(tag, DrameTorActions.GET_FOLLOWER_USERS, jsonParams, new TypeToken<ApiResponseInfo<PageInfo<DrameTorFollowFans>>>() {
        }, callback);
    }

    /**
     * 获取用户的消息列表
     */
    public void getUserMessages(final String tag, String userId, String loginUserId, int pageIndex, int pageSize,
                                ApiCallback<ApiResponseInfo<PageInfo<MessageEntity>>> callback) {
        // userId selects whose messages are listed and is keyed as lowercase userid; loginUserId
        // is the viewer, keyed as curuserId as in getCommentMessages.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("userid", userId);
        jsonParams.put("pageindex", pageIndex);
        jsonParams.put("pagesize", pageSize);
        jsonParams.put("curuserId", loginUserId);

        postRequest(tag, DrameTorActions.GET_USER_MESSAGES, jsonParams, new TypeToken<ApiResponseInfo<PageInfo<MessageEntity>>>() {
        }, callback);
    }

}
