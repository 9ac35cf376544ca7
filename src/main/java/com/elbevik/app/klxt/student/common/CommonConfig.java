/*
 * Gathers the student app's fixed settings: server address bases, API method names, relative
 * storage folder names, timeouts, retry and time limits, the common database name and version, and
 * a map from permission names to message resources. The map is filled once by the static block
 * when the class loads. getDbPath uses the inherited getStoragePath and FileUtils to put the
 * database file in an external "database" folder when possible. Otherwise it falls back to the
 * platform's internal database location. Both environment checks are fixed to false.
 */
package com.elbevik.app.klxt.student.common;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import app.storage.StoragePaths;
import app.ui.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public class CommonConfig extends StoragePaths {

    /**
     * Compares two different string literals, so this is false on every build, and any beta-only
     * branch behind it never runs.
     */
    public static boolean isBetaEnv() {
        return TextUtils.equals("beta", "prod");
    }

    /**
     * Returns a constant false, so nothing reached through this check runs in any build.
     */
    public static boolean isDebugEnv() {
        return false;
    }


    public final static String TRANSPORT_BASE_URL = "https://api.example/api/Transport/";//大库接口地址
    /**
     * The URL ends in a %s placeholder and the package URL below holds a %d placeholder for an
     * integer version, so both must be formatted before use. For example, version 3 gives
     * ".../v3.zip".
     */
    public final static String HOMEWORK_VERSION_URL = "https://api.example/api/native/studentAfterClassHomework/ver.txt%s";//课后作业版本号访问路径
    public final static String HOMEWORK_PACKAGE_URL = "https://api.example/api/native/studentAfterClassHomework/v%d.zip";//课后作业压缩包访问路径
    public final static String EVENT_HANDLE_URL = "https://api.example/api/Transport/EventHandle";//上报事件处理
    public final static String RAT_BASE_URL = "https://portal.example/v1/rat/";//大库接口地址
    public final static String RAT_EVENT_HANDLE_URL = "https://portal.example/v1/rat/EventHandle";//上报事件处理
    public final static String UPLOAD_FILE_URL = "https://api.example/api/Transport/UploadFile";//通过大库文件上传
    public final static String UPLOAD_FILE_V2_URL = "https://api.example/api/Transport/UploadFileV2";//大库文件上传V2
    public final static String GAME_GROUP_URL = "https://api.example/GameGroupInterface/";//赛事接口地址
    public final static String VALUES_API_URL = "http://203.0.113.10:50888/api/Values";

    public final static String WECHAT_PACKAGE = "com.tencent.mm";//微信包名

    //API名称
    public final static String API_SET_USER_TOKEN = "SetUserToken";//上传推送Token
    public final static String API_GET_APP_VERSION = "GetAppVersion";//获取app最新版本号
    public final static String API_SUBMIT_PUSH_VALIDATE = "SubmitPushValidate";//上报推送的ID
    public final static String API_GET_USER_LAZY_STATISTICS_COUNT_LIST = "GetUserLazyStatisticsMessageCountList";  //获取用户统计消息数量列表
    public final static String API_ADD_PRAISED = "AddPraised";//添加点赞
    public final static String API_ADD_COMMENT = "AddComment"; //添加评论
    public final static String API_REMOVE_COMMENT = "RemoveComment"; //删除评论
    public final static String API_GET_COMMENT_LIST = "GetCommentList"; //评论列表

    public final static String API_GET_SNS_USER_INFO = "GetSNSUserInfo";//获取SNS用户信息

    //协议
    public final static String PRIVACY_POLICY_URL = "http://portal.example/apks/xieyi/2021/klxt/yszc.html";  //隐私政策
    public final static String PRIVACY_POLICY_ET_URL = "https://portal.example/apks/xieyi/2021/klxt/et/1/etyszc.html";  //隐私政策
    public final static String USER_AGREEMENT_URL = "http://portal.example/apks/xieyi/2021/klxt/yhxy.html";  //用户协议
    public final static String ICP_RECORD_URL = "https://beian.miit.gov.cn/#/home";  //ICP备案

    public final static String API_GET_USER_MONITOR = "GetUserMonitor";  //获取关注用户信息
    public final static String API_ADD_USER_MONITOR = "AddUserMonitor";  //新增关注用户信息
    public final static String API_SEND_MONITOR = "SendMonitor";  //发送留言

    /*获取语音sdk配置信息*/
    public final static String API_GET_VOICE_SDK = "GetVoiceSDK";

    /* 新增轮播图点击接口 */
    public final static String API_ADD_BANNER_CLICK_LOG = "AddAppIndexPageBannerClickLog";

    //数据库名
    public final static String COMMON_DB_NAME = "klxt_student_commondb.db";//公用
    /**
     * Folder names are relative and most end in "/" so a name can be appended to a base path
     * directly. STATIC_DIR has no trailing slash, so a separator must be added before anything is
     * appended to it.
     */
    public final static String SYS_DIR = "sys/";
    public final static String CACHE_DIR = "caches/";
    public final static String LOG_DIR = "logs/";
    public final static String STATIC_DIR = "static";
    public final static String MEDIA_DIR = "medias/";
    public final static String MEDIA_IMAGE_DIR = "medias/image/";
    public final static String MEDIA_AUDIO_DIR = "medias/audio/";
    public final static String MEDIA_VIDEO_DIR = "medias/video/";
    public final static String MEDIA_IMAGE_TEMP_DIR = "medias/image/temp/";
    public final static String MEDIA_VIDEO_TEMP_DIR = "medias/video/temp/";
    public final static String MEDIA_AUDIO_TEMP_DIR = "medias/audio/temp/";
    public final static String UPLOAD_DIR = "upload/";
    public final static String UPLOAD_IMAGE_DIR = "upload/image/";
    public final static String UPLOAD_VIDEO_DIR = "upload/video/";

    public final static int MAX_RETRY_COUNT2 = 15;  //最大连接次数
    /**
     * The units differ: the connect timeout is in seconds (120 s) and the read timeout in
     * milliseconds (1000 * 90 = 90000 ms, i.e. 90 s), so each must be handed on with its own unit.
     */
    public final static int CONNECT_TIMEOUT_SECONDS = 120;
    public final static int READ_TIMEOUT_MILLIS = 1000 * 90;
    public final static int SPLASH_DELAY_MILLIS = 3000;         //闪屏界面延迟时间 毫秒

    /**
     * 2 * 60 = 120 seconds, a two-minute recording limit.
     */
    public static final int RECORD_DURATION_SECONDS = 2 * 60;             //录音时长
    /**
     * Same value as the schema version hard-coded in the open helper of CommonDatabase_Impl.
     */
    public final static int DB_VERSION = 20210427;//数据库版本号：迭代年月日

    /**
     * Keys are manifest permission strings and values are string resource ids. A permission not
     * among the six put below gives null from get.
     */
    public static final HashMap<String, Integer> PERMISSION_MESSAGES = new HashMap<>();

    static {
        PERMISSION_MESSAGES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.common_permission_storage);
        PERMISSION_MESSAGES.put(Manifest.permission.READ_PHONE_STATE, R.string.common_permission_phone);
        PERMISSION_MESSAGES.put(Manifest.permission.CAMERA, R.string.common_permission_camera);
        PERMISSION_MESSAGES.put(Manifest.permission.RECORD_AUDIO, R.string.common_permission_recode_audio);
        PERMISSION_MESSAGES.put(Manifest.permission.READ_CONTACTS, R.string.common_permission_contacts);
        PERMISSION_MESSAGES.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.common_permission_location);
    }

    //外部存储可用时在其中建立数据库目录并返回其中的路径，否则返回内部数据库路径
    public static String getDbPath(Context context, String dbName) {
        String path;
        // When external storage is unavailable, the internal database path from the context is
        // returned without touching the file system.
        if (FileUtils.isExternalStorageAvailable(context)) {
            String storagePath = getStoragePath(context, "database");
            File cacheDir = new File(storagePath);
            // Creates the external folder on first use. If mkdirs fails, the internal path is
            // returned instead of a path inside a folder that does not exist. For example, a base
            // of ".../database" and the name "klxt_student_commondb.db" give
            // ".../database/klxt_student_commondb.db".
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    return storagePath + File.separator + dbName;
                } else {
                    return context.getDatabasePath(dbName).getPath();
                }
            } else {
                return storagePath + File.separator + dbName;
            }
        } else {
            return context.getDatabasePath(dbName).getPath();
        }
    }

}
