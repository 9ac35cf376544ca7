package com.elbevik.app.klxt.student.topic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

    /** Waits until the screen shows {@code text}, laying the screen out as it would be drawn. */
    public static View waitForText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        View[] found = new View[1];
        waitFor("'" + text + "' on screen", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            found[0] = withText(root, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
