package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.elbevik.app.klxt.student.homework.view.activity.MissionCompleteAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mission that lets classmates see each other's work (AllowClassmate 0): the detail opens their submissions. */
@RunWith(RobolectricTestRunner.class)
public class ClassmatesWorkTest extends HomeworkTestSupport {

    @Test
    public void detailOpensTheClassmatesSubmissions() {
        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishedMissionDetailAct.class).putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001"));
        waitFor("the button", () -> detail.tvViewClassmates.getVisibility() == View.VISIBLE);
        click(detail, detail.tvViewClassmates);

        MissionCompleteAct classmates = next(detail, MissionCompleteAct.class);
        waitFor("the classmate's work", () -> rows(classmates.mRecyclerView) == 1);
        assertEquals("李小华", classmates.getPresenter().getCompletedMissions().get(0).getTrueName());
    }
}
