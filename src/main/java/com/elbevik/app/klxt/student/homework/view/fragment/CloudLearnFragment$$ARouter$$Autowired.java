/*
 * Fills the injectable fields of a CloudLearnFragment by asking the ARouter singleton for
 * providers by interface type. The fragment calls inject when it sets itself up, and a provider
 * that ARouter cannot resolve is simply stored as whatever navigation returns.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import com.alibaba.android.arouter.launcher.ARouter;

public class CloudLearnFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means inject only works on CloudLearnFragment instances; any other target throws
    // ClassCastException.
    CloudLearnFragment substitute = (CloudLearnFragment)target;
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
