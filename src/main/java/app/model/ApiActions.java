/*
 * String constants naming remote actions, most with a short Chinese note. Values are exact,
 * case-sensitive literals, and some differ from their field name, such as getAppList holding
 * GetAPPList, so use the field rather than retyping the text.
 */
package app.model;

public class ApiActions {

    /** 初始化参数 */
    public static final String initializeUserAppConfig = "InitializeUserAppConfig";
    /** 签到*/
    public static final String userSignIn = "UserSignIn";
    /** 添加用户签到信息 */
    public static final String addUserSignInfo = "AddUserSignInfo";
    /** 获取用户的是否vip信息 */
    public static final String getUserVipOtherTipInfo = "GetUserVipOtherTipInfo";

    /** 统计跟踪通用接口*/
    public static final String appStatistics_ = "AppStatistics";

    /** 获取教材信息 */
    public static final String getTextBookInfo = "GetTextBookInfo";
    /**获取用户的额外信息*/
    public static final String getUserExtionsInfo = "GetUserExtionsInfo";
    /**获取教材目录信息 */
    public static final String getTextBookTreeInfo = "GetTextBookTreeInfo";
    /**
     * Listed without a note; the value matches the field name except for its first letter.
     */
    public static final String getKeiWenTreeInfo = "GetKeiWenTreeInfo";
    /**获取应用列表*/
    public static final String getAppList = "GetAPPList";
    /**
     * Unlike the rest, this field name begins with an upper-case letter; refer to it exactly as
     * spelled.
     */
    public static final String KeiWenIsComplete = "KeiWenIsComplete";
    /**保存用户额外信息*/
    public static final String saveUserExtionsInfo = "SaveUserExtionsInfo";
    public static final String zjxxtLogin = "ZJXXTLogin";
    public static final String getIndexInfo = "GetIndexInfo";
    public static final String saveUserSelectBook = "SaveUserSelectBook";
    public static final String saveUserBookGrade = "SaveUserBookGrade";

    /** 获取该用户所有的模块兑换信息 */
    public static final String getUserPayModuleList = "GetUserPayModuleList";
    /** 获取积分 奖章 */
    public static final String getUserScoreMedal = "GetUserScoreMedal";
    /** 获取每日任务 */
    public static final String getUserDayTask = "GetUserDayTask";
}
