/*
 * Serializable description of one in-class app, with an id, several URL and icon strings, two
 * descriptions, a name and the IsKlxt flag, all stored and returned unchanged by the accessors.
 * isContainsParameters inspects only AppEnterUrl, not AppUrl or Url.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

import app.ui.util.StringUtils;

public class InClassApp implements Serializable {
    private int Id;
    private String AppEnterUrl;// app进入地址
    private String AppUrl; //app详情地址
    private String BDescription; //图标描述2
    private String BIconUrl;
    private String Description;
    private String IconUrl;
    /**
     * Primitive boolean, so it reads false until set; its getter is named isIsKlxt.
     */
    private boolean IsKlxt;
    private String MultIconUrl;
    private String Name;
    /**
     * Url, AppUrl and AppEnterUrl are three separate fields, and setting one leaves the others
     * untouched.
     */
    private String Url;

    public int getId() {
        return Id;
    }

    public String getAppEnterUrl() {
        return AppEnterUrl;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getBDescription() {
        return BDescription;
    }

    public String getBIconUrl() {
        return BIconUrl;
    }

    public String getDescription() {
        return Description;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public boolean isIsKlxt() {
        return IsKlxt;
    }

    public String getMultIconUrl() {
        return MultIconUrl;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setAppEnterUrl(String appEnterUrl) {
        AppEnterUrl = appEnterUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public void setBDescription(String BDescription) {
        this.BDescription = BDescription;
    }

    public void setBIconUrl(String BIconUrl) {
        this.BIconUrl = BIconUrl;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public void setIsKlxt(boolean isKlxt) {
        IsKlxt = isKlxt;
    }

    public void setMultIconUrl(String multIconUrl) {
        MultIconUrl = multIconUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isContainsParameters() {
        // True only when StringUtils.isEmpty(AppEnterUrl) is false and AppEnterUrl contains both
        // '?' and '=' anywhere. For example "x?id=3" passes, while "x?id" and "x" fail.
        return !StringUtils.isEmpty(getAppEnterUrl()) && getAppEnterUrl().contains("?") && getAppEnterUrl().contains("=");
    }
}
