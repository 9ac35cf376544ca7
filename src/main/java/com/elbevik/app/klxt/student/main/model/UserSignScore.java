/*
 * Carries one day's sign-in score and a SignDayCardView card state. Day and dayScore travel both
 * in JSON and through an Android Parcel, while state is excluded from fastjson and never written
 * to the parcel, so it must be set again after either round trip.
 */
package com.elbevik.app.klxt.student.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.elbevik.app.klxt.student.main.widget.SignDayCardView;

public class UserSignScore implements Parcelable {
    private int                          day;
    private int                          dayScore;
    /**
     * Turning both flags off keeps fastjson from reading or writing this state.
     */
    @JSONField(
            deserialize = false,
            serialize = false
    )
    private SignDayCardView.CardState state;

    public UserSignScore() {
    }

    public int getDay() {
        return day;
    }

    public int getDayScore() {
        return dayScore;
    }

    public SignDayCardView.CardState getState() {
        return state;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayScore(int dayScore) {
        this.dayScore = dayScore;
    }

    public void setState(SignDayCardView.CardState state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes day and then dayScore; the Parcel constructor must read them in that same order,
        // or the two values swap.
        dest.writeInt(day);
        dest.writeInt(dayScore);
    }

    /**
     * Leaves state null, since the parcel does not carry it.
     */
    public UserSignScore(Parcel in) {
        day = in.readInt();
        dayScore= in.readInt();
    }

    /**
     * Lets Android rebuild single instances through the Parcel constructor and create typed arrays
     * of a given size.
     */
    public static final Creator<UserSignScore> CREATOR = new Creator<UserSignScore>() {
        @Override
        public UserSignScore createFromParcel(Parcel in) {
            return new UserSignScore(in);
        }

        @Override
        public UserSignScore[] newArray(int size) {
            return new UserSignScore[size];
        }
    };
}
