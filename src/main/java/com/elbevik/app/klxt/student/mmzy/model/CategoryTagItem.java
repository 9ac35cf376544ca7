/*
 * Describes one selectable tag with a name, font and background colours and a checked flag, and it
 * can travel through a Parcel. Only the name has an explicit JSON key, "TagName".
 */
package com.elbevik.app.klxt.student.mmzy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CategoryTagItem implements Parcelable {

    private int Id;

    @JSONField(name = "TagName")
    private String name;

    private String FontColor;

    private String BgColor;

    /**
     * Selection state: the two-argument constructor sets it, and the Parcel carries it as one
     * byte, 1 for true.
     */
    private boolean isChecked;

    public String getBgColor() {
        return BgColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBgColor(String bgColor) {
        BgColor = bgColor;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Id, name, FontColor, BgColor and isChecked in that order. The Parcel constructor
     * reads in the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.name);
        dest.writeString(this.FontColor);
        dest.writeString(this.BgColor);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public CategoryTagItem() {
    }

    /**
     * Leaves Id at 0, both colours null and isChecked false.
     */
    public CategoryTagItem(String name) {
        this.name = name;
    }

    public CategoryTagItem(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }

    public CategoryTagItem(Parcel in) {
        this.Id = in.readInt();
        this.name = in.readString();
        this.FontColor = in.readString();
        this.BgColor = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild CategoryTagItem objects and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<CategoryTagItem> CREATOR = new Parcelable.Creator<CategoryTagItem>() {
        @Override
        public CategoryTagItem createFromParcel(Parcel source) {
            return new CategoryTagItem(source);
        }

        @Override
        public CategoryTagItem[] newArray(int size) {
            return new CategoryTagItem[size];
        }
    };

}
