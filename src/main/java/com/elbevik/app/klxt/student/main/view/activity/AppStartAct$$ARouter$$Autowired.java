package com.elbevik.app.klxt.student.main.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import router.ServiceLocator;

public class AppStartAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    // The target must be an AppStartAct; any other object throws ClassCastException.
    AppStartAct substitute = (AppStartAct)target;
    // AppStartAct checks each of these services for null before use.
    substitute.accountService = ServiceLocator.getInstance().getService(AccountService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
    substitute.mainService = ServiceLocator.getInstance().getService(MainService.class);
  }
}
