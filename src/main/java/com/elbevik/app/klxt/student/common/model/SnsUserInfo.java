/*
 * Holds one member's community profile as plain fields with getters and setters. It is
 * Serializable so the profile can be passed as a whole. The only logic is getLevelStr, which turns
 * a level number into display text. The avatar is read through getAvatar but written through
 * setUserAvatar, so both names must be used when mapping it.
 */
package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;

/**
 * A member's community profile (GetSNSUserInfo): name, cover, praises received and follow counts.
 */
public class SnsUserInfo implements Serializable {
    /**
     * Field names start with a capital while the accessors use camel case, so any code that maps
     * this object by field name sees UserName, PraiseCount and so on, not the accessor names.
     */
    private String UserName;
    private String UserCover;
    /**
     * The counts are plain ints, so a profile that never had them set reports 0 rather than an
     * absent value.
     */
    private int PraiseCount;
    private int FollowerCount;
    private int FollowedCount;
    /** The happy house's owner as the house shows it: head, level, role, theme and message count. */
    private String UserAvatar;
    private int Level;
    private int RoleType;
    private int FollowState;
    private int MessageCount;
    private String SignatureText;
    private String UserColor;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserCover() {
        return UserCover;
    }

    public void setUserCover(String userCover) {
        UserCover = userCover;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getFollowerCount() {
        return FollowerCount;
    }

    public void setFollowerCount(int followerCount) {
        FollowerCount = followerCount;
    }

    public int getFollowedCount() {
        return FollowedCount;
    }

    public void setFollowedCount(int followedCount) {
        FollowedCount = followedCount;
    }

    public String getAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    /** The level as shown: "1" below 1, "max" above 99. */
    public String getLevelStr(int level) {
        // This formats the argument, not the Level field. For example, 42 gives "42", 0 or -3 give
        // "1", and 100 gives "max"; the bounds 1 and 99 are shown as themselves.
        return level <= 0 ? "1" : level > 99 ? "max" : String.valueOf(level);
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public int getFollowState() {
        return FollowState;
    }

    public void setFollowState(int followState) {
        FollowState = followState;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int messageCount) {
        MessageCount = messageCount;
    }

    public String getSignatureText() {
        return SignatureText;
    }

    public void setSignatureText(String signatureText) {
        SignatureText = signatureText;
    }

    public String getUserColor() {
        return UserColor;
    }

    public void setUserColor(String userColor) {
        UserColor = userColor;
    }
}
