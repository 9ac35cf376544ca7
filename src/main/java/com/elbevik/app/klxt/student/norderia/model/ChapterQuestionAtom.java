/*
 * Holds one chapter and its answers as a top-level expandable row for the
 * BaseRecyclerViewAdapterHelper library. setAnswerList stores the list and also registers it as
 * the row's expandable children, so expanding the row shows those AnswerAtom items. getItemType
 * and getLevel both return 0, which separates the row from AnswerAtom rows of type 1. Apart from
 * AnswerList and UrlPic, the fields mirror ChapterInfoAtom, but IdLevel, Orders, PId and TeachId
 * are Strings here.
 */
package com.elbevik.app.klxt.student.norderia.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChapterQuestionAtom extends AbstractExpandableItem<AnswerAtom> implements MultiItemEntity {
    /**
     * After setAnswerList this is the same list instance as the sub-items; replacing one without
     * the other leaves the children and AnswerList out of step.
     */
    private List<AnswerAtom> AnswerList;
    private String Chapter;
    /**
     * Raw List, so its elements are untyped and need casts when read.
     */
    private List ChildrenList;
    private String Code;
    private String CreateTime;
    private String EditionId;
    private String EditionName;
    private String Id;
    private String IdLevel;
    private String Orders;
    private String PId;
    private String TeachId;
    private String TeachName;
    private String UrlPic;

    public List<AnswerAtom> getAnswerList() {
        return AnswerList;
    }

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

    public String getIdLevel() {
        return IdLevel;
    }

    public String getOrders() {
        return Orders;
    }

    public String getPId() {
        return PId;
    }

    public String getTeachId() {
        return TeachId;
    }

    public String getTeachName() {
        return TeachName;
    }

    public String getUrlPic() {
        return UrlPic;
    }

    public void setAnswerList(List<AnswerAtom> AnswerList) {
        this.AnswerList = AnswerList;
        setSubItems(AnswerList);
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

    public void setIdLevel(String IdLevel) {
        this.IdLevel = IdLevel;
    }

    public void setOrders(String Orders) {
        this.Orders = Orders;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    @Override
    public void setSubItems(List<AnswerAtom> list) {
        // Only delegates; calling it directly changes the children without updating AnswerList.
        super.setSubItems(list);
    }

    public void setTeachId(String TeachId) {
        this.TeachId = TeachId;
    }

    public void setTeachName(String TeachName) {
        this.TeachName = TeachName;
    }

    public void setUrlPic(String UrlPic) {
        this.UrlPic = UrlPic;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
