/*
 * Serializable set of image-picker options, which can be built only through the nested Builder
 * because the constructor is private. Builder holds the defaults, each setter changes one value,
 * and create() makes a config and copies all thirteen values into it through apply. The config
 * itself has only getters, so its options are set on the builder before create().
 */
package com.elbevik.app.library.image.model;

import java.io.Serializable;
import java.util.ArrayList;

import selection.SelectMode;

public class ImageParamsConfig implements Serializable {

    private int maxSelectount;
    /**
     * Stores the int value of a SelectMode, which is single selection by default.
     */
    private int mSelectCountMode;
    private boolean mIsShowCamera;
    private String imageRootDir;
    private boolean isEnableEdit;
    private boolean isEnableClip;
    private float aspectRatioX; // 裁剪宽比例
    private float aspectRatioY; // 裁剪高比例
    private boolean enableCompress;
    private boolean isEnableDrag;
    private boolean showOriginalBtn;
    private String imageCompressDir;
    /**
     * Serializing a config also serializes this list and each Image in it.
     */
    private ArrayList<Image> selectImageList;//已经选中的图片

    public int getMaxSelectount() {
        return maxSelectount;
    }

    public int getSelectCountMode() {
        return mSelectCountMode;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    public boolean isEnableEdit() {
        return isEnableEdit;
    }

    public boolean isEnableClip() {
        return isEnableClip;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public boolean isEnableDrag() {
        return isEnableDrag;
    }

    public boolean isShowOriginalBtn() {
        return showOriginalBtn;
    }

    public String getImageRootDir() {
        return imageRootDir;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public String getImageCompressDir() {
        return imageCompressDir;
    }

    /**
     * Returns the list itself, so changes made by the caller show in this config and in the
     * builder it came from.
     */
    public ArrayList<Image> getSelectImageList() {
        return selectImageList;
    }

    /**
     * Gives a bare instance its defaults; create() then overwrites every field, including the two
     * directories this constructor leaves null.
     */
    private ImageParamsConfig() {
        maxSelectount = 9;
        mSelectCountMode = SelectMode.MODE_SINGLE.getValue();
        mIsShowCamera = true;
        isEnableEdit = true;
        isEnableClip = false;
        enableCompress = false;
        aspectRatioX = 0.0f;
        aspectRatioY = 0.0f;
        isEnableDrag = false;
        showOriginalBtn = false;
        selectImageList = new ArrayList<Image>();
    }

    /**
     * Collects options, starting from the defaults below. One builder can make several configs,
     * and configs created without a setSelectImageList call in between share a single list object.
     */
    public static class Builder {
        private int maxSelectount;
        private int mSelectCountMode;
        private boolean mIsShowCamera;
        private boolean isEnableEdit;
        private boolean isEnableClip;
        private String imageRootDir;
        private boolean enableCompress;
        private float aspectRatioX; // 裁剪宽比例
        private float aspectRatioY; // 裁剪高比例
        private boolean isEnableDrag;
        private boolean showOriginalBtn;
        private String imageCompressDir;
        private ArrayList<Image> selectImageList;

        public Builder() {
            maxSelectount = 9;
            mSelectCountMode = SelectMode.MODE_SINGLE.getValue();
            mIsShowCamera = true;
            isEnableEdit = true;
            // Default relative directories for source images and for compressed images.
            imageRootDir = "medias/image/";
            isEnableClip = false;
            enableCompress = false;
            aspectRatioX = 0.0f;
            aspectRatioY = 0.0f;
            isEnableDrag = false;
            showOriginalBtn = false;
            imageCompressDir = "medias/image/compress/";
            selectImageList = new ArrayList<Image>();
        }

        /**
         * Copies every builder value into the config; a field added to both classes needs a line
         * here, or it keeps the constructor default.
         */
        private void apply(ImageParamsConfig config) {
            config.maxSelectount = maxSelectount;
            config.mSelectCountMode = mSelectCountMode;
            config.mIsShowCamera = mIsShowCamera;
            config.isEnableEdit = isEnableEdit;
            config.imageRootDir = imageRootDir;
            config.isEnableClip = isEnableClip;
            config.enableCompress = enableCompress;
            config.aspectRatioX = aspectRatioX;
            config.aspectRatioY = aspectRatioY;
            config.isEnableDrag = isEnableDrag;
            config.showOriginalBtn = showOriginalBtn;
            config.imageCompressDir = imageCompressDir;
            config.selectImageList = selectImageList;
        }

        /**
         * Each call returns a new config holding the builder's current values.
         */
        public ImageParamsConfig create() {
            ImageParamsConfig config = new ImageParamsConfig();
            apply(config);
            return config;
        }

        /**
         * 最大图片选择数，默认为9
         *
         * @param maxSelectCount
         * @return
         */
        public Builder setMaxSelectCount(int maxSelectCount) {
            // No range check is made, so any int is stored.
            this.maxSelectount = maxSelectCount;
            return this;
        }

        /**
         * 图片选择模式，默认单选
         *
         * @param selectCountMode
         * @return
         */
        public Builder setSelectCountMode(int selectCountMode) {
            // Meant to be a SelectMode value as returned by getValue(); no check is made.
            this.mSelectCountMode = selectCountMode;
            return this;
        }

        /**
         * 是否显示相机功能dialog，默认显示
         *
         * @param isShowCamera
         * @return
         */
        public Builder setIsShowCamera(boolean isShowCamera) {
            this.mIsShowCamera = isShowCamera;
            return this;
        }

        /**
         * 是否启用编辑功能，默认是
         *
         * @param enableEdit
         * @return
         */
        public Builder setEnableEdit(boolean enableEdit) {
            this.isEnableEdit = enableEdit;
            return this;
        }

        /**
         * 设置imageRootDir路径，默认medias/image/
         */
        public Builder setImageRootDir(String imageRootDir) {
            this.imageRootDir = imageRootDir;
            return this;
        }

        /**
         * 设置是否裁剪，默认不裁剪
         */
        public Builder setEnableClip(boolean enableClip) {
            this.isEnableClip = enableClip;
            return this;
        }

        /**
         * 设置是否压缩，默认不压缩
         */
        public Builder setEnableCompress(boolean enableCompress) {
            this.enableCompress = enableCompress;
            return this;
        }

        /**
         * 设置aspectRatioX，默认0.0
         */
        public Builder setAspectRatioX(float aspectRatioX) {
            this.aspectRatioX = aspectRatioX;
            return this;
        }

        /**
         * 设置aspectRatioY，默认0.0
         */
        public Builder setAspectRatioY(float aspectRatioY) {
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /**
         * 设置是否支持拖拽排序，默认不支持
         */
        public Builder setEnableDrag(boolean enableDrag) {
            this.isEnableDrag = enableDrag;
            return this;
        }

        /**
         * 显示原图按钮，默认否
         *
         * @param showOriginalBtn
         * @return
         */
        public Builder setShowOriginalBtn(boolean showOriginalBtn) {
            this.showOriginalBtn = showOriginalBtn;
            return this;
        }

        /**
         * 设置imageCompressDir路径，默认medias/image/compress/
         */
        public Builder setImageCompressDir(String imageCompressDir) {
            this.imageCompressDir = imageCompressDir;
            return this;
        }

        /**
         * 设置已经选择过的图片，接着选择
         *
         * @param selectedImageList
         */
        public void setSelectImageList(ArrayList<Image> selectedImageList) {
            // The list is kept by reference, not copied. This setter returns void, so it cannot be
            // chained and must be called on its own before create().
            this.selectImageList = selectedImageList;
        }
    }
}
