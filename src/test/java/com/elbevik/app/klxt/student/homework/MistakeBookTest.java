/*
 * Exercises the mistake book screen, reached the way the app reaches it. openChineseBook signs in,
 * clears the stored Chinese textbook for grade 3, picks the first textbook from the home page's
 * picker, then sends jumpErrorBook through a homework H5 page, ending on MistakeBookDetailAct. The
 * tests check the loaded wrong questions, mastering E1 through the delete flow, toggling E1's
 * star, filtering by one lesson from the subject dialog, and the term and grade pickers. The
 * server data from homework() is shared across tests. resetQuestions therefore restores E1, and
 * the whole-year test removes the book it adds.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginAct;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.homework.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.fragment.HomePageFragment;
import com.elbevik.app.tbkt.view.fragment.TeachingMaterialFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdanix.IxdaNixManager;
import subject.Subject;

/**
 * The mistake book of the student's own textbook (MistakeBookDetailAct, reached with the id the app stored): its wrong
 * questions, marking one as mastered, starring one, filtering by lesson, the term picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MistakeBookTest extends HomeworkTestSupport {

    /** The question mastered or starred in a test is wrong and unstarred again for the next. */
    @After
    public void resetQuestions() {
        // Only E1 is reset because it is the one question these tests master or star. error()
        // throws if E1 is missing, so the cleanup fails loudly.
        error("E1").put("State", 0);
        error("E1").put("Focus", 0);
    }

    @Test
    public void ownTextbooksMistakeBookShowsItsQuestions() {
        MistakeBookDetailAct screen = openChineseBook();
        // the book and subject the page's call hands over: the chosen textbook, Chinese (its questions' games)
        assertEquals("YW-RJ-3A", screen.bookId);
        // The page sends the subject as a name string, and the screen keeps the matching Subject
        // value.
        assertEquals(Subject.CHINESE.getValue(), screen.subjectType);
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) == 3);
        assertEquals("三年级", screen.tvGrade.getText().toString());
    }

    @Test
    public void masteredQuestionLeavesTheList() {
        MistakeBookDetailAct screen = openChineseBook();
        // the Chinese book's wrong questions
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) == 3);

        // Three taps: the header's delete control, then E1's own delete mark, then tv_delete to
        // confirm.
        tap(screen, R.id.img_delete);
        // E1's position is looked up in the adapter's current data rather than assumed.
        int row = position(screen, "E1");
        rows(screen.mRecyclerView);
        click(screen, screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_delete));
        tap(screen, R.id.tv_delete);

        waitFor("the question to leave the list", () -> rows(screen.mRecyclerView) == 2);
        assertEquals(-1, position(screen, "E1"));
        // Only E1's State turns to 1 while E2 stays 0, so just the marked row was sent.
        assertEquals(1, error("E1").getIntValue("State"));
        assertEquals(0, error("E2").getIntValue("State"));
    }

    @Test
    public void starTapFillsAndEmptiesTheQuestionsStar() {
        MistakeBookDetailAct screen = openChineseBook();
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) == 3);
        int row = position(screen, "E1");
        // The star is read through the resource its drawable was created from, which the
        // Robolectric shadow records.
        assertEquals(R.drawable.homework_un_star, star(screen, row));

        click(screen, screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_shoucang));
        waitFor("the filled star", () -> star(screen, row) == R.drawable.homework_star);
        // Focus 1 is the starred state on the server, and the second tap sets it back to 0.
        assertEquals(1, error("E1").getIntValue("Focus"));

        click(screen, screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_shoucang));
        waitFor("the empty star", () -> star(screen, row) == R.drawable.homework_un_star);
        assertEquals(0, error("E1").getIntValue("Focus"));
    }

    /** The drawable that a row's star shows. */
    private static int star(MistakeBookDetailAct screen, int row) {
        // The layout pass comes first so the row's view holder exists before it is looked up.
        rows(screen.mRecyclerView);
        ImageView star = screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_shoucang);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void subjectFilterShowsOneLessonsMistakes() {
        MistakeBookDetailAct screen = openChineseBook();
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) > 1);
        // the dialog shows the book's units and lessons as loaded when it opens
        waitFor("the units and lessons", () -> !screen.getPresenter().getItemList().isEmpty());

        tap(screen, R.id.img_select_subject);
        RecyclerView[] tree = new RecyclerView[1];
        // The one-element array lets the lambda hand the dialog's list out. The wait ends only
        // once the dialog is up and its tree shows three rows.
        waitFor("the subject tree", () -> (tree[0] = dialogList(screen, R.id.recyclerview)) != null && rows(tree[0]) == 3);
        // the unit opens on its two lessons; the second lesson holds one wrong question
        View lesson = tree[0].findViewHolderForAdapterPosition(2).itemView;
        // The expected text is built from the same string resource the screen formats, with "1" as
        // its argument.
        assertEquals(screen.getString(R.string.homework_mistake_subject_count, "1"),
                ((TextView) lesson.findViewById(R.id.tv_mistake_subject_count)).getText().toString());
        click(screen, lesson.findViewById(R.id.cl_layout_level_two));

        // After the filter the list holds E3 alone, the one wrong question of that lesson.
        waitFor("the lesson's wrong question", () -> rows(screen.mRecyclerView) == 1 && position(screen, "E3") == 0);
    }

    @Test
    public void termPickerShowsTheBooksTermAndLoadsIt() {
        MistakeBookDetailAct screen = openChineseBook();
        waitFor("the grades", () -> !screen.getPresenter().getGradeList().isEmpty());

        tap(screen, R.id.ll_grade_select);
        RecyclerView[] terms = new RecyclerView[1];
        waitFor("the terms", () -> (terms[0] = dialogList(screen, R.id.term_recyclerview)) != null && rows(terms[0]) > 0);
        // the terms of the book's subject and edition: the Chinese book's one, not the math book's
        assertEquals(1, rows(terms[0]));
        // The adapter's data gives the term's textbook id directly, rather than reading it from
        // the row's view.
        GradeVersionAtom term = (GradeVersionAtom) ((BaseQuickAdapter<?, ?>) terms[0].getAdapter()).getData().get(0);
        View row = terms[0].findViewHolderForAdapterPosition(0).itemView;
        assertEquals("YW-RJ-3A", term.getId());
        assertEquals("上学期", ((TextView) row.findViewById(R.id.tv_term_name)).getText().toString());

        click(screen, row);
        // The grade label is set by the click itself, before the term's questions reload.
        assertEquals("三年级（上）", screen.tvGrade.getText().toString());
        waitFor("the term's wrong questions", () -> rows(screen.mRecyclerView) == 3);
    }

    @Test
    public void termPickerTakesAWholeYearBooksGrade() {
        // a whole-year book of the same subject and edition: its term is neither 上 nor 下
        JSONObject book = JSONObject.parseObject("{\"Id\":\"YW-RJ-4\",\"Subject\":\"chinese\",\"GradeName\":\"四年级\","
                + "\"TermName\":\"全一册\",\"VersionCode\":\"V1\",\"VersionName\":\"人教版\",\"Units\":[]}");
        // The added book shares subject chinese and version V1 with YW-RJ-3A, so it joins the same
        // grade list and gives two grades.
        homework().getJSONArray("textbooks").add(book);
        // The finally block removes the book even when an assertion fails, because later tests use
        // the same textbook list.
        try {
            MistakeBookDetailAct screen = openChineseBook();
            waitFor("the grades", () -> screen.getPresenter().getGradeList().size() == 2);
            tap(screen, R.id.ll_grade_select);
            RecyclerView[] grades = new RecyclerView[1];
            waitFor("the grades", () -> (grades[0] = dialogList(screen, R.id.grade_recyclerview)) != null && rows(grades[0]) == 2);

            // Row 1 is the added whole-year grade. Its TermName is neither term, so the term list
            // stays empty.
            click(screen, grades[0].findViewHolderForAdapterPosition(1).itemView);
            assertEquals(0, rows(dialogList(screen, R.id.term_recyclerview)));
        } finally {
            homework().getJSONArray("textbooks").remove(book);
        }
    }

    /** A list in the dialog that the screen shows. */
    private static RecyclerView dialogList(MistakeBookDetailAct screen, int id) {
        // Returns the view with that id from the first DialogFragment whose dialog exists. It
        // returns null while no dialog is up, which keeps the callers' waits going.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().findViewById(id);
            }
        }
        return null;
    }

    /**
     * zhangxiaoming signs in, chooses the first Chinese textbook of the picker that the home page
     * opens, and a page asks the H5 container for the Chinese mistake book.
     */
    private static MistakeBookDetailAct openChineseBook() {
        // The test account signs in and must resolve to user 100001 before anything else runs.
        KLXTLoginAct login = open(KLXTLoginAct.class, null);
        type(login, R.id.et_login_username, "zhangxiaoming");
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.cb_choose_agument);
        tap(login, R.id.btn_login);
        waitForUser("100001");

        // no Chinese textbook chosen yet for the grade (a choice stays for the rest of the run)
        IxdaNixManager grades = IxdaNixManager.getInstance(login);
        boolean[] cleared = new boolean[1];
        // A null row means nothing is stored for user 100001 at grade 3. Otherwise the row's
        // Chinese textbook id is cleared and saved back, and the flag is set only in the save's
        // callback.
        grades.getIxdaNix("100001", 3, row -> {
            if (row == null) {
                cleared[0] = true;
            } else {
                row.setChnTextbookId(null);
                grades.addIxdaNix(row, done -> cleared[0] = true);
            }
        });
        waitFor("no textbook chosen", () -> cleared[0]);

        // A bare AppCompatActivity hosts the home fragment built through its ARouter route, and
        // commitNow attaches it at once.
        AppCompatActivity frame = open(AppCompatActivity.class, null);
        HomePageFragment home = (HomePageFragment) ARouter.getInstance().build("/tbkt/HomePageFragment").navigation();
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // gradeCode 3 matches the grade whose textbook choice was just cleared.
        waitFor("the home page's grade", () -> home.gradeCode == 3);
        // The openSync data is itself a JSON string, hence the escaped quotes inside the message.
        home.webView.handleMessageFromPage("{\"handlerName\":\"openSync\",\"data\":\"{\\\"subject\\\":1}\"}");
        SelectTeachingMaterialAct picker = next(frame, SelectTeachingMaterialAct.class);
        waitFor("the textbooks", () -> picker.mViewPager.getAdapter() != null);
        TeachingMaterialFragment books = (TeachingMaterialFragment)
                ((SelectTeachingMaterialAct.TabPagerAdapter) picker.mViewPager.getAdapter()).getItem(0);
        waitFor("the textbook list", () -> books.mRecyclerView != null && books.mRecyclerView.getAdapter() != null);
        tapRow(books.mRecyclerView, 0);
        // The picker finishing is the sign that the chosen textbook was stored.
        waitFor("the choice to be stored", picker::isFinishing);

        // publishHomework opens RecodeVoiceWebViewAct, whose bridge is what handles jumpErrorBook.
        ARouter.getInstance().navigation(HomeworkService.class)
                .publishHomework(frame, "https://www.portal.example/proj/task.html", "", "", true, false, "", "");
        RecodeVoiceWebViewAct page = next(frame, RecodeVoiceWebViewAct.class);
        page.webView.handleMessageFromPage("{\"handlerName\":\"jumpErrorBook\",\"data\":\"{\\\"subjectType\\\":\\\"语文\\\"}\"}");
        return next(page, MistakeBookDetailAct.class);
    }

    /**
     * Returns the adapter index of the question with that _id, or -1 when it is absent.
     */
    private static int position(MistakeBookDetailAct screen, String id) {
        for (int i = 0; i < screen.adapter.getData().size(); i++) {
            if (id.equals(((MistakeBookAtom) screen.adapter.getData().get(i)).get_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up an error record in the shared server data by _id. resetQuestions restores the data
     * by calling put() on the returned object.
     */
    private static JSONObject error(String id) {
        JSONArray errors = homework().getJSONArray("errors");
        for (int i = 0; i < errors.size(); i++) {
            if (id.equals(errors.getJSONObject(i).getString("_id"))) {
                return errors.getJSONObject(i);
            }
        }
        throw new AssertionError(id);
    }
}
