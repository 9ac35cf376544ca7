/*
 * Fills a MineFragment's four service fields by asking ARouter for the provider registered under
 * each service interface. The target must be a MineFragment, or the cast throws
 * ClassCastException.
 */
package com.elbevik.app.klxt.student.account.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

public class MineFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineFragment substitute = (MineFragment)target;
    // A field stays null when ARouter finds no provider, and the fragment checks these fields for
    // null before calling them.
    substitute.topicService = ARouter.getInstance().navigation(TopicService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    substitute.medalService = ARouter.getInstance().navigation(MedalService.class);
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
  }
}
