/*
 * An ARouter provider contract that opens the board for toUserId from an activity, with a request
 * code.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 小屋留言板服务
 */
public interface DrameTorService extends IProvider {

    void openDrameTor(Activity activity, String toUserId, int reqCode);
}
