/*
 * Room entity for one usage-log row. Its fields are private and boxed, so Room reaches them
 * through the getter and setter pairs and every column may hold null.
 */
package com.elbevik.app.klxt.student.common.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用户日志(使用时长、位置、在线日期), kept until it is uploaded.
 */
@Entity(tableName = "klxt_student_user_log")
public class LogUser {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_log_id")
    private Long id;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "user_log_state")
    private Integer userLogState;
    /**
     * startTime, endTime and date are plain Long values stored as given, and no unit is stated by
     * the code.
     */
    @ColumnInfo(name = "user_log_start_time")
    private Long startTime;
    @ColumnInfo(name = "user_log_end_time")
    private Long endTime;
    @ColumnInfo(name = "user_log_module_path")
    private String modulePath;
    /**
     * Coordinates are kept as text, so they go to and from the column unchanged, with no number
     * parsing.
     */
    @ColumnInfo(name = "user_log_longitude")
    private String longitude;
    @ColumnInfo(name = "user_log_latitude")
    private String latitude;
    @ColumnInfo(name = "user_log_date")
    private Long date;
    @ColumnInfo(name = "user_log_type")
    private Integer logType;
    /**
     * Along with user_id, the only column name without the user_log_ prefix.
     */
    @ColumnInfo(name = "cmd")
    private String cmd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserLogState() {
        return userLogState;
    }

    public void setUserLogState(Integer userLogState) {
        this.userLogState = userLogState;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getModulePath() {
        return modulePath;
    }

    public void setModulePath(String modulePath) {
        this.modulePath = modulePath;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getLogType() {
        return logType;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
