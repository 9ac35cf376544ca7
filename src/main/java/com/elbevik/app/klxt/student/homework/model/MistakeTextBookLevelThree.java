/*
 * Leaf node of the textbook tree. It implements only MultiItemEntity and not the expandable base
 * class, so it has no children and cannot be expanded.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 错题教材 - 第三级
 */
public class MistakeTextBookLevelThree implements MultiItemEntity {
    private String ErrNum;
    private String Id;
    private Boolean IsFree;
    private String Name;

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

    /**
     * Type 2 continues the numbering after 0 for the first level and 1 for the second, and the
     * multi-type adapter must have a layout registered for this value.
     */
    @Override
    public int getItemType() {
        return 2;
    }

}
