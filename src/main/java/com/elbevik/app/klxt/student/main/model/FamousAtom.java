/*
 * Plain holder for an Author and a Sayings string; unlike most models here it is neither
 * Serializable nor Parcelable.
 */
package com.elbevik.app.klxt.student.main.model;

public class FamousAtom {
    private String Author;
    private String Sayings;

    public String getAuthor() {
        return Author;
    }

    public String getSayings() {
        return Sayings;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setSayings(String sayings) {
        Sayings = sayings;
    }
}
