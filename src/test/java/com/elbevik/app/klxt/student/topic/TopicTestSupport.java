package com.elbevik.app.klxt.student.topic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.account.view.MeTestSupport;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;

import standin.server.StandInServer;

/**
 * The community screens' tests: a logged-in pupil, the Discover tab as the main frame gets it, and
 * what the stand-in server has stored.
 */
public abstract class TopicTestSupport extends MeTestSupport {

    /** Shows the Discover tab: the fragment the topic service hands the main frame. */
    public static FragmentActivity openDiscoverTab() {
        FragmentActivity host = open(FragmentActivity.class, null);
        Fragment tab = ARouter.getInstance().navigation(TopicService.class).getTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The view under {@code root} whose text contains {@code text}, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the screen shows {@code text}, laying the screen out as it would be drawn and
     * letting the screen's clock run (pull-to-refresh animations start the first loads).
     */
    public static View waitForText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        View[] found = new View[1];
        waitFor("'" + text + "' on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // a tall page, so that rows below the fold are laid out too; then the window's own size
            int width = screen.getResources().getDisplayMetrics().widthPixels;
            int height = screen.getResources().getDisplayMetrics().heightPixels;
            layOut(root, width, height * 4);
            found[0] = withText(root, text);
            layOut(root, width, height);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Tells the screen's web views that their pages have loaded, as the browser would once it has
     * drawn them (Robolectric's web view loads nothing), and waits out the screen's follow-up delay.
     */
    public static void finishPageLoads(Activity screen) {
        finishPageLoads(screen.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void finishPageLoads(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getWebViewClient() != null) {
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, "");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void layOut(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** A user's pause: the app takes taps closer than 500 ms for one, and lets its screens' clock run. */
    public static void pause() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(510));
    }

    /** Opens the {@code screen} that {@code from} started (the app may have started others meanwhile). */
    public static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        if (next == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return open(screen, next);
    }

    /** The community data the stand-in server keeps. */
    public static JSONArray stored(String list) {
        return StandInServer.get().seed("topic").getJSONArray(list);
    }

    public static JSONObject storedWhere(String list, String key, Object value) {
        for (Object item : stored(list)) {
            if (value.equals(((JSONObject) item).get(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }
}
