/*
 * Defines the key strings used for local key-value storage. Some of them are templates with %s
 * slots that must be filled with String.format before use.
 */
package app.constants;

import java.io.Serializable;

/**
 * 本地存储使用的键
 */
public class PreferenceKeys implements Serializable {

    public static final String ACCOUNT_MMKV_ID     = "userInfo";
    public static final String ACCOUNT_MMKV_ID_APP = "app.klxt.student.mmkv";
    public static final String ACCOUNT_UPDATE_VERSION = "app.updateVersion";
    public static final String ACCOUNT_NEW_VERSION    = "app.newVersion";

    public static final String APP_CURRENT_TIME_MILLIS = "app.current.time.millis";

    public static final String APP_TBKT_FROM_WEB_ENTER = "app.tbkt.from.web.enter";

    /**
     * The five push-setting keys differ only in their ending: the first has none, and the others
     * run from 02 to 05.
     */
    public static final String APP_ACCOUNT_PUSH_SETTING = "app.account.push.setting";    // 推送设置项
    public static final String APP_ACCOUNT_PUSH_SETTING02 = "app.account.push.setting02";  // 推送设置项
    public static final String APP_ACCOUNT_PUSH_SETTING03 = "app.account.push.setting03";  // 推送设置项
    public static final String APP_ACCOUNT_PUSH_SETTING04 = "app.account.push.setting04";  // 推送设置项
    public static final String APP_ACCOUNT_PUSH_SETTING05 = "app.account.push.setting05";  // 推送设置项

    /**
     * Takes one value, so String.format(NATIVE_MODULE_HTML_VERSION, "home") gives
     * native_html_home, a separate key for each value passed.
     */
    public static final String NATIVE_MODULE_HTML_VERSION     = "native_html_%s";     // Native HTML 的版本信息

    public static final String REQUEST_DEVICE_ID = "device_id";
    /**
     * Takes two values in order; with 42 and 7 it yields
     * user_42_module_7.sync_unread_count_lasttime.
     */
    public static final String SYNC_USER_UNREAD_COUNT_TIME = "user_%s_module_%s.sync_unread_count_lasttime";

    /**
     * 游客模式下的用户名称
     */
    public static final String YOUKE_USERNAME = "youke_userName_%s";
    public static final String AVATAR_CHANGE_TIME = "avatar.change.time";
}
