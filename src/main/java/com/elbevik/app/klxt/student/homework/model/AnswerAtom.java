/*
 * Describes one practice question within a chapter, with its ids, name, template type, show type
 * and a PK flag and score. It implements MultiItemEntity so a multi-type list adapter can place
 * it, and ChapterQuestionAtom holds a list of these as the expandable children of a chapter row.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerAtom implements MultiItemEntity {
    private String ChapterId;
    private String Id;
    /**
     * The flag is an int; isPk() treats only the value 1 as set.
     */
    private int IsPk;

    private static final int unPked = 0;

    public int getIsPk() {
        return IsPk;
    }

    private static final int isPked = 1;

    public int getPkScore() {
        return PkScore;
    }

    private int PkScore;
    private String QId;
    private String QuestionName;
    private int QuestionTemplateType;

    public String getChapterId() {
        return ChapterId;
    }

    public String getId() {
        return Id;
    }

    public String getQId() {
        return QId;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public int getQuestionTemplateType() {
        return QuestionTemplateType;
    }

    public String getQuestionTypeId() {
        return QuestionTypeId;
    }

    public String getShowType() {
        return ShowType;
    }

    private String QuestionTypeId;
    private String ShowType;

    /**
     * True only when IsPk equals 1; 0 and any other number give false, e.g. an IsPk of 2 returns
     * false.
     */
    public boolean isPk() {
        return IsPk == isPked;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsPk(int isPk) {
        IsPk = isPk;
    }

    public void setPkScore(int pkScore) {
        PkScore = pkScore;
    }

    public void setQId(String QId) {
        this.QId = QId;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public void setQuestionTemplateType(int questionTemplateType) {
        QuestionTemplateType = questionTemplateType;
    }

    public void setQuestionTypeId(String questionTypeId) {
        QuestionTypeId = questionTypeId;
    }

    public void setShowType(String showType) {
        ShowType = showType;
    }

    /**
     * Returns the constant 1 whatever IsPk holds, so every answer row gets the same view type,
     * distinct from the 0 that ChapterQuestionAtom reports for chapter rows.
     */
    @Override
    public int getItemType() {
        return isPked;
    }
}
