/*
 * Robolectric tests of the topic list on the discover tab and of publishing and editing a topic,
 * all against the StandInServer's "topic" seed. One test publishes a new discussion from the
 * discover tab's popup menu and checks it in the seed, in the list and in its detail. Another
 * edits the author's vote topic and checks that its votes are kept. Others check the tab when no
 * network is active, the new-reply entry when its query is refused, and the ad carousel, which
 * wraps around under a simulated swipe drawn by swipe. Any server handler or seed entry a test
 * changes is put back in finally.
 */
package com.elbevik.app.klxt.student.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.common.widget.LoopViewPager;
import com.elbevik.app.klxt.student.common.widget.richeditor.RichEditor;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicPublishAct;
import com.elbevik.app.klxt.student.topic.view.fragment.TopicListFragment;
import com.elbevik.app.klxt.student.topic.widget.TopicHotLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;
import standin.server.TopicActions;

/**
 * Discover tab → hot topics, publish a discussion → it is listed and its detail opens from the list;
 * a topic's author edits it; the Q&A's new-reply entry follows the server's answer.
 */
// the publish menu draws a blurred picture of the screen behind it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TopicPublishTest extends TopicTestSupport {

    @Test
    public void publishedTopicAppearsInTheListAndItsDetail() throws Exception {
        logIn("zhangxiaoming", "123456");
        FragmentActivity discover = openDiscoverTab();
        waitForText(discover, "你最喜欢的一本书");
        // the hot topics, as cards above the list
        waitFor("the hot topics", () -> ((TopicHotLayout) discover.findViewById(R.id.ll)).getChildCount() == 1);

        tap(discover, R.id.iv_post_topic);
        // The publish menu is a PopupWindow, found as the latest one the shadow application saw;
        // its ll_topic entry starts TopicPublishAct.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_topic).performClick();
        // Idling the main looper runs the tasks posted by the menu click before openStarted looks
        // for the new activity.
        shadowOf(Looper.getMainLooper()).idle();
        TopicPublishAct publish = openStarted(discover, TopicPublishAct.class);

        type(publish, R.id.et_new_title, "周末读了什么书");
        ((RichEditor) publish.findViewById(R.id.et_new_content)).setHtml("<p>我读了《草房子》。</p>");
        pause();
        publish.titleBar.getRightCtv().performClick();
        waitFor("the topic stored", () -> storedWhere("topics", "TopicTitle", "周末读了什么书") != null);
        JSONObject topic = storedWhere("topics", "TopicTitle", "周末读了什么书");
        assertEquals("100001", topic.getString("UserId"));
        // A discussion is stored with TopicCategory 1.
        assertEquals(1, topic.getIntValue("TopicCategory"));

        waitForText(discover, "周末读了什么书");
        // the row shows the topic's words, not its HTML
        waitForText(discover, "我读了《草房子》。");
        // withText returns null when no view under the decor view shows text containing the
        // paragraph tag.
        assertNull(withText(discover.getWindow().getDecorView(), "<p>"));
        RecyclerView list = discover.findViewById(R.id.recyclerview);
        tapRow(list, 0);
        TopicDetailAct detail = openStarted(discover, TopicDetailAct.class);
        assertNotNull(waitForText(detail, "周末读了什么书"));
    }

    @Test
    public void editedVoteTopicIsStored() throws Exception {
        // The topic's author, wangfang, gets an edit entry as the right-hand title bar button of
        // T3's detail.
        logIn("wangfang", "qwe12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAct.class);
        intent.putExtra(TopicDetailAct.EXTRA_TOPIC_ID, "T3");
        intent.putExtra(TopicDetailAct.EXTRA_TOPIC_TYPE, 3);
        TopicDetailAct detail = open(TopicDetailAct.class, intent);
        waitForText(detail, "动物园");
        pause();
        detail.titleBar.getRightCtv().performClick();
        TopicPublishAct edit = openStarted(detail, TopicPublishAct.class);

        type(edit, R.id.et_new_title, "秋游最想去哪里");
        pause();
        edit.titleBar.getRightCtv().performClick();
        JSONObject topic = storedWhere("topics", "TopicId", "T3");
        waitFor("the edit stored", () -> "秋游最想去哪里".equals(topic.getString("TopicTitle")));
        // Only the title was changed, so all three of T3's votes must still be stored.
        assertEquals(3, topic.getJSONArray("Votes").size());
    }

    @Test
    public void offlineDiscoverTabShowsTheNetworkErrorWithoutTheSpinner() throws Exception {
        logIn("zhangxiaoming", "123456");
        // With a null active network, the tab sees no connection when it opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FragmentActivity discover = openDiscoverTab();
        // The list tab is assumed to be the first fragment of the discover activity.
        TopicListFragment tab = (TopicListFragment) discover.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, tab.netError.getVisibility());
        assertEquals(View.GONE, tab.mProgressLayout.getVisibility());
    }

    @Test
    public void newReplyEntryHidesWhenTheQueryFails() throws Exception {
        logIn("lixiaohua", "abc12345");
        FragmentActivity discover = openDiscoverTab();
        View entry = discover.findViewById(R.id.ll_mmzy_leave);
        // For lixiaohua, the entry is shown first, so hiding it after the refusal is a change
        // caused by the failed query.
        waitFor("the new-reply entry", () -> entry.getVisibility() == View.VISIBLE);

        StandInServer.get().on("GetUserHaveNewCommentInfo", r -> {
            throw new StandInServer.Refusal(0, "服务繁忙");
        });
        try {
            TopicListFragment tab = (TopicListFragment) discover.getSupportFragmentManager().getFragments().get(0);
            // Calling onRefresh directly repeats the tab's loading, which now meets the refused
            // GetUserHaveNewCommentInfo.
            tab.onRefresh(tab.mRefreshLayout);
            waitFor("the entry hidden", () -> entry.getVisibility() == View.GONE);
        } finally {
            new TopicActions().register(StandInServer.get());
        }
    }

    @Test
    public void adCarouselLoopsUnderTheFinger() throws Exception {
        logIn("zhangxiaoming", "123456");
        // A second ad, of type 1, that points at topic T2 is added to the seed so the carousel has
        // two pages; finally removes it again.
        JSONObject second = new JSONObject().fluentPut("AdvType", 1).fluentPut("TopicTitle", "科学周").fluentPut("TopicUrl", "T2")
                .fluentPut("TopicImage", "https://interface.school-api.example/standin/files/seed/ad-reading.png");
        stored("ads").add(second);
        try {
            FragmentActivity discover = openDiscoverTab();
            waitForText(discover, "你最喜欢的一本书");
            LoopViewPager ads = discover.findViewById(R.id.lvp_ad);
            waitFor("two ads", () -> ads.getAdapter() != null && ads.getAdapter().getCount() == 2);
            int first = ads.getCurrentItem();
            // a swipe on to the other ad, then one past the last, comes back to where it began
            swipe(ads, 0.8f, 0.2f);
            assertNotEquals(first, ads.getCurrentItem());
            // With two ads, a second leftward swipe goes past the last page and wraps back to the
            // first.
            swipe(ads, 0.8f, 0.2f);
            assertEquals(first, ads.getCurrentItem());
        } finally {
            stored("ads").remove(second);
        }
    }

    /** A finger drawn across the pager from one fraction of its width to another. */
    private static void swipe(View pager, float from, float to) {
        // getLocationInWindow gives the pager's offset in the window, which the events need
        // because they go to the root view.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        View screen = pager.getRootView();
        float y = at[1] + pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Eleven events are sent: DOWN at i = 0, UP at i = 10 and MOVE in between, 20 ms apart, so
        // 200 ms in all. For from 0.8 and to 0.2, step 5 is at 0.8 + (0.2 − 0.8) × 5 / 10 = 0.5 of
        // the width, so the finger moves right to left along the pager's middle line.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + pager.getWidth() * (from + (to - from) * i / 10);
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
        }
        // Advancing the main looper's clock by 600 ms lets the pager finish settling before the
        // caller reads getCurrentItem.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }
}
