/*
 * Walks the phone-and-SMS login. An empty phone is refused, and the typed number is shown grouped.
 * The code screen's title holds the number once the code is sent. A wrong code is refused, and the
 * real one logs user 100003 in.
 */
package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginCheckCodeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import app.data.UserStore;

/** Log in by phone and SMS code: KLXTLoginByPhoneAct, then KLXTLoginCheckCodeAct. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest extends AccountTestSupport {

    @Test
    public void phoneAndCodeLogIn() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        // an empty phone field is refused
        tap(phoneScreen, R.id.btn_login);
        waitForToast("请输入手机号");

        type(phoneScreen, R.id.et_login_phone, "13800000002");
        // The field groups the digits 3-4-4 with spaces, so 13800000002 shows as 138 0000 0002.
        // The code screen's title is matched against the plain digits.
        assertEquals("138 0000 0002", ((TextView) phoneScreen.findViewById(R.id.et_login_phone)).getText().toString());
        tap(phoneScreen, R.id.cb_choose_agument);
        tap(phoneScreen, R.id.btn_login);

        KLXTLoginCheckCodeAct codeScreen = next(phoneScreen, KLXTLoginCheckCodeAct.class);
        TextView title = codeScreen.findViewById(R.id.tv_head_center_title);
        waitFor("the code to be sent", () -> title.getText().toString().contains("13800000002"));
        String code = smsCode("13800000002");

        // a wrong code is refused with the server's message
        type(codeScreen, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");

        type(codeScreen, R.id.et_code, code);
        // No button is tapped; typing the full code submits it.
        waitFor("the login", codeScreen::isFinishing);
        waitForUser("100003");
        assertTrue(UserStore.isLoginValid(RuntimeEnvironment.getApplication()));
    }
}
