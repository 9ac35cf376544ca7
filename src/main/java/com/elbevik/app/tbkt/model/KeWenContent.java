/*
 * Top level of a content tree: a category id and name plus the AppContent entries under it, each
 * of which lists its AppResourcesContent items.
 */
package com.elbevik.app.tbkt.model;

import java.util.List;

public class KeWenContent {
    private String CategoryId;
    private String CategoryName;//课文名称
    /**
     * Null until setAppContents is called. The getter returns the stored list itself, so changes
     * made through it show up here.
     */
    private List<AppContent> appContents;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String id) {
        this.CategoryId = id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String name) {
        this.CategoryName = name;
    }

    public List<AppContent> getAppContents() {
        return appContents;
    }

    public void setAppContents(List<AppContent> appContents) {
        this.appContents = appContents;
    }
}
