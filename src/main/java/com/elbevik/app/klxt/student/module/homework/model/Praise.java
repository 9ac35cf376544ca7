/*
 * Records one like: who gave it, through UserId, TrueName, UserAvatar, FamilyUserId and
 * UserAccountType, and when, as raw and display date strings. MissionCompleted keeps these in its
 * ZanList, and the @Table annotation names the local xUtils table praise.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "praise")
public class Praise implements Serializable {

	public Praise() {
		super();
	}

	private String UserId;
	private String TrueName;
	private String UserAvatar;
	/**
	 * Raw date string, kept beside CreateDateString, which holds the display form.
	 */
	private String CreateDate;
	private String CreateDateString;
	/**
	 * A plain int code; no values for it are defined in this class.
	 */
	private int UserAccountType;
	private String FamilyUserId;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getUserAvatar() {
		return UserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		UserAvatar = userAvatar;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getCreateDateString() {
		return CreateDateString;
	}

	public void setCreateDateString(String createDateString) {
		CreateDateString = createDateString;
	}

	public int getUserAccountType() {
		return UserAccountType;
	}

	public void setUserAccountType(int userAccountType) {
		UserAccountType = userAccountType;
	}

	public String getFamilyUserId() {
		return FamilyUserId;
	}

	public void setFamilyUserId(String familyUserId) {
		FamilyUserId = familyUserId;
	}

	

}
