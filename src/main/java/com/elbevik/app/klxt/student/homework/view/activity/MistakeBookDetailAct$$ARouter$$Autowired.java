package com.elbevik.app.klxt.student.homework.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import m.a_2;

public class MistakeBookDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    MistakeBookDetailAct substitute = (MistakeBookDetailAct)target;
    substitute.mainService = a_2.i().o(MainService.class);
  }
}
