/*
 * Describes one textbook for the mistake view: grade, KeMu and version as code and name pairs, and
 * ClassItems, the root list of a tree whose nodes are MistakeTextBookLevelOne items. The object
 * only holds these values; the tree shape comes from the level classes, each of which exposes its
 * own Children.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

/**
 * 错题教材
 */
public class MistakeTextBookInfoDto {
    /**
     * ClassItems stays null until set, so code that walks the tree should check it before
     * iterating; each element then carries its own second-level list.
     */
    private List<MistakeTextBookLevelOne> ClassItems;
    private String GradeCode;
    private String GradeName;
    private String KeMuCode;
    private String KeNuName;
    private String VersionCode;
    private String VersionName;

    public List<MistakeTextBookLevelOne> getClassItems() {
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

    public void setClassItems(List<MistakeTextBookLevelOne> classItems) {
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
