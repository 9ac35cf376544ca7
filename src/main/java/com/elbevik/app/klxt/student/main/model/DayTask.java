/*
 * Parcelable container for daily task data, made of three ints, three lists of DayTaskItemVo and a
 * ModelLogo string. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. The lists go through DayTaskItemVo's own Parcelable code, so a layout change there
 * also changes how these lists travel. The Android framework uses CREATOR to rebuild instances
 * from a Parcel.
 */
package com.elbevik.app.klxt.student.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DayTask implements Parcelable {

    private int RedLogo  ;
    private int IsSign;
    private int SignNum;
    private List<DayTaskItemVo> UserSignScoreList;
    private List<DayTaskItemVo> DayTaskList;
    private List<DayTaskItemVo> AllDayTaskList;
    private String ModelLogo;
    public int getRedLogo() {
        return RedLogo;
    }

    public DayTask() {
    }

    public void setRedLogo(int redLogo) {
        RedLogo = redLogo;
    }

    public int getIsSign() {
        return IsSign;
    }

    public void setIsSign(int isSign) {
        IsSign = isSign;
    }

    public int getSignNum() {
        return SignNum;
    }

    public void setSignNum(int signNum) {
        SignNum = signNum;
    }

    public List<DayTaskItemVo> getUserSignScoreList() {
        return UserSignScoreList;
    }

    public void setUserSignScoreList(List<DayTaskItemVo> userSignScoreList) {
        UserSignScoreList = userSignScoreList;
    }

    public List<DayTaskItemVo> getDayTaskList() {
        return DayTaskList;
    }

    public void setDayTaskList(List<DayTaskItemVo> dayTaskList) {
        DayTaskList = dayTaskList;
    }

    public List<DayTaskItemVo> getAllDayTaskList() {
        return AllDayTaskList;
    }

    public void setAllDayTaskList(List<DayTaskItemVo> allDayTaskList) {
        AllDayTaskList = allDayTaskList;
    }

    public String getModelLogo() {
        return ModelLogo;
    }

    public void setModelLogo(String modelLogo) {
        ModelLogo = modelLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.RedLogo);
        dest.writeInt(this.IsSign);
        dest.writeInt(this.SignNum);
        // A list left null is written by writeTypedList as a null marker and comes back null from
        // createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.UserSignScoreList);
        dest.writeTypedList(this.DayTaskList);
        dest.writeTypedList(this.AllDayTaskList);
        dest.writeString(this.ModelLogo);
    }

    public DayTask(Parcel in) {
        this.RedLogo = in.readInt();
        this.IsSign = in.readInt();
        this.SignNum = in.readInt();
        this.UserSignScoreList = in.createTypedArrayList(DayTaskItemVo.CREATOR);
        this.DayTaskList = in.createTypedArrayList(DayTaskItemVo.CREATOR);
        this.AllDayTaskList = in.createTypedArrayList(DayTaskItemVo.CREATOR);
        this.ModelLogo = in.readString();
    }

    public static final Creator<DayTask> CREATOR = new Creator<DayTask>() {
        @Override
        public DayTask createFromParcel(Parcel source) {
            return new DayTask(source);
        }

        @Override
        public DayTask[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new DayTask[size];
        }
    };
}
