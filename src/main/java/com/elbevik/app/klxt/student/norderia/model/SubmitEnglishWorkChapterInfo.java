/*
 * Groups the questions of one chapter of a spoken-English assignment under the chapter's id and
 * name. It links SubmitEnglishWorkInfo, which holds a list of chapters, to the
 * SubmitEnglishWorkQuestionInfo objects of each chapter.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 口语作业章节信息
 */
public class SubmitEnglishWorkChapterInfo implements Serializable {
	/**
	 * A string here, while SubmitEnglishWorkQuestionInfo keeps its chapter id as an int.
	 */
	private String ChapterId;// 章节ID
	private String ChapterName;// 章节名称
	/**
	 * Null until set. The getter returns the list itself, not a copy.
	 */
	private List<SubmitEnglishWorkQuestionInfo> QuestionList;// 题目列表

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
