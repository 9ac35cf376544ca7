/*
 * Holds the per-task inputs that both evaluation tasks read: the id used in every callback report,
 * user and school data for the audio upload, and class and mission data for the submit.
 * uploadResult is the only field the tasks also write: uploadAudio stores the uploaded URL there
 * and submitScore sends it. Plain getters and setters with no checks.
 */
package evaluation;

import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

import java.io.Serializable;

/**
 * 基础信息
 */
public class TaskInfo implements Serializable {

    /* ****** GENERAL ******** */
    /**
     * 编号（索引）
     */
    private int id;
    /**
     * 过程音频
     */
    private String audioPath;
    /**
     * 音频地址
     */
    private String audioUrl;
    /**
     * 禁用上传
     */
    private boolean disableUpload;

    /* ****** UPLOAD ******** */
    /**
     * 上传音频有关--用户信息
     */
    private String userId;
    /**
     * These go into the upload parameters alongside userId.
     */
    private String schoolCode;
    private int userAccountType;
    private String familyStudentUserId;
    /**
     * 上传结果
     */
    private String uploadResult;

    /* ****** SUBMIT ******** */
    /**
     * 提交作业有关--作业信息
     */
    private String classCode;
    /**
     * These go unchanged to submitHomeWork along with userId.
     */
    private String missionId;
    private String submittedMissionId;
    private MissionPublishType missionType;

    /* ****** GETTER ******** */

    public String getAudioPath() {
        // Handed to the upload as the local audio file path.
        return audioPath;
    }

    public String getAudioUrl() {
        // Used in place of an upload when disableUpload is set; run copies it onto the page or
        // text result.
        return audioUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getFamilyStudentUserId() {
        return familyStudentUserId;
    }

    public int getId() {
        // Identifies the task in every callback report and in the error log lines.
        return id;
    }

    public String getMissionId() {
        return missionId;
    }

    public MissionPublishType getMissionType() {
        return missionType;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSubmittedMissionId() {
        return submittedMissionId;
    }

    public String getUploadResult() {
        // Starts null unless set; uploadAudio writes the first returned URL here, and it is left
        // unchanged when uploading is disabled.
        return uploadResult;
    }

    public int getUserAccountType() {
        return userAccountType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDisableUpload() {
        return disableUpload;
    }

    /* ****** SETTER ******** */

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDisableUpload(boolean disableUpload) {
        this.disableUpload = disableUpload;
    }

    public void setFamilyStudentUserId(String familyStudentUserId) {
        this.familyStudentUserId = familyStudentUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setMissionType(MissionPublishType missionType) {
        this.missionType = missionType;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSubmittedMissionId(String submittedMissionId) {
        this.submittedMissionId = submittedMissionId;
    }

    public void setUploadResult(String uploadResult) {
        this.uploadResult = uploadResult;
    }

    public void setUserAccountType(int userAccountType) {
        this.userAccountType = userAccountType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
