/*
 * Holds one comment under a topic microblog and is shown as a child row in the multi-item list. It
 * carries sender and receiver ids and names, the sender's picture, content, creation date,
 * category, status and a parent id. TopicBlogAtom also creates an otherwise empty instance with
 * ParentId -2 to serve as a show-more row.
 */
package com.elbevik.app.klxt.student.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 微博评论
 */
public class TopicBlogCommentAtom implements MultiItemEntity, Serializable {

    private int Category;
    private String Content;
    private String CreateDate;
    private String Id;
    private String OrginId;
    /**
     * -2 is the value TopicBlogAtom gives its show-more marker, while a comment whose ParentId was
     * never set reads 0.
     */
    private int ParentId;
    /**
     * The receiver and sender fields are independent strings, and nothing here checks that they
     * differ or that ids match names.
     */
    private String ReciveUserId;
    private String ReciveUserName;
    private String SendUserId;
    private String SendUserName;
    private String SendUserPic;
    private int Status;

    public int getCategory() {
        return Category;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getId() {
        return Id;
    }

    public String getOrginId() {
        return OrginId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getReciveUserId() {
        return ReciveUserId;
    }

    public String getReciveUserName() {
        return ReciveUserName;
    }

    public String getSendUserId() {
        return SendUserId;
    }

    public String getSendUserName() {
        return SendUserName;
    }

    public String getSendUserPic() {
        return SendUserPic;
    }

    public int getStatus() {
        return Status;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOrginId(String orginId) {
        OrginId = orginId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public void setReciveUserId(String reciveUserId) {
        ReciveUserId = reciveUserId;
    }

    public void setReciveUserName(String reciveUserName) {
        ReciveUserName = reciveUserName;
    }

    public void setSendUserId(String sendUserId) {
        SendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        SendUserName = sendUserName;
    }

    public void setSendUserPic(String sendUserPic) {
        SendUserPic = sendUserPic;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public int getItemType() {
        // Returns 1 for every instance, the show-more marker included, because the type does not
        // depend on ParentId.
        return 1;
    }
}
