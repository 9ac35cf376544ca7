/*
 * Extends the push notification payload with a user id and an int work category, so a homework
 * push carries every PushMessage field plus these two.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

/**
 * 消息推送的作业对象
 */
public class PushMessageHomework extends PushMessage implements Serializable {

    private String UserId;
    private int WorkCategory;

    public String getUserId() {
        return UserId;
    }

    public int getWorkCategory() {
        return WorkCategory;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWorkCategory(int workCategory) {
        WorkCategory = workCategory;
    }
}
