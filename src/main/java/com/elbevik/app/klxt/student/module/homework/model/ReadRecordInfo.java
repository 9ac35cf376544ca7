package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;

/**
 * Holds the same page fields as ReadPageInfo but with different types: Score and Time are strings,
 * and Skilled is an int. Convert the values when copying between the two classes.
 */
public class ReadRecordInfo implements Serializable {

	public int PageId; // 页id 第一个页就是1 不要传0过去

	public String Score; // 分数 满分100

	public int Skilled; // 流利度分数 满分100

	public float Completeness; // 完整度 百分比 0-1最大

	public String Time; // 毫秒 总时长

	public String SoundUrl; // 网络语音url 区分大小写

	public int Rank; // 排名

	public String PageText; // 原文本 不用传过去

	public String PageTextArray; // 一个分离 做录音对自己的评测

	/**
	 * MJson is private and reached only through its accessors, unlike the public fields above.
	 */
	private String MJson;
	
	public String getMJson() {
		return MJson;
	}

	public void setMJson(String mjson) {
		MJson = mjson;
	}

	public int getPageId() {
		return PageId;
	}

	public void setPageId(int pageId) {
		PageId = pageId;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public int getSkilled() {
		return Skilled;
	}

	public void setSkilled(int skilled) {
		Skilled = skilled;
	}

	public float getCompleteness() {
		return Completeness;
	}

	public void setCompleteness(float completeness) {
		Completeness = completeness;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getSoundUrl() {
		return SoundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		SoundUrl = soundUrl;
	}

	public int getRank() {
		return Rank;
	}

	public void setRank(int rank) {
		Rank = rank;
	}

	public String getPageText() {
		return PageText;
	}

	public void setPageText(String pageText) {
		PageText = pageText;
	}

	public String getPageTextArray() {
		return PageTextArray;
	}

	public void setPageTextArray(String pageTextArray) {
		PageTextArray = pageTextArray;
	}

}
