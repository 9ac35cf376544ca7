/*
 * Stand-in for Umeng Share (com.umeng.socialize), a sign-in and share service that no registry serves and that
 * is not rebuilt: a plain stand-in that lets the app run. No QQ, WeChat or Weibo client is on this machine, so a
 * sign-in through one ends in onError, as it does on a device without that client.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Keeps the app keys and file providers the app gives for each platform. */
public final class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String> FILE_PROVIDERS = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String fileProvider) {
        FILE_PROVIDERS.put(SHARE_MEDIA.WEIXIN, fileProvider);
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String fileProvider) {
        FILE_PROVIDERS.put(SHARE_MEDIA.QQ, fileProvider);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String fileProvider) {
        FILE_PROVIDERS.put(SHARE_MEDIA.SINA, fileProvider);
    }
}
