package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;

/**
 * One option of a vote or one side of a debate, as typed by the user.
 */
public class VoteSetAtom implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
