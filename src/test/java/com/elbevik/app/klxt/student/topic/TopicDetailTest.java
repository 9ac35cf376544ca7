/*
 * Robolectric tests of a topic's detail and the pages reached from it, signed in as zhangxiaoming
 * (user 100001 in the stored data). The tests comment, reply to a comment, vote, argue one side of
 * a debate, report a topic, and follow or unfollow members. Each test opens TopicDetailAct through
 * openTopic, or the members list through an intent. The UI is then driven, and the result is
 * checked both in the StandInServer's "topic" seed, through storedWhere, stored and storedFollows,
 * and on screen. Tests that make the server refuse a call register TopicActions again in finally.
 */
package com.elbevik.app.klxt.student.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.topic.view.activity.TopicAttentionMemberAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicCommentDetailAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.constant.FollowType;
import standin.server.StandInServer;
import standin.server.TopicActions;
import app.topic2.TopicTimeFormatter;

/** A topic's detail: comment on it, vote in it once, follow its author. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest extends TopicTestSupport {

    @Before
    public void signIn() {
        logIn("zhangxiaoming", "123456");
    }

    /**
     * Opens TopicDetailAct with the topic id and its type. Topics 1, 2 and 3 are opened with types
     * 1, 2 and 3 below.
     */
    private static TopicDetailAct openTopic(String topicId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAct.class);
        intent.putExtra(TopicDetailAct.EXTRA_TOPIC_ID, topicId);
        intent.putExtra(TopicDetailAct.EXTRA_TOPIC_TYPE, type);
        return open(TopicDetailAct.class, intent);
    }

    @Test
    public void commentShowsUnderTheTopic() throws Exception {
        TopicDetailAct detail = openTopic("T1", 1);
        waitForText(detail, "你最喜欢的一本书");
        // finishPageLoads runs before the existing blog is looked for, since blogs load after the
        // topic's title.
        finishPageLoads(detail);
        waitForText(detail, "我推荐《夏洛的网》");

        // The compose view's first child is the text field and its second child is the send
        // button.
        ViewGroup compose = detail.findViewById(R.id.compose);
        ((EditText) compose.getChildAt(0)).setText("我最喜欢《小王子》");
        pause();
        compose.getChildAt(1).performClick();

        waitFor("the comment stored", () -> storedWhere("blogs", "Content", "我最喜欢《小王子》") != null);
        // The new blog is stored under the signed-in user's id.
        assertEquals("100001", storedWhere("blogs", "Content", "我最喜欢《小王子》").getString("UserId"));
        assertNotNull(waitForText(detail, "我最喜欢《小王子》"));
    }

    @Test
    public void voteCountsOnce() throws Exception {
        TopicDetailAct detail = openTopic("T3", 3);
        waitForText(detail, "动物园");
        tapRow((RecyclerView) detail.findViewById(R.id.recyclerView), 0);
        tap(detail, R.id.tv_post_vote);
        // voters is the live voters object of T3, keyed by user id, with each entry holding the
        // chosen option ids. Tapping row 0 picks option T3_1.
        JSONObject voters = storedWhere("topics", "TopicId", "T3").getJSONObject("voters");
        waitFor("the vote stored", () -> voters.containsKey("100001"));
        assertEquals("T3_1", voters.getJSONArray("100001").getString(0));

        // the reloaded topic shows the vote counted and offers no second one
        waitFor("the vote shown", () -> !detail.findViewById(R.id.tv_post_vote).isShown());
        waitForText(detail, "1 票");
        // After this vote, voters holds two users.
        assertEquals(2, voters.size());
        // the share is of the reloaded total: 1 of the 2 votes
        RecyclerView options = detail.findViewById(R.id.recyclerView);
        // Two votes in total with one on the first option gives 1 / 2 = 50 on its progress bar.
        assertEquals(50, ((ProgressBar) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pb)).getProgress());
    }

    @Test
    public void postFromLateYesterdayIsDatedYesterday() {
        // The calendar is set to 23:59 yesterday; the seconds stay as they are now. The time is
        // formatted in yyyy-MM-dd HH:mm:ss, which formatTopicTime turns into 昨天23:59 and not a
        // full date.
        Calendar late = Calendar.getInstance();
        late.add(Calendar.DAY_OF_YEAR, -1);
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 59);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(late.getTime());
        assertEquals("昨天23:59", TopicTimeFormatter.formatTopicTime(time));
    }

    @Test
    public void followedAuthorShowsInTheFollowsList() throws Exception {
        TopicDetailAct detail = openTopic("T1", 1);
        waitForText(detail, "你最喜欢的一本书");
        // The tap must wait until the presenter knows the author's follow state, or tv_attention
        // would act on a null state.
        waitFor("the author's follow state", () -> detail.getPresenter().getFollowStatus() != null);
        tap(detail, R.id.tv_attention);
        // The topic's author is user 100004, who must now be in 100001's follow list.
        waitFor("the follow stored", () -> storedFollows().contains("100004"));
        waitForToast(detail.getString(R.string.topic_attention_success));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAttentionMemberAct.class);
        // FollowType.ATTENTION opens the list of members that the user follows, where the new
        // follow must appear.
        intent.putExtra(TopicAttentionMemberAct.EXTRA_DATA_MEMBER_TYPE, FollowType.ATTENTION.getValue());
        TopicAttentionMemberAct members = open(TopicAttentionMemberAct.class, intent);
        assertNotNull(waitForText(members, "王芳"));
    }

    @Test
    public void unfollowedFanStaysInTheFansList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAttentionMemberAct.class);
        intent.putExtra(TopicAttentionMemberAct.EXTRA_DATA_MEMBER_TYPE, FollowType.FANS.getValue());
        TopicAttentionMemberAct fans = open(TopicAttentionMemberAct.class, intent);
        waitForText(fans, "李小华");
        RecyclerView list = fans.findViewById(R.id.recyclerview);
        java.util.List<Integer> removed = new java.util.ArrayList<>();
        // The observer records the start position of each removal, so an empty list at the end
        // proves the adapter removed no row.
        fans.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        pause();
        // Unfollowing from the fans list asks for confirmation through a list dialog before it
        // reaches the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_attention).performClick();
        tapInDialog(fans, R.id.dialog_list);
        waitForToast(fans.getString(R.string.topic_cancel_attention_success));
        assertFalse(storedFollows().contains("100003"));
        // the fan stays, now offered to be followed back
        assertEquals(1, fans.adapter.getData().size());
        assertEquals(new java.util.ArrayList<Integer>(), removed);
        assertNotNull(waitForText(fans, fans.getString(R.string.topic_attention)));
    }

    /** Opens topic T1 and the comments of its first blog. */
    private TopicCommentDetailAct openFirstBlogsComments() throws Exception {
        TopicDetailAct detail = openTopic("T1", 1);
        waitForText(detail, "你最喜欢的一本书");
        finishPageLoads(detail);
        View blog = waitForText(detail, "我推荐《夏洛的网》");
        pause();
        blog.performClick();
        // Clicking the blog starts TopicCommentDetailAct, which shows that blog's comments.
        TopicCommentDetailAct comments = openStarted(detail, TopicCommentDetailAct.class);
        waitForText(comments, "我也喜欢这本书！");
        return comments;
    }

    @Test
    public void commentIsAnsweredOnItsDetail() throws Exception {
        TopicCommentDetailAct comments = openFirstBlogsComments();

        RecyclerView list = comments.findViewById(R.id.recyclerview);
        pause();
        // Row 0's reply button aims the compose box at that comment, so the stored answer has
        // OrginId C1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        ViewGroup compose = comments.findViewById(R.id.compose);
        ((EditText) compose.getChildAt(0)).setText("那你读过《小王子》吗？");
        compose.getChildAt(1).performClick();
        waitFor("the answer stored", () -> storedWhere("comments", "Content", "那你读过《小王子》吗？") != null);
        assertEquals("C1", storedWhere("comments", "Content", "那你读过《小王子》吗？").getString("OrginId"));
        assertNotNull(waitForText(comments, "那你读过《小王子》吗？"));
    }

    @Test
    public void failedAnswerIsReportedAsFailed() throws Exception {
        TopicCommentDetailAct comments = openFirstBlogsComments();

        // The refusal is set only after the comments page has loaded, so just the
        // PostTopicBlogComment call fails.
        StandInServer.get().on("PostTopicBlogComment", r -> {
            throw new StandInServer.Refusal(0, "服务繁忙");
        });
        try {
            ViewGroup compose = comments.findViewById(R.id.compose);
            ((EditText) compose.getChildAt(0)).setText("那你读过《小王子》吗？");
            compose.getChildAt(1).performClick();
            waitForToast(comments.getString(R.string.topic_send_comment_failed));
            // Besides the failure toast, the success toast must never have been shown.
            assertFalse(org.robolectric.shadows.ShadowToast.showedToast(comments.getString(R.string.topic_send_comment_success)));
        } finally {
            new TopicActions().register(StandInServer.get());
        }
    }

    @Test
    public void debateTakesASide() throws Exception {
        TopicDetailAct detail = openTopic("T2", 2);
        waitForText(detail, "小学生该不该带手机上学");
        finishPageLoads(detail);
        // tv_comment opens a side choice; rb_dialog_right is stored as DebateOpinion T2_A and
        // shown as 正方 on the post.
        tap(detail, R.id.tv_comment);
        tapInDialog(detail, R.id.rb_dialog_right);
        // The posting dialog is taken as the last fragment in the manager, since it was added
        // after the side choice.
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager()
                .getFragments().get(detail.getSupportFragmentManager().getFragments().size() - 1)).getDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("有事能联系家人");
        pause();
        dialog.findViewById(R.id.tv_dialog_post).performClick();
        waitFor("the side stored", () -> storedWhere("blogs", "Content", "有事能联系家人") != null);
        assertEquals("T2_A", storedWhere("blogs", "Content", "有事能联系家人").getString("DebateOpinion"));
        // The post's root is the parent of the view holding its text, and that root carries
        // tv_debate_tip.
        View post = (View) waitForText(detail, "有事能联系家人").getParent();
        assertEquals("正方", String.valueOf(((android.widget.TextView) post.findViewById(R.id.tv_debate_tip)).getText()));
    }

    @Test
    public void topicIsReported() throws Exception {
        TopicDetailAct detail = openTopic("T1", 1);
        waitForText(detail, "你最喜欢的一本书");
        tap(detail, R.id.tv_complain);
        // The one report made is stored with the topic id and the reporting user's id.
        waitFor("the report stored", () -> stored("reports").size() == 1);
        assertEquals("T1", stored("reports").getJSONObject(0).getString("topicId"));
        assertEquals("100001", stored("reports").getJSONObject(0).getString("userId"));
    }

    /**
     * Returns the ids that 100001 follows in the topic seed, or an empty list when 100001 has no
     * follows entry.
     */
    private static java.util.List<Object> storedFollows() {
        com.alibaba.fastjson.JSONArray ids = standin.server.StandInServer.get().seed("topic")
                .getJSONObject("follows").getJSONArray("100001");
        return ids == null ? new java.util.ArrayList<>() : ids;
    }
}
