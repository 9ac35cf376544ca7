package com.elbevik.app.klxt.student.zensadex.model;

/**
 * One grade of the grade selector: its id and the name shown.
 */
public class GradeInfoAtom {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
