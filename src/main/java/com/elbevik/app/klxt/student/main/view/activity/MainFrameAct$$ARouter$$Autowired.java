package com.elbevik.app.klxt.student.main.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

import m.a_2;

public class MainFrameAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    MainFrameAct substitute = (MainFrameAct)target;
    substitute.accountService = a_2.i().o(AccountService.class);
    substitute.homeworkService = a_2.i().o(HomeworkService.class);
    substitute.topicService = a_2.i().o(TopicService.class);
    substitute.classroomService = a_2.i().o(ClassroomService.class);
  }
}
