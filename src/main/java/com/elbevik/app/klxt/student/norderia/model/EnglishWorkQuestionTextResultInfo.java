/*
 * Holds one spoken-dialogue question as the student sees it: its position, title, text, picture,
 * analysis, images and reference recordings, plus the submitted answer once there is one. isSubmit
 * reports submission by checking whether the answer object is attached. isWordWork decides whether
 * the question text is a single word. The selection flag and the index are kept out of fastjson
 * serialization and deserialization, so they exist only on the client.
 */
package com.elbevik.app.klxt.student.norderia.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 英语口语对话题目答案信息
 */
public class EnglishWorkQuestionTextResultInfo implements Serializable{
	private String Position;// 位置
	private String Title;// 标题
	private String Text;// 题目内容
	private String UserPic;// 图片
	private String Analysis;// 解析
	private List<String> Imgs;
	private SubmitEnglishWorkQuestionTextResultInfo TextResultInfo;//口语对话题目答案发表的信息
	private List<DetailParagraphAudio> AudioList;// 口语对话题目答案发表录音列表

	/**
	 * Excluded from JSON in both directions, so the server never supplies or receives it; it
	 * starts as false, and index starts as 0.
	 */
	@JSONField(serialize = false, deserialize = false)
	private boolean isSelect;//是否答题
	@JSONField(serialize = false, deserialize = false)
	private int index;//第几题

	public String getAnalysis() {
		return Analysis;
	}
	
	public List<DetailParagraphAudio> getAudioList() {
		return AudioList;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public int getIndex() {
		return index;
	}

	public String getPosition() {
		return Position;
	}

	public String getText() {
		return Text;
	}
	
	public SubmitEnglishWorkQuestionTextResultInfo getTextResultInfo() {
		return TextResultInfo;
	}

	public String getTitle() {
		return Title;
	}

	public String getUserPic() {
		return UserPic;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * A question counts as submitted exactly when a result object is attached. The contents of
	 * that object are not checked.
	 */
	public boolean isSubmit(){
		if(getTextResultInfo()!=null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Text must be non-null. After trimming, the text is split on single spaces. "apple" gives one
	 * piece and returns true, while "good morning" gives two pieces and returns false. An empty
	 * text gives one empty piece and returns true. Two spaces in a row produce an extra empty
	 * piece, so "a  b" yields three pieces and returns false.
	 */
	public boolean isWordWork(){
		String text = getText().trim();
		String[] split = text.split(" ");
		if(split.length==1){
			return true;
		}else{
			return false;
		}
	}

	public void setAnalysis(String analysis) {
		Analysis = analysis;
	}

	public void setAudioList(List<DetailParagraphAudio> audioList) {
		AudioList = audioList;
	}

	public void setImgs(List<String> imgs) {
		Imgs = imgs;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setPosition(String position) {
		Position = position;
	}

	public void  setSelect(boolean select) {
		isSelect = select;
	}

	public void setText(String text) {
		Text = text;
	}

	public void setTextResultInfo(SubmitEnglishWorkQuestionTextResultInfo textResultInfo) {
		TextResultInfo = textResultInfo;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUserPic(String userPic) {
		UserPic = userPic;
	}
}
