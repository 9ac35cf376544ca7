/*
 * Holds what a medal dialog shows: a ScoreAction type, a display value string and an icon string.
 * These are set either through the three-argument constructor or through setters after the
 * no-argument one.
 */
package com.elbevik.app.klxt.student.main.model;

import app.model.ScoreAction;

public class MedalShowModel {
	private ScoreAction mMedalDialogType;
	public MedalShowModel() {
		super();
	}
	public ScoreAction getMedalDialogType() {
		return mMedalDialogType;
	}
	public String getMedalIcon() {
		return medalIcon;
	}
	public String getShowValue() {
		return showValue;
	}
	public void setMedalDialogType(ScoreAction mMedalDialogType) {
		this.mMedalDialogType = mMedalDialogType;
	}
	public void setMedalIcon(String medalIcon) {
		this.medalIcon = medalIcon;
	}
	public void setShowValue(String showValue) {
		this.showValue = showValue;
	}
	/**
	 * Takes showValue before medalIcon, the reverse of the order in which the two fields are
	 * declared below.
	 */
	public MedalShowModel(ScoreAction mMedalDialogType, String showValue,
			String medalIcon) {
		super();
		this.mMedalDialogType = mMedalDialogType;
		this.showValue = showValue;
		this.medalIcon = medalIcon;
	}
	private String showValue;
	private String medalIcon;
	

}
