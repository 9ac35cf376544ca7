/*
 * Fills a MistakeBookFragment's service fields by asking ARouter for each provider interface by
 * class. inject casts its argument, so passing any object that is not a MistakeBookFragment throws
 * ClassCastException. The SerializationService lookup is kept only in this class's own field and
 * is never handed to the fragment.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MistakeBookFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MistakeBookFragment substitute = (MistakeBookFragment)target;
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
    substitute.messageService = ARouter.getInstance().navigation(MessageService.class);
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
    substitute.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
  }
}
