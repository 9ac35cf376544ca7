/*
 * Logs in through TopicTestSupport, opens the message centre and switches its view pager to the
 * second and third pages, waiting on each for a known message text. It then clicks the title bar's
 * left control and expects the activity to be finishing.
 */
package com.elbevik.app.klxt.student.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.elbevik.app.klxt.student.message.view.activity.MessageCenterAct;
import com.elbevik.app.klxt.student.topic.TopicTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre's activity and system tabs list the user's push messages; its title bar goes back. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends TopicTestSupport {

    @Test
    public void activityAndSystemMessagesAreListed() throws Exception {
        // Both storage permissions are granted on the shadow application before the message centre
        // is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("zhangxiaoming", "123456");
        MessageCenterAct messages = open(MessageCenterAct.class, null);
        ((androidx.viewpager.widget.ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Pager index 1 is the activity tab and 2 the system tab; waitForText polls until the text
        // shows and returns its view, null if it never does.
        assertNotNull(waitForText(messages, "参加读书月，赢取读书勋章。"));
        ((androidx.viewpager.widget.ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertNotNull(waitForText(messages, "你的账号已完成升级。"));

        // the title bar's back closes the message centre
        waitForText(messages, "消息中心");
        // The click goes straight to the left control, without the helper's tap delay, and the
        // finish is checked at once with no waiting.
        messages.<cn.bingoogolapple.titlebar.BGATitleBar>findViewById(R.id.titlebar).getLeftCtv().performClick();
        assertTrue(messages.isFinishing());
    }
}
