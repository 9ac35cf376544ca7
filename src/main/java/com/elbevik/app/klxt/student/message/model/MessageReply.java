/*
 * Room entity for one reply row. Every column is named through @ColumnInfo, so Java field names
 * can change without touching the table. db_id is generated by Room on insert, and content is kept
 * out of the table by @Ignore, so it lives only on the object. getDate formats orderTime with
 * Message.dayLabel, so replies and messages show the same day labels.
 */
package com.elbevik.app.klxt.student.message.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import androidx.room.Ignore;

/**
 * A comment that answers the user in a topic (GetCallMeTopicBlogComment), cached in table
 * message_reply. content is the user's answer to it, sent with PostTopicBlogComment and not stored.
 */
@Entity(tableName = "message_reply")
public class MessageReply implements Serializable {
    /**
     * A boxed Long, so a new object can carry null and Room picks the next id on insert; two
     * inserts of the same reply therefore give two rows with different db_id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "db_id")
    private Long dbId;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "user_name")
    private String userName;
    @ColumnInfo(name = "user_avatar")
    private String userAvatar;
    @ColumnInfo(name = "recomment_id")
    private String recommentId;
    @ColumnInfo(name = "recontent")
    private String reContent;
    @ColumnInfo(name = "mycontent")
    private String myContent;
    @ColumnInfo(name = "topic_id")
    private String topicId;
    @ColumnInfo(name = "topic_title")
    private String topicTitle;
    @ColumnInfo(name = "blog_id")
    private String blogId;
    @ColumnInfo(name = "blogu_id")
    private String bloguid;
    @ColumnInfo(name = "blog_time")
    private String blogtime;
    /**
     * This is the time getDate labels, not blog_time.
     */
    @ColumnInfo(name = "order_time")
    private String orderTime;
    /**
     * Ties a cached row to one user, as userCode does in Message.
     */
    @ColumnInfo(name = "user_code")
    private String userCode;
    /**
     * Boxed, so a missing category is stored as NULL rather than 0.
     */
    @ColumnInfo(name = "topic_category")
    private Integer topicCategory;
    @Ignore
    private String content;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getRecommentId() {
        return recommentId;
    }

    public void setRecommentId(String recommentId) {
        this.recommentId = recommentId;
    }

    public String getReContent() {
        return reContent;
    }

    public void setReContent(String reContent) {
        this.reContent = reContent;
    }

    public String getMyContent() {
        return myContent;
    }

    public void setMyContent(String myContent) {
        this.myContent = myContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBloguid() {
        return bloguid;
    }

    public void setBloguid(String bloguid) {
        this.bloguid = bloguid;
    }

    public String getBlogtime() {
        return blogtime;
    }

    public void setBlogtime(String blogtime) {
        this.blogtime = blogtime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getTopicCategory() {
        return topicCategory;
    }

    public void setTopicCategory(Integer topicCategory) {
        this.topicCategory = topicCategory;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Follows the same rules as Message.dayLabel: a null or badly shaped orderTime comes back as
     * it is.
     */
    public String getDate() {
        return Message.dayLabel(orderTime);
    }
}
