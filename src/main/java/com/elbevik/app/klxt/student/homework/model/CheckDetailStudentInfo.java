/*
 * Holds one student's result for a homework: identity, avatar, score, rank, completeness, time
 * spent, read records, per-item submit states, and the work's state and details. Two methods
 * derive values: getReadTime formats the Time field, in seconds, as a minutes-and-seconds string,
 * and isWorkTimeOut reads the work state code. It is Serializable, and the nested ReadRecordInfo
 * and HomeWorkTeacherDetail objects must serialize too for the whole record to serialize.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * 老师作业详情信息
 */

public class CheckDetailStudentInfo implements Serializable {
    private String Avater;

    public float getCompleteness() {
        return Completeness;
    }

    private float Completeness;

    public String getLastReadDate() {
        return LastReadDate;
    }

    private String LastReadDate;

    public int getRank() {
        return Rank;
    }

    public List<ReadRecordInfo> getRecordList() {
        return RecordList;
    }

    private int Rank;
    private List<ReadRecordInfo> RecordList;

    public int getScore() {
        return Score;
    }

    public int getSkilled() {
        return Skilled;
    }

    public int getTime() {
        return Time;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        return UserId;
    }

    private int Score;
    private int Skilled;
    /**
     * Time counts seconds, which is how getReadTime reads it.
     */
    private int Time;
    private String TrueName;
    private String UserId;
    private int UserWorkState;

    public int getUserWorkState() {
        return UserWorkState;
    }

    public List<Integer> getUserSumbitStateArray() {
        return UserSumbitStateArray;
    }

    /**
     * Holds one Integer state per item; it stays null if it is never set.
     */
    private List<Integer> UserSumbitStateArray;

    public String getAvater() {
        return Avater;
    }

    public int getWorkId() {
        return WorkId;
    }

    private int WorkId;

    public String getUserWorkStateClassCode() {
        return UserWorkStateClassCode;
    }

    private String UserWorkStateClassCode;

    public HomeWorkTeacherDetail getWorkInfo() {
        return WorkInfo;
    }

    private HomeWorkTeacherDetail WorkInfo;

    public void setAvater(String avater) {
        this.Avater = avater;
    }

    public void setCompleteness(float completeness) {
        this.Completeness = completeness;
    }

    public void setLastReadDate(String lastReadDate) {
        this.LastReadDate = lastReadDate;
    }

    public void setRank(int rank) {
        this.Rank = rank;
    }

    public void setRecordList(List<ReadRecordInfo> recordList) {
        this.RecordList = recordList;
    }

    public void setScore(int score) {
        this.Score = score;
    }

    public void setSkilled(int skilled) {
        this.Skilled = skilled;
    }

    public void setTime(int time) {
        this.Time = time;
    }

    public void setTrueName(String trueName) {
        this.TrueName = trueName;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    /**
     * Under 60 seconds it gives only seconds, e.g. 45 gives 45秒. Otherwise integer division and
     * remainder split the value, e.g. 125 gives 2分5秒 and 60 gives 1分0秒. A negative Time also takes
     * the first branch, e.g. -5 gives -5秒.
     */
    public String getReadTime() {
        // 秒
        int time = getTime();
        return (time < 60) ? (time + "秒") : (time / 60 + "分" + time % 60 + "秒");
    }

    public void setUserWorkState(int UserWorkState) {
        this.UserWorkState = UserWorkState;
    }

    public void setUserSumbitStateArray(List<Integer> UserSumbitStateArray) {
        this.UserSumbitStateArray = UserSumbitStateArray;
    }

    public void setWorkId(int WorkId) {
        this.WorkId = WorkId;
    }

    public void setUserWorkStateClassCode(String UserWorkStateClassCode) {
        this.UserWorkStateClassCode = UserWorkStateClassCode;
    }

    public void setWorkInfo(HomeWorkTeacherDetail WorkInfo) {
        this.WorkInfo = WorkInfo;
    }

    /**
     * True only when UserWorkState is 2. The boxed Boolean returned here is never null, so it can
     * be unboxed directly.
     */
    public Boolean isWorkTimeOut() {
        return getUserWorkState() == 2;
    }
}
