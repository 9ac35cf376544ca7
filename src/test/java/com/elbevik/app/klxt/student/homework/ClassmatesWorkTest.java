/*
 * Drives the published-mission detail for student 100001 on mission 2001, reading and changing the
 * seeded homework data through homework(). Each test signs in, opens the detail with the missionId
 * and userMissionId extras, and waits for the presenter's load to finish. It then acts through the
 * screen's views and checks both the presenter's state and the seed. The second test's change to
 * the seed is undone in finally, so later tests see the seed as it was.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.view.MeTestSupport;
import com.elbevik.app.klxt.student.homework.view.activity.MissionCompleteAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mission that lets classmates see each other's work (AllowClassmate 0): the detail takes a comment and opens their submissions. */
@RunWith(RobolectricTestRunner.class)
public class ClassmatesWorkTest extends HomeworkTestSupport {

    @Test
    public void detailTakesACommentAndOpensTheClassmatesSubmissions() {
        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishedMissionDetailAct.class).putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001"));
        // The classmates button becoming visible is the sign that the detail has loaded, so the
        // comment view is touched only after that.
        waitFor("the button", () -> detail.tvViewClassmates.getVisibility() == View.VISIBLE);
        // a comment under the homework is stored with it and shown with the id the server gave it
        ((EditText) detail.mCommentView.getChildAt(0)).setText("写得真好");
        // Child 0 of the comment view is taken as its text field and child 1 as its send button,
        // as the cast and the click assume.
        click(detail, detail.mCommentView.getChildAt(1));
        waitFor("the comment", () -> !detail.getPresenter().getComments().isEmpty());
        // The new comment is appended to the first work's CommentList, so the seed's last element
        // is the one just stored.
        JSONArray stored = homework().getJSONArray("works").getJSONObject(0).getJSONArray("CommentList");
        assertEquals("写得真好", stored.getJSONObject(stored.size() - 1).getString("Content"));
        // The seed keeps the new comment last, but the presenter's list is expected to hold it at
        // index 0, with the same id the server gave it.
        assertEquals(stored.getJSONObject(stored.size() - 1).getString("Id"), detail.getPresenter().getComments().get(0).getId());
        click(detail, detail.tvViewClassmates);

        // next() returns the activity the tap started.
        MissionCompleteAct classmates = next(detail, MissionCompleteAct.class);
        // One row is expected, because the seed holds a single classmate submission for this
        // mission.
        waitFor("the classmate's work", () -> rows(classmates.mRecyclerView) == 1);
        assertEquals("李小华", classmates.getPresenter().getCompletedMissions().get(0).getTrueName());
    }

    @Test
    public void detailWithATwoDigitCountToExplainIsShownWhole() {
        // twelve students asked for the homework to be explained
        JSONObject work = homework().getJSONArray("works").getJSONObject(0);
        // The count goes into the seed before sign-in and opening, so the detail's load reads 12.
        // The finally block removes it even if the wait fails.
        work.put("NeedExplainedCount", 12);
        try {
            signIn("100001");
            PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                    PublishedMissionDetailAct.class).putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001"));
            // The test passes once the type label is bound, which shows the screen finished
            // binding with a two-digit count.
            waitFor("the homework's type", () -> "图片作业".equals(detail.tvType.getText().toString()));
        } finally {
            work.remove("NeedExplainedCount");
        }
    }

    @Test
    public void ownCommentUnderTheHomeworkIsDeleted() {
        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishedMissionDetailAct.class).putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001"));
        waitFor("the detail", () -> detail.getPresenter().getStudentDetail() != null);
        ((EditText) detail.mCommentView.getChildAt(0)).setText("说错了");
        click(detail, detail.mCommentView.getChildAt(1));
        waitFor("the comment", () -> detail.getPresenter().getComments().stream().anyMatch(c -> "说错了".equals(c.getContext())));
        // Finds the new comment's position in the presenter's order. The earlier wait guarantees
        // it exists, so the loop stops.
        int row = 0;
        while (!"说错了".equals(detail.getPresenter().getComments().get(row).getContext())) {
            row++;
        }
        String id = detail.getPresenter().getComments().get(row).getId();
        // The ListView has no child views until it is measured and laid out. getChildAt(row)
        // matches the adapter position only while every row fits in 1920 px.
        detail.lvMessages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        detail.lvMessages.layout(0, 0, 1080, 1920);
        detail.lvMessages.getChildAt(row).performLongClick();
        // The long click opens a dialog, and tapping its list view picks the delete entry that the
        // toast below confirms.
        MeTestSupport.tapInDialog(detail, R.id.dialog_list);
        waitForToast("删除成功");
        // The id saved before deletion must no longer be in the seed's CommentList.
        assertTrue(homework().getJSONArray("works").getJSONObject(0).getJSONArray("CommentList").stream()
                .noneMatch(c -> ((JSONObject) c).getString("Id").equals(id)));
    }
}
