/*
 * Exposes this module to others as an ARouter provider: one call opens the home screen on a chosen
 * tab, and another passes a user id to a UserStateHelper. init must run before setMmzyToken,
 * because init is where delegate is created.
 */
package com.elbevik.app.klxt.student.mmzy.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;
import com.elbevik.app.klxt.student.mmzy.view.activity.MmzyHomeAct;

import app.welveno.QuestionTab;

import app.community.UserStateHelper;

@Route(path = "/mmzy/service", name = "萌米知音组件服务")
public class MmzyServiceImpl implements MmzyService {

    public UserStateHelper delegate;

    @Override
    public void openMmzy(Activity activity, int type, boolean showRedDot) {
        QuestionTab homeTab;
        // Any type other than 1, such as 2 or -1, falls to default and shares case 0's branch, so
        // it opens BEST_QUESTIONS.
        switch (type) {
            default:
            case 0:
                homeTab = QuestionTab.BEST_QUESTIONS;
                break;
            case 1:
                homeTab = QuestionTab.USER_QUESTIONS;
                break;
        }
        // The flag is written on the object held by the QuestionTab field, so anyone reading that
        // same object sees it until the next call changes it.
        homeTab.showDot = showRedDot;
        MmzyHomeAct.start(activity, homeTab);
    }

    @Override
    public void setMmzyToken(String userId) {
        delegate.queryUserState(userId);
    }

    @Override
    public void init(Context context) {
        delegate = new UserStateHelper();
    }
}
