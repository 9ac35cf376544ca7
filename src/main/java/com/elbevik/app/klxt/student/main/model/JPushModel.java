/*
 * Serializable message holder with one string payload (xgMessage), two int codes and a moudle
 * string, all stored as given. toString lists all four fields by name.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

/**
 * 极光推送的数据格式
 */

public class JPushModel implements Serializable {
    private String xgMessage;
    private int actionType;
    /**
     * action and actionType are plain ints that default to 0, so an unset code cannot be told
     * apart from an explicit 0.
     */
    private int action;
    private String moudle;

    public String getXgMessage() {
        return xgMessage;
    }

    public int getActionType() {
        return actionType;
    }

    public int getAction() {
        return action;
    }

    public String getMoudle() {
        return moudle;
    }

    public void setXgMessage(String xgMessage) {
        this.xgMessage = xgMessage;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMoudle(String moudle) {
        this.moudle = moudle;
    }

    @Override
    public String toString() {
        return "JPushModel{" +
                "xgMessage='" + xgMessage + '\'' +
                ", actionType=" + actionType +
                ", action=" + action +
                ", moudle='" + moudle + '\'' +
                '}';
    }
}
