/*
 * Serializable holder for a push notification payload: a badge count, a nested PushBadgeInfo, a
 * module number, a target id and a URL. Each is read and written through plain getters and
 * setters.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

/**
 * 推送通知
 */
public class PushMessage implements Serializable {
    private int AppleBadge;
    /**
     * Nested badge details; stays null unless setAps is called.
     */
    private PushBadgeInfo aps;
    //所属模块
    private int Module;
    //目标Id
    private String TargetId;
    private String Url;

    /**
     * badge消息数
     */
    public int getAppleBadge() {
        return AppleBadge;
    }

    public PushBadgeInfo getAps() {
        return aps;
    }

    /**
     * Returns the module number as set, or 0 if setModule was never called.
     */
    public int getModule() {
        return Module;
    }

    public String getTargetId() {
        return TargetId;
    }

    public String getUrl() {
        return Url;
    }

    public void setAppleBadge(int appleBadge) {
        AppleBadge = appleBadge;
    }

    public void setAps(PushBadgeInfo aps) {
        this.aps = aps;
    }

    public void setModule(int module) {
        Module = module;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
