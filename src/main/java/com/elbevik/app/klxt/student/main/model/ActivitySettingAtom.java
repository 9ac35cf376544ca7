/*
 * Serializable settings for an activity, with four strings (ActivityEnterUrl, CoverImg,
 * ExchangeUrl, MemberCenterUrl) and four int counts, each read and written directly by its
 * accessor.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;

public class ActivitySettingAtom implements Serializable {
    /**
     * String fields stay null until their setters are called.
     */
    private String ActivityEnterUrl;
    private String CoverImg;
    /**
     * The counts are primitive ints, so an unset count reads as 0 rather than null, and the
     * setters accept any int, negatives included, with no range check.
     */
    private int DayLoginNum;
    private int DoWorkNum;
    private String ExchangeUrl;
    private String MemberCenterUrl;
    private int SendWorkNum;
    private int ShareNum;

    public String getActivityEnterUrl() {
        return ActivityEnterUrl;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public int getDayLoginNum() {
        return DayLoginNum;
    }

    public int getDoWorkNum() {
        return DoWorkNum;
    }

    public String getExchangeUrl() {
        return ExchangeUrl;
    }

    public String getMemberCenterUrl() {
        return MemberCenterUrl;
    }

    public int getSendWorkNum() {
        return SendWorkNum;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setActivityEnterUrl(String activityEnterUrl) {
        ActivityEnterUrl = activityEnterUrl;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public void setDayLoginNum(int dayLoginNum) {
        DayLoginNum = dayLoginNum;
    }

    public void setDoWorkNum(int doWorkNum) {
        DoWorkNum = doWorkNum;
    }

    public void setExchangeUrl(String exchangeUrl) {
        ExchangeUrl = exchangeUrl;
    }

    public void setMemberCenterUrl(String memberCenterUrl) {
        MemberCenterUrl = memberCenterUrl;
    }

    public void setSendWorkNum(int sendWorkNum) {
        SendWorkNum = sendWorkNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }
}
