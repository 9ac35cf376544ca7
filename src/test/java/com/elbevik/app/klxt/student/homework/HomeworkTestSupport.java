package com.elbevik.app.klxt.student.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;
import app.ui.util.ClickUtils;
import standin.server.StandInServer;

/**
 * The homework screens as a signed-in student uses them, against the stand-in server's homework data.
 */
public abstract class HomeworkTestSupport extends AccountTestSupport {

    /** The student as the sign-in stores them (the seed's account user). */
    public static void signIn(String userId) {
        JSONArray users = StandInServer.get().seed("account").getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("UserId").equals(userId)) {
                UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), JSON.parseObject(user.toJSONString(), UserInfo.class));
                return;
            }
        }
        throw new AssertionError("no seed user " + userId);
    }

    public static JSONObject homework() {
        return StandInServer.get().seed("homework");
    }

    /** Lays a list out on a phone-sized screen and returns how many rows it has. */
    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Taps a view of the screen without the wait that tap() makes; the app's memory of the last tap is cleared
     * instead, so that on a fast machine the tap is not dropped as a repeat of the one before.
     */
    public static void click(Activity activity, View view) {
        ClickUtils.release();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the dialog that {@code screen} shows. */
    public static void tapInDialog(androidx.fragment.app.FragmentActivity screen, int viewId) {
        View[] found = new View[1];
        waitFor("the dialog", () -> {
            for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment
                        && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                    found[0] = ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(viewId);
                }
            }
            return found[0] != null;
        });
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
