/*
 * Leaf node of the textbook tree: it reports item type 2 and, not being expandable, holds no
 * children, only an id, a free flag and a name.
 */
package com.elbevik.app.klxt.student.main.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextBookLevelThree implements MultiItemEntity {
    private String Id;
    /**
     * Boolean rather than boolean, so an absent value stays null, and unboxing it in a condition
     * would throw.
     */
    private Boolean IsFree;
    private String Name;

    @Override
    public int getItemType() {
        return 2;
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

    public void setId(String id) {
        Id = id;
    }

    public void setIsFree(Boolean free) {
        IsFree = free;
    }

    public void setName(String name) {
        Name = name;
    }

}
