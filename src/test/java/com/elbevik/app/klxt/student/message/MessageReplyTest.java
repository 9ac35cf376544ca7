/*
 * As the replying user, opens the message centre on its first page, waits for the comment that
 * answered them, and checks the commenter's head image holds a drawable. Tapping reply opens a
 * dialog whose first content child holds an edit box and a send control; after typing and sending,
 * the test polls the server's stored comments for the text and checks the sender and receiver ids.
 */
package com.elbevik.app.klxt.student.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.message.view.activity.MessageCenterAct;
import com.elbevik.app.klxt.student.topic.TopicTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The replies tab lists the comments that answer the user, and a reply from it goes out. */
@RunWith(RobolectricTestRunner.class)
public class MessageReplyTest extends TopicTestSupport {

    @Test
    public void replyAppearsInTheRepliesListAndIsAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("lixiaohua", "abc12345");
        MessageCenterAct messages = open(MessageCenterAct.class, null);
        // 张小明 answered 李小华's post "我推荐《夏洛的网》"
        waitForText(messages, "我也喜欢这本书！");
        // 张小明 has no picture: his row shows the default head
        assertNotNull(((ImageView) messages.findViewById(R.id.iv_head)).getDrawable());

        tap(messages, R.id.btn_reply);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's layout is read by position: the root under android.R.id.content has the
        // text box first and the send control second, so reordering that layout breaks these casts
        // and the click.
        ViewGroup compose = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) compose.getChildAt(0)).setText("谢谢你！");
        compose.getChildAt(1).performClick();

        // storedWhere finds the stored comment whose Content matches; it is polled until present,
        // then read again for the id checks.
        waitFor("the answer stored", () -> storedWhere("comments", "Content", "谢谢你！") != null);
        JSONObject answer = storedWhere("comments", "Content", "谢谢你！");
        // The sender is the logged-in user and the receiver the user whose comment is answered.
        assertEquals("100003", answer.getString("SendUserId"));
        assertEquals("100001", answer.getString("ReciveUserId"));
    }
}
