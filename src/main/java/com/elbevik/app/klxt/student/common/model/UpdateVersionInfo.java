package com.elbevik.app.klxt.student.common.model;

/**
 * The newest app version as the server answers GetAppVersion.
 */
public class UpdateVersionInfo {
    public int versionCode;
    public String versionName;
    public String content;
    public boolean forceUpdate;
    public String downloadUrl;
    /**
     * Starts as empty text rather than null, but any caller can reassign it.
     */
    public String appStoreUrl = "";
    public boolean isAppStore = false;
}
