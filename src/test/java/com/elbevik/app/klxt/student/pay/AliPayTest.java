package com.elbevik.app.klxt.student.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.UserStore;
import callback.StatusListener;

/**
 * An Alipay payment of a created order: the pay stand-in answers unpaid, so the page is told why and
 * the user's VIP state stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

    @Test
    public void orderStaysUnpaidAndVipLocked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserStore.saveVipState(0);
        final List<String> messages = new ArrayList<>();
        final boolean[] paid = {false};
        PayParamsConfig config = new PayParamsConfig();
        config.setType("alipay");
        config.setTaocanId("T1");
        AliPayHelper helper = new AliPayHelper(activity, config, new StatusListener() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onFailure() {
                paid[0] = true;
            }
        });

        assertTrue(helper.isValid());
        helper.onOrderCreated("{\"SignString\":\"out_trade_no=O1&subject=T1\"}");
        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, messages.size());
        assertEquals(activity.getString(R.string.pay_cancle), messages.get(0));
        assertFalse(paid[0]);
        assertFalse(UserStore.isVipActive(activity));
    }
}
