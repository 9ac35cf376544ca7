/*
 * A Room entity stored in table klxt_student_statistics, where each field is one column named by
 * its @ColumnInfo string. Renaming a Java field leaves the schema unchanged, but changing a name
 * string changes the column that queries and existing rows depend on.
 */
package com.elbevik.app.klxt.student.common.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 模块使用统计: one row per day, user and module.
 */
@Entity(tableName = "klxt_student_statistics")
public class Statistics {
    /**
     * A Long rather than a long, so it can stay null before insert and Room assigns the key. A
     * null value tells an unsaved row apart from a stored one.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "db_id")
    private Long dbId;
    /**
     * A separate string identifier next to the generated key, so a row can be referred to without
     * its database id.
     */
    @ColumnInfo(name = "uuid")
    private String uuid;
    @ColumnInfo(name = "today_Date")
    private String todayDate;
    @ColumnInfo(name = "user_id")
    private String userId;
    /**
     * The boxed Integer columns (userType, useNum) are nullable, so code that unboxes them must
     * handle null.
     */
    @ColumnInfo(name = "user_type")
    private Integer userType;
    @ColumnInfo(name = "module_id")
    private String moduleId;
    @ColumnInfo(name = "use_num")
    private Integer useNum;
    /**
     * Time used is stored as text, not as a number, so any arithmetic on it has to parse it first.
     */
    @ColumnInfo(name = "use_time")
    private String useTime;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getUseNum() {
        return useNum;
    }

    public void setUseNum(Integer useNum) {
        this.useNum = useNum;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
