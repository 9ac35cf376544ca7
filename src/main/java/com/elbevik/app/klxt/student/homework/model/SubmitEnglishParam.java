/*
 * Bundles the values for an English work submission: user and class codes, a type number, links
 * for photo, sound and video, and englishInfo and readInfo as strings. It only stores these values
 * and does no checking.
 */
package com.elbevik.app.klxt.student.homework.model;

public class SubmitEnglishParam {
    private String classcode;
    private String englishInfo;
    private String photourl;
    private String readInfo;
    private String soundurl;
    /**
     * type is a plain int that reads 0 when never set, so a 0 cannot be told apart from a type
     * that was never assigned.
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
