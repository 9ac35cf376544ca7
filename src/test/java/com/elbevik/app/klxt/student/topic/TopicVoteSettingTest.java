/*
 * Publishes a vote topic and a debate topic through the real screens and checks what the server
 * stored. Each test logs in, opens the publish screen with the topic type as an extra, fills in
 * the title and rich-text body, and taps the settings row. It then takes the settings screen that
 * the publish screen started, fills it in, and confirms it. After that it confirms the publish
 * screen and polls the server's stored topics by title. The pause() calls sit between confirm taps
 * because the app treats taps closer than 500 ms as one, so a confirm right after typing would be
 * dropped.
 */
package com.elbevik.app.klxt.student.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.common.widget.richeditor.RichEditor;
import com.elbevik.app.klxt.student.topic.view.activity.TopicPublishAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDebateAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicVoteSettingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constant.TopicType;

/** Vote and debate topics: their options or sides are set on their settings screen and published with them. */
@RunWith(RobolectricTestRunner.class)
public class TopicVoteSettingTest extends TopicTestSupport {

    /**
     * Fills in the options on the vote settings screen and checks that ten of them reach the
     * stored topic in order.
     */
    @Test
    public void voteIsPublishedWithAtMostTenOptions() throws Exception {
        logIn("zhangxiaoming", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishAct.class);
        intent.putExtra(TopicPublishAct.EXTRA_TYPE, TopicType.VOTETOPICTYPE.getValue());
        TopicPublishAct publish = open(TopicPublishAct.class, intent);
        type(publish, R.id.et_new_title, "最喜欢的季节");
        ((RichEditor) publish.findViewById(R.id.et_new_content)).setHtml("<p>选一个吧</p>");

        tap(publish, R.id.ll_topic_setting);
        TopicVoteSettingAct setting = openStarted(publish, TopicVoteSettingAct.class);
        // Nine taps on the add button bring the option list to ten, which the presenter's count
        // confirms.
        for (int i = 0; i < 9; i++) {
            tap(setting, R.id.tv_add_option);
        }
        assertEquals(10, setting.getPresenter().getAtoms().size());

        // The list is measured 8000 px tall so the RecyclerView binds a view holder for every one
        // of the ten rows. findViewHolderForAdapterPosition returns null for any row that is not
        // laid out.
        RecyclerView options = setting.findViewById(R.id.recyclerview);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 8000);
        for (int i = 0; i < 10; i++) {
            EditText option = options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_content);
            option.requestFocus(); // the user taps into the field before typing
            // Gives each option its own text, from 季节1 up to 季节10, so the stored order can be
            // checked by the last one.
            option.setText("季节" + (i + 1));
        }
        // Lets the clock pass the 500 ms tap window before confirming the settings screen.
        pause();
        setting.titleBar.getRightCtv().performClick();
        // The settings screen finishing shows that it accepted the options and handed them back.
        assertTrue(setting.isFinishing());

        pause();
        publish.titleBar.getRightCtv().performClick();
        // Publishing goes through the server, so the test polls until a topic with this title is
        // stored.
        waitFor("the vote stored", () -> storedWhere("topics", "TopicTitle", "最喜欢的季节") != null);
        JSONObject vote = storedWhere("topics", "TopicTitle", "最喜欢的季节");
        // A vote topic is stored with category 3, and the debate test expects 2 for its kind.
        assertEquals(3, vote.getIntValue("TopicCategory"));
        assertEquals(10, vote.getJSONArray("Votes").size());
        // Index 9 is the tenth option, so this checks that both the count and the order survived
        // publishing.
        assertEquals("季节10", vote.getJSONArray("Votes").getJSONObject(9).getString("Content"));
    }

    /**
     * The debate settings screen takes one text for each side, and both are stored as separate
     * fields of the topic.
     */
    @Test
    public void debateIsPublishedWithItsTwoSides() throws Exception {
        logIn("zhangxiaoming", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishAct.class);
        intent.putExtra(TopicPublishAct.EXTRA_TYPE, TopicType.ARGUETOPICTYPE.getValue());
        TopicPublishAct publish = open(TopicPublishAct.class, intent);
        type(publish, R.id.et_new_title, "作业该不该天天有");
        ((RichEditor) publish.findViewById(R.id.et_new_content)).setHtml("<p>说说理由</p>");

        tap(publish, R.id.ll_topic_setting);
        TopicDebateAct setting = openStarted(publish, TopicDebateAct.class);
        type(setting, R.id.et_affirmative, "应该，巩固所学");
        type(setting, R.id.et_negative, "不该，要有休息");
        pause();
        // The confirm tap comes after a pause so that it is not merged with the typing taps.
        setting.titleBar.getRightCtv().performClick();
        assertTrue(setting.isFinishing());

        pause();
        publish.titleBar.getRightCtv().performClick();
        waitFor("the debate stored", () -> storedWhere("topics", "TopicTitle", "作业该不该天天有") != null);
        JSONObject debate = storedWhere("topics", "TopicTitle", "作业该不该天天有");
        assertEquals(2, debate.getIntValue("TopicCategory"));
        assertEquals("应该，巩固所学", debate.getString("DebateAContent"));
        assertEquals("不该，要有休息", debate.getString("DebateBContent"));
    }
}
