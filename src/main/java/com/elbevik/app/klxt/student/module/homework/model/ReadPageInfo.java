/*
 * Holds the result of reading one page aloud: page number, overall and fluency scores out of 100,
 * completeness as a 0 to 1 fraction, duration in milliseconds, recording URL and rank, plus
 * local-only data that the field notes mark 不用传过去. It has only accessors and does not check any of
 * these ranges.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;

public class ReadPageInfo implements Serializable {

	/**
	 * PageId and Rank are boxed Integer, so they stay null until set, and unboxing them before
	 * then throws NullPointerException.
	 */
	private Integer PageId; 	// 页id 第一页就是1 不要传0过去
	private float Score; 		// 分数 满分100
	private float Skilled; 		// 流利度分数 满分100
	private float Completeness; // 完整度 百分比 0-1最大
	private int Time; 			// 毫秒 总时长
	private String SoundUrl;	// 网络语音url 区分大小写
	private Integer Rank; 		// 排名
	private String PageText; 	// 原文本 不用传过去
	/**
	 * Public unlike the other fields, so it can be read or written directly as well as through its
	 * accessors.
	 */
	public String PageTextArray; // 每一个句子分离 ||分割  不用传过去
	private String Json; 		// 结果json 不用传过去
	private int DeviceType; 	// 设备来源 1Android 2Ios 不用传过去
	/**
	 * Defaults to false and is set per page through setSubmited.
	 */
	private boolean isSubmited; // 是否已经提交过当前这页的朗读  java  不用传过去

	public Integer getPageId() {
		return PageId;
	}

	public void setPageId(Integer pageId) {
		PageId = pageId;
	}

	public float getScore() {
		return Score;
	}

	public void setScore(float score) {
		Score = score;
	}

	public float getSkilled() {
		return Skilled;
	}

	public void setSkilled(float skilled) {
		Skilled = skilled;
	}

	public float getCompleteness() {
		return Completeness;
	}

	public void setCompleteness(float completeness) {
		Completeness = completeness;
	}

	public int getTime() {
		return Time;
	}

	public void setTime(int time) {
		Time = time;
	}

	public String getSoundUrl() {
		return SoundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		SoundUrl = soundUrl;
	}

	public Integer getRank() {
		return Rank;
	}

	public void setRank(Integer rank) {
		Rank = rank;
	}

	public String getPageText() {
		return PageText;
	}

	public void setPageText(String pageText) {
		PageText = pageText;
	}

	public String getJson() {
		return Json;
	}

	public void setJson(String json) {
		Json = json;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	public boolean isSubmited() {
		return isSubmited;
	}

	public void setSubmited(boolean isSubmited) {
		this.isSubmited = isSubmited;
	}

	public String getPageTextArray() {
		return PageTextArray;
	}

	public void setPageTextArray(String pageTextArray) {
		PageTextArray = pageTextArray;
	}

}
