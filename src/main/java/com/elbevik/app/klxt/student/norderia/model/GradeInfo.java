/*
 * Describes a school grade: its classes, submission code, grade code, grade name and school code,
 * plus a selection flag. Because it extends Observable, every call that sets the selection
 * notifies the registered observers, so views watching the grade can react to a change of
 * selection.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class GradeInfo extends Observable implements Serializable {

    /**
     * Starts as an empty list rather than null, but the setter can replace it with any list,
     * including null.
     */
    private List<ClassInfo> ClassList = new ArrayList<ClassInfo>();
    private String CodeGBK;                   //投稿码
    private String GradeCode;                 //年级编号
    private String GradeName;                 //年级名称
    private String School;                    //隶属学校编码

    private boolean isSelected = false;

    public List<ClassInfo> getClassList() {
        return ClassList;
    }

    public String getCodeGBK() {
        return CodeGBK;
    }

    public String getGradeCode() {
        return GradeCode;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getSchool() {
        return School;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClassList(List<ClassInfo> classList) {
        ClassList = classList;
    }

    public void setCodeGBK(String codeGBK) {
        CodeGBK = codeGBK;
    }

    public void setGradeCode(String gradeCode) {
        GradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setSchool(String school) {
        School = school;
    }

    /**
     * setChanged must run before notifyObservers, otherwise Observable treats the object as
     * unchanged and calls no observer. Observers are notified on every call, even when the new
     * value equals the old one, and they receive a null argument.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        this.setChanged();
        notifyObservers();
    }

}
