/*
 * Carries the settings for opening a web page screen: title, URL, space name, toolbar and loading
 * flags, offline-mode source and extra data. It can be passed between components as a Parcelable.
 * Instances come from newInstance and are filled through chained setters, each of which returns
 * the same object. The parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package com.elbevik.app.library.h5container.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BrowserParam implements Parcelable {

    private String title;
    private String url;
    /**
     * Defaults to "window" when built through newInstance; a parceled copy takes whatever value
     * was written, including null.
     */
    private String spaceName = "window";
    /**
     * The close button and the loading indicator default to shown; the other two flags default to
     * false.
     */
    private boolean isShowClose = true;
    private boolean isShowLoding = true;
    private boolean isShowRightBtn;
    private boolean isOfflineMode;
    private String offlineUrl;
    private String offlineModuleName;
    private Bundle extras;

    /**
     * Private so that callers use newInstance; the parcel constructor is the only other way to
     * build one.
     */
    private BrowserParam() {}

    public static BrowserParam newInstance() {
        return new BrowserParam();
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getOfflineModuleName() {
        return offlineModuleName;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public boolean isShowLoding() {
        return isShowLoding;
    }

    public boolean isShowRightBtn() {
        return isShowRightBtn;
    }

    /**
     * Stores the Bundle reference itself, so later changes made to that Bundle show through here.
     */
    public BrowserParam setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public BrowserParam setOfflineMode(boolean offlineMode) {
        isOfflineMode = offlineMode;
        return this;
    }

    public BrowserParam setOfflineModuleName(String offlineModuleName) {
        this.offlineModuleName = offlineModuleName;
        return this;
    }

    public BrowserParam setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
        return this;
    }

    public BrowserParam setShowClose(boolean showClose) {
        isShowClose = showClose;
        return this;
    }

    public BrowserParam setShowLoding(boolean showLoding) {
        isShowLoding = showLoding;
        return this;
    }

    public BrowserParam setShowRightBtn(boolean showRightBtn) {
        isShowRightBtn = showRightBtn;
        return this;
    }

    public BrowserParam setSpaceName(String spaceName) {
        this.spaceName = spaceName;
        return this;
    }

    public BrowserParam setTitle(String title) {
        this.title = title;
        return this;
    }

    public BrowserParam setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0. The field order here must match the
        // parcel constructor exactly, or values land in the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeByte(this.isShowClose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowLoding ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowRightBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOfflineMode ? (byte) 1 : (byte) 0);
        // spaceName is written after the four flags, not in declaration order, and the reader
        // follows this same sequence.
        dest.writeString(this.spaceName);
        dest.writeString(this.offlineUrl);
        dest.writeString(this.offlineModuleName);
        // A null extras Bundle is written and later read back as null.
        dest.writeBundle(this.extras);
    }

    public BrowserParam(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads as true.
        this.isShowClose = in.readByte() != 0;
        this.isShowLoding = in.readByte() != 0;
        this.isShowRightBtn = in.readByte() != 0;
        this.isOfflineMode = in.readByte() != 0;
        this.spaceName = in.readString();
        this.offlineUrl = in.readString();
        this.offlineModuleName = in.readString();
        this.extras = in.readBundle();
    }

    /**
     * The Parcelable contract needs this to rebuild instances; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<BrowserParam> CREATOR = new Parcelable.Creator<BrowserParam>() {
        @Override
        public BrowserParam createFromParcel(Parcel source) {
            return new BrowserParam(source);
        }

        @Override
        public BrowserParam[] newArray(int size) {
            return new BrowserParam[size];
        }
    };


}
