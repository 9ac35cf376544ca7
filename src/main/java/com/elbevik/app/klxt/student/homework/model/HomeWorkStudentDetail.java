/*
 * Holds one student's record for a single homework: who the student is, whether they submitted,
 * and the homework itself as a nested HomeWorkTeacherDetail. Three further nested objects,
 * MissionCompleted, HomeWorkListEnglishInfo and CheckDetailStudentInfo, carry submission content.
 * Nothing in this class decides which of them is filled, so callers must null-check them. Every
 * member is a plain getter or setter with no validation.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

public class HomeWorkStudentDetail implements Serializable {

    /**
     * An int, unlike most fields beside it. HomeWorkListInfo treats the value 1 as read, but this
     * class has no such helper.
     */
    private int IsRead;
    private String Id;
    private String TrueName;
    private String Avater;
    private String MailNum;
    /**
     * Held as a String here, although HomeWorkListInfo keeps its submit count as an int, so
     * numeric use needs parsing, which fails on null or non-digits.
     */
    private String SubmitCount;
    private String Classcode;
    private boolean IsSubmited;
    /**
     * State is a String as well, so it cannot be compared directly with the int ITEM_TYPE_*
     * constants in HomeWorkListInfo.
     */
    private String State;
    private String WorkId;
    private String UserId;
    /**
     * Because the class is Serializable, each of these nested objects, when non-null, must itself
     * be serializable, or Java serialization of the whole record fails.
     */
    private CheckDetailStudentInfo SubmitHomeWorkReadInfo;
    private String CreateDate;
    private String CreateDateString;
    private String UpdateDate;
    private String UpdateDateString;
    private HomeWorkTeacherDetail HomeWorkInfo;
    private MissionCompleted SubmitHomeWorkInfo;
    private HomeWorkListEnglishInfo SubmitHomeWorkEnglishInfo;

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getMailNum() {
        return MailNum;
    }

    public void setMailNum(String mailNum) {
        MailNum = mailNum;
    }

    /**
     * Bean-style pair isSubmited/setSubmited for the IsSubmited flag, which stays false until set.
     */
    public boolean isSubmited() {
        return IsSubmited;
    }

    public void setSubmited(boolean submited) {
        IsSubmited = submited;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getWorkId() {
        return WorkId;
    }

    public void setWorkId(String workId) {
        WorkId = workId;
    }

    public String getClasscode() {
        return Classcode;
    }

    public void setClasscode(String classcode) {
        Classcode = classcode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateDateString() {
        return CreateDateString;
    }

    public void setCreateDateString(String createDateString) {
        CreateDateString = createDateString;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUpdateDateString() {
        return UpdateDateString;
    }

    public void setUpdateDateString(String updateDateString) {
        UpdateDateString = updateDateString;
    }

    public HomeWorkTeacherDetail getHomeWorkInfo() {
        return HomeWorkInfo;
    }

    public void setHomeWorkInfo(HomeWorkTeacherDetail homeWorkInfo) {
        HomeWorkInfo = homeWorkInfo;
    }

    public HomeWorkListEnglishInfo getSubmitHomeWorkEnglishInfo() {
        return SubmitHomeWorkEnglishInfo;
    }

    public void setSubmitHomeWorkEnglishInfo(HomeWorkListEnglishInfo submitHomeWorkEnglishInfo) {
        SubmitHomeWorkEnglishInfo = submitHomeWorkEnglishInfo;
    }

    public MissionCompleted getSubmitHomeWorkInfo() {
        return SubmitHomeWorkInfo;
    }

    public void setSubmitHomeWorkInfo(MissionCompleted submitHomeWorkInfo) {
        SubmitHomeWorkInfo = submitHomeWorkInfo;
    }

    public String getSubmitCount() {
        return SubmitCount;
    }

    public void setSubmitCount(String submitCount) {
        SubmitCount = submitCount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAvater() {
        return Avater;
    }

    public void setAvater(String avater) {
        Avater = avater;
    }

    public CheckDetailStudentInfo getSubmitHomeWorkReadInfo() {
        return SubmitHomeWorkReadInfo;
    }

    public void setSubmitHomeWorkReadInfo(CheckDetailStudentInfo submitHomeWorkReadInfo) {
        SubmitHomeWorkReadInfo = submitHomeWorkReadInfo;
    }
}
