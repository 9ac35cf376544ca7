/*
 * Serializable value object for one medal: name, description, two cover image addresses, how many
 * people hold it, its level and a type code. Being Serializable lets it travel in an Intent Bundle
 * to the detail screen.
 */
package com.elbevik.app.klxt.student.medal.model;

import java.io.Serializable;

public class MedalAtom implements Serializable {
    private String BigCovers;
    private String Contents;
    private String Covers;
    private int HaveNum;
    /**
     * Level appended to the name for level medals and passed to the level strip on the detail
     * screen.
     */
    private int MedalLevel;
    private String MedalName;
    /**
     * Type code; isLevelMedal gives meaning only to 0.
     */
    private int Type;

    //Type 0-升级类
    public boolean isLevelMedal() {
        return Type == 0;
    }


    public String getBigCovers() {
        return BigCovers;
    }

    public void setBigCovers(String bigCovers) {
        BigCovers = bigCovers;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getCovers() {
        return Covers;
    }

    public void setCovers(String covers) {
        Covers = covers;
    }

    public int getHaveNum() {
        return HaveNum;
    }

    public void setHaveNum(int haveNum) {
        HaveNum = haveNum;
    }

    public int getMedalLevel() {
        return MedalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        MedalLevel = medalLevel;
    }

    public String getMedalName() {
        return MedalName;
    }

    public void setMedalName(String medalName) {
        MedalName = medalName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
