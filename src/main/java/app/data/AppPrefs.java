/*
 * Wraps one MMKV store, found by the NAME id, as static typed getters and setters. Each pairs a
 * string key with a default that is returned when the key is absent. Keys are constants, string
 * literals, or keys built with String.format from caller values, so a reader and a writer only
 * meet when they produce the same key text. The Context arguments are only read by isIatShow,
 * which takes its key from a string resource.
 */
package app.data;

import android.content.Context;

import com.elbevik.app.klxt.student.common.R;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import app.ui.util.DateUtils;

public class AppPrefs {
    private static final String NAME = "app.klxt.student.mmkv";     // 全局 KV
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The class keeps no field holding the instance, so every accessor below looks it up again by
     * the same id and all keys live in one shared store.
     */
    public static MMKV getMmkv() {
        return MMKV.mmkvWithID(NAME);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        getMmkv().encode(KEY_DEVICE_ID, deviceId);
    }

    /**
     * When no id has been saved, a new random UUID is returned but not written back, so two calls
     * before saveDeviceId give different values. A caller that needs a stable id must pass the
     * result to saveDeviceId.
     */
    public static String getDeviceId(Context context) {
        return getMmkv().decodeString(KEY_DEVICE_ID, UUID.randomUUID().toString());
    }

    private static final String K_FROM_WEB_ENTER = "app.tbkt.from.web.enter";

    public static void saveFromWebEnter(Context context, boolean isFromWeb) {
        getMmkv().encode(K_FROM_WEB_ENTER, isFromWeb);
    }

    public static boolean isFromWebEnter(Context context) {
        return getMmkv().decodeBool(K_FROM_WEB_ENTER, false);
    }

    /**
     * Removing the key, rather than writing false, makes isFromWebEnter fall back to its default
     * of false.
     */
    public static void clearFromWebEnter(Context context) {
        getMmkv().removeValueForKey(K_FROM_WEB_ENTER);
    }

    /**
     * The iat getters here have no matching setters. Their literal keys must match the writer's
     * keys exactly, and each returns its string default when nothing is stored.
     */
    public static String getIatPuncPreference(Context context) {
        return getMmkv().decodeString("iat_punc_preference", "1");
    }

    public static boolean isIatShow(Context context) {
        // The key comes from the common_pref_key_iat_show string resource, so the context must be
        // able to resolve resources. The flag defaults to true.
        return getMmkv().decodeBool(context.getResources().getString(com.elbevik.app.klxt.student.common.R.string.common_pref_key_iat_show), true);
    }

    public static String getIatVadbosPreference(Context context) {
        return getMmkv().decodeString("iat_vadbos_preference", "4000");
    }

    public static String getIatVadeosPreference(Context context) {
        return getMmkv().decodeString("iat_vadeos_preference", "1000");
    }

    public static String getIatLanguagePreference(Context context) {
        return getMmkv().decodeString("iat_language_preference", "mandarin");
    }

    public static void saveCurrentTimeMillis(Context context) {
        getMmkv().encode("app.current.time.millis", System.currentTimeMillis());
    }

    /**
     * The default is read at call time, so a missing key makes the stored time look like the
     * current moment.
     */
    public static long getCurrentTimeMillis(Context context) {
        return getMmkv().decodeLong("app.current.time.millis", System.currentTimeMillis());
    }

    public static void saveAvatarChangeTime(Context context,long time) {
        getMmkv().encode("avatar.change.time", time);
    }

    /**
     * Returns 0 when no change time has been saved.
     */
    public static long getAvatarChangeTime(Context context) {
        return getMmkv().decodeLong("avatar.change.time",0L);
    }

    /**
     * Each of the five push flags has its own key, and the getters below read every one of them
     * with a default of false.
     */
    public static void setPushSetting02(Context context, boolean isOffer) {
        getMmkv().encode("app.account.push.setting02", isOffer);
    }

    public static void setPushSetting03(Context context, boolean isOffer) {
        getMmkv().encode("app.account.push.setting03", isOffer);
    }

    public static void setPushSetting04(Context context, boolean isOffer) {
        getMmkv().encode("app.account.push.setting04", isOffer);
    }

    public static void setPushSetting05(Context context, boolean isOffer) {
        getMmkv().encode("app.account.push.setting05", isOffer);
    }

    public static void setPushSetting(Context context, boolean isOffer) {
        getMmkv().encode("app.account.push.setting", isOffer);
    }

    public static boolean getPushSetting02(Context context) {
        return getMmkv().decodeBool("app.account.push.setting02", false);
    }

    public static boolean getPushSetting03(Context context) {
        return getMmkv().decodeBool("app.account.push.setting03", false);
    }

    public static boolean getPushSetting04(Context context) {
        return getMmkv().decodeBool("app.account.push.setting04", false);
    }

    public static boolean getPushSetting05(Context context) {
        return getMmkv().decodeBool("app.account.push.setting05", false);
    }

    public static boolean getPushSetting(Context context) {
        return getMmkv().decodeBool("app.account.push.setting", false);
    }


    public static void saveUnreadCountLastTime(Context context, String userId, String moduleCode, long timeMillis) {
        // The key embeds both ids, e.g. userId "42" and moduleCode "msg" give
        // "user_42_module_msg.sync_unread_count_lasttime". A null id is formatted as the text
        // "null".
        getMmkv().encode(String.format("user_%s_module_%s.sync_unread_count_lasttime", userId, moduleCode), timeMillis);
    }

    public static long getUnreadCountLastTime(Context context, String userId, String moduleCode) {
        // When no sync time is stored for this user and module pair, the default comes from
        // DateUtils.getTimeMillis().
        return getMmkv().decodeLong(String.format("user_%s_module_%s.sync_unread_count_lasttime", userId, moduleCode), DateUtils.getTimeMillis());
    }

    public static boolean saveNativeHtmlVersion(Context context, String url, int version) {
        // The whole url becomes part of the key. The boolean returned is MMKV's encode result.
        return getMmkv().encode(String.format("native_html_%s", url), version);
    }

    public static int getNativeHtmlVersion(Context context, String url) {
        // Returns 0 when this url has no stored version.
        return getMmkv().decodeInt(String.format("native_html_%s", url), 0);
    }
}
