/*
 * Pairs a command string with a data string. Any structured payload has to be turned into text
 * before setData, since Data holds only a String.
 */
package com.elbevik.app.klxt.student.common.model;

public class LogUserPostModel {
    private String Cmd;
    private String Data;

    public String getCmd() {
        return Cmd;
    }

    public String getData() {
        return Data;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setData(String data) {
        Data = data;
    }

}
