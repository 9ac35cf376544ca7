package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Describes one grade with its GBK code, grade code, name, school and class list, and makes its
 * selection flag observable. setSelected stores the flag, marks the object changed and notifies
 * every registered observer, even when the value did not change. ClassList starts as an empty
 * list, so it is null only after setClassList(null). Observable itself is not Serializable, so
 * observers are not carried through Java serialization and a restored object starts with none.
 */
public class GradeInfo extends Observable implements Serializable {
    private String CodeGBK;
    private String GradeCode;
    private String GradeName;
    private String School;
    private List<ClassInfo> ClassList = new ArrayList<ClassInfo>();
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;

        // notifyObservers reaches observers only after setChanged, so without this line the
        // notification would be silent. Observers receive null as the argument.
        setChanged();
        notifyObservers();
    }
}
