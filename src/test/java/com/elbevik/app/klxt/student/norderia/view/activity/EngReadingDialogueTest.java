/*
 * Adds a role-play dialogue question to the server's first chapter, then walks from a bare host
 * through the spoken-practice router entry, the chapter list and the unit, and picks one entry in
 * the question's choice dialog. One test picks practice and checks the follow-read screen has one
 * row per line; the other picks PK, hands the presenter a fixed scoring answer, reads both lines
 * by turn and expects the result screen to average 95.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.homework.BehindTheLicence;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.server.StandInServer;

/** English reading: a chapter's role-play dialogue opens its follow-read practice, one row a line, and its PK. */
@RunWith(RobolectricTestRunner.class)
public class EngReadingDialogueTest extends HomeworkTestSupport {

    /** The first chapter's unit with a two-line dialogue added, its entry ({@code entry}) chosen for the dialogue. */
    private static EngReadingPracticeUnitAct chooseDialogue(int entry) {
        // the first chapter (the one open without paying) gets a dialogue (template 3) of two lines
        JSONObject dialogue = JSON.parseObject("{\"QId\": \"60005\", \"QuestionName\": \"Let's talk\", \"QuestionTemplateType\": 3,"
                + " \"texts\": [{\"Title\": \"Let's talk\", \"Text\": \"What colour is it?\", \"AudioList\": [{\"AudioId\": 1, \"AudioTime\": 3, \"AudioUrl\": \"\"}]},"
                + " {\"Title\": \"Let's talk\", \"Text\": \"It's red.\", \"AudioList\": [{\"AudioId\": 2, \"AudioTime\": 3, \"AudioUrl\": \"\"}]}]}");
        // The seed's questions array is edited in place, so the server serves the added dialogue
        // to the unit screen.
        JSONArray questions = StandInServer.get().seed("learning").getJSONArray("chapters").getJSONObject(0).getJSONArray("questions");
        // Adding only while the chapter still holds its two seeded questions keeps a second call
        // in the same process from adding the dialogue twice.
        if (questions.size() == 2) {
            questions.add(dialogue);
        }

        signIn("100001");
        Activity host = open(Activity.class, null);
        ARouter.getInstance().navigation(NordeRiaService.class).openSpokenPractice(host, "英语跟读");
        EngReadingPracticeAct books = next(host, EngReadingPracticeAct.class);
        waitFor("the chapters", () -> rows(books.mRecyclerView) == 2);
        tapRow(books.mRecyclerView, 0);
        EngReadingPracticeUnitAct unit = next(books, EngReadingPracticeUnitAct.class);
        // The unit list shows one row; tapping it expands to four: the unit, its two seeded
        // questions and the added dialogue at position 3.
        waitFor("the unit", () -> rows(unit.mRecyclerView) == 1);
        tapRow(unit.mRecyclerView, 0);
        waitFor("the questions", () -> rows(unit.mRecyclerView) == 4);
        // The click on the dialogue waits until the presenter holds its voice settings.
        waitFor("the voice settings", () -> unit.getPresenter().getVoiceSdk() != null);

        click(unit, unit.mRecyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_root));
        // The choice shows as a BaseFragmentDialog; the view with the entry id is clicked in each
        // one that has a view.
        for (Fragment fragment : unit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView() != null) {
                click(unit, fragment.getView().findViewById(entry));
            }
        }
        // The unit is returned so the caller can collect the next screen it starts.
        return unit;
    }

    @Test
    public void dialogueQuestionOpensItsRolePlayPractice() {
        EngReadingPracticeUnitAct unit = chooseDialogue(R.id.tv_practice);
        EngReadingPracticeDialogueDetailAct practice = next(unit, EngReadingPracticeDialogueDetailAct.class);
        waitFor("the lines", () -> rows(practice.mRecyclerView) == 2);
        // Index 1 is the dialogue's second line.
        assertEquals("It's red.", practice.getPresenter().getResultList().get(1).getText());
    }

    /** The host draws no frames; one drawn here runs the views' computeScroll, as a device's frame does. */
    private static boolean frame(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // One pixel is added to each side because Bitmap.createBitmap throws on a zero width or
        // height, which a decor view not yet laid out would give.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth() + 1, decor.getHeight() + 1, Bitmap.Config.ARGB_8888)));
        // Always true, so it can head a waitFor condition and draw a frame on every poll.
        return true;
    }

    /** The student's turn: the record controls show; a tap records, a second tap stops and the reading is scored. */
    private static void readLine(EngReadingPkAct pk, int line) {
        // The turn is recognised when the record controls show, the role-change label is gone and
        // the presenter's answer index equals this line.
        waitFor("the turn on line " + line, () -> frame(pk) && pk.llRecordLayout.getVisibility() == View.VISIBLE
                && pk.tvRoleChange.getVisibility() == View.GONE && pk.getPresenter().getAnswerIndex() == line);
        View record = pk.mPracticeRecordLayout.findViewById(R.id.img_record);
        tap(pk, record.getId());
        waitFor("the recording", () -> pk.mPracticeRecordLayout.isRecording());
        // The second tap goes through click, after the recording has started, and stops it.
        click(pk, record);
        waitFor("the score", () -> pk.getPresenter().getAnsweredList().get(line).getTextResultInfo() != null);
    }

    @Test
    public void dialoguePkTakesTurnsWithTheStudentAndShowsTheResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EngReadingPracticeUnitAct unit = chooseDialogue(R.id.tv_pk);
        EngReadingPkAct pk = next(unit, EngReadingPkAct.class);
        // The presenter's engine is given a fixed English result of 95, which is why the average
        // checked at the end is 95.
        BehindTheLicence.answer(pk.getPresenter(), "engine", BehindTheLicence.english(95));
        waitFor("the lines", () -> pk.getPresenter().getAnsweredList().size() == 2);
        assertEquals("What colour is it?", pk.getPresenter().getAnsweredList().get(0).getText());
        // the partner reads the first line, the student the second; then the roles are exchanged
        readLine(pk, 1);
        readLine(pk, 0);
        EndReadingPkResultAct result = next(pk, EndReadingPkResultAct.class);
        waitFor("the results", () -> result.getPresenter().getResultList().size() == 2);
        // Both lines are scored 95, so their average is 95.
        assertEquals(95, result.getPresenter().computeAverageScore());
    }
}
