/*
 * Fills SSTLoginAct's mainService field by asking the ARouter singleton for a MainService provider
 * when inject is called with the activity as target, and also stores a SerializationService looked
 * up the same way in its own field.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SSTLoginAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    SSTLoginAct substitute = (SSTLoginAct)target;
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
  }
}
