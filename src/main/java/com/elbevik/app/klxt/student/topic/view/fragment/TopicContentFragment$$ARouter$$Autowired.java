/*
 * Fills TopicContentFragment's dependencies: it looks up the serialization service and
 * AccountService through ARouter.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TopicContentFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a TopicContentFragment or the cast throws.
    TopicContentFragment substitute = (TopicContentFragment)target;
    substitute.accountService = ARouter.getInstance().navigation(com.elbevik.app.klxt.student.common.router.provider.AccountService.class);
  }
}
