/*
 * Fills TbktAct's userId and subjectType from the launch intent's extras under those key names.
 * When there are no extras or a key is missing, the field keeps its current value.
 */
package com.elbevik.app.tbkt.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TbktAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TbktAct substitute = (TbktAct)target;
    // The extras null check keeps a launch with no Bundle from throwing; getString's default
    // covers a missing key.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.subjectType = substitute.getIntent().getExtras() == null ? substitute.subjectType : substitute.getIntent().getExtras().getString("subjectType", substitute.subjectType);
  }
}
