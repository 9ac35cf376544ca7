/*
 * Serializable entry for one app in a list, holding icon, name, type, URL, id, maintenance flag
 * and subject, plus a parentName set by setAppListAtom. AppListSection wraps it for sectioned
 * display, and isContainsParameters inspects its URL.
 */
package com.elbevik.app.tbkt.model;

import java.io.Serializable;

import app.ui.util.StringUtils;

public class AppListAtom implements Serializable {

    private String AppIconUrl;
    private String AppName;
    private String parentName;
    private String AppType;
    private String AppUrl;
    /**
     * Id and IsMaintenance are ints, so an unset value reads as 0.
     */
    private int Id;
    private int IsMaintenance;
    private String Subject;

    public String getAppIconUrl() {
        return AppIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        AppIconUrl = appIconUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getIsMaintenance() {
        return IsMaintenance;
    }

    public void setIsMaintenance(int isMaintenance) {
        IsMaintenance = isMaintenance;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * Returns a new atom that copies every field of the argument except parentName, which comes
     * from the first parameter. Neither the receiver nor the argument is changed, so one source
     * can be copied under several parent names.
     */
    public AppListAtom setAppListAtom(String parentName, AppListAtom appListAtom) {
        AppListAtom atom = new AppListAtom();
        atom.setParentName(parentName);
        atom.setAppIconUrl(appListAtom.getAppIconUrl());
        atom.setAppName(appListAtom.getAppName());
        atom.setAppType(appListAtom.getAppType());
        atom.setId(appListAtom.getId());
        atom.setIsMaintenance(appListAtom.getIsMaintenance());
        atom.setSubject(appListAtom.getSubject());
        atom.setAppUrl(appListAtom.getAppUrl());
        return atom;
    }

    //判断当前appurl是否带有参数
    public boolean isContainsParameters(){
        // Both characters may appear anywhere and in any order. "list?id=3" gives true, "list?id"
        // gives false, and a URL that StringUtils.isEmpty reports as empty gives false without the
        // contains checks.
        if(!StringUtils.isEmpty(getAppUrl())){
            return getAppUrl().contains("?")&&getAppUrl().contains("=");
        }
        return false;
    }

}
