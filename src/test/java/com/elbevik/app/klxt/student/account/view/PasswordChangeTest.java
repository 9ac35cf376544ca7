/*
 * Checks password change from the settings screen for user 100001. A save with a wrong old
 * password must show the error toast and leave the screen open. A save with the right one must
 * finish the screen and store the new password. A later login with the new password must resolve
 * to user 100001. Both saves run on one screen instance.
 */
package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.view.activity.PasswordChangeAct;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;

/** Change password: a wrong old password is refused; the right one changes the password of the next login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest extends MeTestSupport {

    /**
     * The confirmation always equals the new password, so only the old-password check can make a
     * save fail. The save goes through the title bar's right button rather than a view id.
     */
    private static void save(PasswordChangeAct screen, String oldPassword, String newPassword) {
        // the keyboard is in the field the user types into
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_pwd_old));
        type(screen, R.id.et_pwd_old, oldPassword);
        type(screen, R.id.et_pwd_new, newPassword);
        type(screen, R.id.et_pwd_confirm, newPassword);
        tap(screen.titleBar.getRightCtv());
    }

    @Test
    public void wrongOldPasswordIsRefusedAndRightOneChangesTheLogin() {
        logIn("zhangxiaoming", "123456");
        SettingAct settings = open(SettingAct.class, null);
        tap(settings, R.id.tv_change_password);
        PasswordChangeAct screen = next(settings, PasswordChangeAct.class);

        save(screen, "000000", "newpass1");
        waitForToast(screen.getString(R.string.account_update_password_error));
        // A refused save must not close the screen, which is why the second attempt below can
        // reuse the same activity.
        assertFalse(screen.isFinishing());

        save(screen, "123456", "newpass1");
        waitFor("the change", screen::isFinishing);
        assertEquals("newpass1", UserStore.getPassword(RuntimeEnvironment.getApplication()));

        // Logging in again with the new password and getting user id 100001 shows the change took
        // effect for login, not only in local storage.
        logIn("zhangxiaoming", "newpass1");
        assertEquals("100001", UserStore.getUserId(RuntimeEnvironment.getApplication()));
    }
}
