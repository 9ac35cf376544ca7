/*
 * Holds the result of one evaluation as a serializable bean: an overall score, fluency and
 * integrity, the device, engine and core types, cost time, record and token ids, and a list of
 * per-item details. Each field is written and read through its own plain getter and setter, with
 * no checks.
 */
package com.elbevik.evaluation.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * 智能评测返回结果明细封装类
 */

public class EvaluationResultAtom implements Serializable {

    /**
     * Duration is kept as a String, while costTime is a long.
     */
    private String duration;
    private String recordId;
    /**
     * The three scores are ints that default to 0, so a score that was never set reads the same as
     * a real 0.
     */
    private int overall;
    private int fluency;
    private int integrity;
    private int deviceType;
    private int engineType;
    private int coreType;
    private long costTime;
    private String tokenId;

    /**
     * The list stays null until setItems is called, so callers must check for null before
     * iterating.
     */
    private List<EvaluationResultDetailAtom> items;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public int getCoreType() {
        return coreType;
    }

    public void setCoreType(int coreType) {
        this.coreType = coreType;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public List<EvaluationResultDetailAtom> getItems() {
        return items;
    }

    /**
     * Stores the list reference as passed without copying it, so later changes to the caller's
     * list show up here. Serializing this object also serializes that list, so the list and its
     * elements must be serializable too.
     */
    public void setItems(List<EvaluationResultDetailAtom> items) {
        this.items = items;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

}
