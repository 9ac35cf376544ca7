/*
 * Maps three app modules to Chinese display names and int codes 1 to 3, with a linear reverse
 * lookup from code to constant.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

public enum AppModuleEnum {
	HOMEWORK("作业", 1),
	WX_STUDY_TRACK("微信学习记录", 2),
	PUSH_MESSAGE("快乐学堂萌米App消息", 3);

	private String name;
	private int value;

	AppModuleEnum(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for any code outside 1 to 3.
	 */
	public static AppModuleEnum get(int value) {
		for (AppModuleEnum AppModuleEnum : values()) {
			if (AppModuleEnum.getValue() == value) {
				return AppModuleEnum;
			}
		}
		return null;
	}
}
