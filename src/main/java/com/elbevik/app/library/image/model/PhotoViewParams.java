/*
 * Parcelable settings for the image viewer, made with newInstance() or rebuilt from a parcel.
 * writeToParcel and the Parcel constructor handle the same nine fields in one fixed order: the
 * index, the path list, five flags as single bytes, and then the directory and file-name strings.
 */
package com.elbevik.app.library.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 图片浏览参数设置类
 */
public class PhotoViewParams implements Parcelable {

    /**
     * Starts as an empty list in the private constructor; PhotoViewAdapter2 reads it live for its
     * page count.
     */
    public ArrayList<String> imagePaths;
    public int selectIndex; // 当前图片索引
    public boolean isSetCover; // 能否设置封面
    public boolean enableSave = true;
    public boolean enableRotation = true;
    /**
     * Off by default; PhotoViewAdapter2 caches original images only when this is true.
     */
    public boolean enableEdit = false;
    public boolean enableDelete;
    public String targetDir;
    public String fileName; // 图片前缀（去掉index）

    private PhotoViewParams() {
        imagePaths = new ArrayList<>();
    }

    public static PhotoViewParams newInstance() {
        return new PhotoViewParams();
    }

    public static final Parcelable.Creator<PhotoViewParams> CREATOR = new Creator<PhotoViewParams>() {
        @Override
        public PhotoViewParams createFromParcel(Parcel source) {
            return new PhotoViewParams(source);
        }

        @Override
        public PhotoViewParams[] newArray(int size) {
            return new PhotoViewParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectIndex);
        dest.writeStringList(imagePaths);
        dest.writeByte((byte) (isSetCover ? 1 : 0));
        dest.writeByte((byte) (enableSave ? 1 : 0));
        dest.writeByte((byte) (enableDelete ? 1 : 0));
        dest.writeByte((byte) (enableRotation ? 1 : 0));
        dest.writeByte((byte) (enableEdit ? 1 : 0));
        dest.writeString(targetDir);
        dest.writeString(fileName);
    }

    public PhotoViewParams(Parcel in) {
        selectIndex = in.readInt();
        imagePaths = in.createStringArrayList();
        // Any nonzero byte reads as true, and these reads must keep the order used in
        // writeToParcel.
        isSetCover = in.readByte() == 0 ? false : true;
        enableSave = in.readByte() == 0 ? false : true;
        enableDelete = in.readByte() == 0 ? false : true;
        enableRotation = in.readByte() == 0 ? false : true;
        enableEdit = in.readByte() == 0 ? false : true;
        targetDir = in.readString();
        fileName = in.readString();
    }
}
