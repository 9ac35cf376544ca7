/*
 * Injects dependencies into a MissionSubmitAct: inject casts the target and assigns its
 * mainService field from ARouter's service lookup by interface type.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MissionSubmitAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is given any object other than a
        // MissionSubmitAct.
        MissionSubmitAct substitute = (MissionSubmitAct) target;
        substitute.mainService = ARouter.getInstance().navigation(MainService.class);
    }
}
