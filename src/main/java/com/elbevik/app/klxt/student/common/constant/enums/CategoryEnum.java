/*
 * Lists content categories with non-contiguous codes (0, 10, 5, 20) and Chinese labels, and
 * resolves a code to its constant or label by scanning in declaration order.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

/**
 * Mod: 类别
 * 
 */
public enum CategoryEnum {
	/**
	 * 成长
	 */
	GROWING(0, "成长"),
	/**
	 * 相册
	 */
	CLASSPHOTO(10, "相册"),
	/**
	 * 作业
	 */
	HOMEWORK(5, "作业"),

    USER_HOMEWORK(20,"用户作业");

    ;

	private static final String NAME_GROWING = "成长";
	private static final String NAME_CLASSPHOTO = "相册";
	private static final String NAME_HOMEWORK = "作业";
    private static final String NAME_USER_HOMEWORK = "用户作业";

	private int value;

	private String nameValue;

	private CategoryEnum(int value, String nameValue) {
		this.value = value;
		this.nameValue = nameValue;
	}

	public int getValue() {
		return value;
	}

	public String getNameValue() {
		return nameValue;
	}

	/**
	 * Returns null for any code not among 0, 5, 10 and 20; for example get(1) is null.
	 */
	public static CategoryEnum get(int value) {
		for (CategoryEnum category : values()) {
			if (category.getValue() == value) {
				return category;
			}
		}
		return null;
	}

	/**
	 * Unlike get, an unmatched code yields an empty string rather than null.
	 */
	public static String getNameValue(int value) {
		for (CategoryEnum category : values()) {
			if (category.getValue() == value) {
				return category.getNameValue();
			}
		}
		return "";
	}
}
