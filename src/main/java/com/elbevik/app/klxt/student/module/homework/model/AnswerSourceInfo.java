/*
 * Serializable holder for one answer source entry: its text, a list of image strings, page text
 * and a Position.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;
import java.util.List;

public class AnswerSourceInfo implements Serializable {

    /**
     * Values meant for Position; setPosition does not check its argument, so any int can be
     * stored.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_RIGHT = 2;

    /**
     * Stored as a plain int and defaults to 0, which equals POSITION_LEFT when nothing is set.
     */
    private int Position;
    private String Text;
    private List<String> Imgs;
    private String PageText;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    public String getPageText() {
        return PageText;
    }

    public void setPageText(String pageText) {
        PageText = pageText;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
