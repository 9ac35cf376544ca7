/*
 * Holds one saved reading record for a page: text, score, completeness, skill, rank, time, sound
 * link and an MJson string. Every field except MJson is public, so each can be read or written
 * directly as well as through its accessors.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

public class ReadRecordInfo implements Serializable {
    public int PageId;
    /**
     * Score and Time are Strings here, unlike the float and int in ReadPageInfo, so any numeric
     * use needs parsing, and that parsing fails on null or non-numeric text.
     */
    public String Score;
    private String MJson;
    public String SoundUrl;
    public float Completeness;
    public int Skilled;
    public int Rank;
    public String Time;
    public String PageText;
    public String PageTextArray;

    public float getCompleteness() {
        return Completeness;
    }

    public String getMJson() {
        return MJson;
    }

    public int getPageId() {
        return PageId;
    }

    public String getPageText() {
        return PageText;
    }

    public String getPageTextArray() {
        return PageTextArray;
    }

    public int getRank() {
        return Rank;
    }

    public String getScore() {
        return Score;
    }

    public int getSkilled() {
        return Skilled;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public String getTime() {
        return Time;
    }


    public void setCompleteness(float completeness) {
        Completeness = completeness;
    }


    public void setMJson(String MJson) {
        this.MJson = MJson;
    }


    public void setPageId(int pageId) {
        PageId = pageId;
    }


    public void setPageText(String pageText) {
        PageText = pageText;
    }


    public void setPageTextArray(String pageTextArray) {
        PageTextArray = pageTextArray;
    }


    public void setRank(int rank) {
        Rank = rank;
    }


    public void setScore(String score) {
        Score = score;
    }


    public void setSkilled(int skilled) {
        Skilled = skilled;
    }


    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }


    public void setTime(String time) {
        Time = time;
    }

}
