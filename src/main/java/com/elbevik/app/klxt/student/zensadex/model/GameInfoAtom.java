/*
 * Describes one game entry: its Id, add time, template name, paths for a picture and an SWF file,
 * a description, a class number, and counters for hits and views. Free, IsPublish and Points are
 * raw values, and nothing here parses or validates them.
 */
package com.elbevik.app.klxt.student.zensadex.model;

public class GameInfoAtom {
    /**
     * AddTime is kept as a String, so ordering or comparing entries by time requires parsing it
     * first.
     */
    private String AddTime;

    private String FlashTemplateName;

    /**
     * Free is an int rather than a boolean, so any integer can be stored, not only 0 or 1.
     */
    private int Free;

    private int gameClass;

    private String gameDescription;

    private int hits;

    /**
     * Id is a String here but a long in ChampionInfoAtom, so comparing the two needs a conversion.
     */
    private String Id;

    /**
     * IsPublish is an int with no range enforced.
     */
    private int IsPublish;

    private String PicPath;

    /**
     * Points is a String, unlike the int counters, so arithmetic on it requires parsing.
     */
    private String Points;

    private String SwfFilePath;

    /**
     * ViewNum and hits are two separate counters, and neither setter updates the other.
     */
    private int ViewNum;

    public String getAddTime() {
        return AddTime;
    }

    public String getFlashTemplateName() {
        return FlashTemplateName;
    }

    public int getFree() {
        return Free;
    }

    public int getGameClass() {
        return gameClass;
    }

    public String getGameDescription() {
        return gameDescription;
    }

    public int getHits() {
        return hits;
    }

    public String getId() {
        return Id;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getPoints() {
        return Points;
    }

    public String getSwfFilePath() {
        return SwfFilePath;
    }

    public int getViewNum() {
        return ViewNum;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public void setFlashTemplateName(String FlashTemplateName) {
        this.FlashTemplateName = FlashTemplateName;
    }

    public void setFree(int Free) {
        this.Free = Free;
    }

    public void setGameClass(int gameClass) {
        this.gameClass = gameClass;
    }

    public void setGameDescription(String gameDescription) {
        this.gameDescription = gameDescription;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsPublish(int IsPublish) {
        this.IsPublish = IsPublish;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public void setPoints(String Points) {
        this.Points = Points;
    }

    public void setSwfFilePath(String SwfFilePath) {
        this.SwfFilePath = SwfFilePath;
    }

    public void setViewNum(int ViewNum) {
        this.ViewNum = ViewNum;
    }

}
