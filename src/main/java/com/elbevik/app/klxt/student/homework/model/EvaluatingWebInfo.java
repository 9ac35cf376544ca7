/*
 * Gathers the parameters handed to an h5 evaluation page: the minimum and maximum recording time,
 * the reference content the recording is evaluated against, the evaluation type as an int, and
 * four completion strings for the start, result, cannot-record and maximum-time-stop cases. Each
 * setter stores its argument as given, with no range or null checks.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

/**
 * FileName: EvaluatingWebInfo
 * Profile: h5页面中参数对象
 */
public class EvaluatingWebInfo implements Serializable {

    // 最长录音时间
    private int maxTime;
    // 最短录音时间
    private int minTime;
    // 评测录音的标准内容
    private String recordContent;
    // 评测的方式
    private int testCoreType;
    // 开始评测的语音
    private String evaluatingStartUpCompletion;
    // 评测结果的语音
    private String evaluatingResultCompletion;
    // 不能评测的语音
    private String cannotRecordCompletion;
    // 最大评测时间时停止的语音
    private String maxTimeStopRecordCompletion;

    public String getCannotRecordCompletion() {
        return cannotRecordCompletion;
    }

    public String getEvaluatingResultCompletion() {
        return evaluatingResultCompletion;
    }

    public String getEvaluatingStartUpCompletion() {
        return evaluatingStartUpCompletion;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public String getMaxTimeStopRecordCompletion() {
        return maxTimeStopRecordCompletion;
    }

    public int getMinTime() {
        return minTime;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public int getTestCoreType() {
        return testCoreType;
    }

    public void setCannotRecordCompletion(String cannotRecordCompletion) {
        this.cannotRecordCompletion = cannotRecordCompletion;
    }

    public void setEvaluatingResultCompletion(String evaluatingResultCompletion) {
        this.evaluatingResultCompletion = evaluatingResultCompletion;
    }

    public void setEvaluatingStartUpCompletion(String evaluatingStartUpCompletion) {
        this.evaluatingStartUpCompletion = evaluatingStartUpCompletion;
    }

    /**
     * Stored without comparing it to minTime, so nothing here keeps maxTime at least as large as
     * minTime.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setMaxTimeStopRecordCompletion(String maxTimeStopRecordCompletion) {
        this.maxTimeStopRecordCompletion = maxTimeStopRecordCompletion;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    /**
     * The parameter is named coreType but is stored in testCoreType; any int is accepted.
     */
    public void setTestCoreType(int coreType) {
        testCoreType = coreType;
    }
}
