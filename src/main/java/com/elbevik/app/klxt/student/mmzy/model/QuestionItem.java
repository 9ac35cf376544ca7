/*
 * Models one question, read from JSON through fastjson key mappings and passed between Android
 * components as a Parcelable. decodeContents derives display text from Contents and getViewNumber
 * from ViewNum; the other methods are getters, setters and Parcel code. Boxed numbers may be null,
 * and the Parcel format stores a presence byte before each one so that null survives a round trip.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.elbevik.app.klxt.student.mmzy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import app.ui.util.CryptoUtils;

public class QuestionItem implements Parcelable {

    @JSONField(name = "Id")
    private Long Id;

    @JSONField(name = "Title")
	private String Title;

    @JSONField(name = "Contents")
	private String Contents;

    @JSONField(name = "Tags")
    private String Tags;

    @JSONField(name = "UserPic")
    private String UserPic;

    @JSONField(name = "TrueName")
	private String TrueName;

    @JSONField(name = "Status")
	private Integer Status;

    @JSONField(name = "ViewNum")
	private Long ViewNum;

    @JSONField(name = "UserAppeal")
	private Integer UserAppeal;

    @JSONField(name = "CreateTime")
	private String CreateTime;

    @JSONField(name = "UpdateTime")
	private String UpdateTime;

    @JSONField(name = "Type")
    private Integer Type;

    @JSONField(name = "IsReply")
    private Integer IsReply;

    
    /**
     * Passes Contents to CryptoUtils.base64Encode, decodes the bytes of that result with
     * CryptoUtils.base64Decode, and builds a String with the platform default charset. On any
     * exception it prints the stack trace and returns an empty string.
     */
    public String decodeContents() {
        String contents = "";
        try {
            String contentsBase64 = CryptoUtils.base64Encode(getContents());
            contents = new String(CryptoUtils.base64Decode(contentsBase64.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents;
    }

	
	public String getContents() {
		return Contents;
	}

	
	public String getCreateTime() {
		return CreateTime;
	}

	
	public Long getId() {
		return Id;
	}

	
	public Integer getIsReply() {
		return IsReply;
	}

	
	public Integer getStatus() {
		return Status;
	}

	
	public String getTags() {
		return Tags;
	}

	
	public String getTitle() {
		return Title;
	}

	
	public String getTrueName() {
		return TrueName;
	}

	
	public Integer getType() {
		return Type;
	}

	
	public String getUpdateTime() {
		return UpdateTime;
	}

	
	public Integer getUserAppeal() {
		return UserAppeal;
	}

	
	public String getUserPic() {
		return UserPic;
	}

	
	public Long getViewNum() {
		return ViewNum;
	}

    /**
     * Unlike BroadcastInfo.getViewNumber, a null count yields "0" here rather than an empty
     * string. Counts below 10000 are shown as they are. Any count of 10000 or more takes the last
     * branch, and integer division drops the remainder, so 15000 gives "1万".
     */
    public String getViewNumber() {
        String nViewNumber = "0";
        Long nViewNum = getViewNum();
        if (nViewNum == null) {
            return "0";
        } else if (nViewNum < 10000) {
            nViewNumber = String.valueOf(nViewNum);
        } else if (nViewNum >= 10000 || nViewNum < 100000) {
            nViewNumber = nViewNum / 10000 + "万";
        }

        return nViewNumber;
    }

	
	public void setContents(String contents) {
		Contents = contents;
	}

	
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	
	public void setId(Long id) {
		Id = id;
	}

	
	public void setIsReply(Integer isReply) {
		IsReply = isReply;
	}

	
	public void setStatus(Integer status) {
		Status = status;
	}

	
	public void setTags(String tags) {
		Tags = tags;
	}

	
	public void setTitle(String title) {
		Title = title;
	}

	
	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	
	public void setType(Integer type) {
		Type = type;
	}

	
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	
	public void setUserAppeal(Integer userAppeal) {
		UserAppeal = userAppeal;
	}

	
	public void setUserPic(String userPic) {
		UserPic = userPic;
	}

	
	public void setViewNum(Long viewNum) {
		ViewNum = viewNum;
	}

	
	public QuestionItem() {
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	
	/**
	 * Boxed fields are written as a presence byte, 0 for null or 1 followed by the value. Id and
	 * ViewNum are written as longs, and Status, UserAppeal, Type and IsReply as ints; the strings
	 * go between them in declaration order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (Id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(Id);
		}
		dest.writeString(Title);
		dest.writeString(Contents);
		dest.writeString(Tags);
		dest.writeString(UserPic);
		dest.writeString(TrueName);
		if (Status == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(Status);
		}
		if (ViewNum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(ViewNum);
		}
		if (UserAppeal == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(UserAppeal);
		}
		dest.writeString(CreateTime);
		dest.writeString(UpdateTime);
		if (Type == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(Type);
		}
		if (IsReply == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(IsReply);
		}
	}

    
    /**
     * Reads in exactly the order writeToParcel writes. The last two presence bytes belong to Type
     * and IsReply, which come after the two time strings.
     */
    public QuestionItem(Parcel in) {
        if (in.readByte() == 0) {
            Id = null;
        } else {
            Id = in.readLong();
        }
        Title = in.readString();
        Contents = in.readString();
        Tags = in.readString();
        UserPic = in.readString();
        TrueName = in.readString();
        if (in.readByte() == 0) {
            Status = null;
        } else {
            Status = in.readInt();
        }
        if (in.readByte() == 0) {
            ViewNum = null;
        } else {
            ViewNum = in.readLong();
        }
        if (in.readByte() == 0) {
            UserAppeal = null;
        } else {
            UserAppeal = in.readInt();
        }
        CreateTime = in.readString();
        UpdateTime = in.readString();
        if (in.readByte() == 0) {
            Type = null;
        } else {
            Type = in.readInt();
        }
        if (in.readByte() == 0) {
            IsReply = null;
        } else {
            IsReply = in.readInt();
        }
    }

    
    /**
     * Lets Android rebuild QuestionItem objects and arrays of them from a Parcel.
     */
    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel source) {
            return new QuestionItem(source);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

}
