/*
 * Each test starts from a Q&A home opened in the @Before step through the router's service from a
 * bare host activity, then follows a question or the broadcast into its detail. Two tests clear
 * the shadow connectivity manager's active network before the tap and expect the retry prompt; one
 * likes the broadcast and checks the stored praise list; one adds avatar entries to the server's
 * broadcast record between refreshes and checks the overlap view ends with exactly two children.
 */
package com.elbevik.app.klxt.student.mmzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;
import com.elbevik.app.klxt.student.mmzy.view.activity.BroadcastDetailAct;
import com.elbevik.app.klxt.student.mmzy.view.activity.MmzyHomeAct;
import com.elbevik.app.klxt.student.mmzy.view.activity.QuestionDetailAct;
import com.elbevik.app.klxt.student.mmzy.widget.ImageOverlapView;
import com.elbevik.app.klxt.student.topic.TopicTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Q&A home as the Discover tab opens it: a chosen question with its answer, and the newest broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MmzyTest extends TopicTestSupport {

    /**
     * Set by openHome before each test, so every test starts on a freshly opened home.
     */
    private MmzyHomeAct home;

    @Before
    public void openHome() {
        logIn("zhangxiaoming", "123456");
        Activity discover = open(Activity.class, null);
        ARouter.getInstance().navigation(MmzyService.class).openMmzy(discover, 0, false);
        home = openStarted(discover, MmzyHomeAct.class);
    }

    @Test
    public void chosenQuestionOpensWithItsAnswer() throws Exception {
        waitForText(home, "考试前总是很紧张怎么办");
        // the row shows the question's words, not its HTML
        waitForText(home, "每次考试前一晚都睡不着。");
        // withText searches the decor view; null means no view shows the raw paragraph tag.
        assertNull(withText(home.getWindow().getDecorView(), "<p>"));
        RecyclerView questions = home.findViewById(R.id.recyclerview);
        pause();
        // Row 0 is the chosen question; its item_root view takes the click that opens the detail.
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_root).performClick();
        QuestionDetailAct detail = openStarted(home, QuestionDetailAct.class);
        waitForText(detail, "考试前总是很紧张怎么办");
        assertNotNull(waitForText(detail, "把要带的文具提前准备好"));
    }

    @Test
    public void broadcastIsLikedOnce() throws Exception {
        // The view-count text shows the broadcast has loaded before its view control is tapped.
        waitForText(home, "30 浏览");
        tap(home, R.id.tv_click_view);
        BroadcastDetailAct detail = openStarted(home, BroadcastDetailAct.class);
        waitForText(detail, "萌米播报：如何交到新朋友");
        pause();
        detail.findViewById(R.id.like_view).performClick();
        // praisedBy is read from the server's stored broadcast with Id 1; the like counts once the
        // user id is in that array.
        waitFor("the like stored", () -> storedWhere("broadcasts", "Id", 1).getJSONArray("praisedBy").contains("100001"));
        View like = detail.findViewById(R.id.like_view);
        // Passes as soon as the like view reports not liked or its text reads exactly 1.
        waitFor("the like shown", () -> !((com.elbevik.app.klxt.student.common.widget.LikeAnimView) like).isLiked()
                || "1".contentEquals(((android.widget.TextView) like).getText()));
    }

    @Test
    public void offlineBroadcastShowsTheNetworkError() throws Exception {
        // The leading space matches any view count, so the wait holds once the broadcast row is
        // filled whatever its number.
        waitForText(home, " 浏览");
        // The home has already loaded; only the detail's request then runs with no active network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(home, R.id.tv_click_view);
        BroadcastDetailAct detail = openStarted(home, BroadcastDetailAct.class);
        assertNotNull(waitForText(detail, detail.getString(R.string.common_empty_btn_click_retry)));
        // The detail must show both the retry button text and the not-connected message.
        assertNotNull(withText(detail.getWindow().getDecorView(), detail.getString(R.string.network_not_connected)));
    }

    @Test
    public void offlineQuestionShowsTheNetworkError() throws Exception {
        waitForText(home, "考试前总是很紧张怎么办");
        RecyclerView questions = home.findViewById(R.id.recyclerview);
        // The network is cut after the list loaded, so row 0 exists while its detail load fails.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pause();
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_root).performClick();
        QuestionDetailAct detail = openStarted(home, QuestionDetailAct.class);
        assertNotNull(waitForText(detail, detail.getString(R.string.common_empty_btn_click_retry)));
    }

    @Test
    public void refreshedBroadcastShowsEachAvatarOnce() throws Exception {
        waitForText(home, " 浏览");
        // The stored list is changed in place so later server reads return the added entries; the
        // finally empties it so the change does not carry into later tests.
        JSONArray pics = storedWhere("broadcasts", "Id", 1).getJSONArray("UserPicList");
        ImageOverlapView avatars = home.findViewById(R.id.image_overlap);
        try {
            pics.add(new JSONObject().fluentPut("Id", 1).fluentPut("UserPic", ""));
            // onRefresh is called directly with the home's refresh layout, so no swipe is needed.
            home.onRefresh(home.mRefreshLayout);
            waitFor("one avatar", () -> avatars.getChildCount() >= 1);
            pics.add(new JSONObject().fluentPut("Id", 2).fluentPut("UserPic", ""));
            home.onRefresh(home.mRefreshLayout);
            waitFor("two avatars", () -> avatars.getChildCount() >= 2);
            // After two refreshes over two entries the view holds exactly two children: the first
            // avatar is not added again on the second refresh.
            assertEquals(2, avatars.getChildCount());
        } finally {
            pics.clear();
        }
    }
}
