/*
 * Carries a user id and a single timestamp for a login-time log entry, with JSON keys set by
 * fastjson JSONField names.
 */
package com.elbevik.app.klxt.student.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户登录时间
 *
 */
public class LogUserOnlineDate implements Serializable {
    @JSONField(name = "UserId")
    private String UserId;
    /**
     * Boxed, so it stays null until setTimeStamp is called.
     */
    @JSONField(name = "TimeStamp")
    private Long TimeStamp;

    public Long getTimeStamp() {
        return TimeStamp;
    }

    public String getUserId() {
        return UserId;
    }

    public void setTimeStamp(Long timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
