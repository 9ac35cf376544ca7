/*
 * Mutable holder for one upload's settings, filled through setters before it is passed on. Every
 * field starts at null, 0 or false until it is set, and nothing here checks the values given or
 * fills in defaults.
 */
package com.elbevik.app.klxt.student.common.model;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import com.elbevik.app.library.image.model.Image;

import java.util.List;

/**
 * What one media upload sends (ApiClient.uploadFile): the files (images, a video, an audio) and
 * whose they are.
 */
public class BaseUploadParam {

    private int module;
    private UploadType uploadType;
    /**
     * The list given to setImageUrls is held as is, not copied, so later changes to that list show
     * here.
     */
    private List<Image> imageUrls;
    /**
     * The video and audio paths are kept as plain strings exactly as set.
     */
    private String videoPath;
    private String audioPath;
    /**
     * The school, user, category, grow, student and albumn ids below are stored exactly as given,
     * with none derived from another.
     */
    private String schoolCode;
    private String userCode;
    private String category;
    private String growId;
    private int userAccountType;
    private String studentUserId;
    private String albumnId;
    /**
     * Stays 0 until setTimeout is called.
     */
    private long timeout;
    private boolean showNetErrorTip;

    public void setModule(int module) {
        this.module = module;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public List<Image> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<Image> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGrowId() {
        return growId;
    }

    public void setGrowId(String growId) {
        this.growId = growId;
    }

    public int getUserAccountType() {
        return userAccountType;
    }

    public void setUserAccountType(int userAccountType) {
        this.userAccountType = userAccountType;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getAlbumnId() {
        return albumnId;
    }

    public void setAlbumnId(String albumnId) {
        this.albumnId = albumnId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setShowNetErrorTip(boolean showNetErrorTip) {
        this.showNetErrorTip = showNetErrorTip;
    }
}
