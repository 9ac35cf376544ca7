/*
 * Represents a chapter heading in an expandable practice-question list, with its questions as
 * children. It extends the adapter library's AbstractExpandableItem, and setAnswerList feeds the
 * same list into setSubItems, so expanding and collapsing shows exactly the AnswerAtom rows stored
 * here. Chapter rows report item type 0 and level 0, while AnswerAtom reports type 1, which is how
 * a multi-type adapter tells the two kinds of row apart.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 练习题章节信息
 */
public class ChapterQuestionAtom extends AbstractExpandableItem<AnswerAtom> implements MultiItemEntity {

    public List<AnswerAtom> getAnswerList() {
        return AnswerList;
    }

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

    /**
     * IdLevel, Orders, PId and TeachId are strings here, unlike the int fields of the same names
     * in ChapterInfoAtom.
     */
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

    private List<AnswerAtom> AnswerList;
    private String Chapter;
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

    /**
     * ChildrenList is a raw list kept apart from AnswerList and is never passed to setSubItems, so
     * it plays no part in expansion.
     */
    public List getChildrenList() {
        return ChildrenList;
    }

    public String getUrlPic() {
        return UrlPic;
    }

    private List ChildrenList;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Both stores must hold the same list: AnswerList serves getAnswerList and the sub-items serve
     * expansion. Setting AnswerList alone, without setSubItems, would leave the expanded rows out
     * of step with getAnswerList.
     */
    public void setAnswerList(List<AnswerAtom> AnswerList) {
        this.AnswerList = AnswerList;
        this.setSubItems(AnswerList);
    }

    @Override
    public void setSubItems(List<AnswerAtom> list) {
        super.setSubItems(list);
    }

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

    public void setIdLevel(String idLevel) {
        this.IdLevel = idLevel;
    }

    public void setOrders(String orders) {
        this.Orders = orders;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public void setTeachId(String teachId) {
        this.TeachId = teachId;
    }

    public void setTeachName(String teachName) {
        this.TeachName = teachName;
    }

    public void setChildrenList(List ChildrenList) {
        this.ChildrenList = ChildrenList;
    }

    public void setUrlPic(String UrlPic) {
        this.UrlPic = UrlPic;
    }


}
