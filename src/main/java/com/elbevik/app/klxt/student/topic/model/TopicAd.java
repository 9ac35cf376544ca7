/*
 * Serializable holder for one topic advertisement: an int ad type plus order time, image, title
 * and url strings. It has no logic; each getter returns the last value set, with AdvType
 * defaulting to 0 and the strings to null.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;

public class TopicAd implements Serializable {
    private int AdvType;
    /**
     * OrderTime is an unparsed string, and nothing here sorts or compares it.
     */
    private String OrderTime;
    private String TopicImage;
    private String TopicTitle;
    private String TopicUrl;

    public int getAdvType() {
        return AdvType;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public String getTopicImage() {
        return TopicImage;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public String getTopicUrl() {
        return TopicUrl;
    }

    public void setAdvType(int advType) {
        AdvType = advType;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setTopicImage(String topicImage) {
        TopicImage = topicImage;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public void setTopicUrl(String topicUrl) {
        TopicUrl = topicUrl;
    }
}
