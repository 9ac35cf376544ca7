/*
 * Top node of a three-level textbook tree built on the BaseRecyclerViewAdapterHelper expandable
 * model. It reports item type 0 and level 0, and its children are MistakeTextBookLevelTwo nodes.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 错题教材 - 第一级
 */
public class MistakeTextBookLevelOne extends AbstractExpandableItem<MistakeTextBookLevelTwo>
        implements MultiItemEntity {
    private List<MistakeTextBookLevelTwo> Children;
    private String ErrNum;
    private String Id;
    private Boolean IsFree;
    private String Name;

    public List<MistakeTextBookLevelTwo> getChildren() {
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
     * Stores the list and also passes it to the expandable base class, so when the adapter expands
     * this node it inserts the same list that getChildren returns. Setting Children through this
     * setter is what keeps the two in step.
     */
    public void setChildren(List<MistakeTextBookLevelTwo> children) {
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
    public void setSubItems(List<MistakeTextBookLevelTwo> list) {
        super.setSubItems(list);
    }

    /**
     * Type 0 marks first-level rows, while the second and third levels use 1 and 2, so the adapter
     * can choose a layout for each depth.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
