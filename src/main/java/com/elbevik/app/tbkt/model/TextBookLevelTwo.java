/*
 * Middle node of the textbook tree, nested under TextBookLevelOne, reporting item type 1 and level
 * 1 and holding TextBookLevelThree leaves. setChildren writes the list both to Children and to the
 * expandable base class's sub-items, so the two always refer to the same list.
 */
package com.elbevik.app.tbkt.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TextBookLevelTwo extends AbstractExpandableItem<TextBookLevelThree> implements MultiItemEntity {


    private List<TextBookLevelThree> Children;
    private String Id;
    private Boolean IsFree;
    private String Name;

    public List<TextBookLevelThree> getChildren() {
        return Children;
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

    public void setChildren(List<TextBookLevelThree> children) {
        Children = children;
        // Skipping this would leave getChildren and the inherited sub-items disagreeing.
        setSubItems(children);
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
    public void setSubItems(List<TextBookLevelThree> list) {
        super.setSubItems(list);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
