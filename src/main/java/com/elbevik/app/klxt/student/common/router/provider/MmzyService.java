/*
 * An ARouter provider contract that opens the component with a type and a red-dot flag, and sets
 * its token from a user id.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 萌米知音组件服务
 */
public interface MmzyService extends IProvider {

    void openMmzy(Activity activity, int type, boolean showRedDot);

    void setMmzyToken(String userId);
}
