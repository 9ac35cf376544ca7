/*
 * Serializable bean holding one in-class advertisement: an image URL, the link it leads to and its
 * alt text, read and written only through plain getters and setters.
 */
package com.elbevik.app.klxt.student.module.frame.model;

import java.io.Serializable;

public class InClassAd implements Serializable {
    private String ImgUrl;
    private String ImgLink;
    private String Alt;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String value) {
        this.ImgUrl = value;
    }

    public String getImgLink() {
        return ImgLink;
    }

    public void setImgLink(String value) {
        this.ImgLink = value;
    }

    public String getAlt() {
        return Alt;
    }

    public void setAlt(String value) {
        this.Alt = value;
    }
}
