/*
 * Robolectric tests of a member's homepage and of the member search, signed in as zhangxiaoming
 * (user 100001 in the stored data). The first test goes from the homepage through the cover list
 * to the cover picker. It waits for the served picture's pixels and checks the cover URL stored
 * under userCovers in the StandInServer's "topic" seed. The second makes the Follow call fail and
 * expects the failure toast; finally then registers TopicActions again. The third types a name
 * into the search box and fires the keyboard's search action.
 */
package com.elbevik.app.klxt.student.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.topic.view.activity.TopicCoverListAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicCoverSelectAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicPersonalHomepageAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicSearchMemberAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A member's homepage and cover, and finding members by name. */
@RunWith(RobolectricTestRunner.class)
public class TopicMemberTest extends TopicTestSupport {

    @Before
    public void signIn() {
        logIn("zhangxiaoming", "123456");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverChosenFromTheListIsSetOnTheHomepage() throws Exception {
        Activity home = open(Activity.class, null);
        // The homepage is started from a plain host activity for user 100001 with the name 张小明.
        TopicPersonalHomepageAct.launch(home, "100001", "张小明", "");
        TopicPersonalHomepageAct homepage = openStarted(home, TopicPersonalHomepageAct.class);
        waitForText(homepage, "张小明");

        tap(homepage, R.id.tv_cover_set);
        // tv_cover_set opens a list dialog whose entry leads to TopicCoverListAct.
        tapInDialog(homepage, R.id.dialog_list);
        TopicCoverListAct covers = openStarted(homepage, TopicCoverListAct.class);
        RecyclerView coverList = covers.findViewById(R.id.recyclerview);
        // Tapping the first row comes before clicking its img_cover, which starts
        // TopicCoverSelectAct.
        tapRow(coverList, 0);
        pause();
        coverList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cover).performClick();
        TopicCoverSelectAct select = openStarted(covers, TopicCoverSelectAct.class);
        // the sea cover's picture is served and shown, not the placeholder a failed load leaves
        waitFor("the cover's picture", () -> select.imgCover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) select.imgCover.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF2F80ED);
        tap(select, R.id.btn_set_cover);
        waitFor("the cover stored", () -> standin.server.StandInServer.get().seed("topic")
                .getJSONObject("userCovers").containsKey("100001"));
        // The stored cover is the served picture's URL, keyed by the user's id.
        assertEquals("https://interface.school-api.example/standin/files/seed/cover-sea.png",
                standin.server.StandInServer.get().seed("topic").getJSONObject("userCovers").getString("100001"));
    }

    @Test
    public void failedFollowIsReportedOnTheHomepage() throws Exception {
        Activity home = open(Activity.class, null);
        TopicPersonalHomepageAct.launch(home, "100004", "王芳", "");
        TopicPersonalHomepageAct homepage = openStarted(home, TopicPersonalHomepageAct.class);
        waitForText(homepage, "王芳");
        // The tap waits until the presenter holds an attention state, and the refusal goes in only
        // after the homepage has loaded.
        waitFor("the follow state", () -> homepage.getPresenter().getAttentionState() != null);
        standin.server.StandInServer.get().on("Follow", r -> {
            throw new standin.server.StandInServer.Refusal(0, "服务繁忙");
        });
        try {
            tap(homepage, R.id.img_attention);
            waitForToast(homepage.getString(R.string.topic_attention_failed));
        } finally {
            new standin.server.TopicActions().register(standin.server.StandInServer.get());
        }
    }

    @Test
    public void memberIsFoundByName() throws Exception {
        TopicSearchMemberAct search = open(TopicSearchMemberAct.class, null);
        type(search, R.id.et_search, "小华");
        ((android.widget.TextView) search.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitForText(search, "李小华"));
    }
}
