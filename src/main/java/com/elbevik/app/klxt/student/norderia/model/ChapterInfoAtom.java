/*
 * Holds one chapter record: Chapter text, Code, edition id and name, TeachId and TeachName,
 * IdLevel, Orders, PId and a child list. All fields sit behind plain getters and setters, and
 * CreateTime is also public. IdLevel, Orders, PId and TeachId are ints here and read 0 until set,
 * while ChapterQuestionAtom keeps the same-named fields as Strings.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.util.List;

public class ChapterInfoAtom {
    private String Chapter;
    /**
     * Raw List: the element type is not checked, so callers must cast what they read from
     * ChildrenList.
     */
    private List ChildrenList;
    private String Code;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through setCreateTime.
     */
    public String CreateTime;
    private String EditionId;
    private String EditionName;
    private String Id;
    private int IdLevel;
    private int Orders;
    private int PId;
    private int TeachId;
    private String TeachName;

    public String getChapter() {
        return Chapter;
    }

    public List getChildrenList() {
        return ChildrenList;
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

    public void setChapter(String Chapter) {
        this.Chapter = Chapter;
    }

    public void setChildrenList(List childrenList) {
        ChildrenList = childrenList;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setEditionId(String EditionId) {
        this.EditionId = EditionId;
    }

    public void setEditionName(String EditionName) {
        this.EditionName = EditionName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIdLevel(int IdLevel) {
        this.IdLevel = IdLevel;
    }

    public void setOrders(int Orders) {
        this.Orders = Orders;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public void setTeachId(int TeachId) {
        this.TeachId = TeachId;
    }

    public void setTeachName(String TeachName) {
        this.TeachName = TeachName;
    }
}
