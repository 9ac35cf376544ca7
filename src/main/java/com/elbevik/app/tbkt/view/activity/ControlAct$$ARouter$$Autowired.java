/*
 * Fills a ControlAct's @Autowired fields. userCode and subjectName come from the launching
 * intent's extras bundle, and gradeCode comes from its int extra. classroomService and a
 * serialization service are looked up through ARouter's navigation.
 */
package com.elbevik.app.tbkt.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;

import com.alibaba.android.arouter.launcher.ARouter;

public class ControlAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ControlAct substitute = (ControlAct)target;
    // When the intent has no extras bundle or lacks the key, the field keeps its current value, so
    // a value set before injection survives.
    substitute.userCode = substitute.getIntent().getExtras() == null ? substitute.userCode : substitute.getIntent().getExtras().getString("userCode", substitute.userCode);
    // getIntExtra already falls back to the current gradeCode when the key or the bundle is
    // missing, so no null check is needed here.
    substitute.gradeCode = substitute.getIntent().getIntExtra("gradeCode", substitute.gradeCode);
    substitute.subjectName = substitute.getIntent().getExtras() == null ? substitute.subjectName : substitute.getIntent().getExtras().getString("subjectName", substitute.subjectName);
    substitute.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
  }
}
