package com.elbevik.app.klxt.student.homework.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;

import router.ServiceLocator;

public class MistakeBookFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().navigation(SerializationService.class);
    // The target must be a MistakeBookFragment; any other object fails the cast.
    MistakeBookFragment substitute = (MistakeBookFragment)target;
    substitute.accountService = ServiceLocator.getInstance().navigation(AccountService.class);
    substitute.messageService = ServiceLocator.getInstance().navigation(MessageService.class);
    substitute.homeworkService = ServiceLocator.getInstance().navigation(HomeworkService.class);
    substitute.classroomService = ServiceLocator.getInstance().navigation(ClassroomService.class);
  }
}
