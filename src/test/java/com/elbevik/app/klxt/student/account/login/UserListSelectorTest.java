/*
 * Logs in by phone and code with a number that holds several accounts. After the code, the
 * selector screen opens over the code screen instead of logging in. Tapping the selector's second
 * row, index 1, logs user 100002 in, and the code screen then finishes.
 */
package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginCheckCodeAct;
import com.elbevik.app.klxt.student.account.login.view.activity.UserListSelectorAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;

/** A phone with several accounts: the code login offers them in UserListSelectorAct, and the chosen one logs in. */
@RunWith(RobolectricTestRunner.class)
public class UserListSelectorTest extends AccountTestSupport {

    @Test
    public void chosenAccountLogsIn() {
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        type(phoneScreen, R.id.et_login_phone, "13800000001");
        tap(phoneScreen, R.id.cb_choose_agument);
        tap(phoneScreen, R.id.btn_login);
        KLXTLoginCheckCodeAct codeScreen = next(phoneScreen, KLXTLoginCheckCodeAct.class);
        waitFor("the code", () -> smsCode("13800000001") != null);
        // Typing the code is enough to submit it; no button is tapped before the selector appears.
        type(codeScreen, R.id.et_code, smsCode("13800000001"));

        UserListSelectorAct selector = next(codeScreen, UserListSelectorAct.class);
        tapRow(selector, R.id.recyclerview, 1);
        // The login is seen as the code screen finishing, not the selector.
        waitFor("the login", codeScreen::isFinishing);
        waitForUser("100002");
    }
}
