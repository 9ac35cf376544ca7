/*
 * Bundles an edition with its list of chapter entries, as a plain holder with no logic.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

/**
 * 单元章节信息
 */
public class ChapterInfoDto{

    private EditionAtom Edition;

    /**
     * A field may be named List because Java keeps type and variable names apart; the type List
     * still resolves in the declarations here.
     */
    private List<ChapterInfoAtom> List;

    public void setEdition(EditionAtom Edition) {
        this.Edition = Edition;
    }

    public EditionAtom getEdition() {
        return Edition;
    }

    public void setList(List<ChapterInfoAtom> List) {
        this.List = List;
    }

    public List<ChapterInfoAtom> getList() {
        return List;
    }
}
