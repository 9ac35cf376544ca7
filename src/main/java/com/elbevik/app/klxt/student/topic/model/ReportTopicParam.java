/*
 * Serializable holder of one report's ids and times, set and read by callers with no checks. The
 * ids are strings, so an empty id and a missing one (null) are different values here.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;

/**
 * Parameters of ReportTopic: what is reported (a topic, a blog or a comment) and by whom.
 */
public class ReportTopicParam implements Serializable {
    private String userId;
    /**
     * reportType is free text; nothing here ties it to which of topicId, blogId or commentId is
     * filled.
     */
    private String reportType;
    private String topicId;
    private String blogId;
    private String commentId;
    private String blogTime;
    private String commentTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getBlogTime() {
        return blogTime;
    }

    public String getCommentTime() {
        return commentTime;
    }

}
