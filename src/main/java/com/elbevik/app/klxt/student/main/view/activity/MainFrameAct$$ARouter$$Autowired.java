/*
 * Fills the four service fields of a MainFrameAct with implementations that ARouter looks up by
 * interface type. ARouter's navigation(Class) returns null when no provider is registered, so a
 * field can stay null; the activity checks each one before use.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MainFrameAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast is unchecked, so passing any object other than a MainFrameAct throws
    // ClassCastException before any field is set.
    MainFrameAct substitute = (MainFrameAct)target;
    // Each service is looked up separately, so one missing provider leaves only its own field null
    // and the others are still filled.
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    substitute.topicService = ARouter.getInstance().navigation(TopicService.class);
    substitute.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
  }
}
