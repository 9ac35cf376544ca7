/*
 * Parcelable daily-task item that is also a multi-type list entry. getItemType returns the type
 * field (1 unless set), so an adapter from the com.chad.library package can pick a layout for each
 * item. Progress comes from OkNum against MaxNum and from the UserGet flag. getStatus turns these
 * into one of the status constants below and falls back to the stored status when a count is -1 or
 * no derived case applies. writeToParcel and the Parcel constructor handle fields in one fixed
 * order, which must be kept in step.
 */
package com.elbevik.app.klxt.student.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 每日任务
 */

public class DayTaskItemVo implements Parcelable,MultiItemEntity {

    private String UserID;
    private int UserGet;//获取状态：1-已领取
    private int OkNum;// 当前值
    private int MedalType;
    private String MedalName;// 名称
    private int MaxNum;// 最大值
    private int Score;// 积分
    private String ModelLogo;// 图标

    private String CreateTime;// 时间
    /**
     * Id is a nullable Long, so the Parcel form writes a presence byte before it.
     */
    private Long Id;
    private String Days;//签到时间
    private int type = 1;//UI 类型标识

    private int day;// 签到时间
    private int dayScore;//签到每天积分
    private boolean isExtraTask = false;//是否是加签任务
    /**
     * Starts as TASK_STATUS_UNFINISHED. getStatus returns this stored value only when it cannot
     * derive a status from the counts, so setStatus alone does not override a received task, a
     * finished task or an unfinished extra task.
     */
    private int status = TASK_STATUS_UNFINISHED;


    public static final int TASK_STATUS_ALREADYFINISHED = 0;//已完成
    public static final int TASK_STATUS_UNFINISHED = 1;//未完成
    public static final int TASK_STATUS_ALREADYRECEIVED = 2;//已领取
    public static final int TASK_EXTRA_STATUS_UNFINISH = 3; // 加鉴任务
    public static final int TASK_STATUS_SIGN = 4;// 任务状态签到
    public static final int TASK_STATUS_SIGN_DONE = 5;// 任务状态签到已经签到


    /**
     * 任务是否已经领取奖励
     *
     * @return true：已领取 false：未领取
     */
    public boolean isReceived() {
        return UserGet == 1;
    }

    /**
     * 任务是否已经完成
     *
     * @return true：已完成 false：未完成
     */
    public boolean isFinished() {
        // Uses >=, so an OkNum past MaxNum still counts as finished; with both still at their
        // default 0 the task also reads as finished.
        return OkNum >= MaxNum;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getUserGet() {
        return UserGet;
    }

    public void setUserGet(int userGet) {
        UserGet = userGet;
    }

    public int getOkNum() {
        return OkNum;
    }

    public void setOkNum(int okNum) {
        OkNum = okNum;
    }

    public int getMedalType() {
        return MedalType;
    }

    public void setMedalType(int medalType) {
        MedalType = medalType;
    }

    public String getMedalName() {
        return MedalName;
    }

    public void setMedalName(String medalName) {
        MedalName = medalName;
    }

    public int getMaxNum() {
        return MaxNum;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getModelLogo() {
        return ModelLogo;
    }

    public void setModelLogo(String modelLogo) {
        ModelLogo = modelLogo;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }


    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayScore() {
        return dayScore;
    }

    public void setDayScore(int dayScore) {
        this.dayScore = dayScore;
    }

    public boolean isExtraTask() {
        return isExtraTask;
    }

    public void setExtraTask(boolean extraTask) {
        isExtraTask = extraTask;
    }

    public int getStatus() {
        // A -1 in either count skips the derived status and returns the stored one. With OkNum 3,
        // MaxNum 5, UserGet 0 and no extra flag, no branch returns, so the stored status (by
        // default 1) comes back. OkNum 5 instead gives TASK_STATUS_ALREADYFINISHED (0), and
        // UserGet 1 gives TASK_STATUS_ALREADYRECEIVED (2) for any counts other than -1.
        if (OkNum != -1 && MaxNum != -1) {
            // Received is checked before finished, so a claimed task reports 2 even though it is
            // also complete.
            if (isReceived()) {
                return TASK_STATUS_ALREADYRECEIVED;
            } else if (isFinished()) {
                return TASK_STATUS_ALREADYFINISHED;
            } else {
                if (isExtraTask()) {
                    return TASK_EXTRA_STATUS_UNFINISH;
                }
            }
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DayTaskItemVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte, 0 for a null Id and 1 followed by the long otherwise; the constructor
        // reads the same byte to decide whether a long follows.
        if (this.Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.Id);
        }
        dest.writeString(this.Days);
        dest.writeString(this.UserID);
        dest.writeInt(this.MedalType);
        dest.writeString(this.MedalName);
        dest.writeInt(this.MaxNum);
        dest.writeInt(this.OkNum);
        dest.writeInt(this.UserGet);
        dest.writeInt(this.Score);
        dest.writeString(this.ModelLogo);
        dest.writeString(this.CreateTime);
        dest.writeInt(this.type);
        dest.writeByte(this.isExtraTask ? (byte) 1 : (byte) 0);
        dest.writeInt(this.day);
        dest.writeInt(this.dayScore);
        // Writes the raw status field, not getStatus(), so the receiver gets the stored fallback
        // and recomputes the derived status from the restored counts.
        dest.writeInt(this.status);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored on the other.
     */
    public DayTaskItemVo(Parcel in) {
        if (in.readByte() == 0) {
            this.Id = null;
        } else {
            this.Id = in.readLong();
        }
        this.Days = in.readString();
        this.UserID = in.readString();
        this.MedalType = in.readInt();
        this.MedalName = in.readString();
        this.MaxNum = in.readInt();
        this.OkNum = in.readInt();
        this.UserGet = in.readInt();
        this.Score = in.readInt();
        this.ModelLogo = in.readString();
        this.CreateTime = in.readString();
        this.type = in.readInt();
        this.isExtraTask = in.readByte() != 0;
        this.day = in.readInt();
        this.dayScore = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<DayTaskItemVo> CREATOR = new Creator<DayTaskItemVo>() {
        @Override
        public DayTaskItemVo createFromParcel(Parcel source) {
            return new DayTaskItemVo(source);
        }

        @Override
        public DayTaskItemVo[] newArray(int size) {
            return new DayTaskItemVo[size];
        }
    };
}
