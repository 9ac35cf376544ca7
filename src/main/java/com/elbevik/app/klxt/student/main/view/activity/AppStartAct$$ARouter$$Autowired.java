/*
 * Fills AppStartAct's @Autowired service fields by asking ARouter for the provider registered
 * under each interface type. It has to run before AppStartAct reads those fields, and AppStartAct
 * null-checks each of them before use.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import com.alibaba.android.arouter.launcher.ARouter;

public class AppStartAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AppStartAct; any other object makes this cast throw
    // ClassCastException.
    AppStartAct substitute = (AppStartAct)target;
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
  }
}
