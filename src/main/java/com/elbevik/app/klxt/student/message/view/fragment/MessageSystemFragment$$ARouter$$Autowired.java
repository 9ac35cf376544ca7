/*
 * Fills MessageSystemFragment's @Autowired MainService by asking ARouter for a provider of that
 * type. The fragment null-checks it before use.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

public class MessageSystemFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not a MessageSystemFragment.
    MessageSystemFragment substitute = (MessageSystemFragment)target;
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
  }
}
