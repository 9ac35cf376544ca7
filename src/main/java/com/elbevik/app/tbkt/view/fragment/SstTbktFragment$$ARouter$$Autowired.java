/*
 * Fills the router-injected fields of the in-class textbook fragment: the grade string from the
 * fragment's arguments bundle and the classroom service looked up by type through the ARouter
 * instance.
 */
package com.elbevik.app.tbkt.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SstTbktFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SstTbktFragment substitute = (SstTbktFragment)target;
    // Reads the "grade" key straight from getArguments(), so the fragment must have an arguments
    // bundle before inject runs.
    substitute.grade = substitute.getArguments().getString("grade");
    substitute.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
  }
}
