package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

/**
 * The "aps" part of a push message: the badge count to show on the app icon.
 */
public class PushBadgeInfo implements Serializable {
    private int badge;

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
