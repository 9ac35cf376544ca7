/*
 * Maps each upload kind to a code from getValue and a Chinese label from getDesc. FILE and AVATAR
 * use the word codes "file" and "avatar". DEFUALT, GROW_BATCH and CLASSPHOTO_BATCH use "0", "1"
 * and "2", which matches the class note that 1 is the growth track and 2 is the class album.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

/**
 * @desc 上传的类型(1：成长轨迹 2、班级相册)
 */
public enum UploadType {

    /** 普通上传 */
    FILE() {

        @Override
        public String getValue() {
            return "file";
        }

        @Override
        public String getDesc() {
            return "普通的文件";
        }

    },

    /** 头像上传 */
    AVATAR() {

        @Override
        public String getValue() {
            return "avatar";
        }

        @Override
        public String getDesc() {
            return "头像文件";
        }

    },

    /** 普通上传 默认值 */
    DEFUALT() {

        @Override
        public String getValue() {
            return "0";
        }

        @Override
        public String getDesc() {
            return "普通上传 默认值";
        }

    },

    /** 成长足迹上传 */
    GROW_BATCH() {

        @Override
        public String getValue() {
            return "1";
        }

        @Override
        public String getDesc() {
            return "成长足迹批量上传";
        }

    },

    /** 班级相册上传 */
    CLASSPHOTO_BATCH() {

        @Override
        public String getValue() {
            return "2";
        }

        @Override
        public String getDesc() {
            return "班级相册批量上传";
        }

    };

    /**
     * Both methods are abstract, so each constant overrides them; the five codes are distinct, so
     * a code maps back to a single constant.
     */
    public abstract String getValue();

    public abstract String getDesc();

}
