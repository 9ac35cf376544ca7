/*
 * Room entity for one platform entry, stored under column names prefixed hjy_, and Serializable so
 * it can travel in an Intent or Bundle.
 */
package com.elbevik.app.klxt.student.account.login.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 和教育平台信息（GetHJYList），本地缓存在 klxt_hjy 表。
 */
@Entity(tableName = "klxt_hjy")
public class HjyInfo implements Serializable {

    @PrimaryKey
    @ColumnInfo(name = "hjy_id")
    public int id;

    @ColumnInfo(name = "hjy_name")
    public String name;

    @ColumnInfo(name = "hjy_login_url")
    public String loginUrl;

    @ColumnInfo(name = "hjy_icon_url")
    public String iconUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
