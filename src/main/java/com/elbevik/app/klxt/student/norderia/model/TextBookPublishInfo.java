/*
 * Groups a publisher's name and id with its list of grade entries and a boolean in-use flag, all
 * exposed through plain accessors.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.util.List;

public class TextBookPublishInfo {

    private boolean IsUse;
    private String Name;
    private String PublishId;
    private String PublishName;
    /**
     * Grade entries under this publisher; it holds the very list passed to setGradeInfos and stays
     * null until that setter runs.
     */
    private List<TextBookGradeInfo> gradeInfos;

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

    /**
     * A boolean flag, unlike the "1"/"0" text flag that TextBookInfo keeps.
     */
    public boolean isUse() {
        return IsUse;
    }

    public void setGradeInfos(List<TextBookGradeInfo> textBookGradeInfos) {
        this.gradeInfos = textBookGradeInfos;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPublishId(String PublishId) {
        this.PublishId = PublishId;
    }

    public void setPublishName(String PublishName) {
        this.PublishName = PublishName;
    }

    public void setUse(boolean use) {
        IsUse = use;
    }
}
