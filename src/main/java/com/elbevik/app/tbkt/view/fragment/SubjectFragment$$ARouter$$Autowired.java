package com.elbevik.app.tbkt.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import router.ServiceLocator;

public class SubjectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    SubjectFragment substitute = (SubjectFragment)target;
    substitute.accountService = ServiceLocator.getInstance().getService(AccountService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
  }
}
