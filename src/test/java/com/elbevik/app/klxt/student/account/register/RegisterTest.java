/*
 * Covers registering through two entry points. The first is a phone the server does not know,
 * which the phone login sends to the registration code screen. The second is a QQ sign-in with no
 * account, which starts at RegistSendCodeAct. Both go on through the password and grade screens
 * and end with the new account logged in and its phone stored. The QQ test then clears the user
 * and signs in with the same QQ ids to show they now reach that account.
 */
package com.elbevik.app.klxt.student.account.register;

import static org.junit.Assert.assertEquals;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.SelectGradeAct;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.register.view.activity.RegistSendCodeAct;
import com.elbevik.app.klxt.student.account.register.view.activity.RegisterCheckCodeAct;
import com.elbevik.app.klxt.student.account.register.view.activity.RegisterInputPassAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.data.UserStore;

/** Register: an unknown phone, its SMS code, a password and a grade; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {

    @Test
    public void newPhoneRegistersAndLogsIn() {
        String phone = "13900000099";
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        type(phoneScreen, R.id.et_login_phone, phone);
        tap(phoneScreen, R.id.cb_choose_agument);
        tap(phoneScreen, R.id.btn_login);

        // An unknown number leads here to the registration code screen, not the login code screen.
        RegisterCheckCodeAct codeScreen = next(phoneScreen, RegisterCheckCodeAct.class);
        waitFor("the code to be sent", () -> smsCode(phone) != null);
        type(codeScreen, R.id.et_code, smsCode(phone));

        RegisterInputPassAct passScreen = next(codeScreen, RegisterInputPassAct.class);
        type(passScreen, R.id.et_new_pass, "newpass1");
        tap(passScreen, R.id.btn_set_pwd);

        SelectGradeAct gradeScreen = next(passScreen, SelectGradeAct.class);
        // Next is tapped without the test choosing a grade.
        tap(gradeScreen, R.id.btn_next);

        // the registered phone and password log in
        waitFor("the login", phoneScreen::isFinishing);
        assertEquals(phone, UserStore.getUserInfo(RuntimeEnvironment.getApplication()).getMailNum());
    }

    /** A QQ sign-in with no account registers one (RegistSendCodeAct onwards); the QQ id is bound to it. */
    @Test
    public void qqUserRegistersBoundAccount() {
        String phone = "13900000077";
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        ThirdPlatInfo qq = new ThirdPlatInfo();
        qq.setQQInfo("qq-open-9", "qq-union-9");
        // ThirdPlatInfo carries the QQ openid and unionid into the screen; the same pair is sent
        // again at the end.
        RegistSendCodeAct.start(phoneScreen, qq);
        RegistSendCodeAct codeScreen = next(phoneScreen, RegistSendCodeAct.class);
        type(codeScreen, R.id.et_account_phone, phone);
        // Unlike the phone-login path, this screen needs one tap to send the code and another to
        // submit it.
        tap(codeScreen, R.id.tv_send_code);
        waitFor("the code", () -> smsCode(phone) != null);
        type(codeScreen, R.id.et_code, smsCode(phone));
        tap(codeScreen, R.id.btn_next);

        RegisterInputPassAct passScreen = next(codeScreen, RegisterInputPassAct.class);
        type(passScreen, R.id.et_new_pass, "qqpass1");
        tap(passScreen, R.id.btn_set_pwd);
        tap(next(passScreen, SelectGradeAct.class), R.id.btn_next);
        waitFor("the login", phoneScreen::isFinishing);
        // The new account's id is kept before the stored user is cleared, so the later QQ login
        // can be compared against it.
        String userId = UserStore.getUserId(RuntimeEnvironment.getApplication());
        assertEquals(phone, UserStore.getUserInfo(RuntimeEnvironment.getApplication()).getMailNum());

        // the next QQ sign-in finds the new account
        UserStore.clearUserInfo(RuntimeEnvironment.getApplication());
        KLXTLoginByPhoneAct again = open(KLXTLoginByPhoneAct.class, null);
        // These are the same ids given to ThirdPlatInfo above, passed as the map the QQ sign-in
        // answers with.
        again.thirdPlatListener.onSuccess(Map.of("unionid", "qq-union-9", "openid", "qq-open-9"));
        waitForUser(userId);
    }
}
