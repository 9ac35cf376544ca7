/*
 * Models one top-level message in an expandable list: sender and receiver details, counters, and
 * its replies. setCommentList is the entry point for replies. It stores the list, and when
 * commentCount exceeds three it inserts a "more" placeholder at index 3. It then passes at most
 * the first four entries to setSubItems, so the adapter expands to three replies plus the
 * placeholder. commentCount must be set before setCommentList, because that method reads it. The
 * count helpers cap labels at "99+", and the pre and root id getters return "" in place of null.
 */
package com.elbevik.app.klxt.student.happyhouses.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MessageEntity extends AbstractExpandableItem<MessageCommentEntity>  implements MultiItemEntity, Serializable {
    /**
     * MessageContent : 消息内容
     * Send_UserAvter : 评论人头像
     * Send_UserTrueName : 评论人姓名
     * Send_Level : 评论人等级
     * Receiver_UserTrueName : 接受评论人姓名
     * Pre_MessageId : 上一级评论ID
     */

    private String createDate;
    private String dayNum;
    private int followCount;
    private int followSate;
    private int id;


    /**
     * Whether the current user has praised this message; it is only read and written through
     * getIsPraise and setIsPraise.
     */
    private boolean isPraise;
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

    private int commentCount;

    /**
     * Formats the argument, not the field. For example 100 gives "99+", 99 gives "99", and
     * negative values pass through unchanged.
     */
    public String getCommentCountStr(int commentCount) {
        String countStr = "";
        if (commentCount > 99) {
            countStr = "99+";
        } else {
            countStr = String.valueOf(commentCount);
        }
        return countStr;
    }

    /**
     * The number of replies shown before the "more" placeholder; setCommentList uses it both as
     * the insert index and to size the visible sublist.
     */
    private static final int COMMENT_LIST_SIZE = 3;

    /**
     * Same capping as getCommentCountStr: 250 gives "99+", while 7 gives "7".
     */
    public String getPraiseCountStr(int praiseCount) {
        String countStr = "";
        if (praiseCount > 99) {
            countStr = "99+";
        } else {
            countStr = String.valueOf(praiseCount);

        }
        return countStr;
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

    public boolean getIsPraise() {
        return isPraise;
    }

    /**
     * Same clamp as in the reply entity: 0 or less gives "1", over 99 gives "max".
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

    /**
     * Returns "" instead of null, so callers can concatenate or compare without a null check.
     * getRoot_MessageId below does the same.
     */
    public String getPre_MessageId() {
        return pre_MessageId == null ? "" : pre_MessageId;
    }

    public String getReceiver_UserId() {
        return receiver_UserId;
    }

    public String getReceiver_UserTrueName() {
        return receiver_UserTrueName;
    }

    public String getRoot_MessageId() {
        return root_MessageId == null ? "" : root_MessageId;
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

    public void setIsPraise(boolean prase) {
        isPraise = prase;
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
     * The same list object the caller passed in. After setCommentList it may also contain the
     * inserted placeholder.
     */
    private List<MessageCommentEntity> commentList;

    public List<MessageCommentEntity> getCommentList() {
        return commentList;
    }

    public int getCommentCount() {
        return commentCount;
    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    /**
     * Keeps a reference to the caller's list and, when needed, changes it in place, so the caller
     * sees the placeholder too.
     */
    public void setCommentList(List<MessageCommentEntity> commentList) {
        this.commentList = commentList;
        // Depends on commentCount set earlier, not on the list size. When the count exceeds 3, the
        // list must already hold at least three entries, since the placeholder goes in at index 3.
        if (commentCount > COMMENT_LIST_SIZE) {
            // 评论数超过显示数量时插入“更多”条目
            MessageCommentEntity commentEntity = new MessageCommentEntity();
            commentEntity.setIsMore(true);
            // Example: with commentCount 10 and five replies, the list becomes reply, reply,
            // reply, more, reply, reply (six entries).
            commentList.add(COMMENT_LIST_SIZE, commentEntity);
        }
        if (commentList != null) {
            List<MessageCommentEntity> commonList = commentList;
            // Continuing the example, subList(0, 4) keeps three replies plus the placeholder. With
            // a count of 3 or less but five replies in the list, no placeholder is added and the
            // first four replies are shown.
            if (commonList.size() > COMMENT_LIST_SIZE) {
                // subList returns a view backed by commentList, so the sub items share elements
                // with the stored list, not a separate copy.
                commonList = commonList.subList(0, COMMENT_LIST_SIZE +1);
            }
            setSubItems(commonList);
        }
    }

    @Override
    public void setSubItems(List<MessageCommentEntity> list) {
        super.setSubItems(list);
    }

    /**
     * View type 0 marks this as a top-level message row, distinct from the reply type 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Always reports level 1 to the adapter's expandable logic, whatever the data.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
