package com.elbevik.app.library.rxbus.entity;

/**
 * An event posted with a code; subscribers by code match the code and the payload type.
 */
public class RxBusType {
    private final int code;
    private final Object obj;

    public RxBusType(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    public int getCode() {
        return code;
    }

    public Object getObj() {
        return obj;
    }
}
