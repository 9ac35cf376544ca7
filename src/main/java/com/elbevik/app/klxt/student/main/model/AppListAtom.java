/*
 * Serializable entry for one app in a list (icon URL, name, link, id, IsMaintenance int and
 * subject), with accessors that store and return values unchanged, plus a helper that tests
 * whether AppUrl carries query parameters.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

import app.ui.util.StringUtils;

public class AppListAtom implements Serializable {
    private String AppIconUrl;
    private String AppName;
    private String AppUrl;

    private int Id;
    private int IsMaintenance;
    private String Subject;

    public String getAppIconUrl() {
        return AppIconUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public int getId() {
        return Id;
    }

    public int getIsMaintenance() {
        return IsMaintenance;
    }

    public String getSubject() {
        return Subject;
    }

    public void setAppIconUrl(String appIconUrl) {
        AppIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsMaintenance(int isMaintenance) {
        IsMaintenance = isMaintenance;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public boolean isContainsParameters() {
        // True only when StringUtils.isEmpty(AppUrl) is false and AppUrl contains both '?' and
        // '='. The two characters are searched independently, so "a?b=1" and "a=b?c" both pass
        // while "a?b" fails.
        return !StringUtils.isEmpty(getAppUrl()) && getAppUrl().contains("?") && getAppUrl().contains("=");
    }
}
