package app.drametor.api;

import app.request.ApiClient;

/**
 * 描述：关注与留言消息接口名
 */
public class DrameTorActions extends ApiClient {

    // 获取当前用户的关注列表
    public static final String GET_FOLLOWED_USERS = "GetFollowedUsers";
    // 获取当前用户的粉丝列表
    public static final String GET_FOLLOWER_USERS = "GetFollowerUsers";
    // 批量关注用户
    public static final String FOLLOWS = "Follows";
    // 关注用户
    public static final String FOLLOW = "Follow";
    // 取消关注用户
    public static final String CANCEL_FOLLOW = "CancelFollow";
    // 是否已经关注该用户
    public static final String IS_FOLLOWED = "IsFollowed";
    // 清除用户关注状态
    public static final String CLEAR_USER_FOLLOW_STATE = "ClearUserFollowState";

    // 条件获取消息
    public static final String GET_USER_MESSAGES = "GetUserMessages";
    // 新建消息
    public static final String ADD_MESSAGE = "AddMessage";
    // 设置留言分享主题
    public static final String SET_USER_THEME = "SetUserTheme";
    // 用户点赞操作
    public static final String DO_MESSAGE_PRAISE = "DoMessagePraise";
    /**
     * 根据自成员消息，查询 评论列表
     */
    public final static String GET_COMMENT_MESSAGES = "GetCommentMessages";
    /**
     * 删除消息或评论
     */
    public final static String DEL_MESSAGE = "DelMessage";

}
