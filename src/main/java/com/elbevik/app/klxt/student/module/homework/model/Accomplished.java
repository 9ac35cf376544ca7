/*
 * Serializable holder for one class's homework completion figures: class code and name, how many
 * students finished (SubmitCount) and JoinUserCount. All values are strings, so callers must parse
 * the counts before doing arithmetic.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;

public class Accomplished implements Serializable {
    private String ClassCode;
    private String ClassName;
    private String SubmitCount ;//完成人数
    private String JoinUserCount ;


    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSubmitCount() {
        return SubmitCount;
    }

    public void setSubmitCount(String submitCount) {
        SubmitCount = submitCount;
    }

    public String getJoinUserCount() {
        return JoinUserCount;
    }

    public void setJoinUserCount(String joinUserCount) {
        JoinUserCount = joinUserCount;
    }
}
