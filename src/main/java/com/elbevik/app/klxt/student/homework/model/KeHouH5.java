/*
 * Describes a request that a web page hands to the app: its URL, a GET or POST flag, a tag that
 * identifies the request, and the names of page functions to call while sending and on success,
 * failure or cancel. A result type says whether the result is recalled or kept, and params carries
 * the extra data as one JSON string. String constants name the keys exchanged with the WebView in
 * each direction. Int constants give animation switches, tip styles and success or failure codes.
 * KeHouH5Data models a reply of ret, msg, data and tag.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

/**
 * Describe:克候H5数据模型
 */
public class KeHouH5 implements Serializable {

    //webView发送参数
    public static final String KEY_RETAIN_FUN = "retainFun";//标记此WebView负责传输数据的方法的KEY
    public static final String KEY_IMAGE = "image";
    public static final String KEY_HOME_WORK_TITLE = "homeWorkTitle";
    public static final String KEY_CLASS_NAME = "className";
    public static final String KEY_CLASS_CODE = "classCode";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_WORK_ID = "workId";
    public static final String KEY_PICTURES = "pictures";
    public static final String KEY_PICTURE_INDEX = "pictureIndex";
    public static final String KEY_STU_TYPE = "stutype";
    public static final String KEY_IMAGE_COUNT = "imageCount";

    //webView接收参数
    public static final String KEY_RET = "ret";
    /**
     * KEY_RET, KEY_TAG, KEY_DATA and KEY_MSG match the field names of KeHouH5Data, which holds the
     * same four values.
     */
    public static final String KEY_TAG = "tag";
    public static final String KEY_DATA = "data";
    public static final String KEY_MSG = "msg";
    public static final String KEY_RETURN_TYPE = "returnType";
    public static final String KEY_INFO = "info";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TPYE = "type";
    public static final String KEY_BOUNCES = "bounces";
    public static final String KEY_FUC = "fuc";
    public static final String KEY_UPLOAD_IMAGE_FUC = "uploadImageFuc";

    public final static int ANIMATED_START = 1;//开启动画
    public final static int ANIMATED_STOP = 0;//关闭动画

    /**
     * Tip style codes run from 0 to 4. Codes 3 and 4 both show a loading icon; they differ in
     * whether the tip can be tapped.
     */
    public static final int HUB_TIP_TYPE_GENERAL = 0;//普通提示
    public static final int HUB_TIP_TYPE_SUCCESS = 1;//带成功图标的提示
    public static final int HUB_TIP_TYPE_FAIL = 2;//带失败图标的提示
    public static final int HUB_TIP_TYPE_LOADING = 3;//带加载图标的提示
    public static final int HUB_TIP_TYPE_ROUND = 4;//带加载图标的提示,不可点击

    public final static int RET_RESULT_FAIL = 0;//返回结果，失败
    public final static int RET_RESULT_SUCCESS = 1;//返回结果，成功

    private String cancelledFuc;//取消任务时，需要执行的方法
    private String failedFuc;// 失败时，需要执行的方法
    private int resultType;// 请求结果处理方式， 0 收回， 1 留下

    private String succeedFuc;// 成功时，需要执行的方法
    private String sendingFuc;// 进行中时，需要执行的方法
    private String url;// 请求路径
    private int method;// 后台请求方式 0为GET， 1为POST
    private String tag;// 标识webView请求唯一标识
    private KeHouH5Params params;// 其他参数

    public String getCancelledFuc() {
        return cancelledFuc;
    }

    public String getFailedFuc() {
        return failedFuc;
    }

    public int getMethod() {
        return method;
    }

    public KeHouH5Params getParams() {
        return params;
    }

    public int getResultType() {
        return resultType;
    }

    public String getSendingFuc() {
        return sendingFuc;
    }

    public String getSucceedFuc() {
        return succeedFuc;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only method 0 counts as GET. Both 1 and any other value give false.
     */
    public boolean isGetHttp() {
        return getMethod() == 0;
    }

    public void setCancelledFuc(String cancelledFuc) {
        this.cancelledFuc = cancelledFuc;
    }

    public void setFailedFuc(String failedFuc) {
        this.failedFuc = failedFuc;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setParams(KeHouH5Params params) {
        this.params = params;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSendingFuc(String sendingFuc) {
        this.sendingFuc = sendingFuc;
    }

    public void setSucceedFuc(String succeedFuc) {
        this.succeedFuc = succeedFuc;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds a reply of ret, msg, data and tag. Unlike the outer class and KeHouH5Params, it does
     * not implement Serializable.
     */
    public static class KeHouH5Data {

        /**
         * msg : string
         * ret : 0
         * data : string
         * tag : string
         */

        private String msg;
        private int ret;
        private String data;
        private String tag;

        public String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getRet() {
            return ret;
        }

        public String getTag() {
            return tag;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Wraps the extra parameters as one JSON string. It must implement Serializable because
     * KeHouH5 holds it as a non-transient field, and Java serialization of KeHouH5 needs such
     * fields to be serializable.
     */
    public static class KeHouH5Params implements Serializable {

        private String json;

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }
}
