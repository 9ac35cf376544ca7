package com.elbevik.app.klxt.student.account.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginAct;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;

/** The Me screens' tests: a logged-in user, and the Me tab as the main frame gets it. */
public abstract class MeTestSupport extends AccountTestSupport {

    /** Logs in on the password login screen, as the user would before reaching the Me tab. */
    public static void logIn(String userName, String password) {
        KLXTLoginAct screen = open(KLXTLoginAct.class, null);
        type(screen, R.id.et_login_username, userName);
        type(screen, R.id.et_login_password, password);
        tap(screen, R.id.cb_choose_agument);
        tap(screen, R.id.btn_login);
        waitFor("the login", screen::isFinishing);
    }

    /** Shows the Me tab: the fragment the account service hands the main frame. */
    public static FragmentActivity openMeTab() {
        FragmentActivity host = open(FragmentActivity.class, null);
        Fragment tab = ARouter.getInstance().navigation(AccountService.class).getAccountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Hands {@code caller} the result that {@code screen} finished with. */
    public static void returnResult(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view that has no id of its own, such as a title bar's button. */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the dialog that {@code screen} shows. */
    public static void tapInDialog(FragmentActivity screen, int viewId) {
        View[] found = new View[1];
        waitFor("the dialog", () -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    found[0] = ((DialogFragment) fragment).getDialog().findViewById(viewId);
                }
            }
            return found[0] != null;
        });
        if (found[0] instanceof android.widget.ListView) {
            // the first row under the dialog's title
            ((android.widget.ListView) found[0]).performItemClick(null, 1, 0);
        } else {
            found[0].performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
