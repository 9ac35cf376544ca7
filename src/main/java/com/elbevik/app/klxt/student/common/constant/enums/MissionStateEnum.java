/*
 * Maps homework mission states to Chinese labels and codes 0 to 3, where 0 is the default state,
 * with lookups from code to constant or to label.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

public enum MissionStateEnum {
    STATE_NONE("缺省", 0),
    STATE_DOING("进行中", 1),
    STATE_TO_PUBLISH("代发布", 2),
    STATE_END("已截止", 3);

    private String name;
    private int value;

    private MissionStateEnum(String name, int value) {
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
     * Codes outside 0 to 3 give null here and an empty string from getItemName.
     */
    public static MissionStateEnum getItem(int value) {
        for (MissionStateEnum mse : values()) {
            if (mse.getValue() == value) {
                return mse;
            }
        }
        return null;
    }

    public static String getItemName(int value) {
        for (MissionStateEnum mse : values()) {
            if (mse.getValue() == value) {
                return mse.getName();
            }
        }
        return "";
    }

}
