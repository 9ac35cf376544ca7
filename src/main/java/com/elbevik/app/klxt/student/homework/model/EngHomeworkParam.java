/*
 * Carries what one English homework submission step needs: the submission id, the edition and work
 * ids, a WorkVoiceSDK typed with WarrantEntity, the current question's
 * SubmitEnglishWorkQuestionInfo, and a flag for the last question. Callers fill it through the
 * setters and read it back through the getters. No method checks or derives anything, so nulls and
 * zero ids pass through unchanged.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.io.Serializable;

/**
 * FileName: EngHomeworkParam
 * Profile: 英语作业相关参数
 */
public class EngHomeworkParam implements Serializable {

    // 提交作业id
    private String submitMissionId;

    /**
     * Holds 0 until setEditionId is called, as does workId until setWorkId.
     */
    private int editionId;

    // 作业id
    private int workId;

    // 作业语音SDK
    private WorkVoiceSDK<WarrantEntity> workVoiceSDK;

    // 作业题目信息
    private SubmitEnglishWorkQuestionInfo questionInfo;
    // 是否是最后一题
    private boolean isLastQuestion;

    public int getEditionId() {
        return editionId;
    }

    public SubmitEnglishWorkQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public String getSubmitMissionId() {
        return submitMissionId;
    }

    public int getWorkId() {
        return workId;
    }

    public WorkVoiceSDK<WarrantEntity> getWorkVoiceSDK() {
        return workVoiceSDK;
    }

    public boolean isLastQuestion() {
        return isLastQuestion;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    /**
     * Writes isLastQuestion, whose getter is isLastQuestion(), so the bean property pair is
     * lastQuestion rather than isLastQuestion.
     */
    public void setLastQuestion(boolean lastQuestion) {
        isLastQuestion = lastQuestion;
    }

    public void setQuestionInfo(SubmitEnglishWorkQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setSubmitMissionId(String submitMissionId) {
        this.submitMissionId = submitMissionId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public void setWorkVoiceSDK(WorkVoiceSDK<WarrantEntity> workVoiceSDK) {
        this.workVoiceSDK = workVoiceSDK;
    }
}
