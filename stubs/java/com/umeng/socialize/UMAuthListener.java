/*
 * Stand-in for Umeng Share (com.umeng.socialize), a sign-in and share service that no registry serves and that
 * is not rebuilt: a plain stand-in that lets the app run. No QQ, WeChat or Weibo client is on this machine, so a
 * sign-in through one ends in onError, as it does on a device without that client.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
