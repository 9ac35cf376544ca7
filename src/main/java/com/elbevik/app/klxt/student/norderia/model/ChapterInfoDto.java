/*
 * Pairs one EditionAtom with its list of ChapterInfoAtom entries; the field named List does not
 * hide the java.util.List type.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.util.List;

public class ChapterInfoDto {
    private EditionAtom Edition;
    private List<ChapterInfoAtom> List;

    public EditionAtom getEdition() {
        return Edition;
    }

    public List<ChapterInfoAtom> getList() {
        return List;
    }

    public void setEdition(EditionAtom Edition) {
        this.Edition = Edition;
    }

    public void setList(List<ChapterInfoAtom> List) {
        this.List = List;
    }
}
