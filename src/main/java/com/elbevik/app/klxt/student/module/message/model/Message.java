/*
 * Message is a serializable message record that xUtils stores in the table "kkxt_message", keyed
 * by a caller-supplied MessageId that is never auto-incremented and may not be null. Besides plain
 * accessors it derives three display values from its fields: a date label built from CreateDate,
 * an "active" flag from Category, and whether an image URL is present.
 */
package com.elbevik.app.klxt.student.module.message.model;

import android.text.TextUtils;

import com.elbevik.android.common.util.DateUtil;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * The table name here is what xUtils queries and writes, so renaming it leaves rows already stored
 * under the old name unreachable.
 */
@Table(name = "kkxt_message")
public class Message implements Serializable {

    /**
     * Because of NoAutoIncrement, every row needs MessageId set before it is saved, and two
     * messages with the same id map to the same row.
     */
    @Id
    @NoAutoIncrement
    @NotNull
    private String MessageId;
    private String Publisher;
    private String Subscriber;
    private String userCode;
    private int ReadState;
    private int MessageType;
    private int Category;
    private int ClickType;
    private int WhereFrom;
    private String Title;
    private String Url;
    private String Content;
    private String Context;
    private String CreateDate;
    private String ImgUrl;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getSubscriber() {
        return Subscriber;
    }

    public void setSubscriber(String subscriber) {
        Subscriber = subscriber;
    }

    public int getReadState() {
        return ReadState;
    }

    public void setReadState(int readState) {
        ReadState = readState;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public int getClickType() {
        return ClickType;
    }

    public void setClickType(int clickType) {
        ClickType = clickType;
    }

    public int getWhereFrom() {
        return WhereFrom;
    }

    public void setWhereFrom(int whereFrom) {
        WhereFrom = whereFrom;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Parses CreateDate with the pattern "yyyy-MM-dd HH:mm:ss" and checks the cases in order:
     * today, then a day difference of 0 from DateUtil.getDayDiff, then the same year as now, then
     * anything else. Each branch formats the same parsed date. Only the first two add the "今天 " or
     * "昨天 " prefix, and only the last one shows the year.
     */
    public String getDate() {
        String createDate = getCreateDate();
        Date date = DateUtil.parseDate(createDate,
                "yyyy-MM-dd HH:mm:ss");
        if (DateUtil.isToday(createDate)) {
            return "今天 " + DateUtil.formatDate(date, "MM月dd日");
        } else if (DateUtil.getDayDiff(date, (Date) null) == 0) {
            return "昨天 " + DateUtil.formatDate(date, "MM月dd日");
        } else if (Integer.parseInt(createDate.substring(0, 4)) == DateUtil.getCurrentYear()) {
            return DateUtil.formatDate(date, "MM月dd日");
        } else {
            return DateUtil.formatDate(date, "yyyy年MM月dd日");
        }
    }

    /**
     * Only Category 1 counts as active. MessageAct opens a web page on click only for active
     * messages.
     */
    public boolean isActive() {
        return getCategory() == 1;
    }

    /**
     * Returns false for both a null and an empty ImgUrl.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(getImgUrl());
    }
}
