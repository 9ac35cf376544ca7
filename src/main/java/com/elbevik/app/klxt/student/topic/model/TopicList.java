/*
 * Holds one topic entry as a mutable Serializable bean: author name and avatars, title,
 * description, counts, ordering, and two integer codes, State and TopicCategory. Besides the plain
 * getters and setters, five predicates turn those codes into yes/no answers. Each one compares a
 * code with a value from TopicType or TopicCheckState. Callers can therefore test a topic's kind
 * or review state without handling the raw numbers.
 */
package com.elbevik.app.klxt.student.topic.model;

import app.topic.state.TopicCheckState;
import constant.TopicType;

import java.io.Serializable;
import java.util.List;

public class TopicList implements Serializable {
    private String CreateDateTime;
    private String Description;
    /**
     * Kept as a String, while ViewCount is an int, so nothing here sums it or compares it as a
     * number.
     */
    private String HotCount;
    /**
     * Review-state code read by isHideChecktopic, isPendingCheckTopic and isUnPassTopic. A value
     * that matches none of their TopicCheckState constants makes all three return false.
     */
    private int State;
    /**
     * Kind code read by isArgueTopic and isDiscussTopic. A value that matches neither TopicType
     * constant makes both return false.
     */
    private int TopicCategory;
    private String TopicId;
    private int TopicOrder;
    private String TopicTitle;
    private String UserAvatar;
    /**
     * The setter stores the caller's list reference as it is and the getter hands that same
     * reference back, so a change made through either side shows up in both.
     */
    private List<String> UserAvatarList;
    private String UserName;
    private int ViewCount;
    private int WhereFrom;

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getDescription() {
        return Description;
    }

    public String getHotCount() {
        return HotCount;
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

    public int getTopicOrder() {
        return TopicOrder;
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

    public String getUserName() {
        return UserName;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public int getWhereFrom() {
        return WhereFrom;
    }

    public boolean isArgueTopic() {
        return TopicCategory == TopicType.ARGUETOPICTYPE.getValue();
    }

    public boolean isDiscussTopic() {
        return TopicCategory == TopicType.DISCUSSTOPICTYPE.getValue();
    }

    public boolean isHideChecktopic() {
        return State == TopicCheckState.HIDE_CHECK.getValue();
    }

    public boolean isPendingCheckTopic() {
        return State == TopicCheckState.PENDING_CHECK.getValue();
    }

    public boolean isUnPassTopic() {
        return State == TopicCheckState.UN_PASS_CHECK.getValue();
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHotCount(String hotCount) {
        HotCount = hotCount;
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

    public void setTopicOrder(int topicOrder) {
        TopicOrder = topicOrder;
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

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public void setWhereFrom(int whereFrom) {
        WhereFrom = whereFrom;
    }
}
