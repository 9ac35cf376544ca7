/*
 * Wraps SharedPreferencesUtil reads and writes for app-wide settings and per-account state. Most
 * setters pair with a getter on the same key, and the getter supplies a fallback for when the key
 * is absent. Per-account keys put the account id into the key, either through String.format or by
 * appending it to a fixed prefix, so accounts on one device keep separate values. Grade, volume
 * and textbook selections are split across several keys that are written together and rebuilt
 * field by field on read. The avatar change time stored here also feeds the head-image cache
 * signature in ImageGlideOptionsUtil.
 */
package com.elbevik.app.klxt.student.common.util;

import android.content.Context;

import com.elbevik.android.common.util.SharedPreferencesUtil;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.TimeUtil;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.SharedPrefKey;
import com.elbevik.app.klxt.student.common.constant.enums.BookVolumes;
import com.elbevik.app.klxt.student.module.common.model.GradeInfo;
import com.elbevik.app.klxt.student.module.homework.model.BookVolumesInfo;
import com.elbevik.app.klxt.student.module.homework.model.TextbookResourceInfo;

import java.util.UUID;

/**
 * SharedPreferences类型的xml文件
 */
public class AppSpUtil {

    /**
     * Private so the class is used only through its static helpers.
     */
    private AppSpUtil() {
    }

    /**
     * 我的信息是否刷新
     *
     * @param context
     * @param refresh
     */
    public static void setMyInfoNeedRefresh(Context context, boolean refresh) {
        // Pairs with getMyInfoNeedRefresh, which reads false until this stores a value.
        SharedPreferencesUtil.put(context, SharedPrefKey.MYINFO_NEEED_REFRESH, Boolean.valueOf(refresh));
    }

    public static boolean getMyInfoNeedRefresh(Context context) {
        return SharedPreferencesUtil.get(context, SharedPrefKey.MYINFO_NEEED_REFRESH, Boolean.valueOf(false)).booleanValue();
    }

    /**
     * 移除头像刷新标记
     *
     * @param context
     */
    public static void removeRefreshAvatar(Context context) {
        // Deletes the key rather than writing false, so any later read of SETTING_REFRESH_AVATAR
        // falls back to its reader's default.
        SharedPreferencesUtil.remove(context, SharedPrefKey.SETTING_REFRESH_AVATAR);
    }

    /**
     * 某重要模块是否需要刷新
     *
     * @param context
     * @param key
     * @param refresh
     */
    public static void setCommonRefreshState(Context context, String key, boolean refresh) {
        // The caller supplies the key, so whatever reads this flag must use exactly the same
        // string; no matching getter is defined in this class.
        SharedPreferencesUtil.put(context, key, Boolean.valueOf(refresh));
    }

    /**
     * 存储用户上次登录班级号
     *
     * @param context
     * @param code
     */
    public static void setUserOldClassCode(Context context, String code) {
        // Only the writer is defined here; the code string is stored as given under
        // USER_OLD_CLASSCODE.
        SharedPreferencesUtil.put(context, SharedPrefKey.USER_OLD_CLASSCODE, code);
    }


    /**
     * 小学端是否已读
     *
     * @param context
     * @param value
     */
    public static void setIsXiaoXueRead(Context context, boolean value) {
        // Uses a literal key instead of a SharedPrefKey constant; getIsXiaoXueRead reads the same
        // literal with false as the fallback.
        SharedPreferencesUtil.put(context, "isXiaoXueRead", Boolean.valueOf(value));
    }

    public static boolean getIsXiaoXueRead(Context context) {
        return SharedPreferencesUtil.get(context, "isXiaoXueRead", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * 设置门户主页背景图
     *
     * @param context
     * @param value
     */
    public static void setPortalImageBg(Context context, String value) {
        SharedPreferencesUtil.put(context, SharedPrefKey.PORTAL_MAIN_BACKGROUD_IMAGE, value);
    }

    public static String getPortalImageBg(Context context) {
        // An empty string means no background image has been saved.
        return SharedPreferencesUtil.get(context, SharedPrefKey.PORTAL_MAIN_BACKGROUD_IMAGE, "");
    }

    public static boolean getMissionAndChildTaskPublishSms(Context context) {
        // Defaults to true, so sending stays on until setMissionAndChildTaskPublishSms stores
        // false.
        return SharedPreferencesUtil.get(context, SharedPrefKey.MISSION_SEND_SMS, Boolean.valueOf(true)).booleanValue();

    }

    public static void setMissionAndChildTaskPublishSms(Context context, boolean isSend) {
        SharedPreferencesUtil.put(context, SharedPrefKey.MISSION_SEND_SMS, Boolean.valueOf(isSend));
    }

    public static boolean getFeedBackSendSms(Context context) {
        // Defaults to true, like the mission flag, until setFeedBackSendSms stores false.
        return SharedPreferencesUtil.get(context, SharedPrefKey.FEED_BACK_SEND_SMS, Boolean.valueOf(true)).booleanValue();

    }

    public static void setFeedBackSendSms(Context context, boolean isSend) {
        SharedPreferencesUtil.put(context, SharedPrefKey.FEED_BACK_SEND_SMS, Boolean.valueOf(isSend));
    }

    public static void setAvatarChangeTime(Context context, long value) {
        // Stored as a Long under a literal key; ImageGlideOptionsUtil reads it back through
        // getAvatarChangeTime to build the head-image cache signature.
        SharedPreferencesUtil.put(context, "avatar.change.time", Long.valueOf(value));
    }

    public static long getAvatarChangeTime(Context context) {
        // Falls back to 0 when no change was recorded, so the head signature holds a fixed value
        // until the first save.
        return SharedPreferencesUtil.get(context, "avatar.change.time", Long.valueOf(0l)).longValue();
    }

    /**
     * 语音转写
     *
     * @param context
     * @return
     */
    public static boolean getPrefKeyIaShow(Context context) {
        // The key text comes from the pref_key_iat_show string resource, so it matches any
        // preference built from that resource; with nothing stored the result is true.
        return SharedPreferencesUtil.get(context, context.getResources().getString(R.string.pref_key_iat_show), true).booleanValue();
    }

    /**
     * 获取识别语言
     *
     * @param context
     * @return
     */
    public static String getIatLanguagePreference(Context context) {
        // The speech-recognition settings here are kept as strings, so callers must parse any
        // numeric ones; this one falls back to mandarin.
        return SharedPreferencesUtil.get(context, "iat_language_preference", "mandarin");
    }

    /**
     * 获取前端点超时
     *
     * @param context
     * @return
     */
    public static String getIatVadbosPreference(Context context) {
        // The string fallback "4000" is returned when unset and must be parsed before numeric use.
        return SharedPreferencesUtil.get(context, "iat_vadbos_preference", "4000");
    }

    /**
     * 获取后端点超时
     *
     * @param context
     * @return
     */
    public static String getIatVadeosPreference(Context context) {
        return SharedPreferencesUtil.get(context, "iat_vadeos_preference", "1000");
    }

    /**
     * 获取标点符号设置
     *
     * @param context
     * @return
     */
    public static String getIatPuncPreference(Context context) {
        // Falls back to the string "1" when unset.
        return SharedPreferencesUtil.get(context, "iat_punc_preference", "1");
    }

    /******************************************
     * 缓存H5版本;
     ***********************************************/
    public static int getNativeHtmlVersion(Context context, String pageUrl) {
        // The key is the page URL appended to native_html_, e.g. pageUrl "a.html" gives
        // native_html_a.html; 0 means no version has been stored for that page.
        return SharedPreferencesUtil.get(context, "native_html_" + pageUrl, 0).intValue();
    }

    public static boolean setNativeHtmlVersion(Context context, String pageUrl, int version) {
        // Returns the result of SharedPreferencesUtil.put unchanged.
        return SharedPreferencesUtil.put(context, "native_html_" + pageUrl, version);
    }

    /*******************************************************************************
     * 心跳接口
     *****************************************************/
    public static void setHeartbeatStopped(Context context, boolean value) {
        SharedPreferencesUtil.put(context, "stop_heart", Boolean.valueOf(value));
    }

    public static boolean isHeartbeatStopped(Context context) {
        // Reads false until setHeartbeatStopped stores true.
        return SharedPreferencesUtil.get(context, "stop_heart", false);
    }

    public static void storeDeviceId(Context context, String m_szDevIDShort) {
        SharedPreferencesUtil.put(context, "heart_param_uuid", m_szDevIDShort);
    }

    public static String getDeviceId(Context context) {
        // When nothing is stored under heart_param_uuid, the fallback is a newly generated random
        // UUID on each call, so two calls before storeDeviceId can return different ids.
        return SharedPreferencesUtil.get(context, "heart_param_uuid", UUID.randomUUID().toString());
    }

    public static void storeRemarkDeviceId(Context context, String m_szDevIDShort) {
        SharedPreferencesUtil.put(context, "heart_param_remark", m_szDevIDShort);
    }

    public static String getRemarkDeviceId(Context context) {
        // Empty string when no remark id has been stored.
        return SharedPreferencesUtil.get(context, "heart_param_remark", "");
    }

    /****************************************************************************************
     * 断点续传， 上传队列，判断
     ************************************************/
    public static void setUploadQueueListHasData(Context context, boolean hasData, String accoutId) {
        // The account id is formatted into the key, e.g. accoutId "42" gives
        // user_42.upload.queue.list.has.data, so each account keeps its own flag.
        SharedPreferencesUtil.put(context, String.format("user_%s.upload.queue.list.has.data", accoutId), Boolean.valueOf(hasData));
    }

    public static boolean getUploadQueueListHasData(Context context, String accoutId) {
        return SharedPreferencesUtil.get(context, String.format("user_%s.upload.queue.list.has.data", accoutId), Boolean.valueOf(false)).booleanValue();
    }


    /**
     * *****************************************************************************
     * 上！传！容！许！设！置！断点续传
     ****************************************************************/
    /**
     * 设置非WiFi网络情况下是否可以续传 默认设置成允许续传
     *
     * @param context
     */
    public static void setUseNetWorkUpload(Context context, String accountId, boolean canContinue) {
        SharedPreferencesUtil.put(context, String.format("user_%s.setting.setUseNetwork", accountId), Boolean.valueOf(canContinue));
    }

    public static boolean getUseNetWorkUpload(Context context, String accoutId) {
        // Falls back to true, so uploads on non-WiFi networks are allowed for an account until
        // setUseNetWorkUpload stores false under the same formatted key.
        return SharedPreferencesUtil.get(context, String.format("user_%s.setting.setUseNetwork", accoutId), Boolean.valueOf(true)).booleanValue();
    }

    /********************************************************
     * 消息红点 最后同步时间 若未保存过，默认为当前系统时间
     *******************************************************************************/

    /**
     * 拉取消息红点最后-同步时间
     *
     * @param context
     * @param accountId
     * @return
     */
    public static long getUserUnreadCountSyncTime(Context context, String accountId, String moduleCode) {
        // The key combines account and module, e.g. account "42" and module "hw" give
        // user_42_module_hw.sync_unread_count_lasttime; for a pair never saved,
        // TimeUtil.getCurrentTime() is returned.
        return SharedPreferencesUtil.get(context, String.format("user_%s_module_%s.sync_unread_count_lasttime", accountId, moduleCode), Long.valueOf(TimeUtil.getCurrentTime())).longValue();

    }

    /**
     * 拉取消息红点最后-同步时间
     *
     * @param context
     * @param accountId
     * @param moduleCode 哪个模块
     */
    public static void setUserUnreadCountSyncTime(Context context, String accountId, String moduleCode, long target) {
        SharedPreferencesUtil.put(context, String.format("user_%s_module_%s.sync_unread_count_lasttime", accountId, moduleCode), Long.valueOf(target));
    }

    /**
     * *****************************************************************************
     * 课外学堂年级设置
     ********************************************************************/
    public static GradeInfo getSelectGrade(Context context, String account) {
        // Rebuilds the grade from four keys, each made by appending the account to a fixed prefix
        // with no separator, e.g. account "7" reads select_grade_code7; a missing field comes back
        // as an empty string.
        GradeInfo info = new GradeInfo();
        info.setGradeCode(SharedPreferencesUtil.get(context, new StringBuffer("select_grade_code").append(account).toString(), ""));
        info.setGradeName(SharedPreferencesUtil.get(context, new StringBuffer("select_grade_name").append(account).toString(), ""));
        info.setSchool(SharedPreferencesUtil.get(context, new StringBuffer("select_grade_school").append(account).toString(), ""));
        info.setCodeGBK(SharedPreferencesUtil.get(context, new StringBuffer("select_grade_gbk").append(account).toString(), ""));
        return info;
    }

    public static void setSelectGrade(Context context, String account, GradeInfo info) {
        String gradeCode = "";
        // Normalises the grade code before writing, so the select_grade_code key receives ""
        // whenever StringUtils.isEmpty reports the code empty.
        if (StringUtils.isEmpty(info.getGradeCode())) {
            gradeCode = "";
        } else {
            gradeCode = info.getGradeCode();
        }
        SharedPreferencesUtil.put(context, new StringBuffer("select_grade_code").append(account).toString(), gradeCode);
        // The other three fields are written as their getters return them, and getSelectGrade
        // reads these same keys back.
        SharedPreferencesUtil.put(context, new StringBuffer("select_grade_name").append(account).toString(), info.getGradeName());
        SharedPreferencesUtil.put(context, new StringBuffer("select_grade_school").append(account).toString(), info.getSchool());
        SharedPreferencesUtil.put(context, new StringBuffer("select_grade_gbk").append(account).toString(), info.getCodeGBK());
    }

    public static BookVolumesInfo getSelectVolumes(Context context, String account) {
        BookVolumesInfo info = new BookVolumesInfo();
        // -1 marks an unset volume, so a stored id of -1 reads the same as no selection.
        int value = SharedPreferencesUtil.get(context, new StringBuffer("select_volums_id").append(account).toString(), -1);
        if (value == -1) {
            // In the unset case, the object built above is replaced by a three-argument
            // BookVolumesInfo with an empty string, the BookVolumes.ALLVOLUME value and true.
            info = new BookVolumesInfo("", BookVolumes.ALLVOLUME.getValue(), true);
        } else {
            info.setValue(value);
            info.setName(SharedPreferencesUtil.get(context, new StringBuffer("select_volums_name").append(account).toString(), ""));
        }
        return info;
    }

    public static void setSelectVolumes(Context context, String account, BookVolumesInfo info) {
        // Writes the id and name under the same account-suffixed keys that getSelectVolumes reads.
        SharedPreferencesUtil.put(context, new StringBuffer("select_volums_id").append(account).toString(), info.getValue());
        SharedPreferencesUtil.put(context, new StringBuffer("select_volums_name").append(account).toString(), info.getName());
    }

    public static TextbookResourceInfo getBookResource(Context context, String account, String subject) {
        TextbookResourceInfo info = null;
        // Both account and subject are appended, e.g. account "7" and subject "math" give
        // select_book_id7math, so each subject keeps its own textbook per account.
        int bookId = SharedPreferencesUtil.get(context, new StringBuffer("select_book_id").append(account).append(subject).toString(), -1);
        if (bookId == -1) {
            // Returns null rather than an empty object when no book id is stored, so callers must
            // check for null.
            return null;
        } else {
            info = new TextbookResourceInfo();
            info.setId(bookId);
            info.setName(SharedPreferencesUtil.get(context, new StringBuffer("select_book_name").append(account).append(subject).toString(), ""));
            info.setPics(SharedPreferencesUtil.get(context, new StringBuffer("select_book_pics").append(account).append(subject).toString(), ""));
        }
        return info;
    }

    public static void setBookResource(Context context, String account, String subject, TextbookResourceInfo info) {
        // Storing an id other than -1 makes later getBookResource calls for this account and
        // subject return an object instead of null.
        SharedPreferencesUtil.put(context, new StringBuffer("select_book_id").append(account).append(subject).toString(), info.getId());
        SharedPreferencesUtil.put(context, new StringBuffer("select_book_name").append(account).append(subject).toString(), info.getName());
        SharedPreferencesUtil.put(context, new StringBuffer("select_book_pics").append(account).append(subject).toString(), info.getPics());
    }

    /**
     * 设置当前用户是否有了新发布的作业
     *
     * @param context
     * @param isNeedUpdate true：有了新发布的作业，需要刷新
     */
    public static void setUserHomeWorkChanged(Context context, String accountId, boolean isNeedUpdate) {
        SharedPreferencesUtil.put(context, String.format("user_%s.homework.change", accountId), Boolean.valueOf(isNeedUpdate));
    }

    public static boolean getUserHomeWorkChanged(Context context, String accountId) {
        // Per-account flag that reads false until setUserHomeWorkChanged stores true.
        return SharedPreferencesUtil.get(context, String.format("user_%s.homework.change", accountId), Boolean.valueOf(false)).booleanValue();
    }

    public static void setUserHomeWorkScore(Context context, String accountId, int score) {
        SharedPreferencesUtil.put(context, String.format("user_%s.homework.score", accountId), Integer.valueOf(score));
    }

    public static int getUserHomeWorkScore(Context context, String accountId) {
        // Reads 0 when no score has been stored for the account.
        return SharedPreferencesUtil.get(context, String.format("user_%s.homework.score", accountId), Integer.valueOf(0)).intValue();
    }

    /**
     * 作业列表是否需要进入刷新
     *
     * @param context
     * @param needRefresh
     */
    public static void setHomeWorkListNeedRefresh(Context context, boolean needRefresh) {
        // This key is global, not per account, unlike the other homework keys in this class.
        SharedPreferencesUtil.put(context, "homework.list.need.refresh", Boolean.valueOf(needRefresh));
    }

    public static boolean getHomeWorkListNeedRefresh(Context context) {
        return SharedPreferencesUtil.get(context, "homework.list.need.refresh", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * 教师布置作业时是否默认发良性提醒短信
     *
     * @param context
     * @param accountId
     * @param state
     */
    public static void setTeacherSendHomeWorkSmsState(Context context, String accountId, boolean state) {
        SharedPreferencesUtil.put(context, String.format("user_%s.homework.send.sms.state", accountId), Boolean.valueOf(state));
    }

    public static boolean getTeacherSendHomeWorkSmsState(Context context, String accountId) {
        // Defaults to true, so the reminder SMS stays on for an account until false is stored.
        return SharedPreferencesUtil.get(context, String.format("user_%s.homework.send.sms.state", accountId), Boolean.valueOf(true)).booleanValue();
    }

}
