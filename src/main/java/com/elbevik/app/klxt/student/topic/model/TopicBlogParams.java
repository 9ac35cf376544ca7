/*
 * Mutable bundle of eleven strings for a topic microblog or comment action: blog id, time and user
 * id; comment id, content and user id; content; debate id; and topic id, name and user id. Unlike
 * the other models it uses lowercase field names. Nothing here validates or links the fields, and
 * each one is null until set.
 */
package com.elbevik.app.klxt.student.topic.model;

/**
 * It does not implement Serializable, unlike TopicBlogAtom and TopicBlogCommentAtom.
 */
public class TopicBlogParams {
    private String blogid;
    private String blogtime;
    private String bloguid;
    private String commentId;
    private String commentcontent;
    private String commentuid;
    /**
     * content and commentcontent are two independent fields.
     */
    private String content;
    /**
     * debateid and topicId are separate strings, and setting one never fills the other.
     */
    private String debateid;
    private String topicId;
    private String topicname;
    private String topicuid;

    public String getBlogid() {
        return blogid;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public String getBlogtime() {
        return blogtime;
    }

    public void setBlogtime(String blogtime) {
        this.blogtime = blogtime;
    }

    public String getBloguid() {
        return bloguid;
    }

    public void setBloguid(String bloguid) {
        this.bloguid = bloguid;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    public String getCommentuid() {
        return commentuid;
    }

    public void setCommentuid(String commentuid) {
        this.commentuid = commentuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDebateid() {
        return debateid;
    }

    public void setDebateid(String debateid) {
        this.debateid = debateid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getTopicuid() {
        return topicuid;
    }

    public void setTopicuid(String topicuid) {
        this.topicuid = topicuid;
    }
}
