/*
 * Holds one question entry: an id, the QS text, the Answer, the user's own answer in userResult,
 * and a result flag.
 */
package com.elbevik.app.klxt.student.zensadex.model;

public class GameContentsAtom {

	private String Answer;

	private String QS;

	private String id;

	/**
	 * Defaults to false until setResult is called, so an unset entry is indistinguishable from a
	 * false one.
	 */
	private boolean result;

	private String userResult;

	public String getAnswer(){
		return Answer;
	}
	public String getId(){
		return id;
	}
	public String getQS(){
		return QS;
	}
	/**
	 * Boolean getter uses the "is" prefix, so the bean property is still named result.
	 */
	public boolean isResult(){
		return result;
	}
	public String getUserResult(){
		return userResult;
	}
	public void setAnswer(String Answer){
		this.Answer = Answer;
	}
	public void setId(String id){
		this.id = id;
	}
	public void setQS(String QS){
		this.QS = QS;
	}
	public void setResult(boolean result){
		this.result = result;
	}
	public void setUserResult(String userResult){
		this.userResult = userResult;
	}
}
