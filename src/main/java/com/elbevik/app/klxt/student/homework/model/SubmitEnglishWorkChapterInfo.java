/*
 * Serializable holder for one chapter of a submitted English homework, made of its id, its name
 * and the question entries under it.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

public class SubmitEnglishWorkChapterInfo implements Serializable {

    private String ChapterId;
    private String ChapterName;
    /**
     * Each entry is a SubmitEnglishWorkQuestionInfo, whose own ChapterId is an int while this
     * ChapterId is a String. The field stays null until setQuestionList is called, since the
     * constructor sets nothing.
     */
    private List<SubmitEnglishWorkQuestionInfo> QuestionList;

    public SubmitEnglishWorkChapterInfo() {
    }

    public String getChapterId() {
        return ChapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public List<SubmitEnglishWorkQuestionInfo> getQuestionList() {
        return QuestionList;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public void setQuestionList(List<SubmitEnglishWorkQuestionInfo> questionList) {
        QuestionList = questionList;
    }
}
