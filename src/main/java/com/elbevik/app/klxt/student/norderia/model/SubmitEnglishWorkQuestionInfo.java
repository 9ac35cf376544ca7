/*
 * Describes one question of a spoken-English assignment: its ids, names, completion flag, score
 * and answer paragraphs, plus two type codes. The template type (word, sentence or dialogue) and
 * the answer mode (read after or read aloud) are compared with values from AnswerContentType and
 * AnswerModelType. These comparisons build the display label and answer the isEnglishDialogue,
 * isEnglishText and isEnglishWord checks.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.List;

import app.subject.AnswerContentType;

/**
 * 口语作业题目信息
 */
public class SubmitEnglishWorkQuestionInfo implements Serializable {
	private int AnswerModelType;// 答案类型(读后跟读、朗读)
	private List<DetailParagraph> Answers;// 发表答案列表({@link DetailParagraph})
	/**
	 * An int here, while SubmitEnglishWorkChapterInfo keeps its chapter id as a string.
	 */
	private int ChapterId;// 章节ID
	private String ChapterName;// 章节名称
	private int IsCompleted;// 指定此作业是否完成
	private int QuestionId;// 问题Id
	private String QuestionName;// 题目标题
	private String QuestionTypeName;// 题目类型名称(单词跟读、句子跟读、对话跟读)
	/**
	 * Kept as a string. The constructor of SubmitEnglishWorkQuestionTextResultInfo parses it to an
	 * int, but only when it is not empty.
	 */
	private String ResultId;// 用户作业结果Id
	private int TemplateType;// 模版类型(单词、句子、对话)
	private int TotalScore;// 总分数

	public int getAnswerModelType() {
		return AnswerModelType;
	}

	public List<DetailParagraph> getAnswers() {
		return Answers;
	}

	public int getChapterId() {
		return ChapterId;
	}

	public String getChapterName() {
		return ChapterName;
	}

	public int getIsCompleted() {
		return IsCompleted;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public String getQuestionName() {
		return QuestionName;
	}

	public String getQuestionTypeName() {
		return QuestionTypeName;
	}

	public String getResultId() {
		return ResultId;
	}
	
	public int getTemplateType() {
		return TemplateType;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	/**
	 * Chooses the label by template type first and answer mode second. A word template in
	 * read-after mode yields "单词跟读", and a dialogue in read-aloud mode yields "对话朗读". If the
	 * template or the mode matches none of the compared values, the result is the empty string,
	 * not null.
	 */
	public String getTypeName(){
		String typeName="";
		if(getTemplateType()== AnswerContentType.WORD.getValue()){
			if(getAnswerModelType()== app.subject.AnswerModelType.READ_AFTER.getValue()){
				typeName="单词跟读";
			}else if(getAnswerModelType()== app.subject.AnswerModelType.READ_ALOUD.getValue()){
				typeName="单词朗读";
			}
		}else if(getTemplateType()==AnswerContentType.TEXT.getValue()){
			if(getAnswerModelType()== app.subject.AnswerModelType.READ_AFTER.getValue()){
				typeName="句子跟读";
			}else if(getAnswerModelType()==app.subject.AnswerModelType.READ_ALOUD.getValue()){
				typeName="句子朗读";
			}
		}else if(getTemplateType()==AnswerContentType.DIALOGUE.getValue()){
			if(getAnswerModelType()==app.subject.AnswerModelType.READ_AFTER.getValue()){
				typeName="对话跟读";
			}else if(getAnswerModelType()==app.subject.AnswerModelType.READ_ALOUD.getValue()){
				typeName="对话朗读";
			}
		}
		return typeName;
	}

	/**
	 * Only the value 1 counts as complete; 0, 2 or any other number gives false.
	 */
	public boolean isComplete() {
		return getIsCompleted()==1?true:false;
	}

	/**
	 * 是否对话
	 */
	public boolean isEnglishDialogue(){
		// Looks only at the template type; the answer mode has no effect on this check or on the
		// two below.
		return getTemplateType()== AnswerContentType.DIALOGUE.getValue();
	}

	/**
	 * 是否句子
	 */
	public boolean isEnglishText(){
		return getTemplateType()==AnswerContentType.TEXT.getValue();
	}

	/**
	 * 是否单词
	 */
	public boolean isEnglishWord(){
		return getTemplateType()==AnswerContentType.WORD.getValue();
	}

	public void setAnswerModelType(int answerModelType) {
		AnswerModelType = answerModelType;
	}

	public void setAnswers(List<DetailParagraph> answers) {
		Answers = answers;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}

	public void setIsCompleted(int isCompleted) {
		IsCompleted = isCompleted;
	}

	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}

	public void setQuestionName(String questionName) {
		QuestionName = questionName;
	}

	public void setQuestionTypeName(String questionTypeName) {
		QuestionTypeName = questionTypeName;
	}

	public void setResultId(String resultId) {
		ResultId = resultId;
	}

	public void setTemplateType(int templateType) {
		TemplateType = templateType;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}
}
