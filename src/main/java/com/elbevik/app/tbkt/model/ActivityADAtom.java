/*
 * Serializable pair of an activity image and the URL it leads to. ActivityConfigAtom and InClassAd
 * hold lists of these, and both fields are null until set.
 */
package com.elbevik.app.tbkt.model;

import java.io.Serializable;

public class ActivityADAtom implements Serializable {

    private String ActivityImage;
    private String ActivityUrl;
    public String getActivityImage() {
        return ActivityImage;
    }

    public void setActivityImage(String activityImage) {
        ActivityImage = activityImage;
    }

    public String getActivityUrl() {
        return ActivityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        ActivityUrl = activityUrl;
    }

}
