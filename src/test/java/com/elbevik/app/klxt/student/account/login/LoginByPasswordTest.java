/*
 * Logs in through the two password screens reached from the phone login screen. On the app's own
 * account screen, a wrong password is tried first. The second test uses the school-account screen.
 * Success is judged by the screen finishing and the stored user id matching.
 */
package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.SSTLoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.data.UserStore;

/** Log in with a user name and password (KLXTLoginAct) and with a school account (SSTLoginAct). */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordTest extends AccountTestSupport {

    @Test
    public void passwordLogin() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        tap(phoneScreen, R.id.tv_login_by_pass);
        KLXTLoginAct screen = next(phoneScreen, KLXTLoginAct.class);

        type(screen, R.id.et_login_username, "zhangxiaoming");
        type(screen, R.id.et_login_password, "wrong-pass");
        // Ticks the agreement box before the first login tap; the school-account test never taps
        // it.
        tap(screen, R.id.cb_choose_agument);
        // Basic HTTP logging is on only around the wrong-password attempt, so the
        // AndroidNetworking log tag holds the response line the check below searches for.
        AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BASIC);
        tap(screen, R.id.btn_login);
        // a wrong password shows the server's message
        waitForToast("账号或密码错误");
        // and the refused request is reported to the server, over TLS
        waitFor("the error report", () -> ShadowLog.getLogsForTag("AndroidNetworking").stream()
                .anyMatch(log -> log.msg.startsWith("<-- 200 https://api.campus.example/v1/rat/AddErrorMsg")));
        AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);

        // Only the password is retyped; the user name and the ticked box stay from the first
        // attempt.
        type(screen, R.id.et_login_password, "123456");
        tap(screen, R.id.btn_login);
        waitFor("the login", screen::isFinishing);
        waitForUser("100001");
    }

    @Test
    public void schoolAccountLogin() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        tap(phoneScreen, R.id.layout_login_sst);
        SSTLoginAct screen = next(phoneScreen, SSTLoginAct.class);

        type(screen, R.id.et_login_username, "lixiaohua");
        type(screen, R.id.et_login_password, "abc12345");
        tap(screen, R.id.btn_login);
        waitFor("the login", screen::isFinishing);
        waitForUser("100003");
    }
}
