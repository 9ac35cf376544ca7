/*
 * Enters the classroom through ARouter routes, starting from a plain activity and passing user
 * codes. The first test follows /tbkt/TbktAct, waits until UserStore holds user id 100001, then
 * waits for the expected grade title in SstTbktFragment's title bar. The second follows
 * /tbkt/TbktSubjectControlAct to ControlAct and then to the textbook picker, checking the resolved
 * user id 100003 and grade code 3.
 */
package com.elbevik.app.tbkt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.tbkt.view.activity.ControlAct;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.activity.TbktAct;
import com.elbevik.app.tbkt.view.fragment.SstTbktFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;

/**
 * The classroom's entries from the web, by route: each finds the user by the code it is given, then shows the
 * user's grade (TbktAct) or enters the named subject's classroom (ControlAct).
 */
@RunWith(RobolectricTestRunner.class)
public class WebEntryTest extends AccountTestSupport {

    @Test
    public void classroomEntryShowsTheUsersGrade() {
        Activity web = open(Activity.class, null);
        // navigation(web) starts the route from that activity, so the started TbktAct is recorded
        // on web and next() can build it.
        ARouter.getInstance().build("/tbkt/TbktAct").withString("userId", "zhangxiaoming").navigation(web);
        TbktAct entry = next(web, TbktAct.class);
        // The user is resolved from the code before the id is stored, so the test polls UserStore
        // instead of checking it once.
        waitFor("the user", () -> "100001".equals(UserStore.getUserId(RuntimeEnvironment.getApplication())));
        SstTbktFragment subjects = (SstTbktFragment) entry.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SstTbktFragment).findFirst().get();
        // The grade title appears only after the user's data loads, so the right-hand text of the
        // title bar is polled.
        waitFor("the grade", () -> "三年级".contentEquals(subjects.mTitleBar.getRightCtv().getText()));
    }

    @Test
    public void subjectEntryOpensThatClassroom() {
        Activity web = open(Activity.class, null);
        ARouter.getInstance().build("/tbkt/TbktSubjectControlAct").withString("userCode", "lixiaohua")
                .withInt("gradeCode", 3).withString("subjectName", "/tbkt/chinese").navigation(web);
        ControlAct entry = next(web, ControlAct.class);
        SelectTeachingMaterialAct picker = next(entry, SelectTeachingMaterialAct.class);
        assertEquals("100003", UserStore.getUserId(RuntimeEnvironment.getApplication()));
        assertEquals(3, picker.getIntent().getIntExtra(SelectTeachingMaterialAct.EXTRA_DATA_GRADE_CODE, 0));
    }
}
