/*
 * Carries one location log entry for a user: app version, longitude, latitude and the time it was
 * added, with JSON keys set through fastjson JSONField names.
 */
package com.elbevik.app.klxt.student.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户地理位置
 *
 */
public class LogUserLocation implements Serializable {
    @JSONField(name = "UserId")
    private String UserId;
    @JSONField(name = "APPVersion")
    private String APPVersion;
    /**
     * Coordinates are kept as strings exactly as given; nothing here parses them or checks their
     * range.
     */
    @JSONField(name = "Longitude")
    private String Longitude; //经度
    @JSONField(name = "Latitude")
    private String Latitude;// 纬度

    /**
     * Boxed Long, so an entry built without setAddTimeStamp holds null rather than 0.
     */
    @JSONField(name = "AddTimeStamp")
    private Long AddTimeStamp;// 时间戳

    public String getAPPVersion() {
        return APPVersion;
    }

    public Long getAddTimeStamp() {
        return AddTimeStamp;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAPPVersion(String APPVersion) {
        this.APPVersion = APPVersion;
    }

    public void setAddTimeStamp(Long addTimeStamp) {
        AddTimeStamp = addTimeStamp;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
