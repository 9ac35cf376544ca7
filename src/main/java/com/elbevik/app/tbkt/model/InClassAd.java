/*
 * Serializable record that mixes activity settings, image and link strings, app launch fields,
 * three textbook fields and several numeric codes. MainContentAtom keeps lists of these in ob. It
 * is a plain holder with one getter and one setter per field and no other logic, so adding a field
 * means adding both accessors.
 */
package com.elbevik.app.tbkt.model;

import java.io.Serializable;
import java.util.List;

public class InClassAd implements Serializable {

    /**
     * These four fields have the same names and types as in ActivityConfigAtom, so one item can
     * carry an activity's settings and its ActivityADAtom list. The two Boolean flags are null
     * until set.
     */
    private String ActivityName;
    private Boolean IsOpen;
    private Boolean ShowInAppLayer;
    private List<ActivityADAtom> ActivityAD;

    /**
     * AppName, AppIconUrl, AppType and AppUrl, like IsMaintenance below, have the same names and
     * types as in AppListAtom, so values can be copied across field by field.
     */
    private int Id;
    private String ImgUrl;
    private String AppName;
    private String AppIconUrl;
    private String AppType;
    private String AppUrl;
    private String Alt;
    private String Title;
    private String ImgLink;
    private String ChineseTextbook;
    private String MathTextbook;
    private String EnglishTextbook;

    /**
     * Numeric fields are primitive ints and Login is a primitive boolean, so an item whose values
     * were never set reads 0 and false rather than null. Nothing here tells an unset value apart
     * from a real 0.
     */
    private String Type;
    private int Grade;
    private String Subject;
    private int IsDangQian;
    private int IsMaintenance;
    private int AdvType;
    private boolean Login;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public Boolean getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        IsOpen = isOpen;
    }

    public Boolean getShowInAppLayer() {
        return ShowInAppLayer;
    }

    public void setShowInAppLayer(Boolean showInAppLayer) {
        ShowInAppLayer = showInAppLayer;
    }

    public List<ActivityADAtom> getActivityAD() {
        return ActivityAD;
    }

    public void setActivityAD(List<ActivityADAtom> activityAD) {
        ActivityAD = activityAD;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAlt() {
        return Alt;
    }

    public void setAlt(String alt) {
        Alt = alt;
    }

    public String getImgLink() {
        return ImgLink;
    }

    public void setImgLink(String imgLink) {
        ImgLink = imgLink;
    }

    /**
     * A primitive boolean takes the is prefix for its getter, unlike getIsOpen for the Boolean
     * field above.
     */
    public boolean isLogin() {
        return Login;
    }

    public void setLogin(boolean login) {
        Login = login;
    }

    public String getChineseTextbook() {
        return ChineseTextbook;
    }

    public void setChineseTextbook(String chineseTextbook) {
        ChineseTextbook = chineseTextbook;
    }

    public String getMathTextbook() {
        return MathTextbook;
    }

    public void setMathTextbook(String mathTextbook) {
        MathTextbook = mathTextbook;
    }

    public String getEnglishTextbook() {
        return EnglishTextbook;
    }

    public void setEnglishTextbook(String englishTextbook) {
        EnglishTextbook = englishTextbook;
    }

    public String getAppIconUrl() {
        return AppIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        AppIconUrl = appIconUrl;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }


    public int getIsDangQian() {
        return IsDangQian;
    }

    public void setIsDangQian(int isDangQian) {
        IsDangQian = isDangQian;
    }

    public int getIsMaintenance() {
        return IsMaintenance;
    }

    public void setIsMaintenance(int isMaintenance) {
        IsMaintenance = isMaintenance;
    }

    /**
     * AdvType is numeric while Type is a String. Both are stored exactly as given, with no range
     * or format check.
     */
    public int getAdvType() {
        return AdvType;
    }

    public void setAdvType(int advType) {
        AdvType = advType;
    }
}
