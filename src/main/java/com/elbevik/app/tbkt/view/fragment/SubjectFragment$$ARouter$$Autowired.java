/*
 * Fills the subject fragment's account and homework service fields by asking the ARouter instance
 * for each provider by its interface type.
 */
package com.elbevik.app.tbkt.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubjectFragment substitute = (SubjectFragment)target;
    // Each service is found by class alone, since the fields carry no route name.
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
