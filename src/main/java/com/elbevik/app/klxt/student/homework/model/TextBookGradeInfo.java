/*
 * Holds one grade under a textbook publisher, with its terms as TextBookTermInfo entries and an
 * in-use flag. Identity is by GradeId alone, because equals and hashCode both read only that
 * field. Two grade objects with the same GradeId therefore collapse to one entry in a HashSet,
 * whatever their names, publisher or terms.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

public class TextBookGradeInfo {

    private String GradeId;
    private String GradeName;
    private boolean IsUse; //是否使用中
    private String PublishId;
    private String PublishName;
    /**
     * Null until setTermInfos is called. It plays no part in equals or hashCode.
     */
    private List<TextBookTermInfo> mTermInfos;

    public TextBookGradeInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // A null argument fails instanceof and returns false. Subclass instances can still compare
        // equal.
        if (!(o instanceof TextBookGradeInfo)) {
            return false;
        }

        TextBookGradeInfo that = (TextBookGradeInfo) o;

        // Two grades are equal when their GradeId strings are equal or both null. A grade with
        // GradeId "3" equals another with "3" even if GradeName or IsUse differ.
        return GradeId != null ? GradeId.equals(that.GradeId) : that.GradeId == null;
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getPublishId() {
        return PublishId;
    }

    public String getPublishName() {
        return PublishName;
    }

    public List<TextBookTermInfo> getTermInfos() {
        return mTermInfos;
    }

    /**
     * The hash uses the GradeId hash only, matching equals; a null GradeId hashes to 0.
     */
    @Override
    public int hashCode() {
        return GradeId != null ? GradeId.hashCode() : 0;
    }

    public boolean isUse() {
        return IsUse;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setPublishId(String publishId) {
        PublishId = publishId;
    }

    public void setPublishName(String publishName) {
        PublishName = publishName;
    }

    public void setTermInfos(List<TextBookTermInfo> termInfos) {
        mTermInfos = termInfos;
    }

    public void setUse(boolean use) {
        IsUse = use;
    }
}
