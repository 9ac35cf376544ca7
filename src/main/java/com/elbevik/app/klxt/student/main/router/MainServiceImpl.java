/*
 * Router-exposed service of the main module. ARouter registers it under the /main/service path, so
 * other modules can reach the main screens through the MainService interface without referring to
 * these activities. Most methods forward at once to an activity launcher, the polling launcher or
 * an RxBus post, and none of them keeps any state.
 */
package com.elbevik.app.klxt.student.main.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;
import com.elbevik.app.klxt.student.main.view.activity.SimulationMainAct;
import com.elbevik.app.library.rxbus.RxBus;

import app.constant.ModuleType;

import app.data.ServiceLauncher;

@Route(path = "/main/service", name = "主组件服务")
public class MainServiceImpl implements MainService {
    /**
     * Nothing needs setting up when the router initialises this provider.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openMain(Context context, ModuleType... appModuleEnums) {
        ServiceLauncher.startPolling(context, appModuleEnums);
    }

    @Override
    public void openSimulationMain(Activity activity) {
        SimulationMainAct.launch(activity);
    }

    @Override
    public void startMainActivity(Context context, Bundle bundle, int actionType) {
        MainFrameAct.start(context, bundle, actionType);
    }

    @Override
    public void refreshMain() {
        // Posts true under RxBus code 82; the refresh is done by whichever subscribers listen for
        // that code, so this returns before any refresh runs.
        RxBus.getInstance().post(82, true);
    }

    @Override
    public void selectMainTab(int showDialog) {
        // The int is only carried as the payload of code 86; what it selects is up to that code's
        // subscribers.
        RxBus.getInstance().post(86, showDialog);
    }
}
