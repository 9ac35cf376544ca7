/*
 * Holds one answer record for a multi-type list adapter from the BaseRecyclerViewAdapterHelper
 * library. isPk turns the integer IsPk flag into a boolean. getItemType always returns 1, which
 * separates these rows from ChapterQuestionAtom rows, which report 0 and hold AnswerAtom items as
 * their expandable children.
 */
package com.elbevik.app.klxt.student.norderia.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerAtom implements MultiItemEntity {
    /**
     * The two values IsPk is compared against; isPked also serves as the item type.
     */
    private static final int unPked = 0;
    private static final int isPked = 1;
    private String ChapterId;
    private String Id;
    private int IsPk;
    private int PkScore;
    private String QId;
    private String QuestionName;
    private int QuestionTemplateType;
    private String QuestionTypeId;
    private String ShowType;

    public String getChapterId() {
        return ChapterId;
    }

    public String getId() {
        return Id;
    }

    public int getIsPk() {
        return IsPk;
    }

    public int getPkScore() {
        return PkScore;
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

    /**
     * True only when IsPk equals 1; 0, the default, and any other value give false.
     */
    public boolean isPk() {
        return getIsPk() == isPked ? true : false;
    }

    public void setChapterId(String ChapterId) {
        this.ChapterId = ChapterId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsPk(int IsPk) {
        this.IsPk = IsPk;
    }

    public void setPkScore(int PkScore) {
        this.PkScore = PkScore;
    }

    public void setQId(String QId) {
        this.QId = QId;
    }

    public void setQuestionName(String QuestionName) {
        this.QuestionName = QuestionName;
    }

    public void setQuestionTemplateType(int QuestionTemplateType) {
        this.QuestionTemplateType = QuestionTemplateType;
    }

    public void setQuestionTypeId(String QuestionTypeId) {
        this.QuestionTypeId = QuestionTypeId;
    }

    public void setShowType(String ShowType) {
        this.ShowType = ShowType;
    }

    /**
     * Returns 1 whatever IsPk holds, so every answer row has the same item type.
     */
    @Override
    public int getItemType() {
        return isPked;
    }
}
