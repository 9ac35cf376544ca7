/*
 * Holds one reply row under a message in an expandable comment list that the BaseQuickAdapter
 * library shows. MessageEntity keeps these as its sub items, and getItemType returns 1 here
 * against 0 there, so the multi-type adapter can choose a different row layout for replies. The
 * isMore flag marks a synthetic placeholder that MessageEntity.setCommentList inserts after the
 * first three replies. That placeholder carries no other data. getLevelStr formats a sender level
 * for display. The class is Serializable so instances can be put into Intents or Bundles.
 */
package com.elbevik.app.klxt.student.happyhouses.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields makes older serialized instances fail to deserialize.
 */
public class MessageCommentEntity implements MultiItemEntity, Serializable {
    private int commentCount;
    private String createDate;
    private String dayNum;
    private int followCount;
    private int followSate;
    private int id;


    /**
     * True only on the placeholder "more" entry built by MessageEntity.setCommentList. In such an
     * entry every other field keeps its default, null or 0.
     */
    private boolean isMore;

    private boolean isRecomment;
    private String messageContent;
    private String messageId;
    private int praiseCount;
    private String pre_MessageId;
    private String receiver_UserId;
    private String receiver_UserTrueName;
    private String root_MessageId;
    private int send_Level;
    private int send_RoleType;
    private String send_UserAvter;
    private String send_UserId;
    private String send_UserTrueName;
    private int status;

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDayNum() {
        return dayNum;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowSate() {
        return followSate;
    }

    public int getId() {
        return id;
    }

    /**
     * Views can test this before reading any message fields, because a "more" entry has none.
     */
    public boolean getIsMore() {
        return isMore;
    }

    public boolean getIsRecomment() {
        return isRecomment;
    }

    /**
     * Formats the given level rather than send_Level. Values of 0 or below give "1", 1 to 99 are
     * shown as is, and over 99 gives "max". For example, 100 gives "max".
     */
    public String getLevelStr(int level) {
        String string;
        if (level <= 0) {
            string = "1";
        } else if (level > 99) {
            string = "max";
        } else {
            string = String.valueOf(level);
        }
        return string;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getPre_MessageId() {
        return pre_MessageId;
    }

    public String getReceiver_UserId() {
        return receiver_UserId;
    }

    public String getReceiver_UserTrueName() {
        return receiver_UserTrueName;
    }

    public String getRoot_MessageId() {
        return root_MessageId;
    }

    public int getSend_Level() {
        return send_Level;
    }

    public int getSend_RoleType() {
        return send_RoleType;
    }

    public String getSend_UserAvter() {
        return send_UserAvter;
    }

    public String getSend_UserId() {
        return send_UserId;
    }

    public String getSend_UserTrueName() {
        return send_UserTrueName;
    }

    public int getStatus() {
        return status;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowSate(int followSate) {
        this.followSate = followSate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMore(boolean more) {
        isMore = more;
    }

    public void setIsRecomment(boolean recomment) {
        isRecomment = recomment;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPre_MessageId(String pre_MessageId) {
        this.pre_MessageId = pre_MessageId;
    }

    public void setReceiver_UserId(String receiver_UserId) {
        this.receiver_UserId = receiver_UserId;
    }

    public void setReceiver_UserTrueName(String receiver_UserTrueName) {
        this.receiver_UserTrueName = receiver_UserTrueName;
    }

    public void setRoot_MessageId(String root_MessageId) {
        this.root_MessageId = root_MessageId;
    }

    public void setSend_Level(int send_Level) {
        this.send_Level = send_Level;
    }

    public void setSend_RoleType(int send_RoleType) {
        this.send_RoleType = send_RoleType;
    }

    public void setSend_UserAvter(String send_UserAvter) {
        this.send_UserAvter = send_UserAvter;
    }

    public void setSend_UserId(String send_UserId) {
        this.send_UserId = send_UserId;
    }

    public void setSend_UserTrueName(String send_UserTrueName) {
        this.send_UserTrueName = send_UserTrueName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A fixed view type of 1 marks every instance as a reply row. The adapter maps this number to
     * a layout, so it must stay distinct from MessageEntity's 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
