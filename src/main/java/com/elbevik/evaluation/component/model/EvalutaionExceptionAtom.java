/*
 * Records one evaluation error: a numeric id, an error message, the ids of the current work and
 * submission, and the time of the error. Every field is a plain getter and setter pair, and
 * toString prints them all.
 */
package com.elbevik.evaluation.component.model;

/**
 * 智能评测异常封装类
 */

public class EvalutaionExceptionAtom {

    /**
     * The error id is a long that defaults to 0 until set.
     */
    private long errorId;
    private String errorStr;
    private String workId;//当前作业ID
    private String submittedMissionId;//提交方式ID
    /**
     * The time is kept as a String, so its format is whatever the caller passes in.
     */
    private String nowTime;//异常时间

    public long getErrorId() {
        return errorId;
    }

    public void setErrorId(long errorId) {
        this.errorId = errorId;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getSubmittedMissionId() {
        return submittedMissionId;
    }

    public void setSubmittedMissionId(String submittedMissionId) {
        this.submittedMissionId = submittedMissionId;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public String toString() {
        // Prints each field with quotes around the strings, so a null field appears as 'null' and
        // an empty one as ''.
        return "EvalutaionExceptionAtom{" +
                "errorId=" + errorId +
                ", errorStr='" + errorStr + '\'' +
                ", workId='" + workId + '\'' +
                ", submittedMissionId='" + submittedMissionId + '\'' +
                ", nowTime='" + nowTime + '\'' +
                '}';
    }
}
