package com.elbevik.app.tbkt.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;

import router.ServiceLocator;

/**
 * Assigns the two service fields from ServiceLocator when injection runs. The fields stay null
 * before that, or if a lookup finds nothing.
 */
public class SubjectDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    SubjectDetailAct substitute = (SubjectDetailAct)target;
    substitute.zensadexService = ServiceLocator.getInstance().getService(ZensadexService.class);
    substitute.homeworkService = ServiceLocator.getInstance().getService(HomeworkService.class);
  }
}
