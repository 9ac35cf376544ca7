/*
 * Follows a student from the home page through textbook, chapter and lesson to the oral arithmetic
 * room list, then into a timed challenge. openRoomsFromMathLesson hosts the routed home fragment
 * in a bare activity and waits until the local store holds the user's grade row. It then sends the
 * home page's web view a bridge message that opens the classroom, and takes each following screen
 * from the one that started it. The first test checks the stored grade and the first room against
 * the server's data. The second answers three questions and expects its total to become the room's
 * new best. dialogView finds views in a shown BaseFragmentDialog, and answer taps calculator keys
 * by resource name.
 */
package com.elbevik.app.klxt.student.zensadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;
import com.elbevik.app.klxt.student.zensadex.view.activity.ZensadexAnswerAct;
import com.elbevik.app.klxt.student.zensadex.view.activity.ZensadexChallengeListAct;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.activity.SubjectDetailAct;
import com.elbevik.app.tbkt.view.fragment.HomePageFragment;
import com.elbevik.app.tbkt.view.fragment.TeachingMaterialFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.UserStore;
import ixdanix.IxdaNixManager;
import standin.server.StandInServer;

/**
 * The oral arithmetic playground as a student reaches it: the math lesson's oral arithmetic opens the rooms of the
 * grade the home page stored; a timed challenge's result may become the room's best.
 */
@RunWith(RobolectricTestRunner.class)
public class ZensadexTest extends HomeworkTestSupport {

    /** The home page opens the math classroom; the student picks the textbook, its lesson and the lesson's 口算训练. */
    private ZensadexChallengeListAct openRoomsFromMathLesson(String userId) {
        // Signs in as the given user; the two tests use different users so their results stay
        // apart.
        signIn(userId);
        AppCompatActivity frame = open(AppCompatActivity.class, null);
        HomePageFragment home = (HomePageFragment) ARouter.getInstance().build("/tbkt/HomePageFragment").navigation();
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // getIxdaNix reports through a callback, so a one-element array carries the result out of
        // the lambda. The wait ends once the store returns a non-null row under 3 for this user.
        boolean[] stored = new boolean[1];
        waitFor("the grade's row", () -> {
            IxdaNixManager.getInstance(frame).getIxdaNix(userId, 3, row -> stored[0] = row != null);
            return stored[0];
        });
        // The bridge message's data is itself a JSON string, so its quotes are escaped a second
        // time inside the outer JSON.
        home.webView.handleMessageFromPage("{\"handlerName\":\"openSync\",\"data\":\"{\\\"subject\\\":2}\"}");
        SelectTeachingMaterialAct picker = next(frame, SelectTeachingMaterialAct.class);
        // The picker sets its pager adapter only after the textbooks load, so it is polled before
        // the first tab is read.
        waitFor("the textbooks", () -> picker.mViewPager.getAdapter() != null);
        TeachingMaterialFragment books = (TeachingMaterialFragment)
                ((SelectTeachingMaterialAct.TabPagerAdapter) picker.mViewPager.getAdapter()).getItem(0);
        // The fragment's RecyclerView is null until its view is created, so both the view and a
        // single textbook row are waited for.
        waitFor("the textbook list", () -> books.mRecyclerView != null && rows(books.mRecyclerView) == 1);
        tapRow(books.mRecyclerView, 0);

        SubjectAct subject = next(picker, SubjectAct.class);
        RecyclerView chapters = subject.findViewById(R.id.recyclerview);
        // Row 0 is the chapter header and row 1 the lesson under it, as the two checks that follow
        // confirm.
        waitFor("the chapter and its lesson", () -> rows(chapters) == 2);
        assertEquals("第一单元", text(chapters, 0, R.id.tv_level_one_name));
        assertEquals("第1课 加法", text(chapters, 1, R.id.tv_level_two_name));
        // The click goes to the lesson row's inner ll_level_two view, not to the row itself.
        click(subject, chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_level_two));

        SubjectDetailAct lesson = next(subject, SubjectDetailAct.class);
        waitFor("the lesson's resources", () -> rows(lesson.mRecyclerView) == 1);
        // The training title is the tv_title inside the first child of the resource row's
        // ll_kousuanxunlian container.
        View training = ((ViewGroup) lesson.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_kousuanxunlian)).getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("两位数加两位数", ((TextView) training).getText().toString());
        click(lesson, training);

        ZensadexChallengeListAct screen = next(lesson, ZensadexChallengeListAct.class);
        waitFor("the rooms", () -> rows(screen.mRecyclerView) == 2);
        return screen;
    }

    /**
     * Reads a TextView from a bound row; the row must already be laid out or the holder lookup
     * yields null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The view of the dialog the screen shows, found by id. */
    private static View dialogView(FragmentActivity screen, int id) {
        // Scans every fragment and returns the view from the first BaseFragmentDialog that
        // contains the id. When none does, it throws AssertionError, which the result wait below
        // treats as "not shown yet".
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /**
     * Each character picks the key whose id is named tv_num_ plus that digit; "15" taps tv_num_1,
     * then tv_num_5, then submit.
     */
    private static void answer(ZensadexAnswerAct screen, String digits) {
        for (char digit : digits.toCharArray()) {
            click(screen, screen.mCalculatorView.findViewById(
                    screen.getResources().getIdentifier("tv_num_" + digit, "id", screen.getPackageName())));
        }
        click(screen, screen.imgSubmit);
    }

    @Test
    public void mathLessonOpensTheRoomsOfTheStoredGrade() {
        // The first room must carry id 301 and three questions, and its champion must match the
        // best held by the server.
        ZensadexChallengeListAct screen = openRoomsFromMathLesson("100001");
        assertEquals("3", UserStore.getZensadexGradeId());
        assertEquals("三年级", screen.tvGradeName.getText().toString());
        ZensadexChallengeInfoAtom room = screen.getPresenter().getChallenges().get(0);
        assertEquals("301", room.getGameInfo().getId());
        assertEquals(3, room.getQNum());
        // the room's best as the server holds it (another test may have beaten the seed's)
        JSONObject best = StandInServer.get().seed("learning").getJSONArray("rooms").getJSONObject(0).getJSONObject("Best");
        // The expected values are read from the server, so they still hold if another test has
        // already replaced the seeded best.
        assertEquals(best.getIntValue("Score"), room.getChampionInfo().getScore());
        assertEquals(best.getLongValue("Time"), room.getChampionInfo().getTime());
    }

    @Test
    public void rightAnswersScoreAndABetterResultBecomesTheBest() {
        // A separate user, so this user's result and champion id can be told from anyone else's.
        ZensadexChallengeListAct rooms = openRoomsFromMathLesson("100003");
        // Tapping the room row opens a dialog, and that dialog's challenge button starts the
        // answer screen.
        tapRow(rooms.mRecyclerView, 0);
        click(rooms, dialogView(rooms, R.id.tv_challenge));
        ZensadexAnswerAct screen = next(rooms, ZensadexAnswerAct.class);
        // The wait is for the three questions that the room announces.
        waitFor("the questions", () -> screen.getPresenter().getContents().size() == 3);
        assertEquals("3+5=", screen.tvQs.getText().toString());
        // A height above zero shows that the question view was laid out and not merely given text.
        assertTrue("the question shows on the screen", screen.tvQs.getHeight() > 0);

        // Trace of the total: 8 for 3+5 adds 100, the second answer adds nothing so the total
        // stays 100, and 15 on the third adds 100 more, giving 200.
        answer(screen, "8");
        assertEquals(100, screen.getPresenter().getTotalScore());
        answer(screen, "9");
        assertEquals(100, screen.getPresenter().getTotalScore());
        answer(screen, "15");
        assertEquals(200, screen.getPresenter().getTotalScore());

        // 200 beats the room's best of 150: the success dialog shows and the room lists the new best
        waitFor("the result", () -> {
            // dialogView throws until the result dialog is showing, so the throw is turned into a
            // false and the wait goes on.
            try {
                return dialogView(screen, R.id.img_retry_challeng) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        assertNotNull(dialogView(screen, R.id.tv_user_score));
        assertEquals("200", ((android.widget.TextView) dialogView(screen, R.id.tv_user_score)).getText().toString());
        // Reloads grade 3's rooms so the list shows the champion as the server now holds it.
        rooms.getPresenter().loadChallenges("3", true);
        waitFor("the new best", () -> rooms.getPresenter().getChallenges().size() == 2
                && rooms.getPresenter().getChallenges().get(0).getChampionInfo().getScore() == 200);
        // The new best must belong to this test's user, 100003.
        assertEquals("100003", rooms.getPresenter().getChallenges().get(0).getChampionInfo().getUserId());
    }
}
