/*
 * Lists the actions of an interaction pop-up, each with a Chinese label and a drawable resource id
 * as its value, plus lookups by that id.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import com.elbevik.app.klxt.student.R;

public enum OperatePopItem {
    RECOMMEND("推荐", R.drawable.btn_interaction_share),
    SHARE("分享", R.drawable.btn_interaction_share),
    COMMENT("评论", R.drawable.btn_interaction_comment),
    UNPRAISE("赞", R.drawable.btn_interaction_like),
    PRAISED("已赞", R.drawable.btn_interaction_like),
    TOP("置顶推荐", R.drawable.btn_interaction_recommend),
    CANCELTOP("取消推荐", R.drawable.btn_interaction_recommend),
    REVIEW("写点评", R.drawable.btn_interaction_comment),
    /**
     * COPY carries 0 instead of a drawable id, so getItem(0) returns it.
     */
    COPY("复制", 0),
    COLLECTION("收藏", R.drawable.btn_interaction_collection);

    private String name;
    private int value;

    private OperatePopItem(String name, int value) {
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
     * Several pairs share one drawable, and the scan returns the first match in declaration order.
     * So the like icon always yields UNPRAISE, never PRAISED, and the share icon yields RECOMMEND.
     */
    public static OperatePopItem getItem(int value) {
        for (OperatePopItem mse : values()) {
            if (mse.getValue() == value) {
                return mse;
            }
        }
        return null;
    }

    public static String getItemName(int value) {
        for (OperatePopItem mse : values()) {
            if (mse.getValue() == value) {
                return mse.getName();
            }
        }
        return "";
    }
}
