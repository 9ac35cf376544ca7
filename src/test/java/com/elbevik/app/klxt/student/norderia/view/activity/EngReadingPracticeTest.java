/*
 * Robolectric tests of the English reading screens, driven through the StandInServer's "learning"
 * seed. The screens covered are the book's chapter list with its book chooser, a chapter's unit
 * screen, the follow-read practice, the word PK with its results, and a failed results load.
 * openPractice reaches the chapter list through the ARouter NordeRiaService. openUnit builds on it
 * and grants the recording permissions first, and choose then opens one entry of a question row's
 * dialog. The tests check what the server stored, such as bookSelected and englishSubmits, not
 * just what is on screen.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.homework.BehindTheLicence;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoAtom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.server.LearningActions;
import standin.server.StandInServer;

/** English reading: the book's chapters, and choosing another book (publisher, grade, term). */
@RunWith(RobolectricTestRunner.class)
public class EngReadingPracticeTest extends HomeworkTestSupport {

    /**
     * Scans every fragment of the activity and returns the view with that id from the first
     * BaseFragmentDialog that has a view containing it. Other fragments are skipped, and a dialog
     * whose view is not yet created counts as not found. If nothing matches, an AssertionError
     * fails the test.
     */
    private static View dialogView(FragmentActivity screen, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /**
     * Reads the chapter title straight from the presenter's list, cast to ChapterInfoAtom, so the
     * result follows the data position and not the rows on screen.
     */
    private static String chapter(EngReadingPracticeAct screen, int position) {
        return ((ChapterInfoAtom) screen.getPresenter().getChapterList().get(position)).getChapter();
    }

    /**
     * A bare Activity serves as the host that NordeRiaService.openSpokenPractice starts from, and
     * next() hands back the EngReadingPracticeAct it started.
     */
    private EngReadingPracticeAct openPractice() {
        Activity host = open(Activity.class, null);
        ARouter.getInstance().navigation(NordeRiaService.class).openSpokenPractice(host, "英语跟读");
        return next(host, EngReadingPracticeAct.class);
    }

    @Test
    public void chosenBookIsStoredAndItsChaptersShow() {
        // With no bookSelected entry for 100001, the screen falls back to the first book, which
        // has two chapters.
        signIn("100001");
        EngReadingPracticeAct screen = openPractice();
        // no book chosen yet: the first book's chapters
        waitFor("the chapters", () -> rows(screen.mRecyclerView) == 2);
        assertEquals("Unit 1 Hello!", chapter(screen, 0));
        assertEquals("人教版 三年级上册", screen.tvDesc.getText().toString());
        // The book list has to be loaded before tv_modify is tapped, or the chooser dialog would
        // have no publisher, grade or term entries to show.
        waitFor("the books", () -> !screen.getPresenter().isPublishListEmpty());

        tap(screen, R.id.tv_modify);
        ViewGroup terms = (ViewGroup) dialogView(screen, R.id.tfl_term_layout);
        // The chosen book offers exactly two terms; tapping the second chip and confirming
        // switches to a book with one chapter.
        assertEquals(2, terms.getChildCount());
        click(screen, terms.getChildAt(1));
        click(screen, dialogView(screen, R.id.tv_confirm));

        waitFor("the chosen book's chapters", () -> rows(screen.mRecyclerView) == 1);
        assertEquals("Unit 1 Welcome back to school!", chapter(screen, 0));
        // The choice is kept on the server, keyed by user id, as the book id 502 in the learning
        // seed's bookSelected object.
        assertEquals("502", StandInServer.get().seed("learning").getJSONObject("bookSelected").getString("100001"));
    }

    /** Speaks for a while, then taps the record button again to stop. */
    private static void speakAndStop(Activity screen, View record) {
        // Each waitFor call returns at once because its condition is already true. The loop keeps
        // making those calls for 2500 ms of wall-clock time, and a further 600 ms sleep follows
        // before the second click on the record view stops the recording.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            waitFor("speaking", () -> true);
        }
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so an interrupted wait fails the test
            // instead of being swallowed.
            throw new AssertionError(e);
        }
        click(screen, record);
    }

    /** The first chapter's unit screen, opened to its questions, for a student who may record. */
    private EngReadingPracticeUnitAct openUnit(String userId) {
        // The three permissions are granted on the shadow application before any screen opens, so
        // recording can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(userId);
        EngReadingPracticeAct books = openPractice();
        waitFor("the chapters", () -> rows(books.mRecyclerView) == 2);
        // Tapping the first chapter row starts EngReadingPracticeUnitAct, which first shows one
        // row; tapping that row expands the list to three rows.
        tapRow(books.mRecyclerView, 0);
        EngReadingPracticeUnitAct unit = next(books, EngReadingPracticeUnitAct.class);
        // the unit opens to show its questions
        waitFor("the unit", () -> rows(unit.mRecyclerView) == 1);
        tapRow(unit.mRecyclerView, 0);
        waitFor("the questions", () -> rows(unit.mRecyclerView) == 3);
        // The tests below record audio, so they wait until the presenter has its voice SDK
        // settings.
        waitFor("the voice settings", () -> unit.getPresenter().getVoiceSdk() != null);
        return unit;
    }

    /** Opens the practice dialog of the unit's question row and picks one of its two entries. */
    private static void choose(EngReadingPracticeUnitAct unit, int row, int entry) {
        try {
            // A fixed 510 ms pause comes before the row's ll_root is clicked; an interrupt fails
            // the test.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(unit, unit.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_root));
        // entry is a view id inside the dialog that the row click opens, for example
        // R.id.tv_practice or R.id.tv_pk, and dialogView finds it there.
        click(unit, dialogView(unit, entry));
    }

    @Test
    public void chapterOpensItsQuestionsAndAFollowReadPractice() {
        // User 100003 picks row 1's practice entry, which opens EngReadingPracticeDetailAct with
        // two sentences.
        EngReadingPracticeUnitAct unit = openUnit("100003");
        choose(unit, 1, R.id.tv_practice);
        EngReadingPracticeDetailAct practice = next(unit, EngReadingPracticeDetailAct.class);
        waitFor("the sentences", () -> practice.getPresenter().getTextResultInfos().size() == 2);
        assertEquals("Hello, I'm Miss White.", practice.getPresenter().getTextResultInfos().get(0).getText());
        // The presenter's evaluator is given BehindTheLicence.english(80), and the submitted
        // englishInfo must later report totalScore 80.
        BehindTheLicence.answer(practice.getPresenter(), "evaluator", BehindTheLicence.english(80));

        // read the first sentence after the original: tap to record, speak, tap to stop
        View record = practice.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_record);
        click(practice, record);
        waitFor("the recording", () -> practice.getPresenter().isRecording());
        speakAndStop(practice, record);
        // the recording's score is submitted
        JSONArray submits = StandInServer.get().seed("learning").getJSONArray("englishSubmits");
        waitFor("the submitted score", () -> submits.size() == 1);
        // englishInfo is stored as a JSON string, so it is parsed again before its totalScore is
        // read.
        JSONObject result = JSON.parseObject(submits.getJSONObject(0).getString("englishInfo"));
        assertEquals(80, result.getIntValue("totalScore"));
    }

    @Test
    public void wordPkCountsDownScoresEachWordAndShowsTheResult() {
        EngReadingPracticeUnitAct unit = openUnit("100002");
        choose(unit, 2, R.id.tv_pk);
        EngReadingWordPkAct pk = next(unit, EngReadingWordPkAct.class);
        waitFor("the words", () -> pk.getPresenter().getQuestions().size() == 2);
        // Every word is scored with english(75), so the result screen's average is (75 + 75) / 2 =
        // 75.
        BehindTheLicence.answer(pk.getPresenter(), "evaluator", BehindTheLicence.english(75));
        // the 3-2-1 countdown, then each word is read after the original and scored
        waitFor("the countdown", () -> pk.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof BaseFragmentDialog));
        // The PK screen has a single record button in mPracticeRecordLayout, reused for each word.
        View record = pk.mPracticeRecordLayout.findViewById(R.id.img_record);
        for (int word = 0; word < 2; word++) {
            final int current = word;
            // The presenter advances currentIndex on its own after a word is scored, so each pass
            // waits for index 0 and then index 1 before it records.
            waitFor("word " + word, () -> pk.getPresenter().getCurrentIndex() == current);
            click(pk, record);
            waitFor("the recording", () -> pk.getPresenter().isRecording());
            speakAndStop(pk, record);
            waitFor("the score", () -> pk.getPresenter().getQuestions().get(current).getTextResultInfo() != null);
        }
        // After the second word is scored, the PK screen starts EndReadingPkResultAct, which lists
        // both words.
        EndReadingPkResultAct result = next(pk, EndReadingPkResultAct.class);
        waitFor("the results", () -> result.getPresenter().getResultList().size() == 2);
        assertEquals(75, result.getPresenter().computeAverageScore());
    }

    @Test
    public void wordPkExitConfirmedClosesTheScreen() {
        EngReadingPracticeUnitAct unit = openUnit("100002");
        choose(unit, 2, R.id.tv_pk);
        EngReadingWordPkAct pk = next(unit, EngReadingWordPkAct.class);
        waitFor("the countdown", () -> pk.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof BaseFragmentDialog));
        // The title bar's left button asks for confirmation; confirming the dialog leaves the PK
        // activity finishing.
        click(pk, pk.titleBar.getLeftCtv());
        click(pk, dialogView(pk, R.id.tv_confirm));
        assertTrue(pk.isFinishing());
    }

    @Test
    public void failedResultListEndsTheLoading() {
        signIn("100001");
        // Every GetEnglishTrainingSumbitQuestionList request is refused with code 0 before the
        // result screen is opened.
        StandInServer.get().on("GetEnglishTrainingSumbitQuestionList", r -> {
            throw new StandInServer.Refusal(0, "服务繁忙");
        });
        try {
            Activity host = open(Activity.class, null);
            EndReadingPkResultAct.start(host, "Q1");
            EndReadingPkResultAct result = next(host, EndReadingPkResultAct.class);
            // The load counts as ended once the adapter exists and the refresh layout has gone
            // back to RefreshState.None, even though the request failed.
            waitFor("the loading ended", () -> result.adapter != null
                    && result.mRefreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        } finally {
            // The finally block registers a new LearningActions on the server whether or not the
            // wait passed, so the refusing handler does not outlast this test.
            new LearningActions().register(StandInServer.get());
        }
    }
}
