/*
 * Holder for one medal's display data, with four strings (BigCovers, Contents, Covers, MedalName)
 * and two ints (MedalLevel, MedalShow), each stored and returned unchanged. It is not
 * Serializable, so Java serialization cannot carry it as it stands.
 */
package com.elbevik.app.klxt.student.main.model;

//勋章信息
public class MedalAtom {
    private String BigCovers;
    private String Contents;
    private String Covers;
    private int MedalLevel;
    private String MedalName;
    /**
     * MedalShow is an int with no range check, and this class gives no meaning to its values.
     */
    private int MedalShow;

    public String getBigCovers() {
        return BigCovers;
    }

    public String getContents() {
        return Contents;
    }

    public String getCovers() {
        return Covers;
    }

    public int getMedalLevel() {
        return MedalLevel;
    }

    public String getMedalName() {
        return MedalName;
    }

    public int getMedalShow() {
        return MedalShow;
    }

    public void setBigCovers(String bigCovers) {
        BigCovers = bigCovers;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public void setCovers(String covers) {
        Covers = covers;
    }

    public void setMedalLevel(int medalLevel) {
        MedalLevel = medalLevel;
    }

    public void setMedalName(String medalName) {
        MedalName = medalName;
    }

    public void setMedalShow(int medalShow) {
        MedalShow = medalShow;
    }
}
