/*
 * Holds one record of a person's result for a game: text contents, the game and user ids, grade,
 * money, score, time, user count and picture. It is a plain mutable holder: each getter returns
 * its field as stored, and each setter overwrites it without checks.
 */
package com.elbevik.app.klxt.student.zensadex.model;

import java.io.Serializable;

/**
 * Serializable allows Java serialization; with no serialVersionUID declared, the JVM derives one
 * from the class shape, so adding, removing or retyping a field changes it.
 */
public class ChampionInfoAtom implements Serializable{
	/**
	 * Until set, String fields are null and numeric fields are zero, so callers must handle both.
	 */
	private String Contents;
	private long GameId;
	private String Grade;
	private int Money;
	private int Score;
	private long Time;
	private String TrueName;
	private long UserCount;
	private String UserId;
	private int UserMoneyNum;
	private String UserPic;
	/**
	 * Lowercase id is separate from GameId and UserId; it is a long, while GameInfoAtom keeps its
	 * Id as a String.
	 */
	private long id;
	
	public String getContents(){
		return Contents;
	}
	public long getGameId(){
		return GameId;
	}
	public String getGrade(){
		return Grade;
	}
	public long getId(){
		return id;
	}
	public int getMoney(){
		return Money;
	}
	public int getScore(){
		return Score;
	}
	public long getTime(){
		return Time;
	}
	public String getTrueName(){
		return TrueName;
	}
	public long getUserCount(){
		return UserCount;
	}
	public String getUserId(){
		return UserId;
	}
	public int getUserMoneyNum(){
		return UserMoneyNum;
	}
	public String getUserPic(){
		return UserPic;
	}
	/**
	 * Setters accept null and any value, including negative amounts or scores.
	 */
	public void setContents(String Contents){
		this.Contents = Contents;
	}
	public void setGameId(long GameId){
		this.GameId = GameId;
	}
	public void setGrade(String Grade){
		this.Grade = Grade;
	}
	public void setId(long id){
		this.id = id;
	}
	public void setMoney(int Money){
		this.Money = Money;
	}
	public void setScore(int Score){
		this.Score = Score;
	}
	public void setTime(long Time){
		this.Time = Time;
	}
	public void setTrueName(String TrueName){
		this.TrueName = TrueName;
	}
	public void setUserCount(long UserCount){
		this.UserCount = UserCount;
	}
	public void setUserId(String UserId){
		this.UserId = UserId;
	}
	public void setUserMoneyNum(int UserMoneyNum){
		this.UserMoneyNum = UserMoneyNum;
	}
	public void setUserPic(String UserPic){
		this.UserPic = UserPic;
	}
}
