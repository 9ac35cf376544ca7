/*
 * MessageTarget is a serializable bean with no behaviour beyond getters and setters, and unlike
 * Message it has no table annotation. Every field, counts and dates included, is held as a String.
 * Any arithmetic, comparison or date handling therefore has to parse these values at the point of
 * use.
 */
package com.elbevik.app.klxt.student.module.message.model;

import java.io.Serializable;

public class MessageTarget implements Serializable {

    /**
     * Id and TargetId are separate fields; nothing in this class links them, so callers decide
     * which one identifies the item.
     */
    private String Id;
    private String SchoolId;
    private String UserId;
    private String Truename;
    private String Avatar;
    private String UserType;
    private String Title;
    private String Context;
    /**
     * State, IsMy, Share and Sort are strings even where they act as flags or order keys.
     * Comparisons on them are textual, so a Sort of "10" orders before "9".
     */
    private String State;
    private String IsMy;
    private String Share;
    private String Sort;
    private String GroupId;
    /**
     * Category is a String here, whereas Message keeps Category as an int. Message.isActive cannot
     * be applied to this class without converting the value.
     */
    private String Category;
    private String ClassCode;
    private String ClassName;
    private String BookName;
    /**
     * The four media URL fields are independent and may each be null; no method here checks which
     * of them are filled.
     */
    private String PhotoUrl;
    private String VideoUrl;
    private String VideoCoverUrl;
    private String SoundUrl;
    /**
     * ViewCount, GoodCount and ObjectCount are kept as text. A null or non-numeric value only
     * fails when a caller tries to parse it, never here.
     */
    private String ViewCount;
    private String GoodCount;
    private String ObjectCount;
    private String TargetId;
    /**
     * RecordDate, CreateDate and UpdateDate are unparsed strings. Any relative-day labelling like
     * Message.getDate has to be done by the caller.
     */
    private String RecordDate;
    private String CreateDate;
    private String UpdateDate;

    public String getId() {
        return Id;
    }

    /**
     * The setters store the value as given, with no trimming, validation or null check.
     */
    public void setId(String value) {
        this.Id = value;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String value) {
        this.SchoolId = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    public String getTruename() {
        return Truename;
    }

    public void setTruename(String value) {
        this.Truename = value;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String value) {
        this.Avatar = value;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String value) {
        this.UserType = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String value) {
        this.Context = value;
    }

    public String getState() {
        return State;
    }

    public void setState(String value) {
        this.State = value;
    }

    public String getIsMy() {
        return IsMy;
    }

    public void setIsMy(String value) {
        this.IsMy = value;
    }

    public String getShare() {
        return Share;
    }

    public void setShare(String value) {
        this.Share = value;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String value) {
        this.Sort = value;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String value) {
        this.GroupId = value;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String value) {
        this.Category = value;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String value) {
        this.ClassCode = value;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String value) {
        this.ClassName = value;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String value) {
        this.BookName = value;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String value) {
        this.PhotoUrl = value;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String value) {
        this.VideoUrl = value;
    }

    public String getVideoCoverUrl() {
        return VideoCoverUrl;
    }

    public void setVideoCoverUrl(String value) {
        this.VideoCoverUrl = value;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public void setSoundUrl(String value) {
        this.SoundUrl = value;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String value) {
        this.ViewCount = value;
    }

    public String getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(String value) {
        this.GoodCount = value;
    }

    public String getObjectCount() {
        return ObjectCount;
    }

    public void setObjectCount(String value) {
        this.ObjectCount = value;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String value) {
        this.TargetId = value;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String value) {
        this.RecordDate = value;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String value) {
        this.UpdateDate = value;
    }
}
