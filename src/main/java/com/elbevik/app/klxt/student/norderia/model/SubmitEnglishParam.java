/*
 * Carries the parameters of one English submission: class code, user id, a numeric type, text
 * payloads for the English and reading information, and URLs for a photo, a sound and a video. It
 * only stores values through getters and setters and does no checking or conversion.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class SubmitEnglishParam {
    /**
     * Every string field stays null until its setter is called.
     */
    private String classcode;
    private String englishInfo;
    private String photourl;
    private String readInfo;
    private String soundurl;
    /**
     * An int, so it is 0 until set. The meaning of each type value is not defined in this class.
     */
    private int type;
    private String userId;
    private String videourl;

    public String getClasscode() {
        return classcode;
    }

    public String getEnglishInfo() {
        return englishInfo;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getReadInfo() {
        return readInfo;
    }

    public String getSoundurl() {
        return soundurl;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public void setEnglishInfo(String englishInfo) {
        this.englishInfo = englishInfo;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setReadInfo(String readInfo) {
        this.readInfo = readInfo;
    }

    public void setSoundurl(String soundurl) {
        this.soundurl = soundurl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
