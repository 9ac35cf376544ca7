/*
 * Holds one term of a textbook grade: its own Id, the grade and publisher ids and names it belongs
 * to, the volume id and name, and an in-use flag. It has no equals or hashCode override, so
 * instances compare by reference.
 */
package com.elbevik.app.klxt.student.homework.model;

public class TextBookTermInfo {

    private String GradeId;
    private String GradeName;
    /**
     * A separate id from VolumesId. Neither one takes part in any comparison.
     */
    private String Id;
    private String PublishId;
    private String PublishName;
    private String VolumesId;
    private String VolumesName;
    /**
     * A plain boolean set through setUse, unlike TextBookInfo, where the in-use marker is the
     * string "1".
     */
    private boolean IsUse; //是否使用中

    public TextBookTermInfo() {
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getId() {
        return Id;
    }

    public String getPublishId() {
        return PublishId;
    }

    public String getPublishName() {
        return PublishName;
    }

    public String getVolumesId() {
        return VolumesId;
    }

    public String getVolumesName() {
        return VolumesName;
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

    public void setId(String id) {
        Id = id;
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

    public void setVolumesId(String volumesId) {
        VolumesId = volumesId;
    }

    public void setVolumesName(String volumesName) {
        VolumesName = volumesName;
    }
}
