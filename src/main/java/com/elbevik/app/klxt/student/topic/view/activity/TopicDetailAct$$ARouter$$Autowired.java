/*
 * Fills the injected field of TopicDetailAct: inject casts its target to TopicDetailAct and sets
 * homeworkService to the HomeworkService provider that ARouter looks up. Any other target type
 * fails the cast.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

public class TopicDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicDetailAct substitute = (TopicDetailAct) target;
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
