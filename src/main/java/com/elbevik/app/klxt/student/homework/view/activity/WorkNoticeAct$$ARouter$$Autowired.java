/*
 * Fills WorkNoticeAct's @Autowired mainService field by asking ARouter for the MainService
 * provider. It also fetches a SerializationService, which inject does not use.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import com.alibaba.android.arouter.launcher.ARouter;

public class WorkNoticeAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkNoticeAct substitute = (WorkNoticeAct)target;
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
  }
}
