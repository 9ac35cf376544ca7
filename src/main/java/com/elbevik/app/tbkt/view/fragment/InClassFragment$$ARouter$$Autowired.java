/*
 * Fills the service fields of an InClassFragment by asking ARouter's registry for a provider of
 * each service interface, one lookup per field. The fragment calls RouterNavigator.injectParams at
 * the start of initView, before any of these services is used.
 */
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

import com.alibaba.android.arouter.launcher.ARouter;

public class InClassFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means inject only accepts an InClassFragment. Any other target throws
    // ClassCastException before a field is set.
    InClassFragment substitute = (InClassFragment)target;
    // Each field takes whatever the registry returns for its interface. The fragment null-checks
    // most of these services before calling them.
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.topicService = ARouter.getInstance().navigation(TopicService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    substitute.messageService = ARouter.getInstance().navigation(MessageService.class);
    substitute.zensadexService = ARouter.getInstance().navigation(ZensadexService.class);
    substitute.nordeRiaService = ARouter.getInstance().navigation(NordeRiaService.class);
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
    substitute.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
  }
}
