/*
 * Describes one term volume of a textbook: the grade, publisher and volume it belongs to, each as
 * an id with a matching name, plus a boolean in-use flag. It has only plain getters and setters
 * and defines no equals, so two instances compare by identity.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class TextBookTermInfo {

    private String GradeId;
    private String GradeName;
    private String Id;
    /**
     * Defaults to false until setUse is called; read back through isUse.
     */
    private boolean IsUse;
    private String PublishId;
    private String PublishName;
    private String VolumesId;
    private String VolumesName;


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

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public void setVolumesId(String VolumesId) {
        this.VolumesId = VolumesId;
    }

    public void setVolumesName(String VolumesName) {
        this.VolumesName = VolumesName;
    }
}
