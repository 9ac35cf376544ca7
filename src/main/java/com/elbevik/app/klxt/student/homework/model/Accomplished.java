/*
 * Holds one class's homework progress: its code and name, how many users joined and how many
 * submitted, with plain getters and setters and no logic between them. It is Serializable, so Java
 * serialization can carry a whole record at once.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

public class Accomplished implements Serializable{
    private String ClassCode;

    private String ClassName;

    /**
     * Both counts are kept as strings, so any arithmetic such as a submit ratio needs the caller
     * to parse them first.
     */
    private String JoinUserCount;

    private String SubmitCount;

    public void setClassCode(String classCode) {
        this.ClassCode = classCode;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public void setJoinUserCount(String joinUserCount) {
        this.JoinUserCount = joinUserCount;
    }

    public void setSubmitCount(String submitCount) {
        this.SubmitCount = submitCount;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getJoinUserCount() {
        return JoinUserCount;
    }

    public String getSubmitCount() {
        return SubmitCount;
    }

}
