/*
 * Mutable holder that callers fill through setters and read back through getters, with no checks
 * or derived values. Nothing here stops the option fields and vote being set together. Being
 * Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;

/**
 * Parameters of PostTopic and SaveTopic: a discussion, a debate (options A and B) or a vote (options as a JSON array).
 */
public class PostTopicParam implements Serializable {
    private String userId;
    private String topicId;
    private String name;
    private String description;
    /**
     * An int, so an unset category reads as 0, while unset strings read as null.
     */
    private int category;
    private String opationA;
    private String opationB;
    /**
     * Kept as a single string; nothing here builds or parses the JSON.
     */
    private String vote;
    /**
     * Also reads as 0 when never set.
     */
    private int voteLimit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getOpationA() {
        return opationA;
    }

    public void setOpationA(String opationA) {
        this.opationA = opationA;
    }

    public String getOpationB() {
        return opationB;
    }

    public void setOpationB(String opationB) {
        this.opationB = opationB;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public int getVoteLimit() {
        return voteLimit;
    }

    public void setVoteLimit(int voteLimit) {
        this.voteLimit = voteLimit;
    }
}
