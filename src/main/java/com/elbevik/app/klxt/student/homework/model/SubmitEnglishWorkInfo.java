/*
 * Serializable summary of one submitted English homework: scores, counts, state, submit date,
 * elapsed time and its chapters. Each chapter is a SubmitEnglishWorkChapterInfo, which in turn
 * holds SubmitEnglishWorkQuestionInfo entries. Apart from getConsumeTime, which turns the Time
 * field into text, every member is a plain getter or setter with no checks. Unset ints therefore
 * read 0 and unset references read null.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

public class SubmitEnglishWorkInfo implements Serializable {

    /**
     * Chapters in the order the list holds them, or null until setChapterList is called.
     */
    private List<SubmitEnglishWorkChapterInfo> ChapterList;
    private int Accuracy;
    private int CompleteCount;
    private String Description;
    private int EditionId;
    private String EditonName;
    private int Fluency;
    private int Integrity;
    private int IsHasSentence;
    private int QuestionCount;
    private String SubmitDate;
    /**
     * A count of seconds, as getConsumeTime reads it. It is the only field any shown code derives
     * a value from.
     */
    private int Time;
    private int TotalScore;
    private String UserWorkId;
    private int UserWorkState;
    private String UserWorkStateClassCode;
    private HomeWorkTeacherDetail WorkInfo;
    private int WorkQuality;

    public SubmitEnglishWorkInfo() {
    }

    public int getAccuracy() {
        return Accuracy;
    }

    public List<SubmitEnglishWorkChapterInfo> getChapterList() {
        return ChapterList;
    }

    public int getCompleteCount() {
        return CompleteCount;
    }

    /**
     * Builds a duration label from Time, using 分 for minutes and 秒 for seconds. Minutes are never
     * folded into hours, so 3725 gives "62分5秒".
     */
    public String getConsumeTime() {
        // Below one minute only seconds are printed. So 45 gives "45秒", 0 gives "0秒", and any
        // negative Time also lands here, as in "-5秒".
        if (getTime() < 60) {
            return getTime() + "秒";
        } else {
            // Integer division gives whole minutes and the remainder gives the leftover seconds.
            // For example, 125 gives 125/60 = 2 and 125%60 = 5, so "2分5秒", and exactly 60 gives
            // "1分0秒".
            return (getTime() / 60) + "分" + (getTime() % 60) + "秒";
        }
    }

    public String getDescription() {
        return Description;
    }

    public int getEditionId() {
        return EditionId;
    }

    public String getEditonName() {
        return EditonName;
    }

    public int getFluency() {
        return Fluency;
    }

    public int getIntegrity() {
        return Integrity;
    }

    public int getIsHasSentence() {
        return IsHasSentence;
    }

    public int getQuestionCount() {
        return QuestionCount;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public int getTime() {
        return Time;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public String getUserWorkId() {
        return UserWorkId;
    }

    public int getUserWorkState() {
        return UserWorkState;
    }

    public String getUserWorkStateClassCode() {
        return UserWorkStateClassCode;
    }

    public HomeWorkTeacherDetail getWorkInfo() {
        return WorkInfo;
    }

    public int getWorkQuality() {
        return WorkQuality;
    }

    public void setAccuracy(int accuracy) {
        Accuracy = accuracy;
    }

    public void setChapterList(List<SubmitEnglishWorkChapterInfo> chapterList) {
        ChapterList = chapterList;
    }

    public void setCompleteCount(int completeCount) {
        CompleteCount = completeCount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEditionId(int editionId) {
        EditionId = editionId;
    }

    public void setEditonName(String editonName) {
        EditonName = editonName;
    }

    public void setFluency(int fluency) {
        Fluency = fluency;
    }

    public void setIntegrity(int integrity) {
        Integrity = integrity;
    }

    public void setIsHasSentence(int isHasSentence) {
        IsHasSentence = isHasSentence;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public void setTime(int time) {
        Time = time;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public void setUserWorkId(String userWorkId) {
        UserWorkId = userWorkId;
    }

    public void setUserWorkState(int userWorkState) {
        UserWorkState = userWorkState;
    }

    public void setUserWorkStateClassCode(String userWorkStateClassCode) {
        UserWorkStateClassCode = userWorkStateClassCode;
    }

    public void setWorkInfo(HomeWorkTeacherDetail workInfo) {
        WorkInfo = workInfo;
    }

    public void setWorkQuality(int workQuality) {
        WorkQuality = workQuality;
    }
}
