/*
 * Carries one usage-duration log entry for a user: app version, module path, and start and end
 * timestamps, serialized by fastjson under the names given in each JSONField.
 */
package com.elbevik.app.klxt.student.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户使用时常
 *
 */
public class LogUserDuration implements Serializable {
    /**
     * Each JSONField fixes the JSON key to the exact field name, so the keys stay UserId,
     * APPVersion and so on regardless of how the accessors are named.
     */
    @JSONField(name = "UserId")
    private String UserId;
    @JSONField(name = "APPVersion")
    private String APPVersion;
    @JSONField(name = "ModelPath")
    private String ModelPath;
    /**
     * Timestamps are boxed Long, so an unset start or end stays null instead of reading as 0.
     */
    @JSONField(name = "StartTimeStamp")
    private Long StartTimeStamp; // 时间戳
    @JSONField(name = "EndTimeStamp")
    private Long EndTimeStamp;

    public String getAPPVersion() {
        return APPVersion;
    }

    public Long getEndTimeStamp() {
        return EndTimeStamp;
    }

    public String getModelPath() {
        return ModelPath;
    }

    public Long getStartTimeStamp() {
        return StartTimeStamp;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAPPVersion(String APPVersion) {
        this.APPVersion = APPVersion;
    }

    public void setEndTimeStamp(Long endTimeStamp) {
        EndTimeStamp = endTimeStamp;
    }

    public void setModelPath(String modelPath) {
        ModelPath = modelPath;
    }

    public void setStartTimeStamp(Long startTimeStamp) {
        StartTimeStamp = startTimeStamp;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
