package com.elbevik.app.klxt.student.common.model;

/**
 * The result of a recording or an upload, handed to the web page as JSON: ret 1 for success.
 */
public class RecodeVoiceH5 {
    private int ret;
    private String msg;
    private int time;
    private String filename;
    private String url;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
