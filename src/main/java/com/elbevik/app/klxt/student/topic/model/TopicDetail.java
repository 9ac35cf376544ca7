/*
 * Holds the detail of one topic: its title and description; its category, state and origin codes;
 * the author's id, name and avatar; view, hot and praise counts; the current praise flag; and a
 * list of avatar strings. Each accessor reads or writes one field directly, with ints defaulting
 * to 0 and objects to null.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.util.List;

public class TopicDetail {
    private String CreateDateTime;
    private String Description;
    private int HotCount;
    /**
     * IsPraise is a boxed Boolean and stays null until set, unlike the int counters.
     */
    private Boolean IsPraise;
    private int PraiseCount;
    /**
     * State and WhereFrom are raw ints, and this class gives their values no meaning.
     */
    private int State;
    /**
     * TopicCategory is an int here, as in TopicBlogAtom, while DebateVoteInfoDto holds it as a
     * string.
     */
    private int TopicCategory;
    private String TopicId;
    private String TopicTitle;
    private String UserAvatar;
    /**
     * UserAvatarList is stored and returned as the same list reference with no copy, so changes a
     * caller makes to that list show up here.
     */
    private List<String> UserAvatarList;
    private String UserId;
    private String UserName;
    private int ViewCount;
    private int WhereFrom;

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getDescription() {
        return Description;
    }

    public int getHotCount() {
        return HotCount;
    }

    public Boolean getIsPraise() {
        return IsPraise;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public int getState() {
        return State;
    }

    public int getTopicCategory() {
        return TopicCategory;
    }

    public String getTopicId() {
        return TopicId;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public List<String> getUserAvatarList() {
        return UserAvatarList;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public int getWhereFrom() {
        return WhereFrom;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHotCount(int hotCount) {
        HotCount = hotCount;
    }

    public void setIsPraise(Boolean isPraise) {
        IsPraise = isPraise;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTopicCategory(int topicCategory) {
        TopicCategory = topicCategory;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserAvatarList(List<String> userAvatarList) {
        UserAvatarList = userAvatarList;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * The parameter is named readCount but it sets ViewCount, which getViewCount returns.
     */
    public void setViewCount(int readCount) {
        ViewCount = readCount;
    }

    public void setWhereFrom(int whereFrom) {
        WhereFrom = whereFrom;
    }

}
