/*
 * Groups what a reading practice needs into one Serializable object: a WorkVoiceSDK typed to
 * WarrantEntity, a SubmitEnglishWorkQuestionInfo, a title, a question id and an edition id. Java
 * serialization of it succeeds only if the WorkVoiceSDK and SubmitEnglishWorkQuestionInfo objects
 * it holds are Serializable too.
 */
package com.elbevik.app.klxt.student.norderia.model;

import com.elbevik.evaluation.component.model.WarrantEntity;

import java.io.Serializable;


public class EngReadingPracticeParam implements Serializable{
    private WorkVoiceSDK<WarrantEntity> workVoiceSDK;
    private SubmitEnglishWorkQuestionInfo questionInfo;
    private String title;
    private String questionId;
    private String editionId;

    public String getEditionId() {
        return editionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public SubmitEnglishWorkQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public String getTitle() {
        return title;
    }

    public WorkVoiceSDK<WarrantEntity> getWorkVoiceSDK() {
        return workVoiceSDK;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionInfo(SubmitEnglishWorkQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkVoiceSDK(WorkVoiceSDK<WarrantEntity> workVoiceSDK) {
        this.workVoiceSDK = workVoiceSDK;
    }
}
