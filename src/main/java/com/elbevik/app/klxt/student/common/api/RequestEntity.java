/*
 * Mutable serializable bean carrying the parts of one API request: eight String fields such as
 * Cmd, AppId, SessionId and Ver, plus a fastjson JSONObject payload in JsonParts. Every field has
 * a plain getter and setter with no checks, so any of them may be null until set, and toString
 * prints all nine in declaration order.
 */
package com.elbevik.app.klxt.student.common.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RequestEntity implements Serializable {
    private String Cmd;
    private String AppId;
    /**
     * Stored by reference: the setter keeps the caller's JSONObject itself, so later edits to that
     * object show through getJsonParts and toString.
     */
    private JSONObject JsonParts;
    /**
     * Kept as a String rather than a number, so no parsing or range check happens here.
     */
    private String UnixTime;
    private String Noce;
    private String SKey;
    private String AppKey;
    private String SessionId;

    private String Ver;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public JSONObject getJsonParts() {
        return JsonParts;
    }

    public void setJsonParts(JSONObject jsonParts) {
        JsonParts = jsonParts;
    }

    public String getUnixTime() {
        return UnixTime;
    }

    public void setUnixTime(String unixTime) {
        UnixTime = unixTime;
    }

    public String getNoce() {
        return Noce;
    }

    public void setNoce(String noce) {
        Noce = noce;
    }

    public String getSKey() {
        return SKey;
    }

    public void setSKey(String SKey) {
        this.SKey = SKey;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String ver) {
        Ver = ver;
    }

    @Override
    public String toString() {
        // Quotes every value, the payload too, so a null field prints as 'null' and JsonParts
        // prints as its JSON text; SKey and AppKey are included like any other field.
        return "RequestEntity{" +
                "Cmd='" + Cmd + '\'' +
                ", AppId='" + AppId + '\'' +
                ", JsonParts='" + JsonParts + '\'' +
                ", UnixTime='" + UnixTime + '\'' +
                ", Noce='" + Noce + '\'' +
                ", SKey='" + SKey + '\'' +
                ", AppKey='" + AppKey + '\'' +
                ", SessionId='" + SessionId + '\'' +
                ", Ver='" + Ver + '\'' +
                '}';
    }
}
