package com.elbevik.app.klxt.student.main.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import router.ServiceLocator;

public class SimulationMainAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().navigation(SerializationService.class);
    SimulationMainAct substitute = (SimulationMainAct)target;
    substitute.accountService = ServiceLocator.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ServiceLocator.getInstance().navigation(HomeworkService.class);
  }
}
