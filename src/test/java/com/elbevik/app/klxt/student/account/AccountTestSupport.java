package com.elbevik.app.klxt.student.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.UserStore;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import standin.server.StandInServer;

/**
 * Drives the account screens as a user would, against the stand-in server.
 */
public abstract class AccountTestSupport {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The server is up, and the user has agreed to the start dialog, so the app has set up its network layer. */
    @Before
    public void startServer() {
        StandInServer.ensureStarted();
        UserStore.saveAgreedMainDialog(true);
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
    }

    /** Closes the screens a test opened, so their presenters stop listening before the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A configuration change: the screen is destroyed and built again from the same intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError("screen not opened");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // the app's own delays (animations, delayed posts) pass as the real time does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }

    /** A tap; the app drops taps that follow another within 500 ms, so a user's pause comes first. */
    public static void tap(Activity activity, int viewId) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View view = activity.findViewById(viewId);
        assertNotNull("view on screen", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at {@code position} of a list on the screen. */
    public static void tapRow(Activity activity, int listId, int position) {
        tapRow((androidx.recyclerview.widget.RecyclerView) activity.findViewById(listId), position);
    }

    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitFor("toast '" + text + "'", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until {@code from} starts {@code screen}, then brings that screen up with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return open(screen, started[0]);
    }

    /** Waits until the app has stored the given user as the logged-in one. */
    public static void waitForUser(String userId) {
        waitFor("user " + userId + " to be logged in",
                () -> userId.equals(UserStore.getUserId(RuntimeEnvironment.getApplication())));
    }

    public static String smsCode(String phone) {
        return StandInServer.get().smsCode(phone);
    }
}
