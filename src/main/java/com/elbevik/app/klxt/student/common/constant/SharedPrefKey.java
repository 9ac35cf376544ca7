/*
 * Key strings for values the app stores and reads back by name, grouped by feature. Keys
 * containing %s are templates: String.format fills each %s in order, so "user_%s.homework.change"
 * with user id 42 becomes "user_42.homework.change", giving each user a separate entry. Several
 * keys are static but not final and can be reassigned at runtime. FEED_BACK_SEND_SMS and
 * MISSION_SEND_SMS hold the same string, so both name one stored entry.
 */
package com.elbevik.app.klxt.student.common.constant;

import java.io.Serializable;

/**
 * Serializable with no instance fields, so a serialized instance carries no data; the keys live
 * only in static fields.
 */
public class SharedPrefKey implements Serializable {
    /**
     * Not final: an assignment anywhere changes the key every later lookup uses, and the spelling
     * must match already stored data exactly.
     */
    public static String PORTAL_MAIN_BACKGROUD_IMAGE = "portal.main.backgroudimage";
    public static String SETTING_REFRESH_AVATAR = "setting_refresh_avatar";
    public static final String APP_NEW_USER = "app.newUser";
    /**
     * Takes two arguments, user first and module second; with 7 and 3 it formats to
     * "user_7_module_3.sync_unread_count_lasttime".
     */
    public static final String SYNC_USER_UNREAD_COUNT_TIME = "user_%s_module_%s.sync_unread_count_lasttime";//本地离线提醒同步未读数量时间
    public static String SETTING_REFRESH_APP = "setting_refresh_app";
    public static final String HOMEWORK_LIST_NEED_REFRESH = "homework.list.need.refresh";
    /************************************
     * 心跳连接时间
     ************************************/
    public static final String USER_USE_NETWORK = "user_%s.setting.setUseNetwork";
    /**
     * These heart keys take no placeholder, so one stored value is shared across users.
     */
    public static final String REQUEST_HEART_PARAM_REMARK = "heart_param_remark";
    public static final String REQUEST_HEART_PARAM_UUID = "heart_param_uuid";
    public static final String REQUEST_STOP_HEART = "stop_heart";


    /**
     * HJY每次修改信息后都进行修改，保证数据和服务器一致
     */
    public static final String AVATAR_CHANGE_TIME = "avatar.change.time";
    /**
     * 用来限定请求服务器的时间
     */
    public static final String REQUEST_CONFIG_TIME = "request.config.time";

    /**
     * Per-user key with one %s for the user, formatted the same way as USER_USE_NETWORK.
     */
    public static final String REQUEST_UPLOAD_QUEUE_LIST_HAS_DATA = "user_%s.upload.queue.list.has.data";


    /**
     * 本地数据库，之前院校班级
     */
    public static String USER_OLD_CLASSCODE = "user_old_classcode";
    //首次登录更改发送短信的状态
    public static String MISSION_SEND_SMS = "mission_send_sms";
    //获取班级作业的时候更改发送短信的状态
    public static final String USER_HOMEWORK_SEND_SMS_STATE = "user_%s.homework.send.sms.state";

    //意见反馈首次提发推送
    public static String FEED_BACK_SEND_SMS = "mission_send_sms";

    //作业数量改变存储在本地
    public static final String USER_HOMEWORK_CHANGE = "user_%s.homework.change";
    //学生作业分数
    public static final String USER_HOMEWORK_SCORE = "user_%s.homework.score";

    /*************************************
     * 升级相关
     *************************************/
    //新版本，是否自动更新或者忽略
    public static String ACCOUNT_NEW_VERSION = "app.newVersion";
    //新版本，是否存在，true或false
    public static String ACCOUNT_UPDATE_VERSION = "app.updateVersion";


    /*****************************************************
     * 我的界面的刷新
     *****************************************************/
    public static String MYINFO_NEEED_REFRESH = "myinfo.need.refresh";


    /**********************************
     * 登录相关的配置读取
     ***********************************/
    /**是否是第一次安装，显示引导页**/
    public static String ACCOUNT_SHOW_LOGIN_GUIDE = "account_show_login_guide";

    /**从学生中心个人档案记录跳转到“登录-成长轨迹-添加记录”**/
    public static String ACCOUNT_SHOW_GORWPATH_RECORD_GUIDE = "account_show_growpath_record_guide";



    /*******************************************************************
     * 课堂直播 start
     ********************************************************************/
    /**
     * 选择的年级 id（一个学校和一个老师配置的年级都是唯一的）
     **/
    public static final String SELECT_GRADE_CODE = "select_grade_code";
    /**
     * 选择的年级 name （一个学校和一个老师配置的年级都是唯一的）
     **/
    public static final String SELECT_GRADE_NAME = "select_grade_name";
    /**
     * 选择的年级 gbk
     **/
    public static final String SELECT_GRADE_GBK = "select_grade_gbk";
    /**
     * 选择的年级学校
     **/
    public static final String SELECT_GRADE_SCHOOL = "select_grade_school";
    /**
     * 选择的课本 id
     **/
    public static final String SELECT_BOOK_ID = "select_book_id";
    /**
     * 选择的课本 name
     **/
    public static final String SELECT_BOOK_NAME = "select_book_name";
    /**
     * 选择的册 id
     **/
    public static final String SELECT_VOLUMS_ID = "select_volums_id";
    /**
     * 选择的册 name
     **/
    public static final String SELECT_VOLUMS_NAME = "select_volums_name";
    /**
     * 选择的课本图片
     **/
    public static final String SELECT_BOOK_PICS = "select_book_pics";

    /********************************************************************
     * 课堂直播 end
     ********************************************************************/



}
