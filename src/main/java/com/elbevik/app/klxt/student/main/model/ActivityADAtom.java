/*
 * Serializable holder for one ActivityAD entry with three plain strings (ActivityImage,
 * ActivityName, ActivityUrl), each stored and returned unchanged by its getter and setter.
 * ActivityConfigAtom keeps a list of these, so they are serialized along with that list.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

public class ActivityADAtom implements Serializable {
    private String ActivityImage;
    private String ActivityName;
    private String ActivityUrl;

    public String getActivityImage() {
        return ActivityImage;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getActivityUrl() {
        return ActivityUrl;
    }

    public void setActivityImage(String activityImage) {
        ActivityImage = activityImage;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public void setActivityUrl(String activityUrl) {
        ActivityUrl = activityUrl;
    }
}
