/*
 * Injector that ARouter uses to fill AppListAct's @Autowired fields. inject casts the target to
 * AppListAct and looks up each provider by its interface class, assigning AccountService,
 * HomeworkService, ZensadexService and NordeRiaService. A lookup that finds no provider leaves its
 * field null, which the activity's null checks guard against.
 */
package com.elbevik.app.tbkt.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;

public class AppListAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppListAct t = (AppListAct) target;
    t.accountService = ARouter.getInstance().navigation(AccountService.class);
    t.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    t.zensadexService = ARouter.getInstance().navigation(ZensadexService.class);
    t.nordeRiaService = ARouter.getInstance().navigation(NordeRiaService.class);
  }
}
