package com.elbevik.app.klxt.student.norderia.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.norderia.presenter.SpokenTaskPresenter;
import standin.server.StandInServer;

/** English reading: a chapter's role-play dialogue opens its follow-read practice and its PK, one row a line. */
@RunWith(RobolectricTestRunner.class)
public class EngReadingDialogueTest extends HomeworkTestSupport {

    /** The first chapter's unit with a two-line dialogue added, its entry ({@code entry}) chosen for the dialogue. */
    private static EngReadingPracticeUnitAct chooseDialogue(int entry) {
        // the first chapter (the one open without paying) gets a dialogue (template 3) of two lines
        JSONObject dialogue = JSON.parseObject("{\"QId\": \"60005\", \"QuestionName\": \"Let's talk\", \"QuestionTemplateType\": 3,"
                + " \"texts\": [{\"Title\": \"Let's talk\", \"Text\": \"What colour is it?\", \"AudioList\": [{\"AudioId\": 1, \"AudioTime\": 3, \"AudioUrl\": \"\"}]},"
                + " {\"Title\": \"Let's talk\", \"Text\": \"It's red.\", \"AudioList\": [{\"AudioId\": 2, \"AudioTime\": 3, \"AudioUrl\": \"\"}]}]}");
        JSONArray questions = StandInServer.get().seed("learning").getJSONArray("chapters").getJSONObject(0).getJSONArray("questions");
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
        waitFor("the unit", () -> rows(unit.mRecyclerView) == 1);
        tapRow(unit.mRecyclerView, 0);
        waitFor("the questions", () -> rows(unit.mRecyclerView) == 4);
        waitFor("the voice settings", () -> unit.getPresenter().getVoiceSdk() != null);

        click(unit, unit.mRecyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_root));
        for (Fragment fragment : unit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView() != null) {
                click(unit, fragment.getView().findViewById(entry));
            }
        }
        return unit;
    }

    @Test
    public void dialogueQuestionOpensItsRolePlayPractice() {
        EngReadingPracticeUnitAct unit = chooseDialogue(R.id.tv_practice);
        EngReadingPracticeDialogueDetailAct practice = next(unit, EngReadingPracticeDialogueDetailAct.class);
        waitFor("the lines", () -> rows(practice.mRecyclerView) == 2);
        assertEquals("It's red.", practice.getPresenter().getResultList().get(1).getText());
    }

    @Test
    public void dialogueQuestionOpensItsRolePlayPk() {
        EngReadingPracticeUnitAct unit = chooseDialogue(R.id.tv_pk);
        EngReadingPkAct pk = next(unit, EngReadingPkAct.class);
        waitFor("the lines", () -> ((SpokenTaskPresenter) pk.getPresenter()).getAnsweredList().size() == 2);
        assertEquals("What colour is it?", ((SpokenTaskPresenter) pk.getPresenter()).getAnsweredList().get(0).getText());
    }
}
