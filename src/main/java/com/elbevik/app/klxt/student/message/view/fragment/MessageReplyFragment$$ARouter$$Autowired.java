/*
 * Fills MessageReplyFragment's two @Autowired service fields by asking ARouter for a provider of
 * each interface type. The fragment null-checks both services before using them.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

public class MessageReplyFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a MessageReplyFragment; any other object throws
    // ClassCastException here.
    MessageReplyFragment substitute = (MessageReplyFragment)target;
    substitute.topicService = ARouter.getInstance().navigation(TopicService.class);
    substitute.mainService = ARouter.getInstance().navigation(MainService.class);
  }
}
