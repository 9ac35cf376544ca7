/*
 * Serializable per-student result for one homework: identity and avatar, rank, score, reading
 * accuracy, reading time in seconds, submit states, recorded answers, last submit time and the
 * Skilled level. getReadTime turns Time into a display string in minute and second units.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;
import java.util.List;

public class CheckDetailStudentInfo implements Serializable {

    private String Avater;//头像
    private String TrueName;//姓名
    private String UserId;//用户ID
    private int WorkId;//作业ID
    private int Rank;//排名
    private int Score;//得分
    private float Completeness;//朗读正确率
    /**
     * Treated as whole seconds by getReadTime.
     */
    private int Time;//朗读时长
    private List<Integer> UserSumbitStateArray;//完成状态 0 所有录音 1 已评分
    /**
     * ReadRecordInfo elements must also be Serializable for an instance with records to serialize.
     */
    private List<ReadRecordInfo> RecordList;//单词 录音答案
    private String LastReadDate; // 最后一次提交时间



    public String getAvater() {
        return Avater;
    }

    public void setAvater(String avater) {
        Avater = avater;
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

    public int getWorkId() {
        return WorkId;
    }

    public void setWorkId(int workId) {
        WorkId = workId;
    }

    public String getLastReadDate() {
        return LastReadDate;
    }

    public void setLastReadDate(String lastReadDate) {
        LastReadDate = lastReadDate;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getSkilled() {
        return Skilled;
    }

    public void setSkilled(int skilled) {
        Skilled = skilled;
    }

    /**
     * Declared after its accessors; the position of a field in a Java class does not limit where
     * it can be used.
     */
    private int Skilled;//跟读评估综合评定, 1-L1级别, 2-L2级别...

    public float getCompleteness() {
        return Completeness;
    }

    public void setCompleteness(float completeness) {
        Completeness = completeness;
    }


    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public List<Integer> getUserSumbitStateArray() {
        return UserSumbitStateArray;
    }

    public void setUserSumbitStateArray(List<Integer> userSumbitStateArray) {
        UserSumbitStateArray = userSumbitStateArray;
    }

    public List<ReadRecordInfo> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<ReadRecordInfo> recordList) {
        RecordList = recordList;
    }

    /**
     * Under 60 gives seconds only, for example 45 becomes 45秒. Otherwise integer division and
     * remainder split the value, so 125 becomes 2分5秒 and 60 becomes 1分0秒. Negative values fall
     * into the first branch unchanged.
     */
    public String getReadTime(){
        String readTime;
        if (getTime() < 60) {
           readTime = getTime()+"秒";
        }else{
            readTime = getTime()/60 + "分" + getTime()%60+"秒";
        }
        return readTime;
    }



}
