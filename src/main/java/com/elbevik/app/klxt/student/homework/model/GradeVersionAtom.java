/*
 * Plain holder for one entry of a grade, version or volume list, made only of String fields whose
 * setters store values as given. Unlike most of the neighbouring models, it does not implement
 * Serializable.
 */
package com.elbevik.app.klxt.student.homework.model;

/**
 * @Description: 年级, 版本, 单册列表.
 */

public class GradeVersionAtom {

    private String ClassID;
    private String Id;

    private String Pid;
    private String ClassName;
    /**
     * Kept as the raw string received, with no parsing or format check.
     */
    private String CreateDate;
    private String VersionName;

    /**
     * Stays null until setTermName is called, like every other field here.
     */
    private String termName;

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
