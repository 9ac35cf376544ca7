/*
 * Robolectric tests of PayService.pay, reached through ARouter from a plain AppCompatActivity, for
 * a signed-in user 100001 who is not VIP. The StatusListener built by listener() records every
 * onMessage text in messages and flips paid[0] in onFailure. waitForMessage pumps the main looper
 * until a message arrives. The first test expects the pay_cancle text, no onFailure call and no
 * active VIP. The second expects a single fragment on the page and likewise no onFailure call and
 * no VIP.
 */
package com.elbevik.app.klxt.student.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.PayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.UserStore;
import callback.StatusListener;
import standin.server.StandInServer;

/**
 * Buying a VIP package as the H5 container does (PayService.pay): the order is created on the server, the pay
 * SDK's stand-in answers unpaid, the page hears why, and the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * JUnit makes a new instance for each test, so messages and paid start empty and false every
     * time.
     */
    private final List<String> messages = new ArrayList<>();
    private final boolean[] paid = {false};

    @Before
    public void signIn() {
        // Runs before each test: starts the StandInServer if needed and marks the main dialog as
        // agreed. It then initialises the app context and saves a user with vip 0, so the payments
        // start from a non-VIP account.
        StandInServer.ensureStarted();
        UserStore.saveAgreedMainDialog(true);
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        user.setSchoolCode("S1001");
        user.setVip(0);
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private StatusListener listener() {
        return new StatusListener() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onFailure() {
                // onFailure is the only thing that sets paid[0], so assertFalse(paid[0]) checks
                // that it was never called.
                paid[0] = true;
            }
        };
    }

    /**
     * Polls for up to 20 s. Each round idles the main looper, so callbacks posted to it can run,
     * and then sleeps 20 ms. If no message has arrived by then, the test fails.
     */
    private void waitForMessage() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (messages.isEmpty()) {
            fail("no answer from the payment");
        }
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().navigation(PayService.class).pay(page, "alipay", "VIP12", "20", listener());
        waitForMessage();

        // The first message must be the pay_cancle string, loaded from resources so it matches the
        // app's locale.
        assertEquals(page.getString(R.string.pay_cancle), messages.get(0));
        assertFalse(paid[0]);
        assertFalse(UserStore.isVipActive(page));
    }

    @Test
    public void wechatWithoutTheAppStartsNoOrder() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().navigation(PayService.class).pay(page, "weixin", "VIP12", "20", listener());
        // The "weixin" call is checked right after one looper idle, without waiting for a message.
        shadowOf(Looper.getMainLooper()).idle();

        // The page must hold exactly one fragment after the call.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        assertFalse(paid[0]);
        assertFalse(UserStore.isVipActive(page));
    }
}
