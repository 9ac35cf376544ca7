package com.elbevik.app.klxt.student.account.login.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import m.a_2;

public class SSTLoginAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);

    SSTLoginAct substitute = (SSTLoginAct)target;
    // mainService is whatever this lookup returns. SSTLoginAct.onLoginSuccess null-checks it
    // before use.
    substitute.mainService = a_2.i().o(MainService.class);
  }
}
