/*
 * Fills the homeworkService field of a TeachingMaterialFragment by looking up the HomeworkService
 * provider through the ARouter singleton whenever inject is called with that fragment.
 */
package com.elbevik.app.tbkt.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;

import com.alibaba.android.arouter.launcher.ARouter;

public class TeachingMaterialFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a TeachingMaterialFragment, otherwise this cast throws
    // ClassCastException.
    TeachingMaterialFragment substitute = (TeachingMaterialFragment)target;
    substitute.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
  }
}
