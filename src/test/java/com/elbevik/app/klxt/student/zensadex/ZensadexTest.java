package com.elbevik.app.klxt.student.zensadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;
import com.elbevik.app.klxt.student.zensadex.view.activity.ZensadexAnswerAct;
import com.elbevik.app.klxt.student.zensadex.view.activity.ZensadexChallengeListAct;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.UserStore;
import standin.server.StandInServer;

/** The oral arithmetic playground: a grade's rooms, and a timed challenge whose result may become the best. */
@RunWith(RobolectricTestRunner.class)
public class ZensadexTest extends HomeworkTestSupport {

    private ZensadexChallengeListAct openRooms(String gradeCode) {
        Activity host = open(Activity.class, null);
        ARouter.getInstance().navigation(ZensadexService.class).openZensadex(host, gradeCode, null);
        ZensadexChallengeListAct screen = next(host, ZensadexChallengeListAct.class);
        waitFor("the rooms", () -> rows(screen.mRecyclerView) == 2);
        return screen;
    }

    /** The view of the dialog the screen shows, found by id. */
    private static View dialogView(FragmentActivity screen, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    private static void answer(ZensadexAnswerAct screen, String digits) {
        for (char digit : digits.toCharArray()) {
            click(screen, screen.mCalculatorView.findViewById(
                    screen.getResources().getIdentifier("tv_num_" + digit, "id", screen.getPackageName())));
        }
        click(screen, screen.imgSubmit);
    }

    @Test
    public void gradeIsSavedAndItsRoomsShowTheirBest() {
        signIn("100001");
        ZensadexChallengeListAct screen = openRooms("1");
        assertEquals("1", UserStore.getZensadexGradeId());
        assertEquals("一年级", screen.tvGradeName.getText().toString());
        ZensadexChallengeInfoAtom room = screen.getPresenter().getChallenges().get(0);
        assertEquals("301", room.getGameInfo().getId());
        assertEquals(3, room.getQNum());
        // the room's best as the server holds it (another test may have beaten the seed's)
        JSONObject best = StandInServer.get().seed("learning").getJSONArray("rooms").getJSONObject(0).getJSONObject("Best");
        assertEquals(best.getIntValue("Score"), room.getChampionInfo().getScore());
        assertEquals(best.getLongValue("Time"), room.getChampionInfo().getTime());
    }

    @Test
    public void rightAnswersScoreAndABetterResultBecomesTheBest() {
        signIn("100001");
        ZensadexChallengeListAct rooms = openRooms("1");
        tapRow(rooms.mRecyclerView, 0);
        click(rooms, dialogView(rooms, R.id.tv_challenge));
        ZensadexAnswerAct screen = next(rooms, ZensadexAnswerAct.class);
        waitFor("the questions", () -> screen.getPresenter().getContents().size() == 3);
        assertEquals("3+5=", screen.tvQs.getText().toString());
        assertTrue("the question shows on the screen", screen.tvQs.getHeight() > 0);

        answer(screen, "8");
        assertEquals(100, screen.getPresenter().getTotalScore());
        answer(screen, "9");
        assertEquals(100, screen.getPresenter().getTotalScore());
        answer(screen, "15");
        assertEquals(200, screen.getPresenter().getTotalScore());

        // 200 beats the room's best of 150: the success dialog shows and the room lists the new best
        waitFor("the result", () -> {
            try {
                return dialogView(screen, R.id.img_retry_challeng) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        assertNotNull(dialogView(screen, R.id.tv_user_score));
        assertEquals("200", ((android.widget.TextView) dialogView(screen, R.id.tv_user_score)).getText().toString());
        rooms.getPresenter().loadChallenges("1", true);
        waitFor("the new best", () -> rooms.getPresenter().getChallenges().size() == 2
                && rooms.getPresenter().getChallenges().get(0).getChampionInfo().getScore() == 200);
        assertEquals("100001", rooms.getPresenter().getChallenges().get(0).getChampionInfo().getUserId());
    }
}
