/*
 * Stand-in for Umeng Share (com.umeng.socialize), a sign-in and share service that no registry serves and that
 * is not rebuilt: a plain stand-in that lets the app run. No QQ, WeChat or Weibo client is on this machine, so a
 * sign-in through one ends in onError, as it does on a device without that client.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
