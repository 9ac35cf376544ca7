package com.elbevik.app.klxt.student.common.listener;

/**
 * 获取数据接口
 *
 */
public interface OnGetDataListener<T> {
    /**获取数据之前*/
    void onStart();

    /**获取数据之后
     * @param type 数据来源
     * */
    void onGetData(T t, int type);
}
