/*
 * Holds one member who follows a topic: user id, nickname, real name, avatar, that user's follower
 * count and a follow state. Each accessor reads or writes one field with no checks.
 */
package com.elbevik.app.klxt.student.topic.model;

/**
 * 关注话题的成员
 */
public class TopicAttentionMemberAtom {
    /**
     * FollowState is a raw int whose values this class does not interpret; it defaults to 0.
     */
    private int FollowState;
    private int FollowerCount;
    private String NickName;
    /**
     * NickName and TrueName are separate fields, and no fallback between them is applied here.
     */
    private String TrueName;
    private String UserAvatar;
    private String UserId;

    public int getFollowState() {
        return FollowState;
    }

    public int getFollowerCount() {
        return FollowerCount;
    }

    public String getNickName() {
        return NickName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getUserId() {
        return UserId;
    }

    public void setFollowState(int followState) {
        FollowState = followState;
    }

    public void setFollowerCount(int followerCount) {
        FollowerCount = followerCount;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
