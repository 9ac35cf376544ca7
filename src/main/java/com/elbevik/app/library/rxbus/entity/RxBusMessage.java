package com.elbevik.app.library.rxbus.entity;

/**
 * A named id posted on the bus (e.g. the grade of a textbook: its code and name).
 */
public class RxBusMessage {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
