/*
 * Middle node of the textbook tree. It expands into MistakeTextBookLevelThree leaves and reports
 * item type 1 and level 1, one step below MistakeTextBookLevelOne.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 错题教材 - 第二级
 */
public class MistakeTextBookLevelTwo extends AbstractExpandableItem<MistakeTextBookLevelThree>
        implements MultiItemEntity {
    private List<MistakeTextBookLevelThree> Children;
    private String ErrNum;
    private String Id;
    private Boolean IsFree;
    private String Name;

    public List<MistakeTextBookLevelThree> getChildren() {
        return Children;
    }

    public String getErrNum() {
        return ErrNum;
    }

    public String getId() {
        return Id;
    }

    public Boolean getIsFree() {
        return IsFree;
    }

    public String getName() {
        return Name;
    }

    /**
     * Keeps Children and the base class's sub-items on one list, so the rows the adapter inserts
     * on expand are exactly what getChildren returns.
     */
    public void setChildren(List<MistakeTextBookLevelThree> children) {
        Children = children;
        setSubItems(children);
    }

    public void setErrNum(String errNum) {
        ErrNum = errNum;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsFree(Boolean free) {
        IsFree = free;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public void setSubItems(List<MistakeTextBookLevelThree> list) {
        super.setSubItems(list);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * The expandable adapter uses the level to tell how deep a node sits. It is kept at 1, one
     * deeper than LevelOne's 0, so that nested expand and collapse line up.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
