/*
 * Describes in-class light apps by Chinese name, an int code from 1 to 8, and a pair of event
 * keys, one for clicks and one for visit time, all read through getters. No lookup from code is
 * provided.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

/**
 * 课堂轻应用
 * 
 */
public enum InClassAppEnum {

	/**
	 * The keys follow the Md_N_ClickNum and Md_N_VisitTime pattern; INCLASS_ZLDBP and
	 * INCLASS_CGZBZLDBP both use N = 8, so their events share the same keys.
	 */
	INCLASS_ZLDBP("智力大比拼", 1, "Md_8_ClickNum", "Md_8_VisitTime"), INCLASS_JDSD("经典诵读",
			2, "Md_4_ClickNum", "Md_4_VisitTime"), INCLASS_YYDD("英语点读", 3,
			"Md_6_ClickNum", "Md_6_VisitTime"), INCLASS_YYSST("英语随身听", 4,
			"Md_7_ClickNum", "Md_7_VisitTime"), INCLASS_BD("伴读", 5,
			"Md_9_ClickNum", "Md_9_VisitTime"), INCLASS_CYGS("成语故事", 6,
			"Md_10_ClickNum", "Md_10_VisitTime"), INCLASS_KS("口算游乐场", 7,
			"Md_5_ClickNum", "Md_5_VisitTime"), INCLASS_CGZBZLDBP("初高中版智力大比拼", 8,
			"Md_8_ClickNum", "Md_8_VisitTime");

	private String name;
	private int value;
	private String clickEventValue;
	private String visitEventValue;

	InClassAppEnum(String name, int value, String clickEventValue,
			String visitEventValue) {
		this.name = name;
		this.value = value;
		this.clickEventValue = clickEventValue;
		this.visitEventValue = visitEventValue;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public String getClickEventValue() {
		return clickEventValue;
	}

	public String getVisitEventValue() {
		return visitEventValue;
	}
}
