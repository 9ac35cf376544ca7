package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;

/**
 * A member's community profile (GetSNSUserInfo): name, cover, praises received and follow counts.
 */
public class SnsUserInfo implements Serializable {
    private String UserName;
    private String UserCover;
    private int PraiseCount;
    private int FollowerCount;
    private int FollowedCount;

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
}
