/*
 * Describes one student's recording in an English homework answer list: id, name, duration, total
 * score and sound URL, plus a play flag and a title text. Only getReadTime derives anything,
 * building a duration label from the stored Time.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

/**
 * Profile:英语作业学生录音列表对象
 */

public class EngWorkAnswerStuDetailInfo implements Serializable {

    private String UserId;
    private String TrueName;
    private int Time;
    private int TotalScore;
    private String SoundUrl;

    private boolean isPlay;
    private String titleDesc;

    /**
     * Treats Time as seconds. For example, 45 gives "45秒", and 125 splits into 2 minutes with 5
     * left over, giving "2分5秒". Exactly 60 gives "1分0秒" because a zero seconds part is not
     * dropped. Any value under 60, negatives included, takes the first branch.
     */
    public String getReadTime() {
        int time = getTime();
        if (time < 60) {
            return time + "秒";
        } else {
            int min = time / 60;
            int sec = time % 60;
            return min + "分" + sec + "秒";
        }
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public int getTime() {
        return Time;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public void setTime(int time) {
        Time = time;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
