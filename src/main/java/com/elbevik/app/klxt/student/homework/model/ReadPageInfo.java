/*
 * Holds one read page: its text, score, completeness, skill, rank, time, device type and
 * evaluation JSON, together with local state about playback, evaluation and submission. Fields
 * that carry both Gson's Expose and fastjson's JSONField marks, with both directions off, are
 * meant to stay out of JSON. The rest are plain values with getters and setters and no logic.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReadPageInfo implements Serializable {
    /**
     * fastjson always skips this field. Gson honors the Expose setting only when it is built with
     * excludeFieldsWithoutExposeAnnotation, so a default Gson instance still writes and reads it.
     */
    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false, deserialize = false)
    private String playSoundUrl;//播放用

    private String audioUrl;//录音用

    private String Json;
    private String SoundUrl;
    /**
     * Completeness, Score and Skilled are floats here, while ReadRecordInfo keeps Score as a
     * String and Skilled as an int, so copying between the two classes needs conversion.
     */
    private float Completeness;
    private int Time;
    private String PageText;
    public String PageTextArray;
    /**
     * PageId and Rank are boxed and stay null when never set, so unboxing either into an int
     * throws NullPointerException.
     */
    private Integer PageId;
    private Integer Rank;
    private float Score;
    private float Skilled;
    private int DeviceType;


    /**
     * isEvaluationed, dataSourceType, submitAudio and submitScore start as false or 0 on every new
     * instance and change only through their setters.
     */
    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false, deserialize = false)
    private boolean isEvaluationed;

    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false, deserialize = false)
    private int dataSourceType;

    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false, deserialize = false)
    private int submitAudio;//是否已提交录音


    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false, deserialize = false)
    private int submitScore;//是否已提交分数


    public String getAudioUrl() {
        return audioUrl;
    }

    public float getCompleteness() {
        return Completeness;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public String getJson() {
        return Json;
    }

    public Integer getPageId() {
        return PageId;
    }

    public String getPageText() {
        return PageText;
    }

    public String getPageTextArray() {
        return PageTextArray;
    }

    public String getPlaySoundUrl() {
        return playSoundUrl;
    }

    public Integer getRank() {
        return Rank;
    }

    public float getScore() {
        return Score;
    }

    public float getSkilled() {
        return Skilled;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public int getSubmitAudio() {
        return submitAudio;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public int getTime() {
        return Time;
    }

    public boolean isEvaluationed() {
        return isEvaluationed;
    }


    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public void setCompleteness(float completeness) {
        Completeness = completeness;
    }


    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }


    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }


    public void setEvaluationed(boolean evaluationed) {
        isEvaluationed = evaluationed;
    }


    public void setJson(String json) {
        Json = json;
    }


    public void setPageId(Integer pageId) {
        PageId = pageId;
    }


    public void setPageText(String pageText) {
        PageText = pageText;
    }


    public void setPageTextArray(String pageTextArray) {
        PageTextArray = pageTextArray;
    }


    public void setPlaySoundUrl(String playSoundUrl) {
        this.playSoundUrl = playSoundUrl;
    }


    public void setRank(Integer rank) {
        Rank = rank;
    }


    public void setScore(float score) {
        Score = score;
    }


    public void setSkilled(float skilled) {
        Skilled = skilled;
    }


    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }


    public void setSubmitAudio(int submitAudio) {
        this.submitAudio = submitAudio;
    }


    public void setSubmitScore(int submitScore) {
        this.submitScore = submitScore;
    }


    public void setTime(int time) {
        Time = time;
    }


}
