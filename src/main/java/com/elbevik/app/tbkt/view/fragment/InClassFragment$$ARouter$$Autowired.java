package com.elbevik.app.tbkt.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

import m.a_2;

public class InClassFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    InClassFragment substitute = (InClassFragment)target;
    // Assigns the fields directly, so they must stay non-private, and each name must match a field
    // in InClassFragment.
    substitute.accountService = a_2.i().o(AccountService.class);
    substitute.topicService = a_2.i().o(TopicService.class);
    substitute.homeworkService = a_2.i().o(HomeworkService.class);
    substitute.messageService = a_2.i().o(MessageService.class);
    substitute.zensadexService = a_2.i().o(ZensadexService.class);
    substitute.nordeRiaService = a_2.i().o(NordeRiaService.class);
    substitute.mainService = a_2.i().o(MainService.class);
    substitute.classroomService = a_2.i().o(ClassroomService.class);
  }
}
