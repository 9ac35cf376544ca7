/*
 * Declares the ARouter provider contract that other modules use to open textbook screens, read
 * stored textbook ids per subject and grade, and broadcast refresh events.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 同步课堂/教材相关
 */
public interface TbktService extends IProvider {

    /**
     * 通过RxBus发送刷新事件
     */
    void notifyRefresh(boolean isFreeVersionChange);

    /**
     * 打开同步课堂教材
     *
     * @param subjectName 学科名
     */
    void openTextbook(Activity context, String subjectName);

    boolean navigateToTextbook(Activity activity, int grade, String path);

    /**
     * The three getters differ only in which subject's textbook id they return.
     */
    String getChineseTextbookId(Context context, String userId, int grade);

    String getEnglishTextbookId(Context context, String userId, int grade);

    String getMathTextbookId(Context context, String userId, int grade);

    void openChineseSubject(Activity activity, String title, int classType);
}
