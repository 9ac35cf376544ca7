package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.BindThirdPlatformInputPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginCheckCodeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.data.UserStore;

/**
 * A QQ sign-in with no account yet is bound to a phone's account; the next QQ sign-in logs straight in. No QQ
 * client is on this machine, so the test hands the screen the ids that the client's sign-in answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class BindThirdPlatformTest extends AccountTestSupport {

    private static final Map<String, String> QQ_USER = Map.of("unionid", "qq-union-7", "openid", "qq-open-7");

    @Test
    public void qqLoginBindsToPhone() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        phoneScreen.thirdPlatListener.onSuccess(QQ_USER);

        BindThirdPlatformInputPhoneAct bind = next(phoneScreen, BindThirdPlatformInputPhoneAct.class);
        type(bind, R.id.et_login_phone, "13800000002");
        tap(bind, R.id.btn_login);
        KLXTLoginCheckCodeAct codeScreen = next(bind, KLXTLoginCheckCodeAct.class);
        waitFor("the code", () -> smsCode("13800000002") != null);
        type(codeScreen, R.id.et_code, smsCode("13800000002"));
        waitFor("the login", codeScreen::isFinishing);
        waitForUser("100003");

        UserStore.clearUserInfo(RuntimeEnvironment.getApplication());
        KLXTLoginByPhoneAct again = open(KLXTLoginByPhoneAct.class, null);
        again.thirdPlatListener.onSuccess(QQ_USER);
        waitFor("the QQ login", again::isFinishing);
        waitForUser("100003");
    }
}
