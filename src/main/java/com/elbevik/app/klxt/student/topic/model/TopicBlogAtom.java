/*
 * Represents one topic microblog post that is also a level-1 expandable parent row in the
 * BaseRecyclerViewAdapterHelper multi-item list, with TopicBlogCommentAtom rows as its children.
 * setCommentList stores the comments, adds a show-more marker comment when the total count exceeds
 * three, and registers the list as the sub-items shown when the post is expanded. isADebate reads
 * the debate side from DebateOpinion.
 */
package com.elbevik.app.klxt.student.topic.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题微博
 */
public class TopicBlogAtom extends AbstractExpandableItem<TopicBlogCommentAtom> implements MultiItemEntity, Serializable {

    /**
     * 评论列表大小
     */
    private static final int COMMENT_LIST_SIZE = 3;

    private int CommentCount;
    private List<TopicBlogCommentAtom> CommentList;
    private String Content;
    private String CreateDateTime;
    private String DebateOpinion; //辩论观点 A正方  B反方
    private int Display;
    /**
     * IsPraise is a boxed Boolean and stays null until set, so callers that unbox it must handle
     * null.
     */
    private Boolean IsPraise;
    private String MicroblogId;
    private int PraiseCount;
    private int TopicCategory;
    private String TopicId;
    private String UserAvatar;
    private String UserId;
    private String UserName;

    /**
     * 是否正方
     */
    public boolean isADebate() {
        // Only the exact string A counts; null, B, a lowercase a or anything else return false.
        return DebateOpinion != null && DebateOpinion.equals("A");
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public List<TopicBlogCommentAtom> getCommentList() {
        return CommentList;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getDebateOpinion() {
        return DebateOpinion;
    }

    public int getDisplay() {
        return Display;
    }

    public Boolean getIsPraise() {
        return IsPraise;
    }

    public String getMicroblogId() {
        return MicroblogId;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public int getTopicCategory() {
        return TopicCategory;
    }

    public String getTopicId() {
        return TopicId;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCommentList(List<TopicBlogCommentAtom> commentList) {
        // The marker test reads CommentCount, so setCommentCount must run first; if the count is
        // still 0, no marker is added. The marker is appended to the caller's own list, which is
        // the same object held in CommentList.
        CommentList = commentList;
        // 评论数超过列表大小时追加一个 ParentId 为 -2 的标记项
        if (CommentCount > COMMENT_LIST_SIZE) {
            // For example, CommentCount 5 with three comments passed in gives four sub-items, and
            // the last one is an empty comment whose only set field is ParentId.
            TopicBlogCommentAtom showMoreAtom = new TopicBlogCommentAtom();
            showMoreAtom.setParentId(-2);
            commentList.add(showMoreAtom);
        }
        // The list, including any marker, becomes the children shown when this post is expanded.
        setSubItems(commentList);
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public void setDebateOpinion(String debateOpinion) {
        DebateOpinion = debateOpinion;
    }

    public void setDisplay(int display) {
        Display = display;
    }

    public void setIsPraise(Boolean isPraise) {
        IsPraise = isPraise;
    }

    public void setMicroblogId(String microblogId) {
        MicroblogId = microblogId;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    @Override
    public void setSubItems(List<TopicBlogCommentAtom> subItems) {
        super.setSubItems(subItems);
    }

    public void setTopicCategory(int topicCategory) {
        TopicCategory = topicCategory;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public int getItemType() {
        // Type 0 marks post rows and TopicBlogCommentAtom returns 1, which lets the adapter choose
        // a layout for each row.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 1 places posts at the first expandable level of the list.
        return 1;
    }
}
