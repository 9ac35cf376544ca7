/*
 * Maps the JSON reply of the authorization call onto four fields, with fastjson's JSONField
 * annotations tying each field to its JSON key.
 */
package com.elbevik.evaluation.component.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 授权接口返回的对象
 */

public class WarrantEntity implements Serializable {

    /**
     * The name attribute fixes the JSON key, so renaming the Java field does not change how it
     * parses.
     */
    @JSONField(name = "appKey")
    private String appKey;

    @JSONField(name = "secretKey")
    private String secretKey;

    /**
     * Reads the snake_case key warrant_id into the camelCase field.
     */
    @JSONField(name = "warrant_id")
    private String warrantId;

    /**
     * Held as a long, so a missing key leaves it at 0.
     */
    @JSONField(name = "expire_at")
    private long expireAt;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getWarrantId() {
        return warrantId;
    }

    public void setWarrantId(String warrantId) {
        this.warrantId = warrantId;
    }
}
