/*
 * Holds one answer entry: name, user id, total score, recording URL, duration in seconds, a title
 * text and an isPlay flag. getReadTime formats the duration.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;

public class EngWorkAnswerStuDetailInfo implements Serializable{

    private String TrueName;
    private int TotalScore;
    private String SoundUrl;
    private int Time;
    private String titleDesc;
    private String UserId;
    /**
     * Starts false and is changed only through setPlay; it is serialized with the data.
     */
    private boolean isPlay = false;

    /**
     * Under 60 gives "<n>秒"; otherwise it gives whole minutes and the remainder, so 75 gives
     * "1分15秒" and 60 gives "1分0秒". Negative values fall in the first branch.
     */
    public String getReadTime() {
        return getTime() < 60 ? getTime() + "秒" : getTime() / 60 + "分" + getTime() % 60 + "秒";
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
