package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

/**
 * One cell of a page score grid: code is the page label, name the score shown, and checked
 * whether the page has a submitted score.
 */
public class ActionItem implements Serializable {

    private String code;
    private String name;
    private boolean checked;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
