/*
 * Fills SubjectDetailAct's router-injected service fields. inject casts the target, asks the
 * router for a ZensadexService and a HomeworkService, and stores whatever comes back; the activity
 * null-checks both before each use.
 */
package com.elbevik.app.tbkt.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything but a SubjectDetailAct.
    SubjectDetailAct substitute = (SubjectDetailAct)target;
    substitute.zensadexService = ARouter.getInstance().navigation(ZensadexService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
