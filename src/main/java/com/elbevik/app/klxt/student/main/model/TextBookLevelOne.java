/*
 * Top node of the textbook tree for an expandable multi-type list. It reports item type 0 and
 * level 0, and setChildren stores the TextBookLevelTwo list both in Children and, through
 * setSubItems, as the sub-items the expandable item exposes.
 */
package com.elbevik.app.klxt.student.main.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TextBookLevelOne extends AbstractExpandableItem<TextBookLevelTwo> implements MultiItemEntity {
    private List<TextBookLevelTwo> Children;
    private String Id;
    private Boolean IsFree;
    private String Name;


    /**
     * Type 0 sets this node apart from TextBookLevelTwo (1) and TextBookLevelThree (2) in the
     * multi-type list.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }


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
        // Setting both keeps Children and the expandable sub-items on the same list; assigning
        // Children alone would leave the node with no sub-items to expand.
        Children = children;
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

    /**
     * Overrides only to call the superclass unchanged.
     */
    @Override
    public void setSubItems(List<TextBookLevelTwo> list) {
        super.setSubItems(list);
    }
}
