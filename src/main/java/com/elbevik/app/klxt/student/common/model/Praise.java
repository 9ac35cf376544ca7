/*
 * Holds who gave one praise and when: the user's id, account type, real name, avatar and family
 * user id, plus the creation date both as stored and as a preformatted string.
 */
package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;

public class Praise implements Serializable {
    private String UserId; //用户ID
    /**
     * Plain int, so it reads 0 until setUserAccountType is called.
     */
    private int UserAccountType;
    private String TrueName; //用户真实姓名
    private String UserAvatar; //用户头像
    private String CreateDate; //创建日期
    /**
     * Kept separately from CreateDate. Setting one leaves the other unchanged, so each must be
     * filled on its own.
     */
    private String CreateDateString; //创建日期格式化
    private String FamilyUserId; //家长用户ID

    /**
     * Every getter returns the stored value directly, with no formatting or conversion; string
     * fields are null until their setters run.
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreateDateString() {
        return CreateDateString;
    }

    public String getFamilyUserId() {
        return FamilyUserId;
    }

    public String getTrueName() {
        return TrueName;
    }

    public int getUserAccountType() {
        return UserAccountType;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateDateString(String createDateString) {
        CreateDateString = createDateString;
    }

    public void setFamilyUserId(String familyUserId) {
        FamilyUserId = familyUserId;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserAccountType(int userAccountType) {
        UserAccountType = userAccountType;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
