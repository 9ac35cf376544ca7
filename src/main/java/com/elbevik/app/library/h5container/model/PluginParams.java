/*
 * Holds the parameters for one plugin package: id, description, update and offline URLs, cache
 * directory and the MD5 checksum of its file. It can be passed between components as a Parcelable.
 * It is built with newInstance and chained setters that return the same object. Its parcel
 * constructor reads the six strings back in the same order that writeToParcel writes them.
 */
package com.elbevik.app.library.h5container.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginParams implements Parcelable {

    private String pluginId;
    private String pluginDesc;
    private String updateUrl;
    private String offlineUrl;
    private String pluginCacheDir;
    private String MD5; //文件校验值

    /**
     * Private so that callers use newInstance; every field starts as null.
     */
    private PluginParams() {}

    public static PluginParams newInstance() {
        return new PluginParams();
    }

    public String getMD5() {
        return MD5;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public String getPluginCacheDir() {
        return pluginCacheDir;
    }

    public String getPluginDesc() {
        return pluginDesc;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public PluginParams setMD5(String MD5) {
        this.MD5 = MD5;
        return this;
    }

    public PluginParams setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
        return this;
    }

    public PluginParams setPluginCacheDir(String pluginCacheDir) {
        this.pluginCacheDir = pluginCacheDir;
        return this;
    }

    public PluginParams setPluginDesc(String pluginDesc) {
        this.pluginDesc = pluginDesc;
        return this;
    }

    public PluginParams setPluginId(String pluginId) {
        this.pluginId = pluginId;
        return this;
    }

    public PluginParams setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six fields are plain strings written in a fixed order. A new field has to go at the
        // same position both here and in the parcel constructor.
        dest.writeString(this.pluginId);
        dest.writeString(this.pluginDesc);
        dest.writeString(this.updateUrl);
        dest.writeString(this.offlineUrl);
        dest.writeString(this.pluginCacheDir);
        dest.writeString(this.MD5);
    }

    public PluginParams(Parcel in) {
        this.pluginId = in.readString();
        this.pluginDesc = in.readString();
        this.updateUrl = in.readString();
        this.offlineUrl = in.readString();
        this.pluginCacheDir = in.readString();
        this.MD5 = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a parcel; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<PluginParams> CREATOR = new Parcelable.Creator<PluginParams>() {
        @Override
        public PluginParams createFromParcel(Parcel source) {
            return new PluginParams(source);
        }

        @Override
        public PluginParams[] newArray(int size) {
            return new PluginParams[size];
        }
    };
}
