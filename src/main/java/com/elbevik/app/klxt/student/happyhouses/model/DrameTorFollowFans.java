/*
 * Holds one user row for a follow or fans list (id, names, avatar, follower count, follow state,
 * signature, level, role) and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the ten fields in the same fixed order, and
 * CREATOR turns a parcel back into an instance through that constructor. The plain setters let a
 * screen update follow state or the checked flag in place. getLevelStr turns a level number into
 * the short label shown to users.
 */
package com.elbevik.app.klxt.student.happyhouses.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrameTorFollowFans implements Parcelable {
    /**
     * UserId
     * TrueName
     * NickName : 辅导员
     * UserAvatar
     * FollowerCount : 1012
     * FollowState : 1
     * SignatureText : 2020开始爬了
     * Level : 127
     * RoleType : 5
     */

    private String UserId;
    private String TrueName;
    private String NickName;
    private String UserAvatar;
    private int FollowerCount;
    private int FollowState;
    private String SignatureText;
    private int Level;
    private int RoleType;
    /**
     * A selection flag that is not among the fields listed above, yet it is still carried through
     * parcels as one byte.
     */
    private boolean isChecked;

    public int getFollowState() {
        return FollowState;
    }

    public int getFollowerCount() {
        return FollowerCount;
    }

    public int getLevel() {
        return Level;
    }

    /**
     * Works on its argument, not on the Level field, and clamps it into a label. For example 0 or
     * -5 gives "1", 42 gives "42", and any value over 99, such as the 127 in the sample above,
     * gives "max".
     */
    public String getLevelStr(int level) {
        String string;
        if (level <= 0) {
            string = "1";
        } else if (level > 99) {
            string = "max";
        } else {
            string = String.valueOf(level);
        }
        return string;
    }

    public String getNickName() {
        return NickName;
    }

    public int getRoleType() {
        return RoleType;
    }

    public String getSignatureText() {
        return SignatureText;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFollowState(int followState) {
        FollowState = followState;
    }

    public void setFollowerCount(int followerCount) {
        FollowerCount = followerCount;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public void setSignatureText(String signatureText) {
        SignatureText = signatureText;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, ints and a byte, and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor below must read in exactly
        // this sequence and with the same types.
        dest.writeString(this.UserId);
        dest.writeString(this.TrueName);
        dest.writeString(this.NickName);
        dest.writeString(this.UserAvatar);
        dest.writeInt(this.FollowerCount);
        dest.writeInt(this.FollowState);
        dest.writeString(this.SignatureText);
        dest.writeInt(this.Level);
        dest.writeInt(this.RoleType);
        // The boolean is stored as byte 1 or 0. On reading, any nonzero byte counts as true.
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    }

    public DrameTorFollowFans() {
    }

    /**
     * Mirrors writeToParcel one field at a time. Adding a field means adding it at the same
     * position in both methods.
     */
    public DrameTorFollowFans(Parcel in) {
        this.UserId = in.readString();
        this.TrueName = in.readString();
        this.NickName = in.readString();
        this.UserAvatar = in.readString();
        this.FollowerCount = in.readInt();
        this.FollowState = in.readInt();
        this.SignatureText = in.readString();
        this.Level = in.readInt();
        this.RoleType = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DrameTorFollowFans> CREATOR = new Parcelable.Creator<DrameTorFollowFans>() {
        @Override
        public DrameTorFollowFans createFromParcel(Parcel source) {
            return new DrameTorFollowFans(source);
        }

        @Override
        public DrameTorFollowFans[] newArray(int size) {
            return new DrameTorFollowFans[size];
        }
    };
}
