/*
 * Routing provider registered at /medal/service that lets other modules open the medal list
 * through the MedalService interface without referencing this module's activities.
 */
package com.elbevik.app.klxt.student.medal.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.medal.view.activity.MedalAct;

@Route(
        path = "/medal/service",
        name = "勋章服务"
)
public class MedalServiceImpl implements MedalService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openMedals(Activity context) {
        MedalAct.start(context);
    }


}
