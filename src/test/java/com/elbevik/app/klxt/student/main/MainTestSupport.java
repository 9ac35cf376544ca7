package com.elbevik.app.klxt.student.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import app.data.UserStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the main looper while the app's background work and the stand-in server answer. */
final class MainTestSupport {

    private MainTestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap, a moment after the last one (the app ignores taps in quick succession). */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Idles the main looper until the condition holds, for at most about ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits for the next activity the app starts. */
    static Intent nextStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The content of the topmost dialog fragment the activity shows. */
    static View dialogView(FragmentActivity activity) {
        View found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                found = fragment.getView();
            }
        }
        return found;
    }

    /** Seed user 100001 after agreeing and signing in: the app's start tasks ran and the login is stored. */
    static void signIn() {
        UserStore.saveAgreedMainDialog(true);
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        user.setMailNum("13800000001");
        user.setTrueName("张小明");
        user.setSex("男");
        user.setSchoolCode("S1001");
        user.setWhereFrom("用户注册");
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** The first visible TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
