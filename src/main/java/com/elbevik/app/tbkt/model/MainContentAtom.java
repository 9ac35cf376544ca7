/*
 * Row of a multi-type list. getItemType reports which of the five VIEW_TYPE constants the row
 * uses, so a multi-item adapter can pick its layout, and ob carries the InClassAd items for that
 * row.
 */
package com.elbevik.app.tbkt.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainContentAtom implements MultiItemEntity {

    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_TBKT = 2;
    public static final int VIEW_TYPE_ST = 3;
    public static final int VIEW_TYPE_RECOMMEND = 4;
    public static final int VIEW_TYPE_ADVERTISING = 5;

    /**
     * ListType is stored separately from itemType and is never read by getItemType.
     */
    private int ListType;

    private List<InClassAd> ob;

    private int itemType;

    public MainContentAtom(int itemType) {
        this.itemType = itemType;
    }
    /**
     * Leaves itemType at 0, which matches none of the VIEW_TYPE constants until setItemType is
     * called.
     */
    public MainContentAtom() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getListType() {
        return ListType;
    }

    public void setListType(int listType) {
        ListType = listType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<InClassAd> getOb() {
        return ob;
    }

    public void setOb(List<InClassAd> ob) {
        this.ob = ob;
    }

}
