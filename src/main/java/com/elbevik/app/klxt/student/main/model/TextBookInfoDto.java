/*
 * Describes one textbook selection through its GradeCode/GradeName, KeMuCode/KeNuName and
 * VersionCode/VersionName string pairs. ClassItems holds the top level of a three-level tree made
 * of TextBookLevelOne, TextBookLevelTwo and TextBookLevelThree nodes.
 */
package com.elbevik.app.klxt.student.main.model;

import java.util.List;

/**
 * 课本
 */

public class TextBookInfoDto {
    /**
     * Each element gets its expandable sub-items only when its own setChildren is called, not
     * through this DTO.
     */
    private List<TextBookLevelOne> ClassItems;
    private String GradeCode;
    private String GradeName;
    private String KeMuCode;
    private String KeNuName;
    private String VersionCode;
    private String VersionName;

    public List<TextBookLevelOne> getClassItems() {
        return ClassItems;
    }

    public String getGradeCode() {
        return GradeCode;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getKeMuCode() {
        return KeMuCode;
    }

    public String getKeNuName() {
        return KeNuName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    /**
     * Stores the list as given; it neither copies it nor touches the elements' sub-items.
     */
    public void setClassItems(List<TextBookLevelOne> classItems) {
        ClassItems = classItems;
    }

    public void setGradeCode(String gradeCode) {
        GradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setKeMuCode(String keMuCode) {
        KeMuCode = keMuCode;
    }

    public void setKeNuName(String keNuName) {
        KeNuName = keNuName;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
