/*
 * Room entity and row of a message list, keyed by MessageId alone and mostly plain getters and
 * setters. Its one piece of logic is dayLabel, which turns a "yyyy-MM-dd HH:mm:ss" stamp into a
 * short day label relative to now. getDate here and MessageReply.getDate both use it, so changing
 * it changes both lists. isActive and hasImage read Category and ImgUrl for display choices.
 */
package com.elbevik.app.klxt.student.message.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A push message (GetUserPushMessageList), cached in table klxt_student_message per user and per
 * message tab (fragment_position).
 */
@Entity(tableName = "klxt_student_message")
public class Message implements Serializable {
    /**
     * The only key: rows with the same MessageId are one row, whatever userCode or
     * fragmentPosition they carry.
     */
    @PrimaryKey
    @NonNull
    private String MessageId;
    private String Publisher;
    private String Subscriber;
    private Integer ReadState;
    private Integer MessageType;
    private Integer Category;
    private Integer ClickType;
    private Integer WhereFrom;
    private String Title;
    private String Url;
    private String Content;
    private String Context;
    private String CreateDate;
    private String ImgUrl;
    private String userCode;
    @ColumnInfo(name = "fragment_position")
    private Integer fragmentPosition;

    @NonNull
    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(@NonNull String MessageId) {
        this.MessageId = MessageId;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String Publisher) {
        this.Publisher = Publisher;
    }

    public String getSubscriber() {
        return Subscriber;
    }

    public void setSubscriber(String Subscriber) {
        this.Subscriber = Subscriber;
    }

    public Integer getReadState() {
        return ReadState;
    }

    public void setReadState(Integer ReadState) {
        this.ReadState = ReadState;
    }

    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer MessageType) {
        this.MessageType = MessageType;
    }

    public Integer getCategory() {
        return Category;
    }

    public void setCategory(Integer Category) {
        this.Category = Category;
    }

    public Integer getClickType() {
        return ClickType;
    }

    public void setClickType(Integer ClickType) {
        this.ClickType = ClickType;
    }

    public Integer getWhereFrom() {
        return WhereFrom;
    }

    public void setWhereFrom(Integer WhereFrom) {
        this.WhereFrom = WhereFrom;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentPosition(Integer fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    public String getDate() {
        return dayLabel(CreateDate);
    }

    /** Only category 1 is an activity, whose page opens on a tap. */
    public boolean isActive() {
        // The null check comes first because comparing the Integer with 1 unboxes it, and unboxing
        // null throws.
        return Category != null && Category == 1;
    }

    public boolean hasImage() {
        // TextUtils.isEmpty counts both null and the empty string as no image.
        return !TextUtils.isEmpty(ImgUrl);
    }

    /**
     * The day part of the date: "今天"/"昨天" with month and day, month and day within this year,
     * else the full date.
     */
    static String dayLabel(String dateTime) {
        try {
            // A stamp not in this exact shape throws ParseException, and a null one throws as
            // well; both land in the catch below.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Calendar day = Calendar.getInstance();
            day.setTime(parser.parse(dateTime));
            Calendar today = Calendar.getInstance();
            String monthDay = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime());
            if (sameDay(day, today)) {
                return "今天 " + monthDay;
            }
            // Steps today back one day to test for yesterday; because sameDay compares the year as
            // well, the first day of a year still matches the last day of the year before.
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(day, today)) {
                return "昨天 " + monthDay;
            }
            // Moves back to today, so the year test below compares with the current year and not
            // with yesterday's.
            today.add(Calendar.DAY_OF_YEAR, 1);
            // Example: a stamp from three days ago in the current year gives just its MM月dd日,
            // while one from last year gives year, month and day.
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                return monthDay;
            }
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(day.getTime());
        } catch (Exception e) {
            // On any failure the input comes back unchanged, so a bad stamp shows as raw text and
            // null stays null.
            return dateTime;
        }
    }

    /**
     * Compares the calendar day only and ignores the time, so 00:01 and 23:59 of one day match.
     */
    static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
