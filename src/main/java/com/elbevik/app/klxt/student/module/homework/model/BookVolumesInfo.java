package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;

/**
 * A textbook volume as offered in the volume filter (see BookVolumes): its name, its value and
 * whether it is the selected one.
 */
public class BookVolumesInfo implements Serializable {

    private String name;
    private int value;
    private boolean selected;

    public BookVolumesInfo() {
    }

    public BookVolumesInfo(String name, int value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
