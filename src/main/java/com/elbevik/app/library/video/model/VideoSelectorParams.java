/*
 * Holds the options for the video picker and carries them between components as a Parcelable.
 * Callers get an instance with the field defaults from newInstance, because the no-argument
 * constructor is private. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same sequence, which differs from the declaration order: the three flags, the two
 * ints, targetDir, the three longs and then the selected list.
 */
package com.elbevik.app.library.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoSelectorParams implements Parcelable {

    /**
     * 是否多选
     */
    public boolean isMultiSelect;
    /**
     * 是否显示拍摄
     */
    public boolean isShowShoot = true;
    /**
     * 是否压缩
     */
    public boolean isCompress;
    /**
     * 最大的选择数
     */
    public int maxSelectNumber = 3;
    /**
     * 显示的列数
     */
    public int columnCount = 3;
    /**
     * 最大选择时长
     */
    public long maxSelectDuration;
    /**
     * 最大选择大小
     */
    public long maxVideoSize;
    /**
     * 拍摄最大时长
     */
    public long maxRecordDuration;
    /**
     * 导出视频的本地目录
     */
    public String targetDir;
    /**
     * 已选择的视频列表
     */
    public ArrayList<VideoInfo> selectVideoList;

    public static VideoSelectorParams newInstance() {
        return new VideoSelectorParams();
    }

    private VideoSelectorParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as one byte each, 1 for true and 0 for false; reading treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.isMultiSelect ? 1 : 0));
        dest.writeByte((byte) (this.isShowShoot ? 1 : 0));
        dest.writeByte((byte) (this.isCompress ? 1 : 0));
        dest.writeInt(this.maxSelectNumber);
        dest.writeInt(this.columnCount);
        // targetDir sits between the ints and the longs, so the constructor must read it at that
        // same point.
        dest.writeString(this.targetDir);
        dest.writeLong(this.maxVideoSize);
        dest.writeLong(this.maxSelectDuration);
        dest.writeLong(this.maxRecordDuration);
        dest.writeList(this.selectVideoList);
    }

    /**
     * Every field is overwritten from the parcel, so the declared defaults such as 3 columns apply
     * only to newInstance.
     */
    public VideoSelectorParams(Parcel in) {
        this.isMultiSelect = in.readByte() != 0;
        this.isShowShoot = in.readByte() != 0;
        this.isCompress = in.readByte() != 0;
        this.maxSelectNumber = in.readInt();
        this.columnCount = in.readInt();
        this.targetDir = in.readString();
        this.maxVideoSize = in.readLong();
        this.maxSelectDuration = in.readLong();
        this.maxRecordDuration = in.readLong();
        // The list is created before reading, so a restored instance never holds a null
        // selectVideoList.
        this.selectVideoList = new ArrayList<VideoInfo>();
        // VideoInfo's class loader is needed for readList to rebuild the list elements.
        in.readList(this.selectVideoList, VideoInfo.class.getClassLoader());
    }

    public static final Creator<VideoSelectorParams> CREATOR = new Creator<VideoSelectorParams>() {
        @Override
        public VideoSelectorParams createFromParcel(Parcel source) {
            return new VideoSelectorParams(source);
        }

        @Override
        public VideoSelectorParams[] newArray(int size) {
            return new VideoSelectorParams[size];
        }
    };
}
