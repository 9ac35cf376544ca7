/*
 * Holds one textbook publisher with its grades as TextBookGradeInfo entries and an in-use flag.
 * Each grade in turn holds TextBookTermInfo terms, so the three classes form a publisher, grade
 * and term tree.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

public class TextBookPublishInfo {

    /**
     * Null until setGradeInfos is called. This class does not override equals, so publishers
     * compare by reference, unlike TextBookGradeInfo.
     */
    private List<TextBookGradeInfo> gradeInfos;
    private String Name;
    private String PublishId;
    private String PublishName;
    private boolean IsUse; //是否使用中

    public TextBookPublishInfo() {
    }

    public List<TextBookGradeInfo> getGradeInfos() {
        return gradeInfos;
    }

    public String getName() {
        return Name;
    }

    public String getPublishId() {
        return PublishId;
    }

    public String getPublishName() {
        return PublishName;
    }

    public boolean isUse() {
        return IsUse;
    }

    public void setGradeInfos(List<TextBookGradeInfo> gradeInfos) {
        this.gradeInfos = gradeInfos;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPublishId(String publishId) {
        PublishId = publishId;
    }

    public void setPublishName(String publishName) {
        PublishName = publishName;
    }

    public void setUse(boolean use) {
        IsUse = use;
    }
}
