/*
 * Describes one chapter or unit entry for an edition, with its ids, level, order, teaching fields
 * and a raw ChildrenList of sub-entries. It has no logic; ChapterInfoDto lists these alongside an
 * EditionAtom.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.util.List;

public class ChapterInfoAtom {
    private String Chapter;

    public String getChapter() {
        return Chapter;
    }

    public String getCode() {
        return Code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getEditionId() {
        return EditionId;
    }

    public String getEditionName() {
        return EditionName;
    }

    public String getId() {
        return Id;
    }

    public int getIdLevel() {
        return IdLevel;
    }

    public int getOrders() {
        return Orders;
    }

    public int getPId() {
        return PId;
    }

    public int getTeachId() {
        return TeachId;
    }

    public String getTeachName() {
        return TeachName;
    }

    private String Code;
    /**
     * CreateTime is public, so it can be read or changed directly as well as through its
     * accessors.
     */
    public String CreateTime;
    /**
     * EditionId and Id are strings here, while BookChapterGropInfo keeps the same ids as ints, so
     * moving values between the two needs a conversion.
     */
    private String EditionId;
    private String EditionName;
    private String Id;
    private int IdLevel;
    private int Orders;
    private int PId;
    private int TeachId;
    private String TeachName;
    /**
     * A raw List with no element type, so the compiler cannot check what it holds. Readers must
     * cast each element, and a wrong cast fails only at run time with a ClassCastException.
     */
    private List ChildrenList;

    public void setChapter(String chapter) {
        this.Chapter = chapter;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setEditionId(String editionId) {
        this.EditionId = editionId;
    }

    public void setEditionName(String editionName) {
        this.EditionName = editionName;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setIdLevel(int idLevel) {
        this.IdLevel = idLevel;
    }

    public void setOrders(int orders) {
        this.Orders = orders;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public void setTeachId(int teachId) {
        this.TeachId = teachId;
    }

    public void setTeachName(String teachName) {
        this.TeachName = teachName;
    }

    public void setChildrenList(List ChildrenList) {
        this.ChildrenList = ChildrenList;
    }

    public List getChildrenList() {
        return ChildrenList;
    }


}
