/*
 * Groups the textbook entries that share one textbook name, stored as that name plus a list of
 * GradeVersionAtom items.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.util.List;

public class GradeVersionDto {
    private String gradeName;//课本的名称

    /**
     * Null until set. The getter returns this same list without copying it, so changes made
     * through it also change this object.
     */
    private List<GradeVersionAtom> mGradeVersionAtoms;


    public GradeVersionDto() {

    }

    public String getGradeName() {
        return gradeName;
    }

    public List<GradeVersionAtom> getGradeVersionAtoms() {
        return mGradeVersionAtoms;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeVersionAtoms(List<GradeVersionAtom> gradeVersionAtoms) {
        this.mGradeVersionAtoms = gradeVersionAtoms;
    }
}
