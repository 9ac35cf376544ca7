/*
 * Opens the question composer, dismisses its opening note, fills title and body, then clicks each
 * of the three category tags once. The third click must raise the over-count toast and leave that
 * tag unchecked, so the question goes out with two tags; the test then polls the stored appeals
 * for the title and checks the tag string and the owner.
 */
package com.elbevik.app.klxt.student.mmzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.mmzy.view.activity.MmzyPublishAct;
import com.elbevik.app.klxt.student.topic.TopicTestSupport;
import com.elbevik.app.library.support.widget.tag.FlowTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ask a question: a third tag is refused, and the question goes out with the two chosen. */
@RunWith(RobolectricTestRunner.class)
public class MmzyPublishTest extends TopicTestSupport {

    @Test
    public void questionWithAThirdTagIsRefused() throws Exception {
        logIn("zhangxiaoming", "123456");
        MmzyPublishAct screen = open(MmzyPublishAct.class, null);
        tapInDialog(screen, R.id.tv_ok); // the note shown on opening
        type(screen, R.id.et_title, "上课总走神怎么办");
        type(screen, R.id.richEditText, "老师讲课的时候我总想别的事。");
        FlowTagLayout tags = screen.findViewById(R.id.default_feature);
        // The tags load after opening; waiting for three children makes indices 0 to 2 exist
        // before the clicks.
        waitFor("the tags", () -> tags.getChildCount() == 3);

        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        // The toast text comes from the app's own string resource, so a wording change there needs
        // no change here.
        waitForToast(screen.getString(R.string.mmzy_publish_choose_tag_exceed_count));
        assertFalse(screen.getPresenter().getCategoryTags().get(2).isChecked());

        pause();
        screen.titleBar.getRightCtv().performClick();
        pause();
        tapInDialog(screen, R.id.tv_confirm);
        waitFor("the question stored", () -> storedWhere("appeals", "Title", "上课总走神怎么办") != null);
        JSONObject question = storedWhere("appeals", "Title", "上课总走神怎么办");
        // The accepted tags are stored comma-joined, so the refused third tag leaves no trace in
        // the field.
        assertEquals("1,2", question.getString("Tags"));
        assertEquals("100001", question.getString("UserId"));
    }
}
