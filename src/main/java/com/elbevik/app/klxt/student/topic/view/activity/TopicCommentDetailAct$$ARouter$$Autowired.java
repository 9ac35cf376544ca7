/*
 * Sets the activity's homeworkService field to the HomeworkService provider that the ARouter
 * singleton returns when inject runs. inject casts its target to TopicCommentDetailAct, so any
 * other target type throws ClassCastException.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import com.alibaba.android.arouter.launcher.ARouter;

public class TopicCommentDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicCommentDetailAct substitute = (TopicCommentDetailAct)target;
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
