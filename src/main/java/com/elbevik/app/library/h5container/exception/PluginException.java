/*
 * Runtime exception that carries an integer error code, plus a static table mapping codes to
 * message text. The message-only constructor uses code -999. The int-only constructor looks its
 * text up in S_MESSAGES, so init must have run first or the message is null. PluginUpdateManager's
 * constructor calls init for this reason.
 */
package com.elbevik.app.library.h5container.exception;

import android.util.SparseArray;

public class PluginException extends RuntimeException {

    public static final Integer DEFUALT_EXCEPTION_CODE = -999;

    private static final SparseArray<String> S_MESSAGES = new SparseArray();

    public final int code;

    public PluginException(String message) {
        super(message);
        code = DEFUALT_EXCEPTION_CODE;
    }

    public PluginException(int code) {
        this(code, S_MESSAGES.get(code));
    }

    public PluginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public static String getMessage(int code) {
        return S_MESSAGES.get(code);
    }

    /**
     * SparseArray.append falls back to a normal put when a key is not larger than all existing
     * keys, so running init again rewrites the same entries instead of adding duplicates.
     */
    public static void init() {
        S_MESSAGES.append(PluginError.PARAM_ERROR, "参数错误！");
        S_MESSAGES.append(PluginError.CHECK_PLUGIN_FAILED, "插件信息获取失败！");
        S_MESSAGES.append(PluginError.CHECK_CACHE_DIR_EMPTY, "缓存目录为空！");
        S_MESSAGES.append(PluginError.CHECK_NO_NEW_VERSION, "没有最新版本！");
        S_MESSAGES.append(PluginError.DOWNLOAD_FAILED, "插件下载出错！");
        S_MESSAGES.append(PluginError.UNZIP_FAILED, "插件解压失败！");
        S_MESSAGES.append(PluginError.LOAD_FAILED, "未知错误，插件加载失败！");
    }

    /**
     * Codes are not grouped by value: the download failure is 1003, sitting between the check
     * codes 1002 and 1004.
     */
    public static final class PluginError {

        //更新错误
        public static final int PARAM_ERROR = 1000;
        public static final int CHECK_PLUGIN_FAILED = 1001;
        public static final int CHECK_NO_NEW_VERSION = 1002;
        public static final int CHECK_CACHE_DIR_EMPTY = 1004;

        //下载错误
        public static final int DOWNLOAD_FAILED = 1003;

        //解压失败
        public static final int UNZIP_FAILED = 1005;

        //通用错误
        public static final int LOAD_FAILED = 9999;

    }
}
