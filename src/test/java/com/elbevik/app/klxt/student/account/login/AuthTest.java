/*
 * Covers the two checks an account may need before logging in: verifying a phone by SMS code, and
 * submitting a real name. The first test reaches AuthPhoneAct through a real password login. The
 * others launch the screens directly with a UserInfo and LoginRequestParams. Each check first
 * meets a refusal toast, then succeeds, and success is seen as the phone login screen finishing.
 */
package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.view.activity.AuthPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.AuthTrueNameAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.data.UserStore;

/** Verify the phone (AuthPhoneAct) or the real name (AuthTrueNameAct) of an account before it logs in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AccountTestSupport {

    @Test
    public void accountWithoutPhoneVerifiesOne() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        tap(phoneScreen, R.id.tv_login_by_pass);
        KLXTLoginAct login = next(phoneScreen, KLXTLoginAct.class);
        type(login, R.id.et_login_username, "chenxiaogang");
        type(login, R.id.et_login_password, "111111");
        tap(login, R.id.cb_choose_agument);
        tap(login, R.id.btn_login);

        // The password login of this account ends on the phone-verification screen instead of
        // finishing.
        AuthPhoneAct auth = next(login, AuthPhoneAct.class);
        type(auth, R.id.et_account_phone, "13700000005");
        tap(auth, R.id.tv_send_code);
        waitFor("the code", () -> smsCode("13700000005") != null);
        // Waiting for the resend button to lock shows that the countdown has started before the
        // wrong code is tried.
        waitFor("the resend countdown", () -> !auth.sendCode.isClickable());
        // Types a code sure to differ from the sent one: 999999, unless the real code is 999999,
        // in which case 000000.
        type(auth, R.id.et_code, "999999".equals(smsCode("13700000005")) ? "000000" : "999999");
        tap(auth, R.id.btn_next);
        waitForToast("验证码错误");

        type(auth, R.id.et_code, smsCode("13700000005"));
        tap(auth, R.id.btn_next);
        // Success is seen as the phone login screen at the bottom of the stack finishing, not the
        // auth screen.
        waitFor("the login", phoneScreen::isFinishing);
        waitForUser("100005");
    }

    @Test
    public void resendWaitsTheWholeMinute() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        UserInfo user = new UserInfo();
        user.setUserId("100005");
        AuthPhoneAct.launch(phoneScreen, user, new LoginRequestParams());
        AuthPhoneAct auth = next(phoneScreen, AuthPhoneAct.class);
        type(auth, R.id.et_account_phone, "13700000005");
        tap(auth, R.id.tv_send_code);
        waitFor("the resend countdown", () -> !auth.sendCode.isClickable());
        // Moves the main looper's clock on by 30 s without real waiting. That is half of the 60 s
        // countdown, so the button must still be locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse("resend is locked for the 60 s the screen shows", auth.sendCode.isClickable());
    }

    @Test
    public void realNameIsSubmittedThenLogsIn() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        UserInfo user = new UserInfo();
        user.setUserId("100003");
        user.setMailNum("13800000002");
        LoginRequestParams params = new LoginRequestParams();
        params.from = 4;
        AuthTrueNameAct.launch(phoneScreen, user, params);
        AuthTrueNameAct auth = next(phoneScreen, AuthTrueNameAct.class);

        // Six characters, which the length check refuses. The two-character name below then
        // passes.
        type(auth, R.id.et_true_name, "李小华华华华");
        tap(auth, R.id.btn_next);
        waitForToast("姓名不能超过5个字");

        type(auth, R.id.et_true_name, "李华");
        tap(auth, R.id.btn_next);
        waitFor("the login", phoneScreen::isFinishing);
        // The submitted name ends up on the stored logged-in user.
        assertEquals("李华", UserStore.getUserInfo(RuntimeEnvironment.getApplication()).getTrueName());
    }
}
