/*
 * Holds one broadcast entry, read from JSON through fastjson key mappings and passed between
 * Android components as a Parcelable. A few helpers derive display values: getLikeNumber turns a
 * missing like count into 0, getSoundDuration drops a zero hour part from the sound length,
 * getViewNumber abbreviates large view counts, and hasLiked reads the per-user like flag.
 * writeToParcel and the Parcel constructor share one fixed field order, so any field that is
 * added, removed or moved must change in both.
 */
package com.elbevik.app.klxt.student.mmzy.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BroadcastInfo implements Parcelable {

    @JSONField(name = "Id")
    private Long Id;

    @JSONField(name = "Title")
    private String Title;

    @JSONField(name = "Contents")
    private String Contents;

    @JSONField(name = "ImgUrl")
    private String ImgUrl;

    @JSONField(name = "SoundUrl")
    private String SoundUrl;

    @JSONField(name = "SoundTimes")
    private String SoundTimes;

    @JSONField(name = "TrueName")
    private String TrueName;

    @JSONField(name = "UserPic")
    private String UserPic;

    @JSONField(name = "ViewNum")
    private Long ViewNum;

    @JSONField(name = "LaudNum")
    private Long LaudNum;

    @JSONField(name = "UserLaudNum")
    private Integer UserLaudNum;

    @JSONField(name = "CreateTime")
    private String CreateTime;

    @JSONField(name = "UpdateTime")
    private String UpdateTime;

    @JSONField(name = "UserPicList")
    private List<UserPicInfo> UserPicList;

    @JSONField(name = "HaveReadLog")
    private Integer HaveReadLog;

    @JSONField(name = "ShareUrl")
	private String ShareUrl;
	
    @JSONField(name = "Summary")
	private String Summary;

    /**
     * fastjson neither reads nor writes this field, so it is false after deserialization; it is
     * set only through setShowViewMore and is carried only by Parcel copies.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean showViewMore;

	public String getContents() {
		return Contents;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public Integer getHaveReadLog() {
		return HaveReadLog;
	}

	public Long getId() {
		return Id;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public Long getLaudNum() {
		return LaudNum;
	}

	/**
	 * Unboxing a null LaudNum throws NullPointerException, and the empty catch swallows it, so a
	 * missing count yields 0.
	 */
	public long getLikeNumber() {
        long nLikeNumber = 0;
        try {
            nLikeNumber = getLaudNum();
        } catch (Exception e) {
        }

        return nLikeNumber;
    }

	public String getShareUrl() {
		return ShareUrl;
	}

    /**
     * Splits SoundTimes on ":" and accepts only exactly three parts. A null SoundTimes throws
     * inside the try and leaves arrayTimes null; that case, and any other part count, yields an
     * empty string.
     */
    public String getSoundDuration() {
        String[] arrayTimes = null;
        try {
            arrayTimes = getSoundTimes().split(":");
        } catch (Exception e) {
        }

        if (arrayTimes != null && arrayTimes.length == 3) {
            // A zero hour part is dropped: "00:03:25" becomes "03:25", while "01:03:25" keeps all
            // three parts.
            if (TextUtils.equals("00", arrayTimes[0])) {
                return String.format("%s:%s", arrayTimes[1], arrayTimes[2]);
            } else {
                return String.format("%s:%s:%s", arrayTimes[0], arrayTimes[1], arrayTimes[2]);
            }
        }
        return "";
    }

	public String getSoundTimes() {
		return SoundTimes;
	}

	public String getSoundUrl() {
		return SoundUrl;
	}

	public String getSummary() {
		return Summary;
	}

	public String getTitle() {
        return Title;
    }

	public String getTrueName() {
		return TrueName;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public Integer getUserLaudNum() {
		return UserLaudNum;
	}

	public String getUserPic() {
		return UserPic;
	}

	public List<UserPicInfo> getUserPicList() {
		return UserPicList;
	}

	public Long getViewNum() {
        return ViewNum;
    }

	public String getViewNumber() {
        String nViewNumber = "";
        Long nViewNum = getViewNum();
        if (nViewNum == null) {
            return "";
        } else if (nViewNum < 10000) {
            nViewNumber = String.valueOf(nViewNum);
        } else if (nViewNum >= 10000 || nViewNum < 100000) {
            nViewNumber = nViewNum / 10000 + "万";
        }

        return nViewNumber;
    }

	/**
	 * True only when UserLaudNum is exactly 1; null or any other value counts as not liked.
	 */
	public boolean hasLiked() {
        return getUserLaudNum() != null && getUserLaudNum() == 1;
    }

	public boolean isShowViewMore() {
		return showViewMore;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setHaveReadLog(Integer haveReadLog) {
		HaveReadLog = haveReadLog;
	}

	public void setId(Long id) {
		Id = id;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public void setLaudNum(Long laudNum) {
		LaudNum = laudNum;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public void setShowViewMore(boolean showViewMore) {
		this.showViewMore = showViewMore;
	}

	public void setSoundTimes(String soundTimes) {
		SoundTimes = soundTimes;
	}

	public void setSoundUrl(String soundUrl) {
		SoundUrl = soundUrl;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public void setTitle(String title) {
        Title = title;
    }

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public void setUserLaudNum(Integer userLaudNum) {
		UserLaudNum = userLaudNum;
	}

	public void setUserPic(String userPic) {
		UserPic = userPic;
	}

	public void setUserPicList(List<UserPicInfo> userPicList) {
		UserPicList = userPicList;
	}

	public void setViewNum(Long viewNum) {
        ViewNum = viewNum;
    }

	public BroadcastInfo() {
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boxed number is written as a presence byte, 0 for null or 1 followed by the value,
		// so null survives the round trip.
		if (Id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(Id);
		}
		dest.writeString(Title);
		dest.writeString(Contents);
		dest.writeString(ImgUrl);
		dest.writeString(SoundUrl);
		dest.writeString(SoundTimes);
		dest.writeString(TrueName);
		dest.writeString(UserPic);
		if (ViewNum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(ViewNum);
		}
		if (LaudNum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(LaudNum);
		}
		if (UserLaudNum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(UserLaudNum);
		}
		dest.writeString(CreateTime);
		dest.writeString(UpdateTime);
		// writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
		// null.
		dest.writeTypedList(UserPicList);
		if (HaveReadLog == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(HaveReadLog);
		}
		dest.writeString(ShareUrl);
		dest.writeString(Summary);
		dest.writeByte((byte) (showViewMore ? 1 : 0));
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A mismatch shifts every later
	 * read and corrupts the rest of the object.
	 */
	public BroadcastInfo(Parcel in) {
		if (in.readByte() == 0) {
			Id = null;
		} else {
			Id = in.readLong();
		}
		Title = in.readString();
		Contents = in.readString();
		ImgUrl = in.readString();
		SoundUrl = in.readString();
		SoundTimes = in.readString();
		TrueName = in.readString();
		UserPic = in.readString();
		if (in.readByte() == 0) {
			ViewNum = null;
		} else {
			ViewNum = in.readLong();
		}
		if (in.readByte() == 0) {
			LaudNum = null;
		} else {
			LaudNum = in.readLong();
		}
		if (in.readByte() == 0) {
			UserLaudNum = null;
		} else {
			UserLaudNum = in.readInt();
		}
		CreateTime = in.readString();
		UpdateTime = in.readString();
		// Must use UserPicInfo.CREATOR to match the typed list written by writeToParcel.
		UserPicList = in.createTypedArrayList(UserPicInfo.CREATOR);
		if (in.readByte() == 0) {
			HaveReadLog = null;
		} else {
			HaveReadLog = in.readInt();
		}
		ShareUrl = in.readString();
		Summary = in.readString();
		showViewMore = in.readByte() != 0;
	}

	/**
	 * Lets Android rebuild BroadcastInfo objects and arrays of them from a Parcel, for example one
	 * passed in an Intent.
	 */
	public static final Creator<BroadcastInfo> CREATOR = new Creator<BroadcastInfo>() {
		@Override
		public BroadcastInfo createFromParcel(Parcel source) {
			return new BroadcastInfo(source);
		}

		@Override
		public BroadcastInfo[] newArray(int size) {
			return new BroadcastInfo[size];
		}
	};

}
