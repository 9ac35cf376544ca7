/*
 * Fills the two service fields of an EngReadingPracticeAct by asking the ARouter singleton for the
 * provider registered under each interface type.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

public class EngReadingPracticeAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EngReadingPracticeAct; any other object makes this cast throw
    // ClassCastException.
    EngReadingPracticeAct substitute = (EngReadingPracticeAct)target;
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
