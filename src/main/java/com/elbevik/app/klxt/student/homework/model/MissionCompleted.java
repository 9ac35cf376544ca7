/*
 * Holds one student's submission for a homework, as one row of a completion list. It carries ids,
 * a state code from 0 to 3, counts kept as text, author name and avatar, and photo, video and
 * sound URLs. It also has recommend and read flags, and lists of praise, comments, images and
 * teacher images. The bean is Serializable, and getAudioLen reads the audio length from the
 * SoundUrl file name in the same way as HomeWorkTeacherDetail.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 作业完成情况列表
 */
public class MissionCompleted implements Serializable {
    /**
     * Ids here are strings, unlike the int Id of HomeWorkTeacherDetail.
     */
    private String Id;
    private String WorkId;
    private String UserId;
    private String WorkStateId;
    private String TeacherPhotoUrl; //老师手写批注
    private String ClassCode;
    /**
     * 作业状态
     * 0-未完成
     * 1-按时完成
     * 2-超时完成
     * 3-超时未完成
     */
    private int State;
    /**
     * CommentCount, ZanCount and IsZan are strings, so callers must parse them before doing any
     * arithmetic or true/false test.
     */
    private String CommentCount;
    private String ZanCount;
    private String IsZan;
    private String CreateDate;
    private String CreateDateString;
    private String HoursAgoInfo;
    private String Avater;
    private String TrueName;
    private String PhotoUrl;
    private String VideoUrl;
    private String SoundUrl;
    private boolean IsRecommend;//设为推荐作品
    private boolean IsRead;//已读作品
    /**
     * The four lists start empty, so their getters return a non-null list unless a setter was
     * given null. The setters replace the list reference instead of copying it.
     */
    private List<Praise> ZanList = new ArrayList<Praise>();
    private List<Comment> CommentList = new ArrayList<Comment>();
    /**
     * images and teacherImages are kept apart from PhotoUrl and TeacherPhotoUrl. Nothing in this
     * class fills one from the other.
     */
    private List<String> images = new ArrayList<>();
    private List<String> teacherImages = new ArrayList<>();

    /**
     * 获取作业描述时长 mp3
     */
    public String getAudioLen() {
        // SoundUrl must be non-null. A URL without an underscore gives an empty string; otherwise
        // the text from the first underscore up to the last dot becomes the length.
        String soundUrl = this.getSoundUrl();
        String audioLen = "";
        if (soundUrl.contains("_")) {
            // For voice_30.mp3 this cuts out 30, so the result is 时长 : 30″.
            String s = soundUrl.substring(soundUrl.indexOf("_") + 1, soundUrl.lastIndexOf("."));
            if (s.contains(".")) {
                // One more dot is trimmed, so voice_30.2.mp3 yields 30.2 and then 30.
                s = s.substring(0, s.lastIndexOf("."));
            }
            audioLen = "时长 : " + s + "″";
        }
        return audioLen;
    }

    public String getAvater() {
        return Avater;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public List<Comment> getCommentList() {
        return CommentList;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreateDateString() {
        return CreateDateString;
    }

    public String getHoursAgoInfo() {
        return HoursAgoInfo;
    }

    public String getId() {
        return Id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIsZan() {
        return IsZan;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public int getState() {
        return State;
    }

    public List<String> getTeacherImages() {
        return teacherImages;
    }

    public String getTeacherPhotoUrl() {
        return TeacherPhotoUrl;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getWorkId() {
        return WorkId;
    }

    public String getWorkStateId() {
        return WorkStateId;
    }

    public String getZanCount() {
        return ZanCount;
    }

    public List<Praise> getZanList() {
        return ZanList;
    }

    /**
     * isIsRead and isIsRecommend return their flags unchanged. Both flags are false until set.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public boolean isIsRecommend() {
        return IsRecommend;
    }

    public void setAvater(String avater) {
        Avater = avater;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public void setCommentList(List<Comment> commentList) {
        CommentList = commentList;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateDateString(String createDateString) {
        CreateDateString = createDateString;
    }

    public void setHoursAgoInfo(String hoursAgoInfo) {
        HoursAgoInfo = hoursAgoInfo;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public void setIsRecommend(boolean isRecommend) {
        IsRecommend = isRecommend;
    }

    public void setIsZan(String isZan) {
        IsZan = isZan;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTeacherImages(List<String> teacherImages) {
        this.teacherImages = teacherImages;
    }

    public void setTeacherPhotoUrl(String teacherPhotoUrl) {
        TeacherPhotoUrl = teacherPhotoUrl;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setWorkId(String workId) {
        WorkId = workId;
    }

    public void setWorkStateId(String workStateId) {
        WorkStateId = workStateId;
    }

    public void setZanCount(String zanCount) {
        ZanCount = zanCount;
    }

    public void setZanList(List<Praise> zanList) {
        ZanList = zanList;
    }
}
