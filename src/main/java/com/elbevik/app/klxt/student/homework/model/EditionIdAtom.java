/*
 * Wraps a single edition id string, with no other fields or logic.
 */
package com.elbevik.app.klxt.student.homework.model;

public class EditionIdAtom {
    private String EditionId;

    public void setEditionId(String editionId) {
        this.EditionId = editionId;
    }

    public String getEditionId() {
        return EditionId;
    }
}
