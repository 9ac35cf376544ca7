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

import locator.ServiceLocator;

public class HomePageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    // The fragment's fields are assigned directly, so they must stay non-private. A new @Autowired
    // field needs its own line here.
    HomePageFragment substitute = (HomePageFragment)target;
    substitute.accountService = ServiceLocator.getInstance().getService(AccountService.class);
    substitute.topicService = ServiceLocator.getInstance().getService(TopicService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
    substitute.messageService = ServiceLocator.getInstance().getService(MessageService.class);
    substitute.zensadexService = ServiceLocator.getInstance().getService(ZensadexService.class);
    substitute.nordeRiaService = ServiceLocator.getInstance().getService(NordeRiaService.class);
    substitute.mainService = ServiceLocator.getInstance().getService(MainService.class);
    substitute.classroomService = ServiceLocator.getInstance().getService(ClassroomService.class);
  }
}
