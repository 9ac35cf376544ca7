/*
 * Fills the two router-provided service fields of a MessageActivityFragment by asking ARouter for
 * an implementation of each interface. inject casts its argument, so it only accepts that fragment
 * type.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MessageActivityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject call and stored in this object, not
    // in the target.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageActivityFragment substitute = (MessageActivityFragment)target;
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
