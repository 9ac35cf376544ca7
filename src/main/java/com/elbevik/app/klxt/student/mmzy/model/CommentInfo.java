/*
 * Models one comment, with each field bound to a fixed JSON key through fastjson, and carries it
 * between Android components as a Parcelable. It derives no values: apart from the Parcel code,
 * every method is a plain getter or setter. The numeric fields are boxed, so each may be null, and
 * the Parcel format keeps that null through a presence byte. writeToParcel and the Parcel
 * constructor share one field order that must stay in step.
 */
package com.elbevik.app.klxt.student.mmzy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentInfo implements Parcelable {

    @JSONField(name = "Id")
    private Integer Id;

    @JSONField(name = "TypeId")
    private Integer TypeId;

    @JSONField(name = "ModelId")
    private Long ModelId;

    @JSONField(name = "UserId")
    private String UserId;

    @JSONField(name = "TrueName")
    private String TrueName;

    @JSONField(name = "UserPic")
    private String UserPic;

    @JSONField(name = "SysName")
    private String SysName;

    @JSONField(name = "SysPic")
    private String SysPic;

    @JSONField(name = "Contents")
    private String Contents;

    @JSONField(name = "Status")
    private Integer Status;

    @JSONField(name = "Type")
    private Integer Type;

    @JSONField(name = "CreateTime")
    private String CreateTime;

    @JSONField(name = "UpdateTime")
    private String UpdateTime;

	public String getContents() {
		return Contents;
	}

	public String getCreateTime() {
        return CreateTime;
    }

	public Integer getId() {
        return Id;
    }

	public Long getModelId() {
        return ModelId;
    }

	public Integer getStatus() {
        return Status;
    }

	public String getSysName() {
        return SysName;
    }

	public String getSysPic() {
        return SysPic;
    }

	public String getTrueName() {
        return TrueName;
    }

	public Integer getType() {
        return Type;
    }

	public Integer getTypeId() {
        return TypeId;
    }

	public String getUpdateTime() {
        return UpdateTime;
    }

	public String getUserId() {
        return UserId;
    }

	public String getUserPic() {
        return UserPic;
    }

	public void setContents(String Contents) {
        this.Contents = Contents;
    }

	public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

	public void setId(Integer Id) {
        this.Id = Id;
    }

	public void setModelId(Long ModelId) {
        this.ModelId = ModelId;
    }

	public void setStatus(Integer Status) {
        this.Status = Status;
    }

	public void setSysName(String SysName) {
        this.SysName = SysName;
    }

	public void setSysPic(String SysPic) {
        this.SysPic = SysPic;
    }

	public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

	public void setType(Integer Type) {
        this.Type = Type;
    }

	public void setTypeId(Integer TypeId) {
        this.TypeId = TypeId;
    }

	public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

	public void setUserId(String UserId) {
        this.UserId = UserId;
    }

	public void setUserPic(String UserPic) {
        this.UserPic = UserPic;
    }



	public CommentInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each boxed field (Id, TypeId, ModelId, Status, Type) is preceded by a byte: 0 for null, or 1
	 * when a value follows. ModelId is written as a long and the others as ints, and the six
	 * strings go between them in declaration order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (Id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(Id);
		}
		if (TypeId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(TypeId);
		}
		if (ModelId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(ModelId);
		}
		dest.writeString(UserId);
		dest.writeString(TrueName);
		dest.writeString(UserPic);
		dest.writeString(SysName);
		dest.writeString(SysPic);
		dest.writeString(Contents);
		if (Status == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(Status);
		}
		if (Type == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(Type);
		}
		dest.writeString(CreateTime);
		dest.writeString(UpdateTime);
	}

	/**
	 * Must read presence bytes, ints, the long and the strings in exactly the order writeToParcel
	 * wrote them. Skipping a presence byte, or reading an int where a long was written, shifts
	 * every later field.
	 */
	public CommentInfo(Parcel in) {
		if (in.readByte() == 0) {
			Id = null;
		} else {
			Id = in.readInt();
		}
		if (in.readByte() == 0) {
			TypeId = null;
		} else {
			TypeId = in.readInt();
		}
		// ModelId is the only long here, so readLong is needed to match the writeLong above.
		if (in.readByte() == 0) {
			ModelId = null;
		} else {
			ModelId = in.readLong();
		}
		UserId = in.readString();
		TrueName = in.readString();
		UserPic = in.readString();
		SysName = in.readString();
		SysPic = in.readString();
		Contents = in.readString();
		// Status and Type follow the six strings, each behind its own presence byte.
		if (in.readByte() == 0) {
			Status = null;
		} else {
			Status = in.readInt();
		}
		if (in.readByte() == 0) {
			Type = null;
		} else {
			Type = in.readInt();
		}
		CreateTime = in.readString();
		UpdateTime = in.readString();
	}

	/**
	 * Lets Android rebuild CommentInfo objects and arrays of them from a Parcel, for example one
	 * passed in an Intent.
	 */
	public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
		@Override
		public CommentInfo createFromParcel(Parcel source) {
			return new CommentInfo(source);
		}

		@Override
		public CommentInfo[] newArray(int size) {
			return new CommentInfo[size];
		}
	};

}
