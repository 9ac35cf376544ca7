/*
 * Serializable top-level configuration holding a list of ActivityConfigAtom entries, each with its
 * own ActivityADAtom list, plus eleven URL strings. Every accessor stores or returns the field as
 * given, with no copying or checking, so callers share the list instances they pass in and read
 * back. Serializing this object walks the whole tree, which works only when each stored List
 * implementation is itself serializable.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;
import java.util.List;

public class ActivityConfigDto implements Serializable {
    /**
     * Stays null until setActivityConfigList is called, so code that iterates
     * getActivityConfigList must handle null as well as an empty list.
     */
    private List<ActivityConfigAtom> ActivityConfigList;
    /**
     * The URL fields are plain strings with no format check; any of them may be null, and each
     * getter returns whatever its setter last stored.
     */
    private String CancellationUrl;
    private String CardPayUrl;
    private String ComicteachingUrl;
    private String ComplaintsUrl;
    private String FlowerUrl;
    private String GotoPayUrl;
    private String HappyReadUrl;
    private String KeFuUrl;
    private String UserMedalUrl;
    private String UserPayLogUrl;
    private String UserStudyUrl;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ActivityConfigAtom> getActivityConfigList() {
        return ActivityConfigList;
    }

    public String getCancellationUrl() {
        return CancellationUrl;
    }

    public String getCardPayUrl() {
        return CardPayUrl;
    }

    public String getComicteachingUrl() {
        return ComicteachingUrl;
    }

    public String getComplaintsUrl() {
        return ComplaintsUrl;
    }

    public String getFlowerUrl() {
        return FlowerUrl;
    }

    public String getGotoPayUrl() {
        return GotoPayUrl;
    }

    public String getHappyReadUrl() {
        return HappyReadUrl;
    }

    public String getKeFuUrl() {
        return KeFuUrl;
    }

    public String getUserMedalUrl() {
        return UserMedalUrl;
    }

    public String getUserPayLogUrl() {
        return UserPayLogUrl;
    }

    public String getUserStudyUrl() {
        return UserStudyUrl;
    }

    public void setActivityConfigList(List<ActivityConfigAtom> activityConfigList) {
        ActivityConfigList = activityConfigList;
    }

    public void setCancellationUrl(String cancellationUrl) {
        CancellationUrl = cancellationUrl;
    }

    public void setCardPayUrl(String cardPayUrl) {
        CardPayUrl = cardPayUrl;
    }

    public void setComicteachingUrl(String comicteachingUrl) {
        ComicteachingUrl = comicteachingUrl;
    }

    public void setComplaintsUrl(String complaintsUrl) {
        ComplaintsUrl = complaintsUrl;
    }

    public void setFlowerUrl(String flowerUrl) {
        FlowerUrl = flowerUrl;
    }

    public void setGotoPayUrl(String gotoPayUrl) {
        GotoPayUrl = gotoPayUrl;
    }

    public void setHappyReadUrl(String happyReadUrl) {
        HappyReadUrl = happyReadUrl;
    }

    public void setKeFuUrl(String keFuUrl) {
        KeFuUrl = keFuUrl;
    }

    public void setUserMedalUrl(String userMedalUrl) {
        UserMedalUrl = userMedalUrl;
    }

    public void setUserPayLogUrl(String userPayLogUrl) {
        UserPayLogUrl = userPayLogUrl;
    }

    public void setUserStudyUrl(String userStudyUrl) {
        UserStudyUrl = userStudyUrl;
    }
}
