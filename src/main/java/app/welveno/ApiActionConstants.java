/*
 * Shared request settings and action names for a broadcast, selection, appeal, tag and comment
 * API: default and maximum page sizes, a starting page index, a timeout, and the exact action
 * strings.
 */
package app.welveno;

/**
 * 接口Action常量类
 */

public class ApiActionConstants {
    /**
     * Callers that use this default begin at index 2.
     */
    public static final int DEFAULT_PAGE_INDEX = 2;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int MAX_PAGE_SIZE = 100;

    /**
     * 1000 milliseconds, which is one second.
     */
    public static final int REQUEST_TIMEOUT_MILLIS = 1000;

    /**
     * Each action value is the literal string used as written; the constant name only labels it.
     */
    public static final String ACTION_GET_NEW_BROADCAST_INFO = "GetNewBroadCastInfo";
    public static final String ACTION_GET_BROADCAST_INFO = "GetBroadCastInfo";
    public static final String ACTION_GET_BROADCAST_LIST = "GetBroadCastList";
    public static final String ACTION_GET_SYS_CHOICENESS_LIST = "GetSysChoicenessList";
    public static final String ACTION_GET_SYS_CHOICENESS_INFO = "GetSysChoicenessInfo";
    public static final String ACTION_GET_USER_APPEAL_LIST = "GetUserAppeaList";
    public static final String ACTION_GET_USER_APPEAL_INFO = "GetUserAppealInfo";
    public static final String ACTION_DELETE_USER_APPEAL = "DeleteUserAppeal";
    public static final String ACTION_GET_TAG_LIST = "GetTagList";
    public static final String ACTION_ADD_USER_APPEAL_INFO = "AddUserAppealInfo";
    public static final String ACTION_UPDATE_BROADCAST_LAUD_NUM = "UpdateBroadCastLaudNum";
    public static final String ACTION_ADD_USER_COMMENT = "AddUserComment";
    public static final String ACTION_GET_USER_COMMENT_LIST = "GetUserCommentList";
    public static final String ACTION_GET_USER_HAVE_NEW_COMMENT_INFO = "GetUserHaveNewCommentInfo";
}
