/*
 * Central table of constants shared across the app: intent extra keys, request codes that tag
 * requests and their results, small int enumerations for attachment, audio, homework, message,
 * account, role and network states, and arrays of Android permission names grouped by feature.
 * Nothing here computes anything; code elsewhere compares against these values, so changing a
 * number changes what every caller matches. Values are only unique within some groups, and a few
 * names inside one group share a value.
 */
package com.elbevik.app.klxt.student.common.constant;

import android.Manifest;

public class CommonConst {

    /**
     * 表示的是启动界面传递进错题重做界面的模块，若传递的是错题本模块传递数据
     */
    public static final String ACTION_MODULE = "action.module";
    /**
     * Extra key for the data that goes with ACTION_MODULE; both are plain strings, so sender and
     * receiver must use these exact constants.
     */
    public static final String ACTION_DATA = "action.data";

    /**
     * Plain ints with no unit attached; callers decide how to turn 36 by 70 into an on-screen
     * size.
     */
    public static final int HEIGHT_OF_OPERATE_POP = 36;
    public static final int WIDTH_OF_OPERATE_POP = 70;

    /**
     * Holds 18, the same value as REQUESTCODE_VIEW_DETAIL, so a handler comparing by value sees
     * both names as one code.
     */
    public static final int REQUEST_CODE_DETAIL = 18;
    /**
     * 279 is not reused by any other request code in this file.
     */
    public static final int REQEUST_CODE_ONLIE_STATUS = 279;

    /**
     * A String, unlike the int FLAG_NO and FLAG_YES, so it must be compared with equals against
     * another string, not with ==.
     */
    public static final String FLAG_IMPORTANT_NOTICE = "3"; //重要通知，重要公告
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;

    /**
     * Upload-queue extra keys; each string is distinct, so a receiver only finds the value under
     * the same constant the sender used.
     */
    public static final String EXTRA_UPLOAD_QUEUEINFO_DATA = "extra.queueInfo.data";
    public static final String EXTRA_UPLOAD_QUEUE_GROUPID = "extra.upload.queue.groupId";
    public static final String EXTRA_UPLOAD_QUEUEINFO_RESULT = "extra.queueInfo.result";
    public static final String EXTRA_GROUP_INFO = "extra.upload.queue.groupInfo";//传递群组信息
    public static final String EXTRA_UNREAD_REMIND_MODULE = "extra.unread.remind.module";//传递未读消息模块类型

    /**
     * Homework codes run 291 to 297 but are not declared in value order: 296 follows 297 and 293
     * comes last, so check the whole block before picking a new number.
     */
    public static final int REQUEST_CODE_NEED_EXPLAIN = 291;//题目需要讲解
    public static final int REQUEST_CODE_VIEW_CLASSMATES = 292;///学生点击小黄点查看提交作业作业列表
    public static final int REQUEST_CODE_READ_ORIGINAL = 294; //获取阅读作业原数据
    public static final int REQUEST_CODE_SUBMIT_WORK = 295; //已完成作业提交操作
    public static final int REQUEST_CODE_READ_SUBMIT = 297; //提交阅读作业
    public static final int REQUEST_CODE_UPDATE_STATE = 296; //已完成作业提交操作 判断是否提交作业还是提交成功
    public static final int REQUEST_CODE_USER_UNREAD_MESSAGE = 293;//获取用户未读消息

    /**
     * A separate block from 144 to 153; 145 and 148 to 152 are not assigned here.
     */
    public static final int REQUEST_SENF_AUDIT = 144;
    public static final int REQUEST_CODE_PUSH_TOKEN = 146; //上传Token
    public static final int REQUEST_CODE_GET_CONFIG_INFO = 147; //获取客户端配置
    public static final int REQUEST_CODE_USER_PERMISSION = 153; // 查询home功能列表开放情况


    /**
     * Codes 256, 257, 258, 263 and 273; 262, declared just below, falls inside the same range.
     */
    public static final int REQUEST_CODE_SED_SMS = 256;
    public static final int REQUEST_CODE_HJY_ZJ = 257;
    public static final int REQUEST_CODE_HJY_SD = 258;
    public static final int REQUEST_CODE_HJY_NX = 273;
    public static final int REQUEST_CODE_PUSH_FEEDBACK = 263;

    public static final int REQUEST_CODE_UPDATE_PWD = 262;//修改密码

    /**
     * Account codes climb by one from 304 to 313, then jump to 320 to 324, with 321 declared
     * before 320.
     */
    public static final int REQUEST_CODE_LOGIN = 304;
    public static final int REQUEST_CODE_SST_LOGIN = 305;
    public static final int REQUEST_CODE_REGISTER_CHECK_RANDCODE = 306;
    public static final int REQUEST_CODE_REGISTER_USER = 307;
    public static final int REQUEST_CODE_QRCODE = 308;
    public static final int REQUEST_CODE_SELECT_GRADE = 309;
    public static final int REQUEST_CODE_GET_USER_INFO = 310;
    public static final int REQUEST_CODE_UPDATE_USER_INFO = 311;
    public static final int REQUEST_CODE_FORGOT_PWD_KLXT = 312;//忘记密码--快乐学堂接口
    public static final int REQUEST_CODE_FORGOT_PWD_SST = 313;//忘记密码--SST接口
    public static final int REQUEST_CODE_FORGOT_PWD_SEND_SMS_SST = 321;//忘记密码--发送手机验证码
    public static final int REQUEST_CODE_RESET_PWD_SST = 320;//重置密码--SST
    public static final int REQUEST_CODE_INCLASS_AD_LIST = 322;//课堂互动--轮播广告栏数据源
    public static final int REQUEST_CODE_INCLASS_APP_LIST = 323;//课堂互动--APP列表
    public static final int REQUEST_CODE_LOGIN_CALLBACK = 324;//登录回调 （汇课通）


    /**
     * Holds 17, the same value as REQUEST_CODE_LIST, so a comparison by value treats publish and
     * list results alike.
     */
    public static final int REQUEST_CODE_PUBLISH = 17;
    public static final int REQUEST_CODE_LIST = 17;
    public static final int REQUEST_CODE_DELETE = 16;
    /**
     * Spelled REQUST and set to 80, distinct from REQUEST_CODE_PUBLISH at 17, so the two names are
     * not interchangeable.
     */
    public static final int REQUST_CODE_PUBLISH = 80;
    /**
     * Hex literals: 0x16 is 22, 0x14 is 20 and 0x15 is 21, and no decimal code in this file uses
     * those numbers.
     */
    public static final int REQUST_CODE_UPDATE_USER_INFORM = 0x16;//更新用户信息请求值
    public static final int REQUESTCODE_SELECT_USERICON_PHOTO = 0x14;//照片选择
    public static final int REQUESTCODE_EDIT_USERICON_PHOTO = 0x15;//照片编辑


    /**
     * Comment codes 25, then 32 to 34; 26 to 31 are not assigned.
     */
    public static final int REQUEST_CODE_COMMENT_LIST = 25;
    public static final int REQUEST_CODE_COMMENT_ADD = 32;
    public static final int REQUEST_CODE_COMMENT_DELETE = 33;
    public static final int REQUEST_CODE_PRAISE = 34;

    public static final int REQUESTCODE_VIEW_DETAIL = 18;


    /**
     * 2 marks Android; the inline note gives 1 for Apple, which has no constant here.
     */
    public static final int CLIENT_TYPE_ANDROID = 2; //1-苹果；2-安卓

    /**
     * Media request codes 4 to 8, with LOGIN_TYPE_DEFAULT, an unrelated 0, declared between them.
     */
    public static final int REQUESTCODE_SELECT_PHOTO = 4;
    public static final int REQUESTCODE_EDIT_PHOTO = 5;
    public static final int LOGIN_TYPE_DEFAULT = 0;
    public static final int REQUESTCODE_TAKE_VIDEO = 6;
    public static final int REQUESTCODE_LOCAL_VIDEO = 7;

    public static final int REQUESTCODE_TAKE_VOICE = 8;


    /**
     * 裁剪结果
     */
    public static final int RESULTCODE_EDIT_COVER = 3;


    /**
     * 类型 视频 音频 图片
     */
    public static final int TYPE_ATTACHMENT_PHOTO = 1;
    /**
     * Attachment kinds 1 to 5 and 7; 6 is not assigned, so a switch over these values has no case
     * for it.
     */
    public static final int TYPE_ATTACHMENT_AUDIO = 2;
    public static final int TYPE_ATTACHMENT_VIDEO = 3;
    public static final int TYPE_ATTACHMENT_NONE = 4;
    public static final int TYPE_ATTACHMENT_COURSE = 5; //课程计划
    public static final int TYPE_ATTACHMENT_READ = 7; //阅读作业


    /**
     * 类型 视频类型
     */
    public static final int TYPE_VIDEO_RECORD_TAKE = 1; //拍摄
    public static final int TYPE_VIDEO_RECORD_LOCAL = 2; //本地

    /**
     * 音频状态
     */
    public static final int AUDIO_STATE_IDLE = 1;
    /**
     * States run 1 to 4 and none is 0, so an int field left at its default matches no audio state.
     */
    public static final int AUDIO_STATE_RECORDING = 2;
    public static final int AUDIO_STATE_PLAYING = 3;
    public static final int AUDIO_STATE_END = 4;


    /**
     * 动态发表后本地缓存重发状态
     */
    public static final int RESEND_TYPE_TIMELINE = 1;
    /**
     * Not in value order: uploading is 0, timeline 1, failure 2, so an int left at its default
     * reads as uploading.
     */
    public static final int RESEND_TYPE_BATCH_UPLOAD_UPLOADING = 0;
    public static final int RESEND_TYPE_BATCH_UPLOAD_FAILURE = 2;


    /**
     * 作业级别
     */
    public static final int HOMEWORK_TYPE_ALL = 0;
    /**
     * ALL is 0, so an int left at its default equals HOMEWORK_TYPE_ALL.
     */
    public static final int HOMEWORK_TYPE_DOING = 1;
    public static final int HOMEWORK_TYPE_TO_PUBLISH = 2;
    public static final int HOMEWORK_TYPE_END = 3;



    /**
     * final only fixes the array reference; its elements can still be reassigned, which would
     * change the group for every caller that shares it.
     */
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] PERMISSION_AUDIO_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSION_CAMERA_AUDIO_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_CONTACTS = {
            Manifest.permission.READ_CONTACTS
    };

    public static final String[] PERMISSION_PHONE = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * WRITE comes before READ here, the reverse of PERMISSION_STORAGE, which only matters to code
     * that reads results by index.
     */
    public static final String[] PERMISSION_STORAGE_LOACTION_PHONE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] PERMISSION_STORAGE_PHONE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] PERMISSION_BLUETOOTH_LOCATION = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };





    public static final int MESSAGE_ACTIVE = 2;

    public static final int MESSAGE_DEFAULT = 0;

    public static final int MESSAGE_COMMENT_PRAISE = 1;

    /**
     * ALL and ACTIVE both hold -1, so a list type compared against either matches both; SYSTEM is
     * 0, the int default.
     */
    public static final int MESSAGE_LIST_TYPE_ALL = -1;

    public static final int MESSAGE_LIST_TYPE_SYSTEM = 0;

    public static final int MESSAGE_LIST_TYPE_ACTIVE = -1;
    //判断消息重置的值
    public static final String MESSAGE_LIST_RESET_YES = "yes";

    /**
     * String flag paired with "yes"; compare with equals.
     */
    public static final String MESSAGE_LIST_RESET_NO = "no";

    /**
     * Search kinds 1 to 3; 0 matches none of them.
     */
    public static final int TYPE_SEARCH_COMPLETED = 1;
    public static final int TYPE_SEARCH_VIEWED = 2;
    public static final int TYPE_SEARCH_UNFINISHED = 3;

    /************************************
     * 状态码
     ************************************/
    public static final int TYPE_SEX_FEMALE = 0;
    public static final int TYPE_SEX_MALE = 1;

    /**
     * BOTH is its own value 2, not a sum or bit mix of AD 0 and BANNER 1.
     */
    public static final int POSITION_TYPE_AD = 0;
    public static final int POSITION_TYPE_BANNER = 1;
    public static final int POSITION_TYPE_BOTH = 2;

    /**
     * Account source kinds 0 to 4, with TYPE_KLXT at 0 as the int default.
     */
    public static final int TYPE_KLXT = 0;
    public static final int TYPE_SST = 1;
    public static final int TYPE_HJY = 2;
    public static final int TYPE_REGIST = 3;
    public static final int TYPE_PHONE_AUTH = 4;

    /**
     * NO is 0, so an unset network type reads as no network.
     */
    public static final int NET_WORK_TYPE_NO = 0;
    public static final int NET_WORK_TYPE_WIFI = 1;
    public static final int NET_WORK_TYPE_WAP = 2;
    public static final int NET_WORK_TYPE_NET = 3;

    /**
     * All four values are negative, -1 to -4, so a check for value < 0 catches every one of them.
     */
    public static final int ONLINESTATUS_EXCEPTION = -1; //在线状态获取失败
    public static final int ONLINESTATUS_OFFLINE = -2; //离线账号
    public static final int ONLINESTATUS_NOT_EXIST = -3; //合作账号，不能够进行对话
    public static final int CLOSED_ACCOUNT = -4; //表示当前账号已经注销

    public static final int USER_ACCOUNT_TYPE_NORMAL = 0;
    public static final int USER_ACCOUNT_TYPE_FAMILY = 1;
    public static final int USER_ACCOUNT_TYPE_RELATION = 2;

    /**
     * ERROR is -1 and roles run 0 to 6; an unset int role reads as ACCOUNT_ROLE_KLXT_STUDENT.
     */
    public static final int ACCOUNT_ROLE_ERROR = -1;
    public static final int ACCOUNT_ROLE_KLXT_STUDENT = 0; //快乐学堂学生(其他无资金风险)
    public static final int ACCOUNT_ROLE_ADMIN = 1; //行政
    public static final int ACCOUNT_ROLE_TEACHER = 2;//老师
    public static final int ACCOUNT_ROLE_STUDENT = 3; //学生
    public static final int ACCOUNT_ROLE_PARENTS = 4; //家长
    public static final int ACCOUNT_ROLE_CLASS_LEADER = 5; //班长
    public static final int ACCOUNT_ROLE_NO_SUBSTITUTE_TEACHER = 6;// 无替课老师权限（非执行老师）

    public static final int ATTENDANCE_SIGN_TIMELIST_MAX = 6;

    /**
     * Two separate pairs: WHEREFROM picks 0 or 1 and MESSAGE picks 0, 1 or 2; each uses 0 for its
     * default path.
     */
    public static final int REQUEST_WHEREFROM_OLD = 0; //来自课堂直播正常流程
    public static final int REQUEST_WHEREFROM_GD = 1; //来自高德正常流程
    public static final int REQUEST_MESSAGE_NO = 0; //不请求
    public static final int REQUEST_MESSAGE_GD = 1; //走高德sdk
    public static final int REQUEST_MESSAGE_GOAPK = 2; //函数请求跳转
}
