/*
 * Describes one grade within a textbook publication: the grade and publication ids and names, a
 * use flag, and the list of terms. Equality and hashing depend only on GradeId, so sets and maps
 * treat two entries with the same grade id as the same entry even when their names, publication or
 * terms differ.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.util.List;

public class TextBookGradeInfo {
    private String GradeId;//当前年级的id
    private String GradeName;//年级的名称
    /**
     * A primitive, so it is false until setUse is called.
     */
    private boolean IsUse;

    private String PublishId;//当前课本的id
    private String PublishName;//当前课本的名称
    /**
     * Null until set. The getter returns this list itself, not a copy.
     */
    private List<TextBookTermInfo> mTermInfos;


    public TextBookGradeInfo() {

    }

    /**
     * Two objects are equal when their GradeIds are equal strings or are both null. Because the
     * check uses instanceof, an instance of a subclass can also compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TextBookGradeInfo)) {
            return false;
        }
        TextBookGradeInfo documentJournalInfo = (TextBookGradeInfo) object;
        return GradeId != null ? GradeId
                .equals(documentJournalInfo.GradeId) : documentJournalInfo.GradeId == null;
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
