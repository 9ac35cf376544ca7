/*
 * An ARouter provider contract with one entry point, opening the messages screen from an activity.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 消息服务
 */
public interface MessageService extends IProvider {

    void openMessages(Activity activity);
}
