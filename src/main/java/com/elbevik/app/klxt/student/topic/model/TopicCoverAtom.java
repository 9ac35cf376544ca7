/*
 * Holds one topic cover: a hot flag stored as an int and two picture strings, original and small,
 * with plain accessors and no checks.
 */
package com.elbevik.app.klxt.student.topic.model;

/**
 * 封面
 */
public class TopicCoverAtom {
    /**
     * IsHot is an int, not a boolean, and reads 0 until set.
     */
    private int IsHot;
    private String OriginalPic;
    private String SmallPic;

    public int getIsHot() {
        return IsHot;
    }

    public String getOriginalPic() {
        return OriginalPic;
    }

    public String getSmallPic() {
        return SmallPic;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public void setOriginalPic(String originalPic) {
        OriginalPic = originalPic;
    }

    public void setSmallPic(String smallPic) {
        SmallPic = smallPic;
    }
}
