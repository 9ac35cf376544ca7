/*
 * String constants naming topic operations: reports, topic lists and details, blogs and their
 * comments, praise, voting, and user follow relations. Two numeric settings sit beside them.
 * Several values are spelled differently from their constant names, and code using a constant gets
 * the value exactly as written.
 */
package topic.api;

public class TopicApi {
    //==== 举报部分 ====//
    public static final String REPORT_TOPIC = "ReportTopic";//举报话题

    //==== 讨论部分 ====//
    public static final String SAVE_TOPIC = "SaveTopic";//保存话题
    public static final String GET_TOPIC_DEBATE_VOTE_INFO = "GetTopicDebateVoteInfo";//获取讨论/投票信息
    public static final String POST_VOTE = "PostVote";//投票


    /**
     * Numeric settings kept with the operation names: 20 for the page size and 3 for the retry
     * count.
     */
    public static final int PAGE_SIZE = 20;
    public static final int MAX_RETRY_COUNT = 3;
    public static final String GET_TOPIC_LIST = "GetTopicList";
    public static final String GET_TOPIC_AD_LIST = "GetTopicADList";
    public static final String USER_IS_MANAGER = "UserIsManager";
    public static final String GET_TOPIC_DETAIL = "GetTopicDetail";
    /**
     * The value is spelled PostTopicParise although the constant says PRAISE; the same applies to
     * POST_TOPIC_BLOG_PRAISE.
     */
    public static final String POST_TOPIC_PRAISE = "PostTopicParise";
    public static final String GET_TOPIC_BLOG = "GetTopicBlog";
    public static final String POST_TOPIC_BLOG = "PostTopicBlog";
    public static final String POST_TOPIC_BLOG_COMMENT = "PostTopicBlogComment";
    public static final String POST_TOPIC_BLOG_PRAISE = "PostTopicBlogParise";
    public static final String POST_TOPIC_BLOG_SHOW_STATE = "PostTopicBlogShowState";
    public static final String POST_TOPIC_BLOG_COMMENT_SHOW_STATE = "PostTopicBlogCommentShowState";
    public static final String GET_TOPIC_BLOG_COMMENT = "GetTopicBlogComment";
    public static final String GET_SNS_USER_COVER_LIST = "GetSNSUserCoverList";
    public static final String GET_FOLLOWED_USERS = "GetFollowedUsers";
    public static final String GET_FOLLOWER_USERS = "GetFollowerUsers";
    public static final String FOLLOW = "Follow";
    public static final String CANCEL_FOLLOW = "CancelFollow";
    /**
     * The value reads SeachUserByKey, and GET_USER_RECOMMENT below holds GetUserRecomment, both as
     * written.
     */
    public static final String SEARCH_USER_BY_KEY = "SeachUserByKey";
    public static final String GET_USER_TOPIC = "GetUserTopic";
    public static final String GET_USER_RECOMMENT = "GetUserRecomment";
    public static final String IS_FOLLOWED = "IsFollowed";
    public static final String SET_USER_COVER = "SetUserCover";
    public static final String POST_TOPIC = "PostTopic";
    public static final String DELETE_TOPIC = "DeleteTopic";
}
