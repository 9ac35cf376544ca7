/*
 * Summarizes a student's spoken-English assignment: accuracy, fluency, completeness and total
 * scores, the counts of completed and total questions, the time spent, state codes, and the
 * chapter list that leads to each question. getConsumeTime turns the stored seconds into readable
 * minutes-and-seconds text. Every other member stores or returns its value as given.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 口语作业信息
 */
public class SubmitEnglishWorkInfo implements Serializable {
	private int Accuracy;// 发音准确度(0-100)
	private int CompleteCount;// 完成题目数量
	private String Description;// 作业描述
	private int EditionId;// 版本Id
	private String EditonName;// 版本名称
	private int Fluency;// 流畅度指数(0-100)
	private int Integrity;// 完整度指数(0-100)
	private int IsHasSentence;//是否含有句子，2：含有，1：不含有
	private int QuestionCount;// 题目总数
	private String SubmitDate;// 提交时间
	private int Time;// 口语作业完成总时间(秒为单位)
	private int TotalScore;//口语作业评分(总分,0-100)
	private String UserWorkId;// 用户最近一次的提交作业Id
	private int UserWorkState;// 用户作业完成状态(0-未完成,1-未提交,3-已批改,5-已提交)
	private int WorkQuality;// 用户作业完成度(0-未完成,1-已完成)

	/**
	 * The top of the nesting: this object holds chapters, each chapter holds questions, and each
	 * question holds answer paragraphs.
	 */
	private List<SubmitEnglishWorkChapterInfo> ChapterList;// 章节列表

	public int getAccuracy() {
		return Accuracy;
	}

	public List<SubmitEnglishWorkChapterInfo> getChapterList() {
		return ChapterList;
	}

	public int getCompleteCount() {
		return CompleteCount;
	}

	/**
	 * Works from Time in seconds. Values under 60 give seconds only, so 45 becomes "45秒".
	 * Otherwise integer division gives the minutes and the remainder gives the seconds: 125 gives
	 * 2 and 5, shown as "2分5秒", and 120 gives "2分0秒" with the zero kept. A negative time falls
	 * into the first branch and prints as negative seconds.
	 */
	public String getConsumeTime() {
		int time = getTime();
		String consumeTime="";
		if(time<60){
			consumeTime=time+"秒";
		}else{
			int m = time / 60;
			int s = time % 60;
			consumeTime=m+"分"+s+"秒";
		}
		return consumeTime;
	}

	public String getDescription() {
		return Description;
	}

	public int getEditionId() {
		return EditionId;
	}

	public String getEditonName() {
		return EditonName;
	}

	public int getFluency() {
		return Fluency;
	}

	public int getIntegrity() {
		return Integrity;
	}

	public int getIsHasSentence() {
		return IsHasSentence;
	}

	public int getQuestionCount() {
		return QuestionCount;
	}

	public String getSubmitDate() {
		return SubmitDate;
	}

	public int getTime() {
		return Time;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	public String getUserWorkId() {
		return UserWorkId;
	}

	public int getUserWorkState() {
		return UserWorkState;
	}

	public int getWorkQuality() {
		return WorkQuality;
	}

	public void setAccuracy(int accuracy) {
		Accuracy = accuracy;
	}

	public void setChapterList(List<SubmitEnglishWorkChapterInfo> chapterList) {
		ChapterList = chapterList;
	}

	public void setCompleteCount(int completeCount) {
		CompleteCount = completeCount;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setEditionId(int editionId) {
		EditionId = editionId;
	}

	public void setEditonName(String editonName) {
		EditonName = editonName;
	}

	public void setFluency(int fluency) {
		Fluency = fluency;
	}

	public void setIntegrity(int integrity) {
		Integrity = integrity;
	}
	
	public void setIsHasSentence(int isHasSentence) {
		IsHasSentence = isHasSentence;
	}

	public void setQuestionCount(int questionCount) {
		QuestionCount = questionCount;
	}

	public void setSubmitDate(String submitDate) {
		SubmitDate = submitDate;
	}

	public void setTime(int time) {
		Time = time;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}

	public void setUserWorkId(String userWorkId) {
		UserWorkId = userWorkId;
	}

	public void setUserWorkState(int userWorkState) {
		UserWorkState = userWorkState;
	}

	public void setWorkQuality(int workQuality) {
		WorkQuality = workQuality;
	}
}
