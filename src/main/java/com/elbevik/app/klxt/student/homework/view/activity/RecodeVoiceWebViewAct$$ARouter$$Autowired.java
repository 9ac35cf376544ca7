/*
 * Fills the service fields of a RecodeVoiceWebViewAct through ARouter, with one navigation lookup
 * for each service interface. inject accepts a plain Object and casts it, so it must be given that
 * activity or the cast throws a ClassCastException. Each field receives whatever ARouter returns
 * for its interface type. The serialization service is looked up first and stored in this
 * injector's own field, not on the activity.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;
import com.elbevik.app.klxt.student.common.router.provider.PayService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

public class RecodeVoiceWebViewAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target is cast once; every assignment below writes to this activity.
        RecodeVoiceWebViewAct childActivity = (RecodeVoiceWebViewAct) target;
        childActivity.accountService = ARouter.getInstance().navigation(AccountService.class);
        childActivity.topicService = ARouter.getInstance().navigation(TopicService.class);
        childActivity.payService = ARouter.getInstance().navigation(PayService.class);
        childActivity.classroomService = ARouter.getInstance().navigation(ClassroomService.class);
        childActivity.nordeRiaService = ARouter.getInstance().navigation(NordeRiaService.class);
        childActivity.mmzyService = ARouter.getInstance().navigation(MmzyService.class);
        childActivity.zensadexService = ARouter.getInstance().navigation(ZensadexService.class);
        childActivity.homeworkService = ARouter.getInstance().navigation(HomeworkService.class);
        childActivity.medalService = ARouter.getInstance().navigation(MedalService.class);
        childActivity.mainService = ARouter.getInstance().navigation(MainService.class);
    }
}
