/*
 * Describes homework answer types (text, photo, audio, video), each with a name, a drawable
 * resource id and a description of how the student completes it.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import com.elbevik.app.klxt.student.R;

public enum MissionPublishType {
    WORD("文字作业", R.drawable.task_icon_a, "作业由学生回复文字完成"),
    PHOTO("图片作业", R.drawable.task_icon_img, "作业由学生拍摄图片完成"),
    AUDIO("音频作业", R.drawable.task_icon_more, "作业由学生朗读一段声音完成"),
    VIDEO("视频作业", R.drawable.task_icon_video, "作业由学生拍一段视频完成");

    private String name;
    private String desc;
    private int value;

    /**
     * The second argument is the drawable id, stored as value, so getValue returns an icon
     * resource rather than a sequence number.
     */
    private MissionPublishType(String name, int value, String desc) {
        this.name = name;
        this.value = value;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Lookup matches on the drawable id; an id that no constant uses gives null here, and gives an
     * empty string from getPeriodName.
     */
    public static MissionPublishType getPeriod(int value) {
        for (MissionPublishType mse : values()) {
            if (mse.getValue() == value) {
                return mse;
            }
        }
        return null;
    }

    public static String getPeriodName(int value) {
        for (MissionPublishType mse : values()) {
            if (mse.getValue() == value) {
                return mse.getName();
            }
        }
        return "";
    }

}
