package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;

/**
 * RxBus event: the shown/hidden state of the comment at a position under a blog.
 */
public class TopicBlogCommentState implements Serializable {
    private int position;
    private int state;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
