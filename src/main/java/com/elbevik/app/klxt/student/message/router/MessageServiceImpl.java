/*
 * ARouter provider found by path /message/service. Callers that hold only the MessageService
 * interface open the message center through openMessages, and init needs no set-up.
 */
package com.elbevik.app.klxt.student.message.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.message.view.activity.MessageCenterAct;

// 声明服务的path和名字
@Route(path = "/message/service", name = "消息服务")
public class MessageServiceImpl implements MessageService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openMessages(Activity activity) {
        MessageCenterAct.start(activity);
    }
}
