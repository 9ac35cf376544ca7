/*
 * Leaf of the textbook tree, holding an id, a name and a free flag and reported as item type 2.
 * Unlike the two upper levels it is not expandable and has no children.
 */
package com.elbevik.app.tbkt.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextBookLevelThree implements MultiItemEntity {

    private String Id;
    private Boolean IsFree;
    private String Name;

    public String getId() {
        return Id;
    }

    public Boolean getIsFree() {
        return IsFree;
    }

    public String getName() {
        return Name;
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
    public int getItemType() {
        return 2;
    }
}
