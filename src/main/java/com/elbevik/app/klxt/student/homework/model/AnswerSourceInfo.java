/*
 * Carries one block of answer source content: image addresses, page text, body text and a position
 * code, as a Serializable holder with no logic.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

public class AnswerSourceInfo implements Serializable {
    /**
     * These are the position codes that Position is meant to hold. The setter does not check them,
     * and a Position that is never set is 0, which matches POSITION_LEFT.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_RIGHT = 2;

    private List<String> Imgs;
    private String PageText;
    private int Position;
    private String Text;

    public List<String> getImgs() {
        return Imgs;
    }

    public String getPageText() {
        return PageText;
    }

    public int getPosition() {
        return Position;
    }

    public String getText() {
        return Text;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    public void setPageText(String pageText) {
        PageText = pageText;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public void setText(String text) {
        Text = text;
    }
}
