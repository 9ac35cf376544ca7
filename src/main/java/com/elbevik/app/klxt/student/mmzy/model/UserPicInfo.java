/*
 * Holds one user picture record that fastjson reads from JSON and that can be passed between
 * Android components as a Parcelable. Each @JSONField pins the JSON key of a field, and the key
 * keeps the same capitalization as the field. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, or every later value is read from the wrong bytes. The framework
 * calls CREATOR to rebuild instances.
 */
package com.elbevik.app.klxt.student.mmzy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserPicInfo implements Parcelable {

    public Long getId() {
        return Id;
    }

    public Long getModelId() {
        return ModelId;
    }

    public Object getTrueName() {
        return TrueName;
    }

    public Integer getTypeId() {
        return TypeId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserPic() {
        return UserPic;
    }

    public String getViewTime() {
        return ViewTime;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public void setModelId(Long ModelId) {
        this.ModelId = ModelId;
    }

    public void setTrueName(Object TrueName) {
        this.TrueName = TrueName;
    }

    public void setTypeId(Integer TypeId) {
        this.TypeId = TypeId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setUserPic(String UserPic) {
        this.UserPic = UserPic;
    }

    public void setViewTime(String ViewTime) {
        this.ViewTime = ViewTime;
    }

    /**
     * The name attribute fixes the JSON key, so renaming the Java field alone does not change what
     * fastjson reads or writes.
     */
    @JSONField(name = "Id")
    private Long Id;
    @JSONField(name = "ModelId")
    private Long ModelId;
    /**
     * TrueName is typed Object, so it is stored with writeValue and readValue, which keep its
     * runtime type. It can only hold types that Parcel knows how to write.
     */
    @JSONField(name = "TrueName")
    private Object TrueName;
    @JSONField(name = "UserId")
    private String UserId;
    @JSONField(name = "TypeId")
    private Integer TypeId;
    @JSONField(name = "UserPic")
    private String UserPic;
    @JSONField(name = "ViewTime")
    private String ViewTime;


    /**
     * Lets an instance be made without a Parcel, for example when JSON is deserialized; every
     * field starts as null.
     */
    public UserPicInfo() {
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number is preceded by a flag byte. 0 means null and nothing follows; 1 means
        // the value follows. For example, Id = 42 writes byte 1 then long 42, while a null Id
        // writes only byte 0.
        if (this.Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.Id);
        }
        if (this.TypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.TypeId);
        }
        if (this.ModelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.ModelId);
        }
        // writeString accepts null directly, so strings need no flag byte.
        dest.writeString(this.UserId);
        dest.writeString(this.UserPic);
        dest.writeString(this.ViewTime);
        dest.writeValue(this.TrueName);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: Id, TypeId, ModelId, then UserId, UserPic,
     * ViewTime, TrueName. A flag byte of 0 leaves the field null.
     */
    public UserPicInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.Id = null;
        } else {
            this.Id = in.readLong();
        }
        if (in.readByte() == 0) {
            this.TypeId = null;
        } else {
            this.TypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.ModelId = null;
        } else {
            this.ModelId = in.readLong();
        }
        this.UserId = in.readString();
        this.UserPic = in.readString();
        this.ViewTime = in.readString();
        // The class loader is used to resolve any Parcelable or Serializable class stored in
        // TrueName.
        this.TrueName = in.readValue(UserPicInfo.class.getClassLoader());
    }

    /**
     * createFromParcel hands the Parcel to the reading constructor, and newArray returns an array
     * whose slots are null.
     */
    public static final Creator<UserPicInfo> CREATOR = new Creator<UserPicInfo>() {
        @Override
        public UserPicInfo createFromParcel(Parcel source) {
            return new UserPicInfo(source);
        }

        @Override
        public UserPicInfo[] newArray(int size) {
            return new UserPicInfo[size];
        }
    };
}
