/*
 * One resource entry at the bottom of the KeWenContent and AppContent tree. It holds titles,
 * links, picture, category, type and completion state, with two type checks and a clone for
 * copying the entry.
 */
package com.elbevik.app.tbkt.model;

public class AppResourcesContent implements Cloneable{

    private String ExpandStr;
    private int GameHard;
    private int Id;
    /**
     * IsComplete is a Boolean that stays null when never set, while the int fields read as 0.
     */
    private Boolean IsComplete;
    private String KeWenId;
    private String LinkUrl;
    private String PicUrl;
    private String ResourcesApp;
    private int ResourcesAppId;
    private String ResourcesCategory;
    private String ResourcesType;
    private String Title;

    public String getExpandStr() {
        return ExpandStr;
    }

    public void setExpandStr(String expandStr) {
        ExpandStr = expandStr;
    }

    public int getGameHard() {
        return GameHard;
    }

    public void setGameHard(int gameHard) {
        GameHard = gameHard;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public Boolean getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(Boolean complete) {
        IsComplete = complete;
    }

    public String getKeWenId() {
        return KeWenId;
    }

    public void setKeWenId(String keWenId) {
        KeWenId = keWenId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getResourcesApp() {
        return ResourcesApp;
    }

    public void setResourcesApp(String resourcesApp) {
        ResourcesApp = resourcesApp;
    }

    public int getResourcesAppId() {
        return ResourcesAppId;
    }

    public void setResourcesAppId(int resourcesAppId) {
        ResourcesAppId = resourcesAppId;
    }

    public String getResourcesCategory() {
        return ResourcesCategory;
    }

    public void setResourcesCategory(String resourcesCategory) {
        ResourcesCategory = resourcesCategory;
    }

    public String getResourcesType() {
        return ResourcesType;
    }

    public void setResourcesType(String resourcesType) {
        ResourcesType = resourcesType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


    /**
     * The constant is on the left of equals, so a null ResourcesType gives false instead of
     * throwing. Only the exact string "3" matches; "03" or " 3" do not.
     */
    public boolean isInnerApp(){
        return "3".equals(ResourcesType);
    }

    /**
     * Same exact-match rule with "2", so an entry can satisfy at most one of these two checks.
     */
    public boolean isHtmlApp(){
        return "2".equals(ResourcesType);
    }

    /**
     * 克隆
     */
    @Override
    public AppResourcesContent clone() {
        // Object.clone makes a field-by-field copy. Every field is an int, a String or a Boolean,
        // all immutable, so setters on the copy never change the original. The null-returning
        // catch branch is taken only if CloneNotSupportedException is thrown, which Object.clone
        // does not do for a class that implements Cloneable.
        AppResourcesContent self;
        try {
            self = (AppResourcesContent)super.clone();
        } catch (CloneNotSupportedException e) {
            self = null;
            e.printStackTrace();
        }
        return self;
    }
}
