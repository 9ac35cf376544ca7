/*
 * Carries one textbook catalogue as a plain bean with grade code and name, KeMuCode and KeNuName,
 * version code and name, and ClassItems. ClassItems is the top level of a tree: TextBookLevelOne
 * holds TextBookLevelTwo children, which hold TextBookLevelThree leaves. The accessors only store
 * and return values and add no checks of their own.
 */
package com.elbevik.app.tbkt.model;

import java.util.List;

public class TextBookInfoDto {
    /**
     * Root list of the catalogue tree. Each node's setChildren also updates its expandable base
     * class, so building the tree through setters keeps every level's sub-items in step.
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
