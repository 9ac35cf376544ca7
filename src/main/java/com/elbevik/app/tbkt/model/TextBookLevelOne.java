/*
 * Top node of the three-level textbook tree, shown by a multi-type expandable list. It reports
 * item type 0 and level 0, while TextBookLevelTwo reports 1 and 1 and TextBookLevelThree reports
 * type 2. Its TextBookLevelTwo children sit both in Children and in the base class's sub-item
 * list, and setChildren updates the two together.
 */
package com.elbevik.app.tbkt.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TextBookLevelOne extends AbstractExpandableItem<TextBookLevelTwo> implements MultiItemEntity {

    private List<TextBookLevelTwo> Children;
    private String Id;
    private Boolean IsFree;
    private String Name;

    public List<TextBookLevelTwo> getChildren() {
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

    public void setChildren(List<TextBookLevelTwo> children) {
        Children = children;
        // Setting only the field would leave the inherited sub-items unchanged.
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
    public void setSubItems(List<TextBookLevelTwo> list) {
        super.setSubItems(list);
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
