/*
 * Opens the medal screen through the router's medal service from a bare host activity, waits for
 * its grid to fill from the seeded user's medals, checks the section headers and the count line,
 * then taps a medal row to open its detail. The sign-in, screen, wait and row helpers come from
 * HomeworkTestSupport.
 */
package com.elbevik.app.klxt.student.medal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;
import com.elbevik.app.klxt.student.medal.view.activity.MedalAct;
import com.elbevik.app.klxt.student.medal.view.activity.MedalDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My medals (MedalAct, opened through the medal service) and one medal's detail. */
@RunWith(RobolectricTestRunner.class)
public class MedalTest extends HomeworkTestSupport {

    @Test
    public void medalGridShowsTheUsersMedalsBySection() {
        signIn("100001");
        Activity host = open(Activity.class, null);
        ARouter.getInstance().navigation(MedalService.class).openMedals(host);
        MedalAct screen = next(host, MedalAct.class);
        // the seed user holds a levelled medal (level 3) and an activity medal: two headers and two medals
        waitFor("the medals", () -> rows(screen.mRecyclerView) == 4);
        // Sections sit at adapter positions: 0 is the levelled header, 1 its medal, 2 the activity
        // header and 3 its medal, hence header indices 0 and 2.
        assertEquals("升级勋章", screen.getPresenter().getMedalSections().get(0).header);
        assertEquals("活动勋章", screen.getPresenter().getMedalSections().get(2).header);
        assertEquals("已获得1枚升级勋章", screen.tvMedal.getText().toString());

        // Row 1 is the levelled medal, so its detail shows the name with the LV3 suffix and the
        // holder count.
        tapRow(screen.mRecyclerView, 1);
        MedalDetailAct detail = next(screen, MedalDetailAct.class);
        assertEquals("阅读之星LV3", detail.tvName.getText().toString());
        assertEquals("已有2人获得", detail.tvCount.getText().toString());
    }
}
