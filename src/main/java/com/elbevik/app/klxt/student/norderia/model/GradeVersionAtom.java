/*
 * Plain data holder for one textbook entry under a grade: the class id and name, the creation
 * date, the book's own id, the id of its grade-level parent, the term name and the name of the
 * level above it. It has only accessors and no logic.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class GradeVersionAtom{
    private String ClassID;
    private String ClassName;
    private String CreateDate;
    private String Id; //当前课本的id
    private String Pid; //当前年级课本的id
    private String termName;//当前课本的名字
    private String VersionName;//上一层的名字


    /**
     * The empty constructor leaves every field null, so a reflection-based JSON mapper can create
     * instances and fill them through the setters.
     */
    public GradeVersionAtom() {

    }

    public String getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getId() {
        return Id;
    }

    public String getPid() {
        return Pid;
    }

    public String getTermName() {
        return termName;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
