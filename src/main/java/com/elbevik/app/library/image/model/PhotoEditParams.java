/*
 * Parcelable settings for the image editor: the source and save paths, display and save switches,
 * brush and zoom limits, the watermark toggle and tip, and the index of the image among those
 * being edited. Instances come from newInstance() or from CREATOR, which reads the fields in
 * exactly the order writeToParcel writes them, with booleans carried as the ints 1 or 0. The KEY_
 * constants are fixed key strings, and none of them is used inside this class.
 */
package com.elbevik.app.library.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片编辑参数设置类
 */
public class PhotoEditParams implements Parcelable {

    public static final String KEY_PARAMS = "extra.key_doodle_params";
    public static final String KEY_IMAGE_PATH = "extra.key_image_path";
    public static final String KEY_DOODLE_MARK_SWITCHER = "extra.key_doodle_mark_switcher";
    public static final String KEY_IMAGE_INDEX = "extra.key_image_index";

    // 图片路径
    public String mImagePath;
    // 保存路径
    public String mSavePath;
    // 保存路径是否为文件夹
    public boolean mSavePathIsDir;
    // 是否全屏，默认全屏
    public boolean mIsFullScreen = true;
    // 是否立即显示输入文本框
    public boolean mFastAddText = true;
    // 画笔大小为图片的1/n
    public float mPaintUnitSize = 4;
    // 图片最小缩小比例
    public float mMinScale = 0.25f;
    // 图片最大放大比例
    public float mMaxScale = 5.0f;
    // 是否保存到系统相册
    public boolean mIsSaveSystemAlbum = false;

    //图片贴图/水印是否可见
    public boolean mDoodleMarkVisible;
    /**
     * Tip text that travels with the watermark switch; it may be null, since Parcel.writeString
     * accepts null.
     */
    public String mDoodleMarkTip;
    public int imageIndex; // 所有待编辑图片的索引


    public static PhotoEditParams newInstance() {
        return new PhotoEditParams();
    }

    private PhotoEditParams() {

    }

    public static final Parcelable.Creator<PhotoEditParams> CREATOR = new Parcelable.Creator<PhotoEditParams>() {
        @Override
        public PhotoEditParams createFromParcel(Parcel source) {
            // The field initialisers run in the private constructor first, and then every
            // serialized field is overwritten from the parcel.
            PhotoEditParams params = new PhotoEditParams();
            params.mImagePath = source.readString();
            params.mSavePath = source.readString();
            // Reads must follow writeToParcel's order, which differs from the field declaration
            // order: save-dir flag, full screen, system album, then fast text.
            params.mSavePathIsDir = source.readInt() == 1;
            params.mIsFullScreen = source.readInt() == 1;
            params.mIsSaveSystemAlbum = source.readInt() == 1;
            params.mFastAddText = source.readInt() == 1;
            params.mPaintUnitSize = source.readFloat();
            params.mMinScale = source.readFloat();
            params.mMaxScale = source.readFloat();
            params.mDoodleMarkVisible = source.readInt() == 1;
            params.mDoodleMarkTip = source.readString();
            params.imageIndex = source.readInt();

            return params;
        }

        @Override
        public PhotoEditParams[] newArray(int size) {
            return new PhotoEditParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in createFromParcel at the same position, or
        // every later value is read shifted.
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeInt(mIsFullScreen ? 1 : 0);
        dest.writeInt(mIsSaveSystemAlbum ? 1 : 0);
        dest.writeInt(mFastAddText ? 1 : 0);
        dest.writeFloat(mPaintUnitSize);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
        dest.writeInt(mDoodleMarkVisible ? 1 : 0);
        dest.writeString(mDoodleMarkTip);
        dest.writeInt(imageIndex);
    }
}
