/*
 * Checks the classroom's chapter and lesson screens for a user whose VIP value is 0, using
 * textbook YW-RJ-3A at grade code 3. openChapters stores the user, opens SubjectAct and waits for
 * exactly three chapter rows. openFreeLesson taps chapter 1, follows into SubjectDetailAct and
 * lays out its single row, and resources and tapChild reach into that layout. The tests tap rows
 * and resource tiles, then check which activity starts or what the presenter records.
 */
package com.elbevik.app.tbkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.activity.SubjectDetailAct;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.constant.GameEnum;
import app.data.UserStore;
import subject.Subject;

/**
 * A subject's chapters for a user without VIP: a free chapter opens its lessons, a paid one stays locked and
 * opens the page that sells the classroom instead; a free lesson's 同步练习 opens its game.
 */
@RunWith(RobolectricTestRunner.class)
public class LockedLessonTest extends AccountTestSupport {

    @Test
    public void paidChapterStaysLockedWithoutVip() {
        // In this list, position 2 is the paid chapter and position 1 the free one.
        SubjectAct subject = openChapters();
        RecyclerView chapters = subject.findViewById(R.id.recyclerview);
        tapChild(chapters, 2);
        Intent opened = shadowOf(subject).getNextStartedActivity();
        // The paid chapter opens a web view whose URL ends with the Chinese classroom module type.
        assertEquals(RecodeVoiceWebViewAct.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("extra.webUrl").endsWith("moduleType=" + GameEnum.INCLASS_TBKT_YW.getValue()));
        // The second read is null, which shows that only the web page started and the lesson page
        // did not.
        assertNull(shadowOf(subject).getNextStartedActivity());

        tapChild(chapters, 1);
        assertEquals(SubjectDetailAct.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeLessonsSyncPracticeOpensItsGame() {
        SubjectDetailAct lesson = openFreeLesson();
        // the lesson's second resource is its 同步练习
        resources(lesson).getChildAt(1).findViewById(R.id.img_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The game is started on the application rather than the lesson activity, so it is read
        // from the application's shadow.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // The param is pipe-separated: it starts with yuwen and user id 100001, leaves one part
        // open, and ends with 1002. The value itself is passed as the failure message.
        assertTrue(game.getStringExtra("param"), game.getStringExtra("param").matches("yuwen\\|100001\\|.*\\|1002"));
        assertEquals(GameEnum.INCLASS_TBKT_YW.getValue(), game.getIntExtra("gameEnum", 0));
    }

    /** A tapped 动漫课文 resource is reported studied, and the lesson list takes the reply at once. */
    @Test
    public void tappedResourceIsMarkedStudied() {
        SubjectDetailAct lesson = openFreeLesson();
        resources(lesson).getChildAt(0).findViewById(R.id.img_content).performClick();

        // Reads the first lesson, its first app content and its first resource.
        // Boolean.TRUE.equals stays false while the flag is still null before the reply arrives.
        waitFor("the resource marked studied", () -> Boolean.TRUE.equals(lesson.getPresenter().getKeWenList().get(0)
                .getAppContents().get(0).getResourcesContents().get(0).getIsComplete()));
    }

    /** The Chinese textbook's chapters, as the classroom opens them for a user without VIP. */
    private static SubjectAct openChapters() {
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        // VIP is set to 0 so that the paid chapter is shown locked.
        user.setVip(0);
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        UserStore.saveNewVersion(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectAct.class);
        intent.putExtra(SubjectAct.EXTRA_DATA, Subject.CHINESE.getName());
        intent.putExtra(SubjectAct.EXTRA_DATA_TEXT_ID, "YW-RJ-3A");
        intent.putExtra(SubjectAct.EXTRA_DATA_GRADE_CODE, 3);
        SubjectAct subject = open(SubjectAct.class, intent);
        RecyclerView chapters = subject.findViewById(R.id.recyclerview);
        // The wait checks for a count of exactly 3, not just an adapter, so the chapter data has
        // really arrived before any tap.
        waitFor("the chapters", () -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3);

        return subject;
    }

    /** The free chapter's lesson, its one row laid out. */
    private static SubjectDetailAct openFreeLesson() {
        SubjectAct subject = openChapters();
        tapChild(subject.findViewById(R.id.recyclerview), 1);
        SubjectDetailAct lesson = next(subject, SubjectDetailAct.class);
        // Exactly one row is expected, since all of the lesson's resource tiles sit inside it.
        waitFor("the lesson's resources", () -> lesson.mRecyclerView.getAdapter() != null
                && lesson.mRecyclerView.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1080x1920 creates the holder for position 0, which
        // resources() reads. Without it, findViewHolderForAdapterPosition has nothing to return.
        lesson.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lesson.mRecyclerView.layout(0, 0, 1080, 1920);
        return lesson;
    }

    /**
     * Returns the ll_dongmankewen layout in the lesson's first row. The tests tap child 0 and
     * child 1 of it.
     */
    private static ViewGroup resources(SubjectDetailAct lesson) {
        return lesson.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dongmankewen);
    }

    /**
     * Lays the list out again on every poll until a holder exists for the position, since a row
     * exists only after its data arrives and a layout pass runs. It then clicks the row's
     * ll_level_two view and idles the main looper, so the started activity is recorded.
     */
    private static void tapChild(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_level_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
