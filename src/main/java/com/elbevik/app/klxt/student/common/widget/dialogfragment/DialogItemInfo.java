/*
 * Serializable description of one dialog item, shared by the list and grid adapters.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import java.io.Serializable;

public class DialogItemInfo implements Serializable {
    /**
     * Color resource id; the list adapter applies it only when it is positive.
     */
    private int textColor;
    /**
     * Image resource id shown by the grid adapter.
     */
    private int iamgValue;
    /**
     * Top margin for the grid item's text; zero or less keeps the layout's own margin.
     */
    private int taxtMargin;
    private String text;
    public DialogItemInfo(){}

    public DialogItemInfo(int textColor,  String text,int iamgValue ,int taxtMargin) {
        this.textColor = textColor;
        this.text = text;
        this.iamgValue = iamgValue;
        this.taxtMargin=taxtMargin;
    }

    public int getIamgValue() {
        return iamgValue;
    }

    public void setIamgValue(int iamgValue) {
        this.iamgValue = iamgValue;
    }

    public int getTaxtMargin() {
        return taxtMargin;
    }

    public void setTaxtMargin(int taxtMargin) {
        this.taxtMargin = taxtMargin;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
