/*
 * Pairs a grade name with its list of GradeVersionAtom entries. The list is stored and returned by
 * reference and stays null until setGradeVersionAtoms is called.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

/**
 * @Description: 年级, 版本, 单册.
 */

public class GradeVersionDto {

    private String gradeName;
    private List<GradeVersionAtom> mGradeVersionAtoms;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<GradeVersionAtom> getGradeVersionAtoms() {
        return mGradeVersionAtoms;
    }

    public void setGradeVersionAtoms(List<GradeVersionAtom> gradeVersionAtoms) {
        mGradeVersionAtoms = gradeVersionAtoms;
    }
}
