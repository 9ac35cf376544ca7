/*
 * Holds a single edition id string, null until setEditionId is called.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class EditionIdAtom {
    private String EditionId;

    public String getEditionId() {
        return EditionId;
    }

    public void setEditionId(String EditionId) {
        this.EditionId = EditionId;
    }
}
