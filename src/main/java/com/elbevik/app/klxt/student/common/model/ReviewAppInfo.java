/*
 * Mutable holder whose setters store an int flag and a URL, which the getters return unchanged.
 */
package com.elbevik.app.klxt.student.common.model;

public class ReviewAppInfo {

    /**
     * An int rather than a boolean, stored with no range check.
     */
    private int IsPop;
    private String Url;

    public int getIsPop() {
        return IsPop;
    }

    public String getUrl() {
        return Url;
    }

    public void setIsPop(int IsPop) {
        this.IsPop = IsPop;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
