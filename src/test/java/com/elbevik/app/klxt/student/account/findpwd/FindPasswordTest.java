/*
 * Drives the forgotten-password flow from two login screens: phone, SMS code, account list, then
 * new password. It checks that the reset logs the phone's second account in. enterPhoneAndCode
 * fills the two shared first steps and returns the code screen. resetFrom finishes the flow from
 * the list onward, and the caller passes the list class because it differs by entry screen. A
 * third test recreates the list screen to show that a row tap and Next still work afterwards.
 */
package com.elbevik.app.klxt.student.account.findpwd;

import static org.junit.Assert.assertEquals;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.FindPwdByCheckCodeAct;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.FindPwdInputNewPassAct;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.FindPwdInputPhoneAct;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.KLXTFindPwdListAct;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.SSTFindPwdListAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginAct;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.SSTLoginAct;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;

/**
 * Find and reset a password: phone, SMS code, the account, a new password; the next login uses it.
 * The phone 13800000001 holds two accounts, so the account list is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends AccountTestSupport {

    private static final String PHONE = "13800000001";

    /** From the account list to a logged-in user, through the new-password screen. */
    private void resetFrom(Activity codeScreen, Class<? extends Activity> listScreen, int listId, String expectedUser) {
        // No button is tapped on the code screen; the list opens after the code is typed.
        Activity list = next(codeScreen, listScreen);
        // Row 1 is the second of the phone's two accounts, which both callers expect to log in as
        // user 100002.
        tapRow(list, listId, 1);
        tap(list, R.id.btn_next);
        FindPwdInputNewPassAct passScreen = next(list, FindPwdInputNewPassAct.class);
        type(passScreen, R.id.et_new_pass, "reset123");
        tap(passScreen, R.id.btn_set_pwd);
        // the reset password logs in
        waitFor("the login with the new password", passScreen::isFinishing);
        waitForUser(expectedUser);
    }

    private FindPwdByCheckCodeAct enterPhoneAndCode(Activity loginScreen) {
        tap(loginScreen, R.id.btn_forgot_pwd);
        FindPwdInputPhoneAct phoneScreen = next(loginScreen, FindPwdInputPhoneAct.class);
        type(phoneScreen, R.id.et_account_phone, PHONE);
        tap(phoneScreen, R.id.btn_next);
        FindPwdByCheckCodeAct codeScreen = next(phoneScreen, FindPwdByCheckCodeAct.class);
        // smsCode stays null until a code has been sent to PHONE, so the test waits for it instead
        // of reading it right after the tap.
        waitFor("the code", () -> smsCode(PHONE) != null);
        type(codeScreen, R.id.et_code, smsCode(PHONE));
        return codeScreen;
    }

    @Test
    public void resetFromPasswordLogin() {
        KLXTLoginAct login = open(KLXTLoginAct.class, null);
        resetFrom(enterPhoneAndCode(login), KLXTFindPwdListAct.class, R.id.account_recycler_view, "100002");
    }

    @Test
    public void accountListSurvivesRecreation() {
        KLXTLoginAct login = open(KLXTLoginAct.class, null);
        // The list is recreated before any row is tapped. The test can only pass if the rows are
        // still there afterwards, and reaching the new-password screen is the check.
        Activity list = recreate(next(enterPhoneAndCode(login), KLXTFindPwdListAct.class));
        tapRow(list, R.id.account_recycler_view, 1);
        tap(list, R.id.btn_next);
        next(list, FindPwdInputNewPassAct.class);
    }

    @Test
    public void resetFromSchoolLogin() {
        KLXTLoginByPhoneAct phoneLogin = open(KLXTLoginByPhoneAct.class, null);
        // The school-account login is reached from the phone login screen. Its forgot-password
        // path ends on the SST list screen instead of the KLXT one.
        tap(phoneLogin, R.id.layout_login_sst);
        SSTLoginAct login = next(phoneLogin, SSTLoginAct.class);
        resetFrom(enterPhoneAndCode(login), SSTFindPwdListAct.class, R.id.account_recycler_view, "100002");
    }
}
