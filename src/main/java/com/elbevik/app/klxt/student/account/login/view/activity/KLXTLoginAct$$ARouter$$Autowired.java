package com.elbevik.app.klxt.student.account.login.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import locator.ServiceLocator;

public class KLXTLoginAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().navigation(SerializationService.class);
    KLXTLoginAct substitute = (KLXTLoginAct)target;
    substitute.mainService = ServiceLocator.getInstance().navigation(MainService.class);

    substitute.homeworkService = ServiceLocator.getInstance().navigation(HomeworkService.class);
  }
}
