package com.elbevik.app.klxt.student.common.listener;

/**
 * 数据缓存接口
 *
 */
public interface OnDataCacheListener<T> {

    /**
     * 缓存
     *
     * @param t
     * @param key
     * @return 缓存成功 true/失败 false
     */
    boolean cache(T t, String key);

    /**
     * 完成
     *
     * @param isDataUpdate 数据是否更新
     */
    void onComplete(boolean isDataUpdate);
}
