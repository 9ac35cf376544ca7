/*
 * Holds the settings for the evaluation SDK as one mutable object whose setters each return the
 * same instance, so calls can be chained. Some fields start with defaults: connect timeout 60,
 * service timeout 100, logging on, core type -1, age group 2 and duration 200000. Each of the
 * others starts at null or zero until it is set. The warrant entity carries the values returned by
 * authorization alongside the local settings.
 */
package com.elbevik.evaluation.component.model;

import android.content.Context;

/**
 * 智能评测SDK设置的配置参数类
 */

public class ConfigParam {

    /**
     * The first seven fields are public, so callers can assign them directly or through the
     * setters, and both routes write the same value.
     */
    public Context context;
    public String userId;
    public String logDir;
    public String audioDir;
    /**
     * The timeouts are plain ints and are never checked, so zero or negative values are stored as
     * given.
     */
    public int connectTimeout = 60;
    public int serviceTimeout = 100;
    public boolean logEnable = true;
    /**
     * Holds -1 until a core type is set, so readers can tell an unset value from a real one.
     */
    public int coreType = -1;
    private int ageGroup = 2;

    private WarrantEntity mWarrantEntity;

    private int templateType;
    private int child;
    /**
     * Held as a long with a default of 200000, unlike the int fields around it.
     */
    private long duration = 200000;

    public int getAgeGroup() {
        return ageGroup;
    }

    /**
     * Each setter assigns the field and returns this, so a call such as new
     * ConfigParam().setUserId(id).setAgeGroup(1) configures one object in one expression.
     */
    public ConfigParam setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
        return this;
    }

    public String getAudioDir() {
        return audioDir;
    }

    public ConfigParam setAudioDir(String audioDir) {
        this.audioDir = audioDir;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public ConfigParam setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ConfigParam setContext(Context context) {
        this.context = context;
        return this;
    }

    public int getCoreType() {
        return coreType;
    }

    public ConfigParam setCoreType(int coreType) {
        this.coreType = coreType;
        return this;
    }

    public String getLogDir() {
        return logDir;
    }

    public ConfigParam setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public int getServiceTimeout() {
        return serviceTimeout;
    }

    public ConfigParam setServiceTimeout(int serviceTimeout) {
        this.serviceTimeout = serviceTimeout;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ConfigParam setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public WarrantEntity getWarrantEntity() {
        return mWarrantEntity;
    }

    public ConfigParam setWarrantEntity(WarrantEntity mWarrantEntity) {
        this.mWarrantEntity = mWarrantEntity;
        return this;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public ConfigParam setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public int getTemplateType() {
        return templateType;
    }

    public ConfigParam setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    /**
     * Despite its "is" prefix, this returns the int child value as stored, not a boolean.
     */
    public int isChild() {
        return child;
    }

    public ConfigParam setChild(int child) {
        this.child = child;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public ConfigParam setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
