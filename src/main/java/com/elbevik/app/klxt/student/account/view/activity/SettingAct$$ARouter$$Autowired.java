package com.elbevik.app.klxt.student.account.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import locator.ServiceLocator;

public class SettingAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    SettingAct substitute = (SettingAct)target;
    substitute.mainService = ServiceLocator.getInstance().getService(MainService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
  }
}
