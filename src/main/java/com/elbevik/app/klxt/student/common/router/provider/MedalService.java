/*
 * An ARouter provider contract with one entry point, opening the medals screen from an activity.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 勋章服务
 */
public interface MedalService extends IProvider {

    void openMedals(Activity activity);
}
