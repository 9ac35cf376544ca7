/*
 * An ARouter provider contract for the main component, for opening or restarting the main screen,
 * refreshing it and selecting a tab.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.constant.ModuleType;

/**
 * 主组件服务
 */
public interface MainService extends IProvider {

    /**
     * appModuleEnums is a varargs parameter, so callers may pass no ModuleType, one or several.
     */
    void openMain(Context context, ModuleType... appModuleEnums);

    void openSimulationMain(Activity activity);

    void startMainActivity(Context context, Bundle bundle, int actionType);

    void refreshMain();

    void selectMainTab(int showDialog);
}
