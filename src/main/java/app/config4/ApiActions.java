/*
 * Action names that identify topic blog comment requests and user push message list requests.
 */
package app.config4;

public class ApiActions {
	public static final String GET_CALL_ME_TOPIC_BLOG_COMMENT = "GetCallMeTopicBlogComment";
	public static final String POST_TOPIC_BLOG_COMMENT = "PostTopicBlogComment";
	public static final String GET_USER_PUSH_MESSAGE_LIST = "GetUserPushMessageList";// 获取推送信息列表
}
