/*
 * Holds three image display sizes, each carrying an int value.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

public enum ImageShowType {
	SMALL(1), MID(1), BIG(2);

	private int value;

	private ImageShowType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
