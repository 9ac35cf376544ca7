package com.elbevik.app.klxt.student.message.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import router.ServiceLocator;

public class MessageActivityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().get(SerializationService.class);
    // The target must be a MessageActivityFragment, or the cast throws ClassCastException.
    MessageActivityFragment substitute = (MessageActivityFragment)target;
    substitute.mainService = ServiceLocator.getInstance().get(MainService.class);
    substitute.homeworkService = ServiceLocator.getInstance().get(HomeworkService.class);
  }
}
