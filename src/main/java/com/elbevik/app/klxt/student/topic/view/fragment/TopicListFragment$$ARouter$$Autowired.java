package com.elbevik.app.klxt.student.topic.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;

import router.ServiceLocator;

public class TopicListFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    // The target must be a TopicListFragment; any other type fails here with ClassCastException.
    TopicListFragment substitute = (TopicListFragment)target;
    substitute.accountService = ServiceLocator.getInstance().getService(AccountService.class);
    substitute.messageService = ServiceLocator.getInstance().getService(MessageService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
    substitute.mmzyService = ServiceLocator.getInstance().getService(MmzyService.class);
  }
}
