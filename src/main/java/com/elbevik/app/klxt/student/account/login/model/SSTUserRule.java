/*
 * Holds a user's int permission and display rules, stored in SSTUserInfo as its UserRule and
 * serialized with it. Its getters and setters return and store values unchanged, with no range
 * checks. A new SSTUserInfo creates one of these, so all rules read 0 until set.
 */
package com.elbevik.app.klxt.student.account.login.model;

import java.io.Serializable;

public class SSTUserRule implements Serializable {

    /**
     * All rule fields are ints that start at 0 and accept any value.
     */
    private int IsShowCommunication;//聊天规则
    private int IsShowHelp;//帮助中心规则
    private int IsShowMessageRemind;//消息提醒规则
    private int IsShowKaoQing;//考勤入口规则

    private int IsCanSendNotice;//通知权限
    private int IsCanSendGrowth;//成长权限
    /**
     * Separate from IsCanSendGrowth; neither setter touches the other field.
     */
    private int IsCanSendGrowing;

    private int IsOnlyLookUserFamily;//亲属个人信息查看规则
    private int IsOnlyLookProfile;//个人信息查看规则

    /**
     * A level rather than an on/off rule; no range is enforced, so any int is kept.
     */
    private int KaoQingLevel;

    public int getIsCanSendGrowing() {
        return IsCanSendGrowing;
    }

    public int getIsCanSendGrowth() {
        return IsCanSendGrowth;
    }

    public int getIsCanSendNotice() {
        return IsCanSendNotice;
    }

    public int getIsOnlyLookProfile() {
        return IsOnlyLookProfile;
    }

    public int getIsOnlyLookUserFamily() {
        return IsOnlyLookUserFamily;
    }

    public int getIsShowCommunication() {
        return IsShowCommunication;
    }

    public int getIsShowHelp() {
        return IsShowHelp;
    }

    public int getIsShowKaoQing() {
        return IsShowKaoQing;
    }

    public int getIsShowMessageRemind() {
        return IsShowMessageRemind;
    }

    public int getKaoQingLevel() {
        return KaoQingLevel;
    }

    public void setIsCanSendGrowing(int isCanSendGrowing) {
        IsCanSendGrowing = isCanSendGrowing;
    }

    public void setIsCanSendGrowth(int isCanSendGrowth) {
        IsCanSendGrowth = isCanSendGrowth;
    }

    public void setIsCanSendNotice(int isCanSendNotice) {
        IsCanSendNotice = isCanSendNotice;
    }

    public void setIsOnlyLookProfile(int isOnlyLookProfile) {
        IsOnlyLookProfile = isOnlyLookProfile;
    }

    public void setIsOnlyLookUserFamily(int isOnlyLookUserFamily) {
        IsOnlyLookUserFamily = isOnlyLookUserFamily;
    }

    public void setIsShowCommunication(int isShowCommunication) {
        IsShowCommunication = isShowCommunication;
    }

    public void setIsShowHelp(int isShowHelp) {
        IsShowHelp = isShowHelp;
    }

    public void setIsShowKaoQing(int isShowKaoQing) {
        IsShowKaoQing = isShowKaoQing;
    }

    public void setIsShowMessageRemind(int isShowMessageRemind) {
        IsShowMessageRemind = isShowMessageRemind;
    }

    public void setKaoQingLevel(int kaoQingLevel) {
        KaoQingLevel = kaoQingLevel;
    }
}
